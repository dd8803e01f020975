/*
 * Builds the navigation action from car registration to payment methods, with one optional boolean
 * argument, signInFlowMode. A value set through the setter is kept in a map. getArguments writes
 * it into a Bundle and uses true when none was set. equals, hashCode and toString cover the flag
 * and the action id.
 */
package ua.com.cydeto.ui.screen.signin;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ua.com.cydeto.R;

public class CarRegistrationFragmentDirections {
  /**
   * Private, so the static factory method is the only entry point.
   */
  private CarRegistrationFragmentDirections() {
  }

  @NonNull
  public static ActionCarRegistrationFragmentToPaymentMethodsFragment actionCarRegistrationFragmentToPaymentMethodsFragment(
      ) {
    return new ActionCarRegistrationFragmentToPaymentMethodsFragment();
  }

  public static class ActionCarRegistrationFragmentToPaymentMethodsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionCarRegistrationFragmentToPaymentMethodsFragment() {
    }

    @NonNull
    public ActionCarRegistrationFragmentToPaymentMethodsFragment setSignInFlowMode(
        boolean signInFlowMode) {
      // Returns this so the call can be chained on the factory's result.
      this.arguments.put("signInFlowMode", signInFlowMode);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // An unset flag is written as true, so the destination always receives the key.
      if (arguments.containsKey("signInFlowMode")) {
        boolean signInFlowMode = (boolean) arguments.get("signInFlowMode");
        __result.putBoolean("signInFlowMode", signInFlowMode);
      } else {
        __result.putBoolean("signInFlowMode", true);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_carRegistrationFragment_to_paymentMethodsFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getSignInFlowMode() {
      // Expects setSignInFlowMode to have been called. Without a map entry, get returns null and
      // unboxing it throws NullPointerException, unlike getArguments, which falls back to true.
      return (boolean) arguments.get("signInFlowMode");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCarRegistrationFragmentToPaymentMethodsFragment that = (ActionCarRegistrationFragmentToPaymentMethodsFragment) object;
      // Both actions must agree on whether the flag was set before the values are compared, so an
      // unset action never equals one set explicitly.
      if (arguments.containsKey("signInFlowMode") != that.arguments.containsKey("signInFlowMode")) {
        return false;
      }
      if (getSignInFlowMode() != that.getSignInFlowMode()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Uses the usual 31-multiplier mix. With the flag true, result = 31 * (31 * 1 + 1) +
      // actionId = 992 + actionId.
      result = 31 * result + (getSignInFlowMode() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCarRegistrationFragmentToPaymentMethodsFragment(actionId=" + getActionId() + "){"
          + "signInFlowMode=" + getSignInFlowMode()
          + "}";
    }
  }
}
