/*
 * Shows a full-screen confirmation screen with a message, a positive button and an optional
 * negative button, and reports the choice to a target fragment. Each factory stores the message in
 * the arguments, either as a string resource or as literal text, together with the button resource
 * ids; onCreate copies them into fields, and onActivityCreated pushes them into the bound views.
 * The window is made edge-to-edge with a light status bar when the view is created, and again each
 * time the window regains focus, through a listener added in onCreateView and removed in
 * onDestroyView. Either button dismisses the dialog and sends RESULT_OK or RESULT_CANCELED to the
 * target's onActivityResult.
 */
package ua.com.cydeto.ui.screen.shared;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import ua.com.cydeto.R;
import ua.com.cydeto.ui.BaseAppCompatDialogFragment;
import ua.com.cydeto.util.EdgeToEdgeHelper;
import ua.com.cydeto.util.ViewUtils;

public class FullscreenDialogFragment extends BaseAppCompatDialogFragment {

    /**
     * Each factory writes only one of the two message keys, so onCreate finds either a resource id
     * or literal text.
     */
    private static final String ARG_MESSAGE_RES_ID = "messageResId";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE_BUTTON_RES_ID = "positiveButtonResId";
    private static final String ARG_NEGATIVE_BUTTON_RES_ID = "negativeButtonResId";

    @BindView(R.id.textMessage) TextView textMessage;
    @BindView(R.id.buttonPositive) TextView buttonPositive;
    @BindView(R.id.buttonNegative) TextView buttonNegative;
    @BindView(R.id.circlesView) View circlesView;

    /**
     * Zero means "no resource": for messageResId the literal message is shown instead, and for
     * negativeButtonResId the negative button is hidden.
     */
    private int messageResId;
    private CharSequence message;
    private int positiveButtonResId;
    private int negativeButtonResId;

    private EdgeToEdgeHelper edgeToEdgeHelper;

    /**
     * Kept in a field so that the instance removed in onDestroyView is the same one that was added
     * in onCreateView.
     */
    private final ViewTreeObserver.OnWindowFocusChangeListener onFocusListener = this::onWindowFocusChanged;

    /**
     * The literal-text key is left unset, so message reads back as null and the resource id is
     * used.
     */
    public static FullscreenDialogFragment newInstance(@StringRes int messageResId,
                                                       @StringRes int positiveButtonResId,
                                                       @StringRes int negativeButtonResId) {
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE_RES_ID, messageResId);
        args.putInt(ARG_POSITIVE_BUTTON_RES_ID, positiveButtonResId);
        args.putInt(ARG_NEGATIVE_BUTTON_RES_ID, negativeButtonResId);
        FullscreenDialogFragment fragment = new FullscreenDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The message resource key is not stored, so it reads back as 0 in onCreate and this text is
     * shown instead.
     */
    public static FullscreenDialogFragment newInstance(CharSequence message,
                                                       @StringRes int positiveButtonResId,
                                                       @StringRes int negativeButtonResId) {
        Bundle args = new Bundle();
        args.putCharSequence(ARG_MESSAGE, message);
        args.putInt(ARG_POSITIVE_BUTTON_RES_ID, positiveButtonResId);
        args.putInt(ARG_NEGATIVE_BUTTON_RES_ID, negativeButtonResId);
        FullscreenDialogFragment fragment = new FullscreenDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle has to run before the dialog is built, so it belongs here; no frame plus the
        // full-screen theme lets the layout fill the window.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_IcwApp_FullscreenDialog);

        if (getArguments() != null) {
            messageResId = getArguments().getInt(ARG_MESSAGE_RES_ID);
            message = getArguments().getCharSequence(ARG_MESSAGE);
            // The default applies only when the key is absent. Both factories always write the
            // key, so a caller's 0 is caught by the check below and replaced with the OK label.
            positiveButtonResId = getArguments().getInt(ARG_POSITIVE_BUTTON_RES_ID, R.string.button_ok);
            if (positiveButtonResId == 0) {
                positiveButtonResId = R.string.button_ok;
            }
            // An absent key and an explicit 0 both give 0, which hides the negative button.
            negativeButtonResId = getArguments().getInt(ARG_NEGATIVE_BUTTON_RES_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The helper must exist before onWindowFocusChanged(true) dereferences it. That call
        // applies the window styling at once instead of waiting for the first focus event.
        edgeToEdgeHelper = new EdgeToEdgeHelper(requireContext());
        onWindowFocusChanged(true);
        View view = inflater.inflate(R.layout.layout_fullscreen_dialog, container, false);
        // Without this listener the styling would be applied only once, at view creation; with it,
        // the styling is reapplied every time the window regains focus.
        view.getViewTreeObserver().addOnWindowFocusChangeListener(onFocusListener);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after the view exists, so the bound view fields can be filled here.
        super.onActivityCreated(savedInstanceState);

        // Set text message
        if (messageResId != 0) {
            textMessage.setText(messageResId);
        } else {
            textMessage.setText(message);
        }

        // Set buttons
        buttonPositive.setOnClickListener(view -> dismissAndDispatchResult(true));
        buttonPositive.setText(positiveButtonResId);
        buttonNegative.setOnClickListener(view -> dismissAndDispatchResult(false));
        // Calling setText(0) would fail with a missing-resource error, so the text is set only
        // when the button is visible, that is, when the id is nonzero.
        buttonNegative.setVisibility(negativeButtonResId != 0 ? View.VISIBLE : View.GONE);
        if (buttonNegative.getVisibility() == View.VISIBLE) {
            buttonNegative.setText(negativeButtonResId);
        }

        // Once circlesView is measured, it is shifted by half the difference between the root
        // width and its own width. For example, a 1080px root and a 1400px view give (1080-1400)/2
        // = -160, a move 160px to the left.
        ViewUtils.doOnLayout(circlesView, view ->
                view.setTranslationX((float) (requireView().getWidth() - view.getWidth()) / 2));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the same listener instance that onCreateView added.
        requireView().getViewTreeObserver().removeOnWindowFocusChangeListener(onFocusListener);
    }

    /**
     * Only a focus gain does anything. The flag lets the window draw the system bar backgrounds;
     * the helper then sets up the edge-to-edge layout and turns on a light status bar.
     */
    private void onWindowFocusChanged(boolean gainFocus) {
        if (gainFocus) {
            requireDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            edgeToEdgeHelper.setupEdgeToEdgeLayout(requireDialog().getWindow());
            edgeToEdgeHelper.setLightStatusBar(requireDialog().getWindow(), true);
        }
    }

    /**
     * The target fragment, if one was set, is told the result before the dialog closes, with a
     * null intent because there is no extra data. dismissAllowingStateLoss lets a click that
     * arrives after the state is saved still close the dialog.
     */
    private void dismissAndDispatchResult(boolean positive) {
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), positive ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        }
        dismissAllowingStateLoss();
    }
}
