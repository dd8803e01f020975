/*
 * Holds the screen's single navigation argument, signInFlowMode, in a map and converts it to and
 * from a Bundle and a SavedStateHandle. fromBundle and fromSavedStateHandle always put a value,
 * false when the key is absent, while Builder stores the key only once setSignInFlowMode is
 * called. Reads and outgoing conversions treat a missing key as false, but equals also compares
 * whether the key is present.
 */
package ua.com.cydeto.ui.screen.profile;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PaymentMethodsFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to its boxed value; signInFlowMode is the only key it ever holds.
   */
  private final HashMap arguments = new HashMap();

  private PaymentMethodsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private PaymentMethodsFragmentArgs(HashMap argumentsMap) {
    // The builder's entries are copied, so later builder changes do not reach args already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PaymentMethodsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PaymentMethodsFragmentArgs __result = new PaymentMethodsFragmentArgs();
    bundle.setClassLoader(PaymentMethodsFragmentArgs.class.getClassLoader());
    // A missing key is stored as an explicit false, so args read from a bundle always hold the
    // key.
    if (bundle.containsKey("signInFlowMode")) {
      boolean signInFlowMode;
      signInFlowMode = bundle.getBoolean("signInFlowMode");
      __result.arguments.put("signInFlowMode", signInFlowMode);
    } else {
      __result.arguments.put("signInFlowMode", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public static PaymentMethodsFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PaymentMethodsFragmentArgs __result = new PaymentMethodsFragmentArgs();
    if (savedStateHandle.contains("signInFlowMode")) {
      Boolean signInFlowMode;
      signInFlowMode = savedStateHandle.get("signInFlowMode");
      // A present key is taken to hold a Boolean, which booleanValue unboxes.
      __result.arguments.put("signInFlowMode", signInFlowMode.booleanValue());
    } else {
      __result.arguments.put("signInFlowMode", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getSignInFlowMode() {
    // Args built by Builder without setSignInFlowMode have no key; they read false.
    return arguments.containsKey("signInFlowMode") ? (boolean) arguments.get("signInFlowMode") : false;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("signInFlowMode")) {
      boolean signInFlowMode = (boolean) arguments.get("signInFlowMode");
      __result.putBoolean("signInFlowMode", signInFlowMode);
    } else {
      // Missing values are written as an explicit false, so the bundle always carries the key.
      __result.putBoolean("signInFlowMode", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("signInFlowMode")) {
      boolean signInFlowMode = (boolean) arguments.get("signInFlowMode");
      __result.set("signInFlowMode", signInFlowMode);
    } else {
      __result.set("signInFlowMode", false);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    PaymentMethodsFragmentArgs that = (PaymentMethodsFragmentArgs) object;
    // Key presence counts: args from an empty Builder and args read from a bundle without the key
    // both read false, yet are unequal because only the second holds the key.
    if (arguments.containsKey("signInFlowMode") != that.arguments.containsKey("signInFlowMode")) {
      return false;
    }
    if (getSignInFlowMode() != that.getSignInFlowMode()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Only the value is hashed, giving 32 for true and 31 for false; objects that equals treats as
    // equal always share a hash.
    result = 31 * result + (getSignInFlowMode() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PaymentMethodsFragmentArgs{"
        + "signInFlowMode=" + getSignInFlowMode()
        + "}";
  }

  /**
   * Collects the argument before building; a builder made from existing args starts from a copy of
   * their map.
   */
  @SuppressWarnings("unused")
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PaymentMethodsFragmentArgs original) {
      // The original's entries are copied, so setting values here leaves the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public PaymentMethodsFragmentArgs build() {
      PaymentMethodsFragmentArgs result = new PaymentMethodsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setSignInFlowMode(boolean signInFlowMode) {
      // Storing the value also adds the key, which affects equals on the built args.
      this.arguments.put("signInFlowMode", signInFlowMode);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getSignInFlowMode() {
      return arguments.containsKey("signInFlowMode") ? (boolean) arguments.get("signInFlowMode") : false;
    }
  }
}
