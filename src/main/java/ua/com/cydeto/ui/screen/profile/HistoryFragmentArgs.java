/*
 * Carries the history screen's single navigation argument, viewSegment, between a Bundle or
 * SavedStateHandle and typed code. The value lives in an untyped map under the key "viewSegment".
 * fromBundle and fromSavedStateHandle fill that map, fall back to WASHES when the key is absent,
 * and reject a stored null. toBundle and toSavedStateHandle write the value back out, and also
 * write WASHES when no value was set. Builder either copies an existing map or starts an empty
 * one, and build passes that map to the private constructor.
 */
package ua.com.cydeto.ui.screen.profile;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class HistoryFragmentArgs implements NavArgs {
    /**
     * Holds at most one entry: "viewSegment" mapped to a ViewSegment. An instance built with
     * Builder() without calling setViewSegment has no entry, so getViewSegment returns null for
     * it.
     */
    private final HashMap arguments = new HashMap();

    private HistoryFragmentArgs() {
    }

    private HistoryFragmentArgs(HashMap argumentsMap) {
        // putAll copies the builder's entries into this instance's own map, so later builder calls
        // do not change an instance that is already built.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public static HistoryFragmentArgs fromBundle(@NonNull Bundle bundle) {
        HistoryFragmentArgs result = new HistoryFragmentArgs();
        // The class loader is set before reading so that Parcelable or Serializable values are
        // rebuilt with the app's classes.
        bundle.setClassLoader(HistoryFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("viewSegment")) {
            // ViewSegment is an enum and therefore Serializable, so this test passes and the
            // exception branch is not reached for the current type.
            if (Parcelable.class.isAssignableFrom(HistoryViewModel.ViewSegment.class) || Serializable.class.isAssignableFrom(HistoryViewModel.ViewSegment.class)) {
                // Bundle.get returns Object, so this cast throws ClassCastException if some other
                // type was stored under this key.
                HistoryViewModel.ViewSegment viewSegment = (HistoryViewModel.ViewSegment) bundle.get("viewSegment");
                if (viewSegment == null) {
                    throw new IllegalArgumentException("Argument \"viewSegment\" is marked as non-null but was passed a null value.");
                }
                result.arguments.put("viewSegment", viewSegment);
            } else {
                throw new UnsupportedOperationException(HistoryViewModel.ViewSegment.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // A missing key means the caller gave no segment, so the screen opens on the washes
            // list.
            result.arguments.put("viewSegment", HistoryViewModel.ViewSegment.WASHES);
        }
        return result;
    }

    @NonNull
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public static HistoryFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        HistoryFragmentArgs result = new HistoryFragmentArgs();
        // Unlike fromBundle, there is no type test here; the generic get assumes the stored value
        // is a ViewSegment.
        if (savedStateHandle.contains("viewSegment")) {
            HistoryViewModel.ViewSegment viewSegment = savedStateHandle.get("viewSegment");
            if (viewSegment == null) {
                throw new IllegalArgumentException("Argument \"viewSegment\" is marked as non-null but was passed a null value.");
            }
            result.arguments.put("viewSegment", viewSegment);
        } else {
            result.arguments.put("viewSegment", HistoryViewModel.ViewSegment.WASHES);
        }
        return result;
    }

    @NonNull
    public HistoryViewModel.ViewSegment getViewSegment() {
        // Returns null only for an instance built without a segment; both factory methods always
        // store a non-null value.
        return (HistoryViewModel.ViewSegment) this.arguments.get("viewSegment");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("viewSegment")) {
            HistoryViewModel.ViewSegment viewSegment = (HistoryViewModel.ViewSegment) this.arguments.get("viewSegment");
            // For an enum, the Parcelable test is false, so a non-null value takes the
            // Serializable branch; only a null value goes through putParcelable, which stores
            // null.
            if (Parcelable.class.isAssignableFrom(HistoryViewModel.ViewSegment.class) || viewSegment == null) {
                __result.putParcelable("viewSegment", Parcelable.class.cast(viewSegment));
            } else if (Serializable.class.isAssignableFrom(HistoryViewModel.ViewSegment.class)) {
                __result.putSerializable("viewSegment", Serializable.class.cast(viewSegment));
            } else {
                throw new UnsupportedOperationException(HistoryViewModel.ViewSegment.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // With no entry, the default WASHES is written, so reading this Bundle back gives the
            // same segment the default would.
            __result.putSerializable("viewSegment", HistoryViewModel.ViewSegment.WASHES);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (this.arguments.containsKey("viewSegment")) {
            HistoryViewModel.ViewSegment viewSegment = (HistoryViewModel.ViewSegment) this.arguments.get("viewSegment");
            // Uses the same branch choice as toBundle: a non-null enum is stored as Serializable
            // and a null is stored through the Parcelable cast.
            if (Parcelable.class.isAssignableFrom(HistoryViewModel.ViewSegment.class) || viewSegment == null) {
                __result.set("viewSegment", Parcelable.class.cast(viewSegment));
            } else if (Serializable.class.isAssignableFrom(HistoryViewModel.ViewSegment.class)) {
                __result.set("viewSegment", Serializable.class.cast(viewSegment));
            } else {
                throw new UnsupportedOperationException(HistoryViewModel.ViewSegment.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            __result.set("viewSegment", HistoryViewModel.ViewSegment.WASHES);
        }
        return __result;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        HistoryFragmentArgs that = (HistoryFragmentArgs) object;
        // An instance holding WASHES explicitly is not equal to one with no entry, even though
        // toBundle writes WASHES for both.
        if (this.arguments.containsKey("viewSegment") != that.arguments.containsKey("viewSegment")) {
            return false;
        }
        if (getViewSegment() != null) {
            if (!getViewSegment().equals(that.getViewSegment())) {
                return false;
            }
        } else if (that.getViewSegment() != null) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = 1 * 31;
        // The result is 31 plus the segment's hash, or 31 when there is no segment. Enum hashes
        // are identity-based, so this number can differ between processes.
        return result + (getViewSegment() != null ? getViewSegment().hashCode() : 0);
    }

    public String toString() {
        return "HistoryFragmentArgs{viewSegment=" + getViewSegment() + "}";
    }

    public static final class Builder {
        private final HashMap arguments;

        public Builder(@NonNull HistoryFragmentArgs original) {
            this.arguments = new HashMap();
            // Copies the original's entries, so edits made through the builder leave the original
            // unchanged.
            this.arguments.putAll(original.arguments);
        }

        public Builder() {
            this.arguments = new HashMap();
        }

        @NonNull
        public HistoryFragmentArgs build() {
            return new HistoryFragmentArgs(this.arguments);
        }

        @NonNull
        public Builder setViewSegment(@NonNull HistoryViewModel.ViewSegment viewSegment) {
            // The @NonNull annotation is not enforced at runtime, which is why null is checked
            // explicitly here.
            if (viewSegment != null) {
                this.arguments.put("viewSegment", viewSegment);
                return this;
            }
            throw new IllegalArgumentException("Argument \"viewSegment\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public HistoryViewModel.ViewSegment getViewSegment() {
            // Returns null until setViewSegment is called on a builder made with the no-argument
            // constructor.
            return (HistoryViewModel.ViewSegment) this.arguments.get("viewSegment");
        }
    }
}
