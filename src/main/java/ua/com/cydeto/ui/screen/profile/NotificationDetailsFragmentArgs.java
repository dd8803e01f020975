/*
 * Carries the single required notificationItem argument for the notification details screen,
 * stored in a map under that key. fromBundle and fromSavedStateHandle read it and reject a missing
 * key or a null value. toBundle and toSavedStateHandle write it back, as a Parcelable when
 * NotificationItem implements that interface and otherwise as a Serializable. Builder creates or
 * copies args under the same non-null rule, and equality and hash depend on the item alone.
 */
package ua.com.cydeto.ui.screen.profile;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ua.com.cydeto.data.NotificationItem;

public class NotificationDetailsFragmentArgs implements NavArgs {
  /**
   * A raw map keyed by argument name; "notificationItem" is the only key ever used.
   */
  private final HashMap arguments = new HashMap();

  private NotificationDetailsFragmentArgs() {
  }

  /**
   * Copies the entries, so later changes to the builder's map do not reach this instance.
   */
  private NotificationDetailsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static NotificationDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NotificationDetailsFragmentArgs __result = new NotificationDetailsFragmentArgs();
    // Setting the class loader lets the bundle unparcel NotificationItem, which the default loader
    // may not find.
    bundle.setClassLoader(NotificationDetailsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("notificationItem")) {
      // The check is on the class, not the value, so it gives the same answer on every call, and
      // an unsupported type fails here instead of at a cast.
      if (Parcelable.class.isAssignableFrom(NotificationItem.class) || Serializable.class.isAssignableFrom(NotificationItem.class)) {
        NotificationItem notificationItem = (NotificationItem) bundle.get("notificationItem");
        // containsKey above has already excluded a missing key, so null here means a null was
        // stored explicitly.
        if (notificationItem == null) {
          throw new IllegalArgumentException("Argument \"notificationItem\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("notificationItem", notificationItem);
      } else {
        throw new UnsupportedOperationException(NotificationItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"notificationItem\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static NotificationDetailsFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    NotificationDetailsFragmentArgs __result = new NotificationDetailsFragmentArgs();
    if (savedStateHandle.contains("notificationItem")) {
      // There is no class loader or type check here, because the handle keeps objects as they were
      // set.
      NotificationItem notificationItem = (NotificationItem) savedStateHandle.get("notificationItem");
      if (notificationItem == null) {
        throw new IllegalArgumentException("Argument \"notificationItem\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("notificationItem", notificationItem);
    } else {
      throw new IllegalArgumentException("Required argument \"notificationItem\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public NotificationItem getNotificationItem() {
    // Every public factory and the builder reject null, so args obtained through them always
    // return the item here.
    return (NotificationItem) arguments.get("notificationItem");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("notificationItem")) {
      NotificationItem notificationItem = (NotificationItem) arguments.get("notificationItem");
      // A null item would take this branch, since casting null succeeds for any type.
      if (Parcelable.class.isAssignableFrom(NotificationItem.class) || notificationItem == null) {
        __result.putParcelable("notificationItem", Parcelable.class.cast(notificationItem));
      } else if (Serializable.class.isAssignableFrom(NotificationItem.class)) {
        // Used only when NotificationItem is not Parcelable.
        __result.putSerializable("notificationItem", Serializable.class.cast(notificationItem));
      } else {
        throw new UnsupportedOperationException(NotificationItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("notificationItem")) {
      NotificationItem notificationItem = (NotificationItem) arguments.get("notificationItem");
      if (Parcelable.class.isAssignableFrom(NotificationItem.class) || notificationItem == null) {
        __result.set("notificationItem", Parcelable.class.cast(notificationItem));
      } else if (Serializable.class.isAssignableFrom(NotificationItem.class)) {
        __result.set("notificationItem", Serializable.class.cast(notificationItem));
      } else {
        throw new UnsupportedOperationException(NotificationItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    NotificationDetailsFragmentArgs that = (NotificationDetailsFragmentArgs) object;
    // Both instances must hold the key, or both must lack it.
    if (arguments.containsKey("notificationItem") != that.arguments.containsKey("notificationItem")) {
      return false;
    }
    // Compares through NotificationItem.equals, with two nulls counted as equal.
    if (getNotificationItem() != null ? !getNotificationItem().equals(that.getNotificationItem()) : that.getNotificationItem() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: an item with hash h gives 31 + h, and a null item gives 31.
    result = 31 * result + (getNotificationItem() != null ? getNotificationItem().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NotificationDetailsFragmentArgs{"
        + "notificationItem=" + getNotificationItem()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull NotificationItem notificationItem) {
      // The annotation alone does not stop a null at runtime, so it is checked explicitly.
      if (notificationItem == null) {
        throw new IllegalArgumentException("Argument \"notificationItem\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("notificationItem", notificationItem);
    }

    public Builder(@NonNull NotificationDetailsFragmentArgs original) {
      // Copies the map, so changing the builder leaves the original args untouched.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public NotificationDetailsFragmentArgs build() {
      // The constructor copies the map, so the builder can keep being changed and reused after
      // build.
      NotificationDetailsFragmentArgs result = new NotificationDetailsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setNotificationItem(@NonNull NotificationItem notificationItem) {
      if (notificationItem == null) {
        throw new IllegalArgumentException("Argument \"notificationItem\" is marked as non-null but was passed a null value.");
      }
      // Replaces any item already set, and returning this lets calls be chained.
      this.arguments.put("notificationItem", notificationItem);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NotificationItem getNotificationItem() {
      return (NotificationItem) arguments.get("notificationItem");
    }
  }
}
