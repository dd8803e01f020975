/*
 * Builds the navigation action that opens the offer details screen together with its arguments.
 * actionShowOfferDetails takes the three required strings; the returned action can be changed
 * through chained setters, including the optional isNotification flag, and getArguments turns its
 * map into the Bundle carried by the navigation. The keys match those OfferDetailsFragmentArgs
 * reads, so the details screen can parse what this action sends.
 */
package ua.com.cydeto.ui.screen.offers;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ua.com.cydeto.R;

public class OffersFragmentDirections {
  /**
   * Private, so the class cannot be instantiated from outside and serves only its static factory.
   */
  private OffersFragmentDirections() {
  }

  @NonNull
  public static ActionShowOfferDetails actionShowOfferDetails(@NonNull String offerImageUri,
      @NonNull String offerTitle, @NonNull String offerDetail) {
    return new ActionShowOfferDetails(offerImageUri, offerTitle, offerDetail);
  }

  public static class ActionShowOfferDetails implements NavDirections {
    /**
     * Holds argument values by key; isNotification is absent until setIsNotification is called,
     * which the getters and getArguments treat as false.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private so that instances come only from actionShowOfferDetails, which ensures the three
     * required strings are stored.
     */
    @SuppressWarnings("unchecked")
    private ActionShowOfferDetails(@NonNull String offerImageUri, @NonNull String offerTitle,
        @NonNull String offerDetail) {
      this.arguments.put("offerImageUri", offerImageUri);
      this.arguments.put("offerTitle", offerTitle);
      this.arguments.put("offerDetail", offerDetail);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionShowOfferDetails setOfferImageUri(@NonNull String offerImageUri) {
      this.arguments.put("offerImageUri", offerImageUri);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionShowOfferDetails setOfferTitle(@NonNull String offerTitle) {
      this.arguments.put("offerTitle", offerTitle);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionShowOfferDetails setOfferDetail(@NonNull String offerDetail) {
      this.arguments.put("offerDetail", offerDetail);
      return this;
    }

    /**
     * Like the other setters, this mutates the action in place and returns it, so calls can be
     * chained on the same instance.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionShowOfferDetails setIsNotification(boolean isNotification) {
      this.arguments.put("isNotification", isNotification);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // Writes a fresh Bundle on each call; isNotification is always present, as false when unset,
      // while the strings are copied only if their key exists.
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

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionShowOfferDetails that = (ActionShowOfferDetails) object;
      // Presence of each key is compared as well as its value, so setting isNotification to false
      // explicitly makes an action unequal to one that left it unset.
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
      // The action id is constant for this class, so between two instances of it this check never
      // changes the result.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Same 31-multiplier scheme as the argument fields plus the action id; with null strings and
      // false the value is 923521 times 31 plus the id.
      int result = 1;
      result = 31 * result + (getOfferImageUri() != null ? getOfferImageUri().hashCode() : 0);
      result = 31 * result + (getOfferTitle() != null ? getOfferTitle().hashCode() : 0);
      result = 31 * result + (getOfferDetail() != null ? getOfferDetail().hashCode() : 0);
      result = 31 * result + (getIsNotification() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionShowOfferDetails(actionId=" + getActionId() + "){"
          + "offerImageUri=" + getOfferImageUri()
          + ", offerTitle=" + getOfferTitle()
          + ", offerDetail=" + getOfferDetail()
          + ", isNotification=" + getIsNotification()
          + "}";
    }

    @Override
    public int getActionId() {
      // Identifies which navigation action the controller runs with the bundle from getArguments.
      return R.id.actionShowOfferDetails;
    }
  }
}
