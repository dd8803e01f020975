package androidx.camera.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * Stand-in for CameraX's Preview use case. The stand-in camera hands each frame, as a Bitmap, to
 * the surface provider on the main thread (PreviewView shows it).
 */
public final class Preview {

    /** Receives the preview frames; PreviewView.getSurfaceProvider() gives one. */
    public interface SurfaceProvider {
        void onFrame(@NonNull Bitmap frame);
    }

    private volatile SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /**
     * The file camera has one size and the picture's own orientation, so the targets are accepted
     * and have no effect.
     */
    public static final class Builder {

        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public Preview build() {
            return new Preview();
        }
    }
}
