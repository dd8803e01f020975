package com.google.mlkit.vision.barcode;

import androidx.annotation.NonNull;

/**
 * Stand-in for ML Kit's BarcodeScanning entry point.
 */
public final class BarcodeScanning {

    private BarcodeScanning() {
    }

    @NonNull
    public static BarcodeScanner getClient(@NonNull BarcodeScannerOptions options) {
        return new BarcodeScanner(options);
    }
}
