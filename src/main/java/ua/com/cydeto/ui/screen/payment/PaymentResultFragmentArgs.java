/*
 * Carries the payment result screen's one required argument, statusCode, in a map and converts it
 * to and from a Bundle or a SavedStateHandle. The fragment reads it through fromBundle, and
 * callers build it with Builder and pass toBundle to navigation. Every creation path either stores
 * statusCode or throws, so getStatusCode can unbox without a null check.
 */
package ua.com.cydeto.ui.screen.payment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PaymentResultFragmentArgs implements NavArgs {
    /**
     * A raw map keyed by argument name; the status code is stored boxed as an Integer.
     */
    private final HashMap arguments = new HashMap();

    private PaymentResultFragmentArgs() {
    }

    private PaymentResultFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static PaymentResultFragmentArgs fromBundle(Bundle bundle) {
        PaymentResultFragmentArgs __result = new PaymentResultFragmentArgs();
        bundle.setClassLoader(PaymentResultFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("statusCode")) {
            int statusCode;
            statusCode = bundle.getInt("statusCode");
            __result.arguments.put("statusCode", statusCode);
        } else {
            throw new IllegalArgumentException("Required argument \"statusCode\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static PaymentResultFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        PaymentResultFragmentArgs __result = new PaymentResultFragmentArgs();
        // Applies the same presence rule as fromBundle, reading from a SavedStateHandle instead.
        if (savedStateHandle.contains("statusCode")) {
            int statusCode;
            statusCode = savedStateHandle.get("statusCode");
            __result.arguments.put("statusCode", statusCode);
        } else {
            throw new IllegalArgumentException("Required argument \"statusCode\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public int getStatusCode() {
        // Unboxes directly, relying on every construction path having stored the key.
        return (int) arguments.get("statusCode");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle
            () {
        Bundle __result = new Bundle();
        // Writes only the keys that are present, which for these args always includes statusCode.
        if (arguments.containsKey("statusCode")) {
            int statusCode = (Integer) arguments.get("statusCode");
            __result.putInt("statusCode", statusCode);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("statusCode")) {
            int statusCode = (Integer) arguments.get("statusCode");
            __result.set("statusCode", statusCode);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PaymentResultFragmentArgs that = (PaymentResultFragmentArgs) object;
        // Presence is compared first, so two instances differ if only one holds the key; the
        // values are compared after that.
        if (arguments.containsKey("statusCode") != that.arguments.containsKey("statusCode")) {
            return false;
        }
        if (getStatusCode() != that.getStatusCode()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For example, statusCode 423 gives 31 * 1 + 423 = 454. This agrees with equals, which
        // compares only this value.
        result = 31 * result + getStatusCode();
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        return "PaymentResultFragmentArgs{"
                + "statusCode=" + getStatusCode()
                + "}";
    }

    public static final class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(int statusCode) {
            this.arguments.put("statusCode", statusCode);
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull PaymentResultFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public PaymentResultFragmentArgs build() {
            // The new args copy the builder's map, so later setStatusCode calls on this builder
            // leave args already built unchanged.
            PaymentResultFragmentArgs result = new PaymentResultFragmentArgs(arguments);
            return result;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public
        Builder setStatusCode(int statusCode) {
            this.arguments.put("statusCode", statusCode);
            return this;
        }

        @SuppressWarnings("unchecked")
        public int getStatusCode() {
            return (int) arguments.get("statusCode");
        }
    }
}
