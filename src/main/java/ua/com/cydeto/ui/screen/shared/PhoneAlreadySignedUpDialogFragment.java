/*
 * Shows a full-screen, frameless white dialog saying the phone number is already signed up, with a
 * warning image and one continue button that dismisses it. onCreate picks the no-frame full-screen
 * style. onCreateView creates the EdgeToEdgeHelper, sets up the window once and registers a focus
 * listener. onActivityCreated applies system-bar insets and fills a shared result layout, hiding
 * the label and buttons this message does not use. The window setup runs again each time the
 * window regains focus, and the listener is removed in onDestroyView.
 */
package ua.com.cydeto.ui.screen.shared;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import ua.com.cydeto.R;
import ua.com.cydeto.ui.BaseAppCompatDialogFragment;
import ua.com.cydeto.util.EdgeToEdgeHelper;

public class PhoneAlreadySignedUpDialogFragment extends BaseAppCompatDialogFragment {

    private static final String ARG_MESSAGE_RES_ID = "messageResId";
    private static final String ARG_POSITIVE_BUTTON_RES_ID = "positiveButtonResId";
    private static final String ARG_NEGATIVE_BUTTON_RES_ID = "negativeButtonResId";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imageResult)
    ImageView imageResult;
    @BindView(R.id.label1)
    TextView label1;
    @BindView(R.id.label2)
    TextView label2;
    @BindView(R.id.button1)
    TextView button1;
    @BindView(R.id.button2)
    TextView button2;
    @BindView(R.id.button3)
    TextView button3;

    private EdgeToEdgeHelper edgeToEdgeHelper;
    /**
     * Kept in a field so the same listener instance added in onCreateView can be removed in
     * onDestroyView, since a new method reference would be a different object.
     */
    private final ViewTreeObserver.OnWindowFocusChangeListener onFocusListener = this::onWindowFocusChanged;

    public static PhoneAlreadySignedUpDialogFragment newInstance() {
        return new PhoneAlreadySignedUpDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the dialog's own frame, so the inflated layout fills the window
        // under the full-screen theme.
        setStyle(STYLE_NO_FRAME, R.style.Theme_IcwApp_FullscreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Must exist before the onWindowFocusChanged(true) call below, which uses it.
        edgeToEdgeHelper = new EdgeToEdgeHelper(requireContext());
        // Applies the window setup right away, as if focus had been gained, instead of waiting for
        // the first focus event.
        onWindowFocusChanged(true);

        View rootView = inflater.inflate(R.layout.fragment_phone_already_signed_up, container, false);
        rootView.setBackgroundColor(Color.WHITE);
        // From here on the same window setup repeats every time the window gains focus again.
        rootView.getViewTreeObserver().addOnWindowFocusChangeListener(onFocusListener);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The toolbar is padded at the top by the status bar height, so its content sits below the
        // bar while the white root draws behind it.
        Insetter.builder()
                .padding(WindowInsetsCompat.Type.statusBars(), Side.TOP)
                .applyToView(toolbar);

        // The root view gets bottom padding equal to the navigation bar height, and the next two
        // calls also add that height as a bottom margin on button1 and button2.
        Insetter.builder()
                .padding(WindowInsetsCompat.Type.navigationBars(), Side.BOTTOM)
                .applyToView(requireView());

        Insetter.builder()
                .margin(WindowInsetsCompat.Type.navigationBars(), Side.BOTTOM)
                .applyToView(button1);
        Insetter.builder()
                .margin(WindowInsetsCompat.Type.navigationBars(), Side.BOTTOM)
                .applyToView(button2);

        // The layout serves several result screens. This one shows only the warning image, label2
        // and button1.
        imageResult.setImageResource(R.drawable.ic_warning_large);
        label1.setVisibility(View.GONE);
        label2.setVisibility(View.VISIBLE);
        label2.setText(R.string.sign_in_phone_already_signed_up);

        button1.setVisibility(View.VISIBLE);
        button1.setText(R.string.button_continue);
        // dismissAllowingStateLoss still dismisses after the fragment's state has been saved,
        // instead of throwing.
        button1.setOnClickListener(view -> dismissAllowingStateLoss());

        button2.setVisibility(View.GONE);
        button3.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requireView().getViewTreeObserver().removeOnWindowFocusChangeListener(onFocusListener);
    }

    /**
     * Reacts only to gaining focus; losing focus leaves the window as it is. The flag lets the
     * window paint behind the system bars, then the helper lays the window out edge to edge and
     * asks for a light status bar to suit the white background.
     */
    private void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            requireDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            edgeToEdgeHelper.setupEdgeToEdgeLayout(requireDialog().getWindow());
            edgeToEdgeHelper.setLightStatusBar(requireDialog().getWindow(), true);
        }
    }
}
