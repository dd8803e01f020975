/*
 * Switches a fragment's ConstraintLayout between its full arrangement and a compact one while the
 * on-screen keyboard is showing, and animates each switch. The private constructor captures both
 * constraint sets once, then observes a keyboard-state LiveData for the lifetime of the fragment's
 * view. setupWithFragment is the only entry point and keeps no reference to the helper, so the
 * observer alone keeps it alive. It must be called once the fragment's view exists and is a
 * ConstraintLayout.
 */
package ua.com.cydeto.ui;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.transition.TransitionManager;

import ua.com.cydeto.R;

public class CompactLayoutHelper {

    /**
     * Captured from the view as inflated, before any compact set has been applied to it.
     */
    private ConstraintSet constraintSetFull = new ConstraintSet();

    private ConstraintSet constraintSetCompact = new ConstraintSet();

    private CompactLayoutHelper(Fragment fragment, @LayoutRes int layoutResIdCompactMode, LiveData<Pair<Boolean, Integer>> keyboardShowingStateLiveData) {
        // requireView throws if the view is not created yet, which sets the earliest point at
        // which this helper can be installed.
        constraintSetFull.clone((ConstraintLayout) fragment.requireView());
        constraintSetCompact.clone(fragment.requireContext(), layoutResIdCompactMode);

        // Ignore mode makes applyTo leave these five views' current visibility as it is, so
        // switching layouts does not undo visibility set on them at runtime.
        constraintSetFull.setVisibilityMode(R.id.inputReferralCode, ConstraintSet.VISIBILITY_MODE_IGNORE);
        constraintSetCompact.setVisibilityMode(R.id.inputReferralCode, ConstraintSet.VISIBILITY_MODE_IGNORE);
        constraintSetFull.setVisibilityMode(R.id.labelHaveCode, ConstraintSet.VISIBILITY_MODE_IGNORE);
        constraintSetCompact.setVisibilityMode(R.id.labelHaveCode, ConstraintSet.VISIBILITY_MODE_IGNORE);
        constraintSetFull.setVisibilityMode(R.id.labelSmsNotReceived, ConstraintSet.VISIBILITY_MODE_IGNORE);
        constraintSetCompact.setVisibilityMode(R.id.labelSmsNotReceived, ConstraintSet.VISIBILITY_MODE_IGNORE);
        constraintSetFull.setVisibilityMode(R.id.labelSmsResent, ConstraintSet.VISIBILITY_MODE_IGNORE);
        constraintSetCompact.setVisibilityMode(R.id.labelSmsResent, ConstraintSet.VISIBILITY_MODE_IGNORE);
        constraintSetFull.setVisibilityMode(R.id.labelReferralCode, ConstraintSet.VISIBILITY_MODE_IGNORE);
        constraintSetCompact.setVisibilityMode(R.id.labelReferralCode, ConstraintSet.VISIBILITY_MODE_IGNORE);

        keyboardShowingStateLiveData.observe(fragment.getViewLifecycleOwner(), (pair) -> {
            ConstraintLayout constraintLayout = ((ConstraintLayout) fragment.requireView());
            // Must run before applyTo so the constraint change is animated instead of jumping into
            // place.
            TransitionManager.beginDelayedTransition(constraintLayout);

            // Only an explicit TRUE selects compact; false or null restores the full layout.
            if (Boolean.TRUE.equals(pair.first)) {
                constraintSetCompact.applyTo(constraintLayout);
            } else {
                constraintSetFull.applyTo(constraintLayout);
            }

            constraintLayout.requestLayout();
        });
    }

    public static void setupWithFragment(Fragment fragment, @LayoutRes int layoutResIdCompactMode, LiveData<Pair<Boolean, Integer>> keyboardShowingStateLiveData) {
        new CompactLayoutHelper(fragment, layoutResIdCompactMode, keyboardShowingStateLiveData);
    }

}
