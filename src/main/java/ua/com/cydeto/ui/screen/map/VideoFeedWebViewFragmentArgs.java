/*
 * Carries the two required navigation arguments of a video feed screen, a video Uri and an address
 * string, in a raw map keyed by argument name. fromBundle and fromSavedStateHandle read and check
 * both values, and toBundle and toSavedStateHandle write them back under the same keys, so a round
 * trip returns equal objects. The nested Builder is the other way to create an instance, either
 * from both values or as a copy of an existing instance. equals and hashCode compare only the two
 * stored values.
 */
package ua.com.cydeto.ui.screen.map;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class VideoFeedWebViewFragmentArgs implements NavArgs {
    /**
     * Keys are "videoUri" and "carWashAddress". Every instance built through fromBundle,
     * fromSavedStateHandle or Builder holds both keys with non-null values, because each of those
     * paths throws before returning otherwise.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Starts with an empty map; the two factory methods fill it and throw before returning if a
     * value is missing.
     */
    private VideoFeedWebViewFragmentArgs() {
    }

    private VideoFeedWebViewFragmentArgs(@NonNull HashMap argumentsMap) {
        // Copies the builder's map into this instance's own map, so later setter calls on the
        // builder do not change arguments already built.
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static VideoFeedWebViewFragmentArgs fromBundle(@NonNull Bundle bundle) {
        VideoFeedWebViewFragmentArgs __result = new VideoFeedWebViewFragmentArgs();
        // Setting the class loader lets the bundle unparcel app-loaded Parcelable values such as
        // the Uri read below.
        bundle.setClassLoader(VideoFeedWebViewFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("videoUri")) {
            Uri videoUri;
            // android.net.Uri implements Parcelable, so this test passes and the exception branch
            // is not reached.
            if (Parcelable.class.isAssignableFrom(Uri.class) || Serializable.class.isAssignableFrom(Uri.class)) {
                videoUri = (Uri) bundle.get("videoUri");
            } else {
                throw new UnsupportedOperationException(Uri.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A key that is present but maps to null is rejected here, separately from the
            // missing-key case in the else branch.
            if (videoUri == null) {
                throw new IllegalArgumentException("Argument \"videoUri\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("videoUri", videoUri);
        } else {
            throw new IllegalArgumentException("Required argument \"videoUri\" is missing and does not have an android:defaultValue");
        }
        // The address is checked after the Uri, so when both are absent the error names videoUri.
        if (bundle.containsKey("carWashAddress")) {
            String carWashAddress;
            carWashAddress = bundle.getString("carWashAddress");
            if (carWashAddress == null) {
                throw new IllegalArgumentException("Argument \"carWashAddress\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("carWashAddress", carWashAddress);
        } else {
            throw new IllegalArgumentException("Required argument \"carWashAddress\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static VideoFeedWebViewFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        VideoFeedWebViewFragmentArgs __result = new VideoFeedWebViewFragmentArgs();
        // SavedStateHandle returns stored objects directly, so no class loader or Parcelable test
        // is needed; the presence and null checks match fromBundle.
        if (savedStateHandle.contains("videoUri")) {
            Uri videoUri;
            videoUri = savedStateHandle.get("videoUri");
            if (videoUri == null) {
                throw new IllegalArgumentException("Argument \"videoUri\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("videoUri", videoUri);
        } else {
            throw new IllegalArgumentException("Required argument \"videoUri\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("carWashAddress")) {
            String carWashAddress;
            carWashAddress = savedStateHandle.get("carWashAddress");
            if (carWashAddress == null) {
                throw new IllegalArgumentException("Argument \"carWashAddress\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("carWashAddress", carWashAddress);
        } else {
            throw new IllegalArgumentException("Required argument \"carWashAddress\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Uri getVideoUri() {
        // The cast is unchecked; the value is non-null for any instance built through this class.
        return (Uri) arguments.get("videoUri");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCarWashAddress() {
        return (String) arguments.get("carWashAddress");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("videoUri")) {
            Uri videoUri = (Uri) arguments.get("videoUri");
            // Because Uri is Parcelable this branch is taken, so the key is written with
            // putParcelable and reads back through bundle.get in fromBundle.
            if (Parcelable.class.isAssignableFrom(Uri.class) || videoUri == null) {
                __result.putParcelable("videoUri", Parcelable.class.cast(videoUri));
            } else if (Serializable.class.isAssignableFrom(Uri.class)) {
                __result.putSerializable("videoUri", Serializable.class.cast(videoUri));
            } else {
                throw new UnsupportedOperationException(Uri.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        // Keys absent from the map are skipped, so the bundle holds exactly the stored arguments.
        if (arguments.containsKey("carWashAddress")) {
            String carWashAddress = (String) arguments.get("carWashAddress");
            __result.putString("carWashAddress", carWashAddress);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        // Mirrors toBundle but writes into a new SavedStateHandle, producing input that
        // fromSavedStateHandle accepts.
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("videoUri")) {
            Uri videoUri = (Uri) arguments.get("videoUri");
            if (Parcelable.class.isAssignableFrom(Uri.class) || videoUri == null) {
                __result.set("videoUri", Parcelable.class.cast(videoUri));
            } else if (Serializable.class.isAssignableFrom(Uri.class)) {
                __result.set("videoUri", Serializable.class.cast(videoUri));
            } else {
                throw new UnsupportedOperationException(Uri.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("carWashAddress")) {
            String carWashAddress = (String) arguments.get("carWashAddress");
            __result.set("carWashAddress", carWashAddress);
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
        VideoFeedWebViewFragmentArgs that = (VideoFeedWebViewFragmentArgs) object;
        // For each argument, key presence is compared first, then the values with a null-safe
        // equals.
        if (arguments.containsKey("videoUri") != that.arguments.containsKey("videoUri")) {
            return false;
        }
        if (getVideoUri() != null ? !getVideoUri().equals(that.getVideoUri()) : that.getVideoUri() != null) {
            return false;
        }
        if (arguments.containsKey("carWashAddress") != that.arguments.containsKey("carWashAddress")) {
            return false;
        }
        if (getCarWashAddress() != null ? !getCarWashAddress().equals(that.getCarWashAddress()) : that.getCarWashAddress() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Folds the two value hashes with multiplier 31; with both values null the result is 31 *
        // (31 * 1 + 0) + 0 = 961.
        result = 31 * result + (getVideoUri() != null ? getVideoUri().hashCode() : 0);
        result = 31 * result + (getCarWashAddress() != null ? getCarWashAddress().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "VideoFeedWebViewFragmentArgs{"
                + "videoUri=" + getVideoUri()
                + ", carWashAddress=" + getCarWashAddress()
                + "}";
    }

    /**
     * Builds instances with both required values set from the start; setters replace a value and
     * return this so calls can be chained.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Each value is checked before it is stored, so a null Uri throws before the address is
         * looked at.
         */
        public Builder(@NonNull Uri videoUri, @NonNull String carWashAddress) {
            if (videoUri == null) {
                throw new IllegalArgumentException("Argument \"videoUri\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("videoUri", videoUri);
            if (carWashAddress == null) {
                throw new IllegalArgumentException("Argument \"carWashAddress\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("carWashAddress", carWashAddress);
        }

        public Builder(@NonNull VideoFeedWebViewFragmentArgs original) {
            // Copies the original's map, so setters on this builder leave the original unchanged.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public VideoFeedWebViewFragmentArgs build() {
            // Each call copies the current map, so one builder can produce several independent
            // instances.
            VideoFeedWebViewFragmentArgs result = new VideoFeedWebViewFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setVideoUri(@NonNull Uri videoUri) {
            if (videoUri == null) {
                throw new IllegalArgumentException("Argument \"videoUri\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("videoUri", videoUri);
            return this;
        }

        @NonNull
        public Builder setCarWashAddress(@NonNull String carWashAddress) {
            if (carWashAddress == null) {
                throw new IllegalArgumentException("Argument \"carWashAddress\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("carWashAddress", carWashAddress);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Uri getVideoUri() {
            return (Uri) arguments.get("videoUri");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getCarWashAddress() {
            return (String) arguments.get("carWashAddress");
        }
    }
}
