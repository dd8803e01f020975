/*
 * Holds the four navigation arguments for PageViewFragment (titleResId, titleText, url and
 * textHtml) in one untyped map keyed by argument name. fromBundle and fromSavedStateHandle fill
 * the map and throw IllegalArgumentException for any missing key; toBundle and toSavedStateHandle
 * write back only the keys that are present. The typed getters cast values straight out of the
 * map, and equals, hashCode and toString work through those getters. Builder starts from four
 * explicit values or from a copy of an existing instance, and build copies its map into a new
 * instance.
 */
package ua.com.cydeto.ui.screen.shared;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PageViewFragmentArgs implements NavArgs {

    /**
     * Keys are argument names; values are a boxed Integer for titleResId and Strings, possibly
     * null, for the other three.
     */
    @SuppressWarnings("NullableProblems")
    private final HashMap arguments = new HashMap();

    private PageViewFragmentArgs() {
    }

    private PageViewFragmentArgs(@SuppressWarnings("NullableProblems") HashMap argumentsMap) {
        // putAll copies the entries, so a Builder changed after build does not alter the built
        // instance.
        this.arguments.putAll(argumentsMap);
    }

    public static PageViewFragmentArgs fromBundle(@SuppressWarnings("NullableProblems") Bundle bundle) {
        PageViewFragmentArgs __result = new PageViewFragmentArgs();
        // Makes any values read from the bundle unmarshal with this class's loader.
        bundle.setClassLoader(PageViewFragmentArgs.class.getClassLoader());
        // Only the presence of each key is checked. A key present with a null value is accepted,
        // so titleText, url and textHtml may come out null.
        if (bundle.containsKey("titleResId")) {
            int titleResId;
            titleResId = bundle.getInt("titleResId");
            __result.arguments.put("titleResId", titleResId);
        } else {
            throw new IllegalArgumentException("Required argument \"titleResId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("titleText")) {
            String titleText;
            titleText = bundle.getString("titleText");
            __result.arguments.put("titleText", titleText);
        } else {
            throw new IllegalArgumentException("Required argument \"titleText\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("url")) {
            String url;
            url = bundle.getString("url");
            __result.arguments.put("url", url);
        } else {
            throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("textHtml")) {
            String textHtml;
            textHtml = bundle.getString("textHtml");
            __result.arguments.put("textHtml", textHtml);
        } else {
            throw new IllegalArgumentException("Required argument \"textHtml\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public static PageViewFragmentArgs fromSavedStateHandle(@SuppressWarnings("NullableProblems") SavedStateHandle savedStateHandle) {
        PageViewFragmentArgs __result = new PageViewFragmentArgs();
        if (savedStateHandle.contains("titleResId")) {
            int titleResId;
            titleResId = savedStateHandle.get("titleResId");
            __result.arguments.put("titleResId", titleResId);
        } else {
            throw new IllegalArgumentException("Required argument \"titleResId\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("titleText")) {
            String titleText;
            titleText = savedStateHandle.get("titleText");
            __result.arguments.put("titleText", titleText);
        } else {
            throw new IllegalArgumentException("Required argument \"titleText\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("url")) {
            String url;
            url = savedStateHandle.get("url");
            __result.arguments.put("url", url);
        } else {
            throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("textHtml")) {
            String textHtml;
            textHtml = savedStateHandle.get("textHtml");
            __result.arguments.put("textHtml", textHtml);
        } else {
            throw new IllegalArgumentException("Required argument \"textHtml\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public int getTitleResId() {
        // Every creation path stores this key, so the cast always finds a boxed value to unbox.
        return (int) arguments.get("titleResId");
    }

    @SuppressWarnings("unchecked")
    public String getTitleText() {
        return (String) arguments.get("titleText");
    }

    @SuppressWarnings("unchecked")
    public String getUrl() {
        return (String) arguments.get("url");
    }

    @SuppressWarnings("unchecked")
    public String getTextHtml() {
        return (String) arguments.get("textHtml");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("titleResId")) {
            int titleResId = (int) arguments.get("titleResId");
            __result.putInt("titleResId", titleResId);
        }
        if (arguments.containsKey("titleText")) {
            String titleText = (String) arguments.get("titleText");
            __result.putString("titleText", titleText);
        }
        if (arguments.containsKey("url")) {
            String url = (String) arguments.get("url");
            __result.putString("url", url);
        }
        if (arguments.containsKey("textHtml")) {
            String textHtml = (String) arguments.get("textHtml");
            __result.putString("textHtml", textHtml);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("titleResId")) {
            int titleResId = (int) arguments.get("titleResId");
            __result.set("titleResId", titleResId);
        }
        if (arguments.containsKey("titleText")) {
            String titleText = (String) arguments.get("titleText");
            __result.set("titleText", titleText);
        }
        if (arguments.containsKey("url")) {
            String url = (String) arguments.get("url");
            __result.set("url", url);
        }
        if (arguments.containsKey("textHtml")) {
            String textHtml = (String) arguments.get("textHtml");
            __result.set("textHtml", textHtml);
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
        PageViewFragmentArgs that = (PageViewFragmentArgs) object;
        // Key presence is compared before values, so a missing key and a key holding null are
        // treated as different.
        if (arguments.containsKey("titleResId") != that.arguments.containsKey("titleResId")) {
            return false;
        }
        if (getTitleResId() != that.getTitleResId()) {
            return false;
        }
        if (arguments.containsKey("titleText") != that.arguments.containsKey("titleText")) {
            return false;
        }
        // Null-safe comparison: two nulls are equal, and a null never equals a non-null.
        if (getTitleText() != null ? !getTitleText().equals(that.getTitleText()) : that.getTitleText() != null) {
            return false;
        }
        if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
            return false;
        }
        if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
            return false;
        }
        if (arguments.containsKey("textHtml") != that.arguments.containsKey("textHtml")) {
            return false;
        }
        if (getTextHtml() != null ? !getTextHtml().equals(that.getTextHtml()) : that.getTextHtml() != null) {
            return false;
        }
        return true;
    }

    /**
     * 31-based hash over the same four values that equals compares, so equal instances hash the
     * same. For example, titleResId 5 with the three strings null gives 36, then 1116, 34596 and
     * finally 1072476.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + getTitleResId();
        result = 31 * result + (getTitleText() != null ? getTitleText().hashCode() : 0);
        result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
        result = 31 * result + (getTextHtml() != null ? getTextHtml().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Null strings are printed as "null".
        return "PageViewFragmentArgs{"
                + "titleResId=" + getTitleResId()
                + ", titleText=" + getTitleText()
                + ", url=" + getUrl()
                + ", textHtml=" + getTextHtml()
                + "}";
    }

    /**
     * Mutable map of pending values with chainable setters; build snapshots it into a new args
     * instance.
     */
    public static final class Builder {
        @SuppressWarnings("NullableProblems")
        private final HashMap arguments = new HashMap();

        /**
         * Copies the original's entries, so setters here do not change the original.
         */
        public Builder(PageViewFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * Sets all four keys, so anything built from this has every argument the getters expect.
         */
        public Builder(int titleResId, String titleText, String url, String textHtml) {
            this.arguments.put("titleResId", titleResId);
            this.arguments.put("titleText", titleText);
            this.arguments.put("url", url);
            this.arguments.put("textHtml", textHtml);
        }

        @NonNull
        public PageViewFragmentArgs build() {
            // Each call copies the current map, so building, changing a setter and building again
            // gives two independent instances.
            PageViewFragmentArgs result = new PageViewFragmentArgs(arguments);
            return result;
        }

        /**
         * Replaces the stored value and returns this builder for chaining.
         */
        @NonNull
        public Builder setTitleResId(int titleResId) {
            this.arguments.put("titleResId", titleResId);
            return this;
        }

        @NonNull
        public Builder setTitleText(String titleText) {
            this.arguments.put("titleText", titleText);
            return this;
        }

        @NonNull
        public Builder setUrl(String url) {
            this.arguments.put("url", url);
            return this;
        }

        @NonNull
        public Builder setTextHtml(String textHtml) {
            this.arguments.put("textHtml", textHtml);
            return this;
        }

        /**
         * These getters read the builder's pending values, including any later setter changes.
         */
        @SuppressWarnings("unchecked")
        public int getTitleResId() {
            return (int) arguments.get("titleResId");
        }

        @SuppressWarnings("unchecked")
        public String getTitleText() {
            return (String) arguments.get("titleText");
        }

        @SuppressWarnings("unchecked")
        public String getUrl() {
            return (String) arguments.get("url");
        }

        @SuppressWarnings("unchecked")
        public String getTextHtml() {
            return (String) arguments.get("textHtml");
        }
    }
}
