package com.google.mlkit.vision.common;

import android.graphics.ImageFormat;
import android.media.Image;

import androidx.annotation.NonNull;

/**
 * Stand-in for ML Kit's InputImage (ML Kit is not served by any registry). It keeps the camera
 * frame; the detector reads the frame's luminance plane when it runs, so the frame must stay open
 * until detection completes. QR detection needs no rotation, so the rotation is not kept.
 */
public final class InputImage {

    private final Image mediaImage;

    private InputImage(Image mediaImage) {
        this.mediaImage = mediaImage;
    }

    /** Takes a YUV_420_888 frame, as the camera gives; other formats throw IllegalArgumentException. */
    @NonNull
    public static InputImage fromMediaImage(@NonNull Image image, int rotationDegrees) {
        if (image.getFormat() != ImageFormat.YUV_420_888) {
            throw new IllegalArgumentException("Only YUV_420_888 images are supported");
        }
        return new InputImage(image);
    }

    @NonNull
    public Image getMediaImage() {
        return mediaImage;
    }
}
