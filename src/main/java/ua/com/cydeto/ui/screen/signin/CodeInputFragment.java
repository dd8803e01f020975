/*
 * Shows the SMS code step of sign-in and shares the activity-scoped SignInViewModel with the other
 * sign-in screens. onViewCreated ties the resend link, the resent notice, the SMS-filled code and
 * the wrong-code dialog to that view model's events. onViewStateRestored then adds the per-field
 * watchers that move focus forward and call verifyCode. CompactLayoutHelper switches to a compact
 * layout variant using the view model's keyboard state.
 */
package ua.com.cydeto.ui.screen.signin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import ua.com.cydeto.R;
import ua.com.cydeto.ui.BaseFragment;
import ua.com.cydeto.ui.CompactLayoutHelper;
import ua.com.cydeto.util.TrimTextWatcher;

/**
 * Sign-in step for the 4-digit SMS code, one digit per field. The code is verified as soon as all
 * four digits are in, whether typed or filled from the SMS the user let the app read.
 */
public class CodeInputFragment extends BaseFragment {

    @BindView(R.id.editCode1)
    EditText editCode1;
    @BindView(R.id.editCode2)
    EditText editCode2;
    @BindView(R.id.editCode3)
    EditText editCode3;
    @BindView(R.id.editCode4)
    EditText editCode4;
    @BindView(R.id.labelSmsNotReceived)
    View labelSmsNotReceived;
    @BindView(R.id.labelSmsResent)
    View labelSmsResent;

    private SignInViewModel signInViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this screen sees the phone number that the phone screen
        // stored and sends the code to it.
        signInViewModel = new ViewModelProvider(requireActivity()).get(SignInViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_in_code_input, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        labelSmsNotReceived.setOnClickListener(v -> signInViewModel.resendCode(requireContext()));
        // Once the resent event arrives, the notice stays visible for the rest of this view's
        // life.
        signInViewModel.getCodeResentEvent().observe(getViewLifecycleOwner(), event -> labelSmsResent.setVisibility(View.VISIBLE));

        // The digits go in one by one, so the last one starts the verification
        signInViewModel.getSmsCodeEvent().observe(getViewLifecycleOwner(), code -> {
            // charAt would throw on a shorter string; parseVerificationSms emits only a matched
            // 4-digit group here.
            EditText[] editCodes = {editCode1, editCode2, editCode3, editCode4};
            for (int i = 0; i < editCodes.length; i++) {
                editCodes[i].setText(String.valueOf(code.charAt(i)));
            }
        });

        signInViewModel.getWrongCodeEvent().observe(getViewLifecycleOwner(), event -> {
            new MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.sign_in_sms_wrong_code_title)
                    .setMessage(R.string.sign_in_sms_wrong_code_message)
                    .setPositiveButton(R.string.button_ok, null)
                    .show();
            // The watchers return early on empty text, so clearing the fields neither verifies a
            // code nor moves focus; focus then goes back to the first field.
            editCode4.setText(null);
            editCode3.setText(null);
            editCode2.setText(null);
            editCode1.setText(null);
            editCode1.requestFocus();
        });

        // Takes the compact layout and the shared keyboard state, which the view model updates
        // only when the state changes.
        CompactLayoutHelper.setupWithFragment(this,
                R.layout.fragment_sign_in_code_input_compact, signInViewModel.getKeyboardShowingState());
    }

    /**
     * The watchers are added after the restored digits are back, so returning to this screen does
     * not verify the old code again.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        EditText[] editCodes = {editCode1, editCode2, editCode3, editCode4};
        for (int i = 0; i < editCodes.length; i++) {
            // The last field has no successor, so a digit typed there while another field is still
            // empty leaves focus where it is.
            EditText next = i + 1 < editCodes.length ? editCodes[i + 1] : null;
            editCodes[i].addTextChangedListener(new TrimTextWatcher(digit -> {
                if (digit.isEmpty()) return;
                // Joins all four fields; for example, "1", "2", "", "" gives "12", whose length is
                // 2, so focus moves to the third field instead of verifying.
                String code = editCode1.getText().toString() + editCode2.getText() + editCode3.getText() + editCode4.getText();
                // Verification is sent only when the joined length equals the field count of 4.
                if (code.length() == editCodes.length) {
                    signInViewModel.verifyCode(code);
                } else if (next != null) {
                    next.requestFocus();
                }
            }));
        }
    }
}
