package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in camera device for the CameraX stand-in (there is no camera off a device). Its frames
 * come from the image file named by the system property {@value #FRAME_FILE_PROPERTY}; with no such
 * file, no frames. While the bound lifecycle is at least STARTED it takes a frame every
 * {@value #FRAME_INTERVAL_MS} ms, unless the previous frame is still open (KEEP_ONLY_LATEST): the
 * preview gets the picture, the analysis a YUV_420_888 Image of its luminance.
 * ProcessCameraProvider creates one per bindToLifecycle.
 */
public final class FileCamera implements LifecycleEventObserver {

    public static final String FRAME_FILE_PROPERTY = "camerax.frameFile";
    static final long FRAME_INTERVAL_MS = 500;

    private static final ScheduledExecutorService SENSOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "FileCamera");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LifecycleOwner owner;
    private final Preview preview;
    private final ImageAnalysis analysis;
    /** Set while a delivered frame is not yet closed. */
    private final AtomicBoolean frameOpen = new AtomicBoolean();

    /** Main thread only. */
    private ScheduledFuture<?> capture;
    private volatile boolean capturing;

    /** Call on the main thread; throws IllegalArgumentException when the selector wants another lens. */
    public FileCamera(LifecycleOwner owner, CameraSelector selector, Preview preview, ImageAnalysis analysis) {
        if (selector.lensFacing != CameraSelector.LENS_FACING_BACK) {
            throw new IllegalArgumentException("No available camera can be found");
        }
        this.owner = owner;
        this.preview = preview;
        this.analysis = analysis;
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            release();
        } else if (source.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            if (capture == null) {
                capturing = true;
                capture = SENSOR.scheduleWithFixedDelay(this::captureFrame, 0, FRAME_INTERVAL_MS, TimeUnit.MILLISECONDS);
            }
        } else {
            stop();
        }
    }

    /** Stops the frames and leaves the lifecycle; the camera is unbound. Main thread. */
    public void release() {
        stop();
        owner.getLifecycle().removeObserver(this);
    }

    private void stop() {
        capturing = false;
        if (capture != null) {
            capture.cancel(false);
            capture = null;
        }
    }

    /** Runs on the sensor thread. A throw would end the schedule silently, so it is logged instead. */
    private void captureFrame() {
        try {
            takeFrame();
        } catch (RuntimeException e) {
            Log.e("FileCamera", "Frame not taken", e);
        }
    }

    private void takeFrame() {
        final String path = System.getProperty(FRAME_FILE_PROPERTY);
        if (path == null || frameOpen.get()) {
            return;
        }
        final Bitmap picture = BitmapFactory.decodeFile(path);
        if (picture == null || !capturing) {
            return;
        }

        final Preview.SurfaceProvider surfaceProvider = preview.getSurfaceProvider();
        if (surfaceProvider != null) {
            mainHandler.post(() -> surfaceProvider.onFrame(picture));
        }

        frameOpen.set(true);
        if (!analysis.deliver(new Frame(new LumaImage(picture, SystemClock.elapsedRealtimeNanos())))) {
            frameOpen.set(false);
        }
    }

    private final class Frame implements ImageProxy, ImageInfo {

        private final LumaImage image;
        private final AtomicBoolean closed = new AtomicBoolean();

        Frame(LumaImage image) {
            this.image = image;
        }

        @Override
        public Image getImage() {
            return image;
        }

        @Override
        public ImageInfo getImageInfo() {
            return this;
        }

        /** The picture in the file is upright. */
        @Override
        public int getRotationDegrees() {
            return 0;
        }

        @Override
        public void close() {
            if (closed.compareAndSet(false, true)) {
                image.close();
                frameOpen.set(false);
            }
        }
    }

    /**
     * A YUV_420_888 image: plane 0 holds the picture's luminance (transparent parts read as white
     * paper), planes 1 and 2 neutral chroma at half resolution.
     */
    private static final class LumaImage extends Image {

        private final int width;
        private final int height;
        private final long timestamp;
        private volatile Plane[] planes;

        LumaImage(Bitmap picture, long timestamp) {
            this.width = picture.getWidth();
            this.height = picture.getHeight();
            this.timestamp = timestamp;

            final int[] argb = new int[width * height];
            picture.getPixels(argb, 0, width, 0, 0, width, height);
            final byte[] luma = new byte[argb.length];
            for (int i = 0; i < argb.length; i++) {
                final int c = argb[i];
                final int y = (77 * ((c >> 16) & 0xff) + 150 * ((c >> 8) & 0xff) + 29 * (c & 0xff)) >> 8;
                final int alpha = c >>> 24;
                luma[i] = (byte) (255 - alpha * (255 - y) / 255);
            }

            final int chromaWidth = (width + 1) / 2;
            final byte[] chroma = new byte[chromaWidth * ((height + 1) / 2)];
            Arrays.fill(chroma, (byte) 128);

            planes = new Plane[] {
                new BufferPlane(ByteBuffer.wrap(luma), width),
                new BufferPlane(ByteBuffer.wrap(chroma), chromaWidth),
                new BufferPlane(ByteBuffer.wrap(chroma.clone()), chromaWidth)
            };
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        public int getTransform() {
            return 0;
        }

        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            final Plane[] planes = this.planes;
            if (planes == null) {
                throw new IllegalStateException("Image is already closed");
            }
            return planes;
        }

        @Override
        public void close() {
            planes = null;
        }
    }

    /** A tightly packed plane: one byte per pixel. */
    private static final class BufferPlane extends Image.Plane {

        private final ByteBuffer buffer;
        private final int rowStride;

        BufferPlane(ByteBuffer buffer, int rowStride) {
            this.buffer = buffer;
            this.rowStride = rowStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return 1;
        }

        @Override
        public ByteBuffer getBuffer() {
            return buffer;
        }
    }
}
