package androidx.camera.lifecycle;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FileCamera;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CameraX's ProcessCameraProvider (CameraX is not runnable off a device). Binding
 * attaches a FileCamera, the stand-in device, to the lifecycle. Main thread only.
 */
public final class ProcessCameraProvider {

    private static ProcessCameraProvider instance;

    private final List<FileCamera> cameras = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    /** One provider per process; the future is already complete. */
    @NonNull
    public static ListenableFuture<ProcessCameraProvider> getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new ProcessCameraProvider();
        }
        final ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(instance);
        return future;
    }

    /** Frames flow while the owner is at least STARTED, until unbindAll or the owner is destroyed. */
    public void bindToLifecycle(@NonNull LifecycleOwner owner, @NonNull CameraSelector selector,
                                @NonNull Preview preview, @NonNull ImageAnalysis analysis) {
        cameras.add(new FileCamera(owner, selector, preview, analysis));
    }

    public void unbindAll() {
        for (FileCamera camera : cameras) {
            camera.release();
        }
        cameras.clear();
    }
}
