/*
 * Carries the map screen's single navigation argument, an int carWashId, between a Bundle or
 * SavedStateHandle and typed access. fromBundle and fromSavedStateHandle read the key if present
 * and otherwise store 0, so instances made that way always hold the key. toBundle and
 * toSavedStateHandle write it back, also writing 0 when it is absent. The Builder starts empty or
 * copies an existing instance's map, and build copies the builder's map into a new instance.
 */
package ua.com.cydeto.ui.screen.map;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CarWashesMapFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; values are boxed integers, unboxed by a cast when read.
   */
  private final HashMap arguments = new HashMap();

  private CarWashesMapFragmentArgs() {
  }

  private CarWashesMapFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static CarWashesMapFragmentArgs fromBundle(Bundle bundle) {
    CarWashesMapFragmentArgs __result = new CarWashesMapFragmentArgs();
    // Setting the class loader lets the bundle resolve any parcelled values with this app's
    // classes when they are read.
    bundle.setClassLoader(CarWashesMapFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("carWashId")) {
      int carWashId;
      carWashId = bundle.getInt("carWashId");
      __result.arguments.put("carWashId", carWashId);
    } else {
      // A missing key defaults to 0, so a bundle without carWashId gives getCarWashId() == 0.
      __result.arguments.put("carWashId", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static CarWashesMapFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    CarWashesMapFragmentArgs __result = new CarWashesMapFragmentArgs();
    if (savedStateHandle.contains("carWashId")) {
      int carWashId;
      // The stored value is read as an Object and unboxed by the int cast.
      carWashId = ((int) savedStateHandle.get("carWashId"));
      __result.arguments.put("carWashId", carWashId);
    } else {
      __result.arguments.put("carWashId", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getCarWashId() {
    return (int) arguments.get("carWashId");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("carWashId")) {
      int carWashId = (int) arguments.get("carWashId");
      __result.putInt("carWashId", carWashId);
    } else {
      __result.putInt("carWashId", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("carWashId")) {
      int carWashId = (int) arguments.get("carWashId");
      __result.set("carWashId", carWashId);
    } else {
      __result.set("carWashId", 0);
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
    CarWashesMapFragmentArgs that = (CarWashesMapFragmentArgs) object;
    // Two instances are equal only when both have or both lack the key and their ids match.
    if (arguments.containsKey("carWashId") != that.arguments.containsKey("carWashId")) {
      return false;
    }
    return getCarWashId() == that.getCarWashId();
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With carWashId 5 the hash is 31 * 1 + 5 = 36.
    result = 31 * result + getCarWashId();
    return result;
  }

  @Override
  public String toString() {
    return "CarWashesMapFragmentArgs{"
        + "carWashId=" + getCarWashId()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    /**
     * The entries are copied, so later setter calls on the builder leave the original unchanged.
     */
    public Builder(CarWashesMapFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public CarWashesMapFragmentArgs build() {
      // The private constructor copies this map, so setter calls after build do not change
      // instances already built.
      CarWashesMapFragmentArgs result = new CarWashesMapFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setCarWashId(int carWashId) {
      this.arguments.put("carWashId", carWashId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getCarWashId() {
      return (int) arguments.get("carWashId");
    }
  }
}
