package com.google.android.gms.wallet;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Pay's IsReadyToPayRequest: a checked Google Pay API JSON request.
 */
public final class IsReadyToPayRequest {

    private final JSONObject json;

    private IsReadyToPayRequest(JSONObject json) {
        this.json = json;
    }

    /** Throws IllegalArgumentException when the text is not a JSON object. */
    @NonNull
    public static IsReadyToPayRequest fromJson(@NonNull String json) {
        try {
            return new IsReadyToPayRequest(new JSONObject(json));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
