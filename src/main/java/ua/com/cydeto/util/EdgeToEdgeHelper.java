package ua.com.cydeto.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import ua.com.cydeto.R;

/**
 * Lets a window draw behind the system bars, and switches the bars between light and dark.
 */
public class EdgeToEdgeHelper {

    private final int lightNavigationBarColor;
    private final int darkNavigationBarColor;

    public EdgeToEdgeHelper(Context context) {
        lightNavigationBarColor = ContextCompat.getColor(context, R.color.colorWhite90);
        darkNavigationBarColor = ContextCompat.getColor(context, R.color.colorBlack);
    }

    /**
     * The content is laid out under a transparent status bar and a light navigation bar; views
     * take the insets themselves.
     */
    public void setupEdgeToEdgeLayout(Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        setDarkNavigationBar(window, false);
    }

    /**
     * Light: dark status bar icons, for light content under the bar.
     */
    public void setLightStatusBar(Window window, boolean light) {
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(light);
    }

    public void setDarkNavigationBar(Window window, boolean dark) {
        window.setNavigationBarColor(dark ? darkNavigationBarColor : lightNavigationBarColor);
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightNavigationBars(!dark);
    }
}
