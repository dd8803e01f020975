package com.google.android.gms.wallet;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in for Google Pay's PaymentData: the JSON the payment sheet returns. The stand-in client
 * never produces one; tests may make one by subclassing.
 */
public class PaymentData {

    private static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    protected PaymentData(@NonNull String json) {
        this.json = json;
    }

    /** The payment data in an AutoResolveHelper RESULT_OK intent, or null. */
    @Nullable
    public static PaymentData getFromIntent(@NonNull Intent data) {
        final String json = data.getStringExtra(EXTRA_PAYMENT_DATA);
        return json != null ? new PaymentData(json) : null;
    }

    public String toJson() {
        return json;
    }

    void putInto(Intent data) {
        data.putExtra(EXTRA_PAYMENT_DATA, json);
    }
}
