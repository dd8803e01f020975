package ua.com.cydeto.util;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Notes each screen (fragment) the user sees in the log. There is no analytics service behind it.
 */
public final class ScreenViewTracker {

    private static final String TAG = "ScreenView";

    private ScreenViewTracker() {
    }

    public static void setupWithActivity(FragmentActivity activity) {
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                Log.d(TAG, activity.getClass().getSimpleName() + " / " + f.getClass().getSimpleName());
            }
        }, true);
    }
}
