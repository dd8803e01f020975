/*
 * Creates the navigation action from the map screen to rating details, carrying a carWashId. The
 * private constructor puts the id, so the key is always present and getArguments always writes it
 * to the Bundle under "carWashId". Equality and hashing combine that id with the action id
 * R.id.actionShowRatingDetails.
 */
package ua.com.cydeto.ui.screen.map;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ua.com.cydeto.R;

public class CarWashesMapFragmentDirections {
  /**
   * The private constructor leaves the static factory method as the only way to use this class.
   */
  private CarWashesMapFragmentDirections() {
  }

  @NonNull
  public static ActionShowRatingDetails actionShowRatingDetails(int carWashId) {
    return new ActionShowRatingDetails(carWashId);
  }

  public static class ActionShowRatingDetails implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionShowRatingDetails(int carWashId) {
      this.arguments.put("carWashId", carWashId);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionShowRatingDetails setCarWashId(int carWashId) {
      this.arguments.put("carWashId", carWashId);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.actionShowRatingDetails;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // For instances from the factory this check always passes, so the Bundle always carries the
      // id.
      if (arguments.containsKey("carWashId")) {
        int carWashId = (int) arguments.get("carWashId");
        __result.putInt("carWashId", carWashId);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public int getCarWashId() {
      return (int) arguments.get("carWashId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionShowRatingDetails that = (ActionShowRatingDetails) object;
      if (arguments.containsKey("carWashId") != that.arguments.containsKey("carWashId")) {
        return false;
      }
      if (getCarWashId() != that.getCarWashId()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // With carWashId 5 the first step gives 31 * 1 + 5 = 36, and the result is then 31 * 36 plus
      // the action id.
      int result = 1;
      result = 31 * result + getCarWashId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id and the argument, for example
      // "ActionShowRatingDetails(actionId=...){carWashId=5}".
      return "ActionShowRatingDetails(actionId=" + getActionId() + "){"
          + "carWashId=" + getCarWashId()
          + "}";
    }
  }
}
