package com.google.android.gms.wallet;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Pay's PaymentDataRequest: a checked Google Pay API JSON request.
 */
public final class PaymentDataRequest {

    private final JSONObject json;

    private PaymentDataRequest(JSONObject json) {
        this.json = json;
    }

    /** Throws IllegalArgumentException when the text is not a JSON object. */
    @NonNull
    public static PaymentDataRequest fromJson(@NonNull String json) {
        try {
            return new PaymentDataRequest(new JSONObject(json));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
