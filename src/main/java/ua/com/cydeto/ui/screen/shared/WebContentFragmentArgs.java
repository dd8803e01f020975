/*
 * Holds the web content screen's single navigation argument, a url string, in a private map and
 * converts it to and from a Bundle or SavedStateHandle under the key "url". Both factories throw
 * IllegalArgumentException when the url is missing or null, and the Builder throws on a null url,
 * so every instance they produce carries a url. The writers use the same key the readers check, so
 * writing an instance out and reading it back gives an equal instance.
 */
package ua.com.cydeto.ui.screen.shared;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

@SuppressWarnings("ALL")
public class WebContentFragmentArgs implements NavArgs {
    /**
     * Untyped map keyed by argument name; the only key ever stored is "url", always with a String
     * value.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used only by the two factories, which either put a url into the map or throw before
     * returning.
     */
    private WebContentFragmentArgs() {
    }

    /**
     * Copies the entries into this instance's own map, so later setUrl calls on the Builder do not
     * change an instance it already built.
     */
    private WebContentFragmentArgs(HashMap map) {
        this.arguments.putAll(map);
    }

    @SuppressWarnings("unchecked")
    public static WebContentFragmentArgs fromBundle(Bundle bundle) {
        WebContentFragmentArgs __result = new WebContentFragmentArgs();
        // Set before the bundle is first read, since that read may unparcel its contents.
        bundle.setClassLoader(WebContentFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("url")) {
            String url;
            url = bundle.getString("url");
            // The url is non-null: a key present with a null value is rejected like a missing key.
            if (url == null) {
                throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("url", url);
        } else {
            throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public static WebContentFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
        WebContentFragmentArgs _args = new WebContentFragmentArgs();
        // Same checks and the same two error messages as fromBundle, so both sources reject a
        // missing key and a null value alike.
        if (savedStateHandle.contains("url")) {
            String url;
            url = savedStateHandle.get("url");
            if (url == null) {
                throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
            }
            _args.arguments.put("url", url);
        } else {
            throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
        }
        return _args;
    }

    public String getUrl() {
        return (String) arguments.get("url");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __outBundle = new Bundle();
        // Instances from the factories or the Builder always hold a url, but the check keeps an
        // absent key out of the output.
        if (arguments.containsKey("url")) {
            String url = (String) arguments.get("url");
            __outBundle.putString("url", url);
        }
        return __outBundle;
    }

    @SuppressWarnings("unchecked")
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
        if (arguments.containsKey("url")) {
            String url = (String) arguments.get("url");
            __outSavedStateHandle.set("url", url);
        }
        return __outSavedStateHandle;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        WebContentFragmentArgs that = (WebContentFragmentArgs) object;
        // An instance holding the url key never equals one without it, even though both getters
        // could then return null.
        if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
            return false;
        }
        if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Uses only the url, as equals does, so equal instances get equal hash codes; a null url
        // contributes 0, giving 31.
        result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "WebContentFragmentArgs{"
            + "url=" + getUrl()
            + "}";
    }

    /**
     * Makes a new instance from a url or a changed copy of an existing one; every entry point
     * refuses a null url.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(WebContentFragmentArgs original) {
            // Copies the original's map, so setUrl on this builder leaves the original unchanged.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(String url) {
            if (url == null) {
                throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("url", url);
        }

        @SuppressWarnings("unchecked")
        public WebContentFragmentArgs build() {
            // Each build copies the builder's map, so one builder can produce several independent
            // instances.
            WebContentFragmentArgs result = new WebContentFragmentArgs(arguments);
            return result;
        }

        @SuppressWarnings("unchecked")
        public Builder setUrl(String url) {
            if (url == null) {
                throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("url", url);
            return this;
        }

        @SuppressWarnings({"unchecked","GetterOnBuilder"})
        public String getUrl() {
            return (String) arguments.get("url");
        }
    }
}
