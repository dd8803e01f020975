package androidx.camera.core;

/**
 * Stand-in for CameraX's ImageInfo: the metadata of one frame.
 */
public interface ImageInfo {

    int getRotationDegrees();
}
