/*
 * Shows a Material alert dialog built from the about layout, with a single OK button. The message
 * text is filled in only once the dialog is shown, because the layout's views are not attached to
 * the dialog before then. The version string is put into the translated template with Phrase.
 */
package ua.com.cydeto.ui.screen.profile;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.squareup.phrase.Phrase;

import ua.com.cydeto.R;
import ua.com.cydeto.ui.BaseAppCompatDialogFragment;

public class AboutAppDialogFragment extends BaseAppCompatDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext())
                .setView(R.layout.layout_about_app)
                .setPositiveButton(R.string.button_ok, null)
                .create();
        dialog.setOnShowListener(di -> {
            // findViewById on an AlertDialog returns null until the dialog has been shown, which
            // is why the lookup happens inside the show listener.
            TextView textMessage = ((AlertDialog) di).findViewById(R.id.labelMessage);
            // Replace {version_string} placeholder with the app's version.
            textMessage.setText(Phrase.from(getResources(), R.string.about_app_message)
                    .put("version_string", "1.1.3")
                    .format());
        });
        return dialog;
    }

}
