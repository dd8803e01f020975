/*
 * Collects the name and the optional referral code and hands both, trimmed, to the activity-scoped
 * SignInViewModel, which runs the requests and the navigation. Because of the trim, a name made
 * only of spaces reaches submitName as empty and is refused there. The referrer id comes from the
 * account repository's LiveData for as long as the view lives. CompactLayoutHelper picks the
 * compact layout variant using the shared keyboard state.
 */
package ua.com.cydeto.ui.screen.signin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import ua.com.cydeto.IcwApp;
import ua.com.cydeto.R;
import ua.com.cydeto.ui.BaseFragment;
import ua.com.cydeto.ui.CompactLayoutHelper;

/**
 * Sign-in step for the user's name and an optional referral code. The code input stays hidden
 * until "I have a code" is tapped or an invite link has left a referrer id to prefill.
 */
public class NameInputFragment extends BaseFragment {

    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.labelHaveCode)
    View labelHaveCode;
    @BindView(R.id.labelReferralCode)
    View labelReferralCode;
    @BindView(R.id.inputReferralCode)
    View inputReferralCode;
    @BindView(R.id.editReferralCode)
    EditText editReferralCode;
    @BindView(R.id.buttonNext)
    View buttonNext;

    private SignInViewModel signInViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signInViewModel = new ViewModelProvider(requireActivity()).get(SignInViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_in_name_input, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        labelHaveCode.setOnClickListener(v -> {
            showReferralCodeInput();
            // Focus is requested after the reveal, because a field inside a hidden container
            // cannot take focus.
            editReferralCode.requestFocus();
        });

        IcwApp.accountRepository().getInviteLinkReferrerIdLiveData().observe(getViewLifecycleOwner(), referrerId -> {
            // An empty or null id leaves the field and its visibility as they are; a non-empty one
            // replaces whatever the user has typed.
            if (!TextUtils.isEmpty(referrerId)) {
                editReferralCode.setText(referrerId);
                showReferralCodeInput();
            }
        });

        // On success the view model moves on to the car screen
        buttonNext.setOnClickListener(v -> signInViewModel.submitName(
                editName.getText().toString().trim(), editReferralCode.getText().toString().trim()));

        CompactLayoutHelper.setupWithFragment(this,
                R.layout.fragment_sign_in_name_input_compact, signInViewModel.getKeyboardShowingState());
    }

    /**
     * Swaps the have-code label for the referral label and input; calling it again changes
     * nothing.
     */
    private void showReferralCodeInput() {
        labelHaveCode.setVisibility(View.GONE);
        labelReferralCode.setVisibility(View.VISIBLE);
        inputReferralCode.setVisibility(View.VISIBLE);
    }
}
