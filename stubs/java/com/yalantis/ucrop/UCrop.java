// Stand-in for the uCrop image-cropping library, which is not served by any registry here: it
// crops without showing a screen, as the app's calls describe (center crop to the aspect ratio,
// scaled down to the max size), and hands the result to the fragment like an activity result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCrop {

    public static final int REQUEST_CROP = 69;

    private static final int RESULT_ERROR = 96;
    private static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    private final Uri source;
    private final Uri destination;
    private Options options = new Options();
    private float aspectRatioX;
    private float aspectRatioY;
    private int maxWidth;
    private int maxHeight;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    /**
     * destination must be a file Uri.
     */
    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    public UCrop withAspectRatio(float x, float y) {
        aspectRatioX = x;
        aspectRatioY = y;
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
        return this;
    }

    /**
     * Crops now and, on a later main-loop turn, calls the fragment's onActivityResult with
     * REQUEST_CROP and RESULT_OK (output in getOutput) or the error code 96, if it is still added.
     */
    public void start(Context context, Fragment fragment) {
        Intent result = new Intent();
        int resultCode;
        try {
            cropInto(context.getContentResolver());
            result.putExtra(EXTRA_OUTPUT_URI, destination);
            resultCode = Activity.RESULT_OK;
        } catch (IOException e) {
            resultCode = RESULT_ERROR;
        }
        int code = resultCode;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fragment.isAdded()) {
                fragment.onActivityResult(REQUEST_CROP, code, result);
            }
        });
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /**
     * Turns the image upright (EXIF), cuts the largest centred part of the aspect ratio (the
     * image's own ratio if none was given), scales it down to fit the max size (if one was given)
     * and writes it in the options' format and quality.
     */
    private void cropInto(ContentResolver resolver) throws IOException {
        int rotation;
        try (InputStream in = resolver.openInputStream(source)) {
            rotation = new ExifInterface(in).getRotationDegrees();
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, decode);
        }
        if (decode.outWidth <= 0 || decode.outHeight <= 0) {
            throw new IOException("Not an image: " + source);
        }
        boolean turned = rotation % 180 != 0;
        float scale = scale(crop(turned ? decode.outHeight : decode.outWidth, turned ? decode.outWidth : decode.outHeight));
        // Decodes at the smallest power-of-two size that is still at least the result's size.
        decode.inJustDecodeBounds = false;
        decode.inSampleSize = 1;
        while (scale * decode.inSampleSize * 2 <= 1) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = resolver.openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in, null, decode);
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + source);
        }
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        float[] crop = crop(bitmap.getWidth(), bitmap.getHeight());
        int width = Math.round(crop[0]);
        int height = Math.round(crop[1]);
        Matrix matrix = new Matrix();
        matrix.setScale(scale(crop), scale(crop));
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                (bitmap.getHeight() - height) / 2, width, height, matrix, true);
        try (OutputStream out = new FileOutputStream(destination.getPath())) {
            if (!cropped.compress(options.compressFormat, options.compressQuality, out)) {
                throw new IOException("Cannot write " + destination);
            }
        }
    }

    /**
     * Width and height of the largest centred part of an image of this size with the aspect ratio.
     */
    private float[] crop(float imageWidth, float imageHeight) {
        float ratio = aspectRatioX > 0 && aspectRatioY > 0 ? aspectRatioX / aspectRatioY : imageWidth / imageHeight;
        return new float[]{Math.min(imageWidth, imageHeight * ratio), Math.min(imageHeight, imageWidth / ratio)};
    }

    /**
     * The factor (at most 1) that fits a crop of this size into the max size.
     */
    private float scale(float[] crop) {
        if (maxWidth <= 0 || maxHeight <= 0) {
            return 1;
        }
        return Math.min(1, Math.min(maxWidth / crop[0], maxHeight / crop[1]));
    }

    /**
     * Crop settings; the colours are for a crop screen, which this stand-in does not show.
     */
    public static class Options {

        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        private int compressQuality = 90;
        private int toolbarColor;
        private int toolbarWidgetColor;
        private int statusBarColor;
        private int activeControlsWidgetColor;

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            compressFormat = format;
        }

        public void setCompressionQuality(int quality) {
            compressQuality = quality;
        }

        public void setToolbarColor(int color) {
            toolbarColor = color;
        }

        public void setToolbarWidgetColor(int color) {
            toolbarWidgetColor = color;
        }

        public void setStatusBarColor(int color) {
            statusBarColor = color;
        }

        public void setActiveControlsWidgetColor(int color) {
            activeControlsWidgetColor = color;
        }
    }
}
