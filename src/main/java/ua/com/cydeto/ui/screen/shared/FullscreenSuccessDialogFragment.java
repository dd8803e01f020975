/*
 * Shows a full-screen success screen that the user cannot cancel, built from a fixed layout and
 * taking no arguments. onCreate applies the same frameless full-screen theme as
 * FullscreenDialogFragment, and onCreateView creates the edge-to-edge helper and styles the dialog
 * window before inflating the layout.
 */
package ua.com.cydeto.ui.screen.shared;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ua.com.cydeto.R;
import ua.com.cydeto.ui.BaseAppCompatDialogFragment;
import ua.com.cydeto.util.EdgeToEdgeHelper;

public class FullscreenSuccessDialogFragment extends BaseAppCompatDialogFragment {

    private EdgeToEdgeHelper edgeToEdgeHelper;

    private final ViewTreeObserver.OnWindowFocusChangeListener onFocusListener = this::onWindowFocusChanged;
    private int messageResId;

    public static FullscreenSuccessDialogFragment newInstance() {
        return new FullscreenSuccessDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_IcwApp_FullscreenDialog);
        // Back presses and outside touches do not close this dialog; it stays until it is
        // dismissed in code.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The helper has to be created before onWindowFocusChanged(true) uses it; that call styles
        // the window immediately.
        edgeToEdgeHelper = new EdgeToEdgeHelper(requireContext());
        onWindowFocusChanged(true);
        return inflater.inflate(R.layout.layout_fullscreen_dialog_success, container, false);
    }

    /**
     * On a focus gain, makes the window draw its system bar backgrounds, applies the edge-to-edge
     * layout and turns on a light status bar; a focus loss does nothing.
     */
    private void onWindowFocusChanged(boolean gainFocus) {
        if (gainFocus) {
            requireDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            edgeToEdgeHelper.setupEdgeToEdgeLayout(requireDialog().getWindow());
            edgeToEdgeHelper.setLightStatusBar(requireDialog().getWindow(), true);
        }
    }
}
