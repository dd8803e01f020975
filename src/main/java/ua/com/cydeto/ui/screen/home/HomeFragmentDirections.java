/*
 * Builds the navigation requests for the two actions leaving the home screen. Each action keeps
 * its arguments in a raw map keyed by argument name. Setters overwrite entries and return the
 * action for chaining, and getArguments copies the entries into a Bundle, filling in defaults of
 * false and 0 for the optional isNotification and carWashId. equals compares whether each key is
 * present, then its value, then the action id; hashCode mixes values and action id only.
 */
package ua.com.cydeto.ui.screen.home;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ua.com.cydeto.R;

public class HomeFragmentDirections {
  /**
   * Only the static factory methods create actions.
   */
  private HomeFragmentDirections() {
  }

  @NonNull
  public static ActionHomeToOffer actionHomeToOffer(String offerImageUri, String offerTitle, String offerDetail) {
    return new ActionHomeToOffer(offerImageUri, offerTitle, offerDetail);
  }

  @NonNull
  public static ActionHomeToNearestCarWash actionHomeToNearestCarWash() {
    return new ActionHomeToNearestCarWash();
  }

  /**
   * Three string arguments are fixed at construction; isNotification is optional and defaults to
   * false.
   */
  public static class ActionHomeToOffer implements NavDirections {
    @NonNull
    private final HashMap arguments = new HashMap();

    /**
     * The values are stored even when null, so containsKey is true for all three keys from the
     * start.
     */
    private ActionHomeToOffer(String offerImageUri, String offerTitle, String offerDetail) {
      arguments.put("offerImageUri", offerImageUri);
      arguments.put("offerTitle", offerTitle);
      arguments.put("offerDetail", offerDetail);
    }

    @NonNull
    public ActionHomeToOffer setOfferImageUri(String offerImageUri) {
      arguments.put("offerImageUri", offerImageUri);
      return this;
    }

    @NonNull
    public ActionHomeToOffer setOfferTitle(String offerTitle) {
      arguments.put("offerTitle", offerTitle);
      return this;
    }

    @NonNull
    public ActionHomeToOffer setOfferDetail(String offerDetail) {
      arguments.put("offerDetail", offerDetail);
      return this;
    }

    @NonNull
    public ActionHomeToOffer setIsNotification(boolean isNotification) {
      arguments.put("isNotification", isNotification);
      return this;
    }

    /**
     * The strings are copied only when their key is present, which the constructor always ensures;
     * isNotification falls back to false when it was never set.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      @NonNull
      Bundle __outParams = new Bundle();

      if (arguments.containsKey("offerImageUri")) {
        String offerImageUri = (String) arguments.get("offerImageUri");
        __outParams.putString("offerImageUri", offerImageUri);
      }

      if (arguments.containsKey("offerTitle")) {
        String offerTitle = (String) arguments.get("offerTitle");
        __outParams.putString("offerTitle", offerTitle);
      }

      if (arguments.containsKey("offerDetail")) {
        String offerDetail = (String) arguments.get("offerDetail");
        __outParams.putString("offerDetail", offerDetail);
      }

      if (arguments.containsKey("isNotification")) {
        boolean isNotification = (boolean) arguments.get("isNotification");
        __outParams.putBoolean("isNotification", isNotification);
      } else {
        __outParams.putBoolean("isNotification", false);
      }

      return __outParams;
    }

    public String getOfferImageUri() {
      return (String) arguments.get("offerImageUri");
    }

    public String getOfferTitle() {
      return (String) arguments.get("offerTitle");
    }

    public String getOfferDetail() {
      return (String) arguments.get("offerDetail");
    }

    /**
     * Unboxes the stored Boolean, and returns false when the setter was never called.
     */
    public boolean getIsNotification() {
      return arguments.containsKey("isNotification") ? (boolean) arguments.get("isNotification") : false;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }

      if (object == null || getClass() != object.getClass()) {
        return false;
      }

      ActionHomeToOffer that = (ActionHomeToOffer) object;

      // Key presence is compared before values. Example: an action that never called
      // setIsNotification and one given false both report false from the getter, yet they are
      // unequal, while their hash codes still match.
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

      if (getActionId() != that.getActionId()) {
        return false;
      }

      return true;
    }

    /**
     * A 31-multiplier hash over each getter value: null strings contribute 0 and the boolean
     * contributes 1 or 0. Presence flags are left out, which stays consistent with equals because
     * equal objects still hash alike.
     */
    @Override
    public int hashCode() {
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
      return "ActionHomeToOffer(actionId=" + getActionId() + "){"
              + "offerImageUri=" + getOfferImageUri()
              + ", offerTitle=" + getOfferTitle()
              + ", offerDetail=" + getOfferDetail()
              + ", isNotification=" + getIsNotification()
              + "}";
    }

    @Override
    public int getActionId() {
      return R.id.actionHomeToOffer;
    }
  }

  /**
   * Carries a single optional int, carWashId, which defaults to 0.
   */
  public static class ActionHomeToNearestCarWash implements NavDirections {
    @NonNull
    private final HashMap arguments = new HashMap();

    private ActionHomeToNearestCarWash() {
    }

    @NonNull
    public ActionHomeToNearestCarWash setCarWashId(int carWashId) {
      arguments.put("carWashId", carWashId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      @NonNull
      Bundle __outParams = new Bundle();

      // When no id was set, the Bundle still receives carWashId = 0, so the destination always
      // finds the key.
      if (arguments.containsKey("carWashId")) {
        int carWashId = (int) arguments.get("carWashId");
        __outParams.putInt("carWashId", carWashId);
      } else {
        __outParams.putInt("carWashId", 0);
      }

      return __outParams;
    }

    public int getCarWashId() {
      return arguments.containsKey("carWashId") ? (int) arguments.get("carWashId") : 0;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }

      if (object == null || getClass() != object.getClass()) {
        return false;
      }

      ActionHomeToNearestCarWash that = (ActionHomeToNearestCarWash) object;

      // As with offers, an action given setCarWashId(0) is unequal to one never set, although both
      // report 0.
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

    /**
     * Starts from 1 and folds in the id, then the action id, each time multiplying by 31.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getCarWashId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHomeToNearestCarWash(actionId=" + getActionId() + "){"
              + "carWashId=" + getCarWashId()
              + "}";
    }

    @Override
    public int getActionId() {
      return R.id.actionHomeToNearestCarWash;
    }
  }
}
