/*
 * Decodes only QR codes, with ZXing on one shared daemon worker thread, from the luminance bytes
 * of the frame's first plane; ML Kit's scanner also reads formats such as EAN-13, Code 128 or Data
 * Matrix, which this stub never reports whatever flags the options hold.
 */
package com.google.mlkit.vision.barcode;

import android.media.Image;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for ML Kit's barcode scanner (ML Kit is not served by any registry). It finds QR codes
 * with ZXing in the frame's luminance (plane 0 of a YUV image) on a worker thread; the task
 * completes on the main thread with the codes found, empty when there are none.
 */
public class BarcodeScanner {

    private static final Executor WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "BarcodeScanner");
        thread.setDaemon(true);
        return thread;
    });
    private static final Map<DecodeHintType, Object> HINTS =
        Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE);

    private final BarcodeScannerOptions options;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    BarcodeScanner(BarcodeScannerOptions options) {
        this.options = options;
    }

    @NonNull
    public Task<List<Barcode>> process(@NonNull InputImage image) {
        final TaskCompletionSource<List<Barcode>> source = new TaskCompletionSource<>();
        WORKER.execute(() -> {
            Runnable completion;
            try {
                final List<Barcode> barcodes = detect(image.getMediaImage());
                completion = () -> source.setResult(barcodes);
            } catch (RuntimeException e) {
                // For example the frame was closed before detection ran.
                completion = () -> source.setException(e);
            }
            mainHandler.post(completion);
        });
        return source.getTask();
    }

    private List<Barcode> detect(Image image) {
        final List<Barcode> barcodes = new ArrayList<>();
        if ((options.formats & Barcode.FORMAT_QR_CODE) == 0) {
            return barcodes;
        }

        final int width = image.getWidth();
        final int height = image.getHeight();
        final Image.Plane plane = image.getPlanes()[0];
        final ByteBuffer buffer = plane.getBuffer();
        final byte[] luma = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                luma[y * width + x] = buffer.get(y * plane.getRowStride() + x * plane.getPixelStride());
            }
        }

        final BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
            new PlanarYUVLuminanceSource(luma, width, height, 0, 0, width, height, false)));
        try {
            for (Result result : new QRCodeMultiReader().decodeMultiple(bitmap, HINTS)) {
                // Only the text is kept, while ML Kit's Barcode also gives the format, value type
                // and corner points.
                barcodes.add(new Barcode(result.getText()));
            }
        } catch (NotFoundException e) {
            // No code in this frame.
        }
        return barcodes;
    }
}
