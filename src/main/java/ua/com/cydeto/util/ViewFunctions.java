package ua.com.cydeto.util;

import android.view.View;

import butterknife.Setter;

/**
 * ButterKnife setters for ViewCollections.set.
 */
public final class ViewFunctions {

    /**
     * Sets View.VISIBLE, INVISIBLE or GONE on each view.
     */
    public static final Setter<View, Integer> VISIBILITY_SETTER = (view, visibility, index) -> view.setVisibility(visibility);

    private ViewFunctions() {
    }
}
