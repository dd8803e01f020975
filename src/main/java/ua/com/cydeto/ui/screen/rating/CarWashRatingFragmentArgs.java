/*
 * Holds the single required int argument carWashId for the rating screen, kept in a raw HashMap
 * under the key "carWashId". fromBundle and fromSavedStateHandle fill it and throw when the key is
 * absent. toBundle and toSavedStateHandle write it back under the same key, and Builder creates or
 * copies instances. equals, hashCode and toString all read the value through getCarWashId.
 */
package ua.com.cydeto.ui.screen.rating;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

@SuppressWarnings("ALL")
public class CarWashRatingFragmentArgs implements NavArgs {
    /**
     * The map is a raw type, which is why the methods suppress unchecked warnings. Values are
     * stored boxed as Integer.
     */
    private final HashMap arguments = new HashMap();

    private CarWashRatingFragmentArgs() {
    }

    private CarWashRatingFragmentArgs(HashMap map) {
        this.arguments.putAll(map);
    }

    @SuppressWarnings("unchecked")
    public static CarWashRatingFragmentArgs fromBundle(Bundle bundle) {
        CarWashRatingFragmentArgs __result = new CarWashRatingFragmentArgs();
        // The class loader is set before any read from the bundle.
        bundle.setClassLoader(CarWashRatingFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("carWashId")) {
            int carWashId;
            carWashId = bundle.getInt("carWashId");
            __result.arguments.put("carWashId", carWashId);
        } else {
            throw new IllegalArgumentException("Required argument \"carWashId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public static CarWashRatingFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
        CarWashRatingFragmentArgs _args = new CarWashRatingFragmentArgs();
        if (savedStateHandle.contains("carWashId")) {
            int carWashId;
            // The stored Integer is unboxed into the local int.
            carWashId = savedStateHandle.<Integer>get("carWashId");
            _args.arguments.put("carWashId", carWashId);
        } else {
            throw new IllegalArgumentException("Required argument \"carWashId\" is missing and does not have an android:defaultValue");
        }
        return _args;
    }

    public int getCarWashId() {
        // The key is always present here. The no-argument constructor is only used by the two
        // factories, which throw without it, and both Builder constructors put it.
        return (int) arguments.get("carWashId");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __outBundle = new Bundle();
        // The check mirrors the factories; with the key always present, the bundle always gets the
        // int.
        if (arguments.containsKey("carWashId")) {
            int carWashId = (int) arguments.get("carWashId");
            __outBundle.putInt("carWashId", carWashId);
        }
        return __outBundle;
    }

    @SuppressWarnings("unchecked")
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
        if (arguments.containsKey("carWashId")) {
            int carWashId = (int) arguments.get("carWashId");
            __outSavedStateHandle.set("carWashId", carWashId);
        }
        return __outSavedStateHandle;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CarWashRatingFragmentArgs that = (CarWashRatingFragmentArgs) object;
        // Presence is compared first, so two instances match only when both have the value and it
        // is equal.
        if (arguments.containsKey("carWashId") != that.arguments.containsKey("carWashId")) {
            return false;
        }
        if (getCarWashId() != that.getCarWashId()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For carWashId 5 this gives 31 * 1 + 5 = 36.
        result = 31 * result + getCarWashId();
        return result;
    }

    @Override
    public String toString() {
        return "CarWashRatingFragmentArgs{"
            + "carWashId=" + getCarWashId()
            + "}";
    }

    /**
     * build copies the builder's map into a new instance, so later calls to setCarWashId on the
     * builder do not change arguments that were already built.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(CarWashRatingFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(int carWashId) {
            this.arguments.put("carWashId", carWashId);
        }

        @SuppressWarnings("unchecked")
        public CarWashRatingFragmentArgs build() {
            CarWashRatingFragmentArgs result = new CarWashRatingFragmentArgs(arguments);
            return result;
        }

        @SuppressWarnings("unchecked")
        public Builder setCarWashId(int carWashId) {
            this.arguments.put("carWashId", carWashId);
            return this;
        }

        @SuppressWarnings({"unchecked","GetterOnBuilder"})
        public int getCarWashId() {
            return (int) arguments.get("carWashId");
        }
    }
}
