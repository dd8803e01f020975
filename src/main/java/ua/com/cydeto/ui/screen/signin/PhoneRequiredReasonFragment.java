package ua.com.cydeto.ui.screen.signin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ua.com.cydeto.R;
import ua.com.cydeto.ui.BaseFragment;

/**
 * Explains why sign-in needs a phone number; the title and text are in the layout.
 */
public class PhoneRequiredReasonFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_in_phone_required_reason, container, false);
    }
}
