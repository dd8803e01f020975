package ua.com.cydeto.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Static helpers for theme colours and for intents that leave the app.
 */
public final class ContentUtils {

    private ContentUtils() {
    }

    /**
     * Resolves a colour attribute of the context's theme. An attribute pointing to a colour
     * resource (also a selector) gives that resource's default colour.
     */
    @ColorInt
    public static int getThemeColor(Context context, @AttrRes int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId != 0
                ? ContextCompat.getColor(context, typedValue.resourceId)
                : typedValue.data;
    }

    /**
     * Opens the app store page of a package; nothing happens when no store app is installed.
     */
    public static void viewPlayStorePageForPackage(Context context, String packageName) {
        openBrowser(context, "market://details?id=" + packageName);
    }

    /**
     * Opens the url in a browser; nothing happens when no app can show it.
     */
    public static void openBrowser(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Starts the intent for a result of the fragment; nothing happens when no app handles it.
     */
    public static void safeStartIntent(Fragment fragment, int requestCode, Intent intent) {
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * A camera capture into the given (content) uri, asking for the front camera where the camera
     * app understands the extras.
     */
    public static Intent getIntentForImageCaptureFrontal(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static Intent getIntentForGalleryImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }
}
