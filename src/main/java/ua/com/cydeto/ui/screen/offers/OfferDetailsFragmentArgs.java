/*
 * Holds the four arguments of the offer details screen in a string-keyed map and converts them to
 * and from a Bundle or a SavedStateHandle. fromBundle and fromSavedStateHandle read three required
 * string keys, throwing IllegalArgumentException when any is absent, and default the optional
 * isNotification flag to false. toBundle and toSavedStateHandle write the same keys back, so what
 * one side produces the other can read. The nested Builder fills its own map and hands it to the
 * private constructor, which copies it, when build is called.
 */
package ua.com.cydeto.ui.screen.offers;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class OfferDetailsFragmentArgs implements NavArgs {
  /**
   * Keys are the argument names used in every bundle and handle; values are Strings, or a Boolean
   * for isNotification. A key may be present with a null value, which equals treats differently
   * from an absent key.
   */
  private final HashMap arguments = new HashMap();

  private OfferDetailsFragmentArgs() {
  }

  /**
   * Copies the entries rather than keeping the Builder's map, so setters called on a Builder after
   * build do not change arguments already built.
   */
  private OfferDetailsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static OfferDetailsFragmentArgs fromBundle(Bundle bundle) {
    OfferDetailsFragmentArgs __result = new OfferDetailsFragmentArgs();
    // Sets the class loader before any key is read so the bundle can unparcel values whose classes
    // come from the app rather than the platform.
    bundle.setClassLoader(OfferDetailsFragmentArgs.class.getClassLoader());
    // Presence is checked, not the value: a key stored with a null string passes and yields a null
    // getter, while a missing key stops parsing with an exception at the first absent required
    // argument.
    if (bundle.containsKey("offerImageUri")) {
      String offerImageUri;
      offerImageUri = bundle.getString("offerImageUri");
      __result.arguments.put("offerImageUri", offerImageUri);
    } else {
      throw new IllegalArgumentException("Required argument \"offerImageUri\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("offerTitle")) {
      String offerTitle;
      offerTitle = bundle.getString("offerTitle");
      __result.arguments.put("offerTitle", offerTitle);
    } else {
      throw new IllegalArgumentException("Required argument \"offerTitle\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("offerDetail")) {
      String offerDetail;
      offerDetail = bundle.getString("offerDetail");
      __result.arguments.put("offerDetail", offerDetail);
    } else {
      throw new IllegalArgumentException("Required argument \"offerDetail\" is missing and does not have an android:defaultValue");
    }
    // isNotification is optional, so a bundle holding only the three strings gives false rather
    // than failing.
    if (bundle.containsKey("isNotification")) {
      boolean isNotification;
      isNotification = bundle.getBoolean("isNotification");
      __result.arguments.put("isNotification", isNotification);
    } else {
      __result.arguments.put("isNotification", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static OfferDetailsFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    // Follows the same order and rules as fromBundle but reads from the saved-state map, so no
    // class loader step is needed.
    OfferDetailsFragmentArgs __result = new OfferDetailsFragmentArgs();
    if (savedStateHandle.contains("offerImageUri")) {
      String offerImageUri;
      offerImageUri = savedStateHandle.get("offerImageUri");
      __result.arguments.put("offerImageUri", offerImageUri);
    } else {
      throw new IllegalArgumentException("Required argument \"offerImageUri\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("offerTitle")) {
      String offerTitle;
      offerTitle = savedStateHandle.get("offerTitle");
      __result.arguments.put("offerTitle", offerTitle);
    } else {
      throw new IllegalArgumentException("Required argument \"offerTitle\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("offerDetail")) {
      String offerDetail;
      offerDetail = savedStateHandle.get("offerDetail");
      __result.arguments.put("offerDetail", offerDetail);
    } else {
      throw new IllegalArgumentException("Required argument \"offerDetail\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("isNotification")) {
      boolean isNotification;
      isNotification = savedStateHandle.get("isNotification");
      __result.arguments.put("isNotification", isNotification);
    } else {
      __result.arguments.put("isNotification", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getOfferImageUri() {
    return (String) arguments.get("offerImageUri");
  }

  @SuppressWarnings("unchecked")
  public String getOfferTitle() {
    return (String) arguments.get("offerTitle");
  }

  @SuppressWarnings("unchecked")
  public String getOfferDetail() {
    return (String) arguments.get("offerDetail");
  }

  /**
   * fromBundle and fromSavedStateHandle always store this key; a Builder may leave it unset,
   * which reads as false.
   */
  public boolean getIsNotification() {
    return arguments.containsKey("isNotification") ? (boolean) arguments.get("isNotification") : false;
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    // Required strings are copied only when their key exists, while isNotification is always
    // written, defaulting to false; a Builder made from three strings thus yields a bundle with
    // all four keys that fromBundle accepts.
    Bundle __result = new Bundle();
    if (arguments.containsKey("offerImageUri")) {
      String offerImageUri = (String) arguments.get("offerImageUri");
      __result.putString("offerImageUri", offerImageUri);
    }
    if (arguments.containsKey("offerTitle")) {
      String offerTitle = (String) arguments.get("offerTitle");
      __result.putString("offerTitle", offerTitle);
    }
    if (arguments.containsKey("offerDetail")) {
      String offerDetail = (String) arguments.get("offerDetail");
      __result.putString("offerDetail", offerDetail);
    }
    if (arguments.containsKey("isNotification")) {
      boolean isNotification = (boolean) arguments.get("isNotification");
      __result.putBoolean("isNotification", isNotification);
    } else {
      __result.putBoolean("isNotification", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle key for key, so fromSavedStateHandle can read the result back.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("offerImageUri")) {
      String offerImageUri = (String) arguments.get("offerImageUri");
      __result.set("offerImageUri", offerImageUri);
    }
    if (arguments.containsKey("offerTitle")) {
      String offerTitle = (String) arguments.get("offerTitle");
      __result.set("offerTitle", offerTitle);
    }
    if (arguments.containsKey("offerDetail")) {
      String offerDetail = (String) arguments.get("offerDetail");
      __result.set("offerDetail", offerDetail);
    }
    if (arguments.containsKey("isNotification")) {
      boolean isNotification = (boolean) arguments.get("isNotification");
      __result.set("isNotification", isNotification);
    } else {
      __result.set("isNotification", false);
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
    OfferDetailsFragmentArgs that = (OfferDetailsFragmentArgs) object;
    // Key presence is compared before values, so an instance with isNotification stored as false
    // is not equal to one where it was never set, even though both getters return false.
    if (arguments.containsKey("offerImageUri") != that.arguments.containsKey("offerImageUri")) {
      return false;
    }
    if (getOfferImageUri() != null ? !getOfferImageUri().equals(that.getOfferImageUri()) : that.getOfferImageUri() != null) {
      return false;
    }
    if (arguments.containsKey("offerTitle") != that.arguments.containsKey("offerTitle")) {
      return false;
    }
    if (getOfferTitle() != null ? !getOfferTitle().equals(that.getOfferTitle()) : that.getOfferTitle() != null) {
      return false;
    }
    if (arguments.containsKey("offerDetail") != that.arguments.containsKey("offerDetail")) {
      return false;
    }
    if (getOfferDetail() != null ? !getOfferDetail().equals(that.getOfferDetail()) : that.getOfferDetail() != null) {
      return false;
    }
    if (arguments.containsKey("isNotification") != that.arguments.containsKey("isNotification")) {
      return false;
    }
    if (getIsNotification() != that.getIsNotification()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Combines the four getter values with multiplier 31, so instances that are equal hash alike;
    // with three null strings and false the steps give 31, 961, 29791 and then 923521.
    int result = 1;
    result = 31 * result + (getOfferImageUri() != null ? getOfferImageUri().hashCode() : 0);
    result = 31 * result + (getOfferTitle() != null ? getOfferTitle().hashCode() : 0);
    result = 31 * result + (getOfferDetail() != null ? getOfferDetail().hashCode() : 0);
    result = 31 * result + (getIsNotification() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "OfferDetailsFragmentArgs{"
        + "offerImageUri=" + getOfferImageUri()
        + ", offerTitle=" + getOfferTitle()
        + ", offerDetail=" + getOfferDetail()
        + ", isNotification=" + getIsNotification()
        + "}";
  }

  /**
   * Collects argument values before an OfferDetailsFragmentArgs exists; build may be called
   * repeatedly, each call copying the current map into a new instance.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * The three required strings are stored at once, so every instance built from here has them;
     * isNotification stays unset until setIsNotification is called.
     */
    @SuppressWarnings("unchecked")
    public Builder(String offerImageUri, String offerTitle, String offerDetail) {
      this.arguments.put("offerImageUri", offerImageUri);
      this.arguments.put("offerTitle", offerTitle);
      this.arguments.put("offerDetail", offerDetail);
    }

    /**
     * Copies the entries of an existing instance into this builder's own map, so changing the
     * builder leaves that instance unchanged.
     */
    public Builder(OfferDetailsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public OfferDetailsFragmentArgs build() {
      OfferDetailsFragmentArgs result = new OfferDetailsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setOfferImageUri(@NonNull String offerImageUri) {
      this.arguments.put("offerImageUri", offerImageUri);
      return this;
    }

    @NonNull
    public Builder setOfferTitle(@NonNull String offerTitle) {
      this.arguments.put("offerTitle", offerTitle);
      return this;
    }

    @NonNull
    public Builder setOfferDetail(@NonNull String offerDetail) {
      this.arguments.put("offerDetail", offerDetail);
      return this;
    }

    public Builder setIsNotification(boolean isNotification) {
      this.arguments.put("isNotification", isNotification);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getOfferImageUri() {
      return (String) arguments.get("offerImageUri");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getOfferTitle() {
      return (String) arguments.get("offerTitle");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getOfferDetail() {
      return (String) arguments.get("offerDetail");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsNotification() {
      return arguments.containsKey("isNotification") ? (boolean) arguments.get("isNotification") : false;
    }
  }
}
