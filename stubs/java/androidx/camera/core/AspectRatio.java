package androidx.camera.core;

/**
 * Stand-in for CameraX's AspectRatio (CameraX is not runnable off a device): the constant the app
 * passes to Preview.Builder.
 */
public final class AspectRatio {

    public static final int RATIO_16_9 = 1;

    private AspectRatio() {
    }
}
