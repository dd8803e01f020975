/*
 * Typed holder for the edit screen's single required argument, mode, stored in a map under the key
 * "mode". fromBundle and fromSavedStateHandle read and check it, failing when it is absent or
 * null. toBundle and toSavedStateHandle write it back, choosing the Parcelable or Serializable
 * form by the type of Mode. The Builder creates or copies an instance and sets the mode.
 */
package ua.com.cydeto.ui.screen.profile;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class EditFieldFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name. Only "mode" is ever put into it, and always with a non-null
     * Mode value.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private EditFieldFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private EditFieldFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static EditFieldFragmentArgs fromBundle(@NonNull Bundle bundle) {
        EditFieldFragmentArgs __result = new EditFieldFragmentArgs();
        // The class loader is set before reading so the Bundle can unmarshal the Mode value, which
        // is an app class rather than a framework one.
        bundle.setClassLoader(EditFieldFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("mode")) {
            // Every Java enum is Serializable, so an enum Mode passes this check. The exception is
            // reached only when Mode is neither Parcelable nor Serializable.
            if (Parcelable.class.isAssignableFrom(EditFieldViewModel.Mode.class) || Serializable.class.isAssignableFrom(EditFieldViewModel.Mode.class)) {
                EditFieldViewModel.Mode mode = (EditFieldViewModel.Mode) bundle.get("mode");
                if (mode == null) {
                    throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("mode", mode);
            } else {
                throw new UnsupportedOperationException(EditFieldViewModel.Mode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static EditFieldFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        EditFieldFragmentArgs __result = new EditFieldFragmentArgs();
        // Unlike fromBundle, this reads the value directly, with no class loader or type check,
        // and the cast fails if the stored value is not a Mode.
        if (savedStateHandle.contains("mode")) {
            EditFieldViewModel.Mode mode = (EditFieldViewModel.Mode) savedStateHandle.get("mode");
            if (mode == null) {
                throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("mode", mode);
        } else {
            throw new IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public EditFieldViewModel.Mode getMode() {
        // Returns null only if the map has no mode, which the factory methods and the Builder do
        // not allow.
        return (EditFieldViewModel.Mode) arguments.get("mode");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("mode")) {
            EditFieldViewModel.Mode mode = (EditFieldViewModel.Mode) arguments.get("mode");
            // Parcelable is used when Mode implements it. A null mode also goes to this branch and
            // stores a null entry under "mode".
            if (Parcelable.class.isAssignableFrom(EditFieldViewModel.Mode.class) || mode == null) {
                __result.putParcelable("mode", Parcelable.class.cast(mode));
            } else if (Serializable.class.isAssignableFrom(EditFieldViewModel.Mode.class)) {
                // An enum Mode takes this branch, and the constant is stored as a Serializable.
                __result.putSerializable("mode", Serializable.class.cast(mode));
            } else {
                throw new UnsupportedOperationException(EditFieldViewModel.Mode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        // Mirrors toBundle, writing the same value into a new SavedStateHandle so that
        // fromSavedStateHandle can read it back.
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("mode")) {
            EditFieldViewModel.Mode mode = (EditFieldViewModel.Mode) arguments.get("mode");
            if (Parcelable.class.isAssignableFrom(EditFieldViewModel.Mode.class) || mode == null) {
                __result.set("mode", Parcelable.class.cast(mode));
            } else if (Serializable.class.isAssignableFrom(EditFieldViewModel.Mode.class)) {
                __result.set("mode", Serializable.class.cast(mode));
            } else {
                throw new UnsupportedOperationException(EditFieldViewModel.Mode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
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
        EditFieldFragmentArgs that = (EditFieldFragmentArgs) object;
        // Two instances are equal when both lack a mode, or both hold one and the modes are equal.
        if (arguments.containsKey("mode") != that.arguments.containsKey("mode")) {
            return false;
        }
        if (getMode() != null ? !getMode().equals(that.getMode()) : that.getMode() != null) {
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
        int result = 1;
        // With a non-null mode m the result is 31 * 1 + m.hashCode(), i.e. 31 + m.hashCode(); a
        // missing mode gives 31.
        result = 31 * result + (getMode() != null ? getMode().hashCode() : 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        return "EditFieldFragmentArgs{"
                + "mode=" + getMode()
                + "}";
    }

    /**
     * Builds EditFieldFragmentArgs either from a mode or by copying an existing instance. Each
     * build takes a snapshot of the current map, so one builder can produce several independent
     * instances.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(@NonNull EditFieldFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull EditFieldViewModel.Mode mode) {
            // The @NonNull annotation does not stop a null at run time, so a null is rejected here
            // explicitly.
            if (mode == null) {
                throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("mode", mode);
        }

        @NonNull
        public EditFieldFragmentArgs build() {
            EditFieldFragmentArgs result = new EditFieldFragmentArgs(arguments);
            return result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Builder setMode(@NonNull EditFieldViewModel.Mode mode) {
            if (mode == null) {
                throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("mode", mode);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public EditFieldViewModel.Mode getMode() {
            return (EditFieldViewModel.Mode) arguments.get("mode");
        }
    }
}
