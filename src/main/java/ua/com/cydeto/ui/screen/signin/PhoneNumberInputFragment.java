/*
 * Shows the phone step of sign-in. The Next button passes the raw input to the activity-scoped
 * SignInViewModel, which keeps only the digits, checks their count and requests the code, and the
 * why-label navigates to the reason screen. CompactLayoutHelper switches to the compact layout
 * variant using the shared keyboard state.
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

import ua.com.cydeto.R;
import ua.com.cydeto.ui.BaseFragment;
import ua.com.cydeto.ui.CompactLayoutHelper;

/**
 * First sign-in step: the phone number the code is sent to.
 */
public class PhoneNumberInputFragment extends BaseFragment {

    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.labelWhyPhoneIsRequired)
    View labelWhyPhoneIsRequired;
    @BindView(R.id.buttonNext)
    View buttonNext;

    private SignInViewModel signInViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity scope lets the code screen reuse the phone number that sendPhoneNumber stores
        // in this view model.
        signInViewModel = new ViewModelProvider(requireActivity()).get(SignInViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_in_phone_number_input, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // navController comes from BaseFragment; the action id must be reachable from this
        // destination in the navigation graph.
        labelWhyPhoneIsRequired.setOnClickListener(v -> navController.navigate(R.id.actionShowPhoneRequiredReason));
        // On success the view model moves on to the code screen
        buttonNext.setOnClickListener(v -> signInViewModel.sendPhoneNumber(requireContext(), editPhone.getText().toString()));

        CompactLayoutHelper.setupWithFragment(this,
                R.layout.fragment_sign_in_phone_number_input_compact, signInViewModel.getKeyboardShowingState());
    }
}
