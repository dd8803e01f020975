package androidx.camera.core;

import android.media.Image;

/**
 * Stand-in for CameraX's ImageProxy: one frame handed to an ImageAnalysis.Analyzer. It must be
 * closed before the camera delivers the next frame.
 */
public interface ImageProxy extends AutoCloseable {

    Image getImage();

    ImageInfo getImageInfo();

    @Override
    void close();
}
