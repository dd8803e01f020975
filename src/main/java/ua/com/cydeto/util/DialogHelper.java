package ua.com.cydeto.util;

import androidx.fragment.app.FragmentManager;

/**
 * Holds the fragment manager a screen shows its dialogs with.
 */
public class DialogHelper {

    private final FragmentManager fragmentManager;

    public DialogHelper(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
