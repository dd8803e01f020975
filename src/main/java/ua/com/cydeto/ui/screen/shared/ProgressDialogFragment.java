/*
 * Shows a progress dialog that cannot be cancelled, with a message taken from a string resource.
 * newInstance stores the resource id in the arguments bundle, which survives re-creation of the
 * fragment. onCreateDialog reads it back to build a DelayedProgressDialog.
 */
package ua.com.cydeto.ui.screen.shared;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialogFragment;

import ua.com.cydeto.util.DelayedProgressDialog;

public class ProgressDialogFragment extends AppCompatDialogFragment {

    public static final String ARG_MESSAGE_RES_ID = "messageResId";

    public static ProgressDialogFragment newInstance(@StringRes int messageResId) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_MESSAGE_RES_ID, messageResId);
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        // The back button and taps outside cannot close it, so whoever shows it must dismiss it.
        progressDialogFragment.setCancelable(false);
        progressDialogFragment.setArguments(bundle);
        return progressDialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        DelayedProgressDialog pd = DelayedProgressDialog.make(requireContext(),
                /*title = */null,
                /*message = */getString(requireArguments().getInt(ARG_MESSAGE_RES_ID)));
        // The same value, 750, is passed as both the minimum delay and the minimum show time of
        // DelayedProgressDialog.
        pd.setMinDelay(750);
        pd.setMinShowTime(750);
        return pd;
    }
}
