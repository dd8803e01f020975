/*
 * Extracts a numeric box id from QR text by reading it as a scheme-less URI whose host must match
 * one fixed host. Any mismatch, missing or non-numeric id gives -1; canParse accepts all input.
 */
package ua.com.cydeto.ui.screen.payment;

import android.net.Uri;

import androidx.annotation.NonNull;

public class UriQrCodeParser implements IcwQrCodeParser {

    @Override
    public int parseBoxId(@NonNull String inputQrCodeContent) {
        // Prefixing "//" makes the text the URI's authority, so "host/pay?id=12" gives the host
        // and query; text that already has a scheme yields the scheme as host and is rejected.
        final Uri uri = Uri.parse("//" + inputQrCodeContent);
        final String host = uri.getHost();

        if (!"qrpay.example".equalsIgnoreCase(host)) {
            return -1;
        }

        String idParam = null;

        try {
            idParam = uri.getQueryParameter("id");
        } catch (UnsupportedOperationException ignored) { }

        if (idParam == null) {
            return -1;
        }

        try {
            // "12" gives 12; "abc" or a value outside int range falls through to -1.
            return Integer.parseInt(idParam);
        } catch(NumberFormatException e) {
            // не является числом
        }

        return -1;
    }

    @Override
    public boolean canParse(@NonNull String inputQrCodeContent) {
        return true;
    }
}
