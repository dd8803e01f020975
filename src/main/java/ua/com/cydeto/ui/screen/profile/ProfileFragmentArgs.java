/*
 * Carries one boolean navigation argument, "openSupport", between a Bundle or SavedStateHandle and
 * typed code. The static factories read the key and store false when it is absent, so instances
 * they create always hold the key. The Builder stores the key only when setOpenSupport is called,
 * and getOpenSupport still answers false when it is missing. toBundle and toSavedStateHandle write
 * the key back out, using false for a missing entry, so a round trip through either form keeps the
 * value.
 */
package ua.com.cydeto.ui.screen.profile;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ProfileFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to boxed value; the unchecked casts in the getters rely on
   * "openSupport" only ever mapping to a Boolean.
   */
  private final HashMap arguments = new HashMap();

  private ProfileFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ProfileFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so a Builder that keeps changing its own map after build does not change
    // this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ProfileFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ProfileFragmentArgs __result = new ProfileFragmentArgs();
    // Sets the class loader the bundle uses to unmarshal its values before any key is read.
    bundle.setClassLoader(ProfileFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("openSupport")) {
      boolean openSupport;
      openSupport = bundle.getBoolean("openSupport");
      __result.arguments.put("openSupport", openSupport);
    } else {
      __result.arguments.put("openSupport", false);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ProfileFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ProfileFragmentArgs __result = new ProfileFragmentArgs();
    if (savedStateHandle.contains("openSupport")) {
      boolean openSupport;
      openSupport = savedStateHandle.get("openSupport");
      __result.arguments.put("openSupport", openSupport);
    } else {
      __result.arguments.put("openSupport", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getOpenSupport() {
    return arguments.containsKey("openSupport") ? (boolean) arguments.get("openSupport") : false;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("openSupport")) {
      boolean openSupport = (boolean) arguments.get("openSupport");
      __result.putBoolean("openSupport", openSupport);
    } else {
      __result.putBoolean("openSupport", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("openSupport")) {
      boolean openSupport = (boolean) arguments.get("openSupport");
      __result.set("openSupport", openSupport);
    } else {
      __result.set("openSupport", false);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ProfileFragmentArgs that = (ProfileFragmentArgs) object;
    // An object with the key unset and one holding openSupport=false both read false, yet they
    // differ here, so equals tells them apart.
    if (arguments.containsKey("openSupport") != that.arguments.containsKey("openSupport")) {
      return false;
    }
    if (getOpenSupport() != that.getOpenSupport()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Yields 31 for false and 32 for true; it ignores whether the key is present, which still
    // agrees with equals because equal objects always share the same value.
    result = 31 * result + (getOpenSupport() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ProfileFragmentArgs{"
        + "openSupport=" + getOpenSupport()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public Builder(ProfileFragmentArgs original) {
      // Starts from a copy of the original's entries, so setters on this builder leave the
      // original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public ProfileFragmentArgs build() {
      ProfileFragmentArgs result = new ProfileFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setOpenSupport(boolean openSupport) {
      this.arguments.put("openSupport", openSupport);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getOpenSupport() {
      // Same default as the outer getter: false until setOpenSupport has been called.
      return arguments.containsKey("openSupport") ? (boolean) arguments.get("openSupport") : false;
    }
  }
}
