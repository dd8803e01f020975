/*
 * Shows a rating dialog whose button opens the app's store listing and then closes the dialog.
 * viewPlayStorePage is static and needs only a Context, so it can be called without this dialog.
 */
package ua.com.cydeto.ui.screen.profile;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import ua.com.cydeto.R;
import ua.com.cydeto.ui.BaseAppCompatDialogFragment;

public class RateAppDialogFragment extends BaseAppCompatDialogFragment {

  private static final String PLAY_STORE_APP_URL = "https://play.google.com/store/apps/details?id=";

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    AlertDialog alertDialog = new MaterialAlertDialogBuilder(requireContext())
        .setView(R.layout.layout_rate_app)
        .create();

    // The button lives in the custom layout, which the dialog inflates only when it is shown, so
    // the listener is attached in the show callback rather than right after create.
    alertDialog.setOnShowListener(dialog ->
        ((AlertDialog) dialog)
            .findViewById(R.id.buttonGo)
            .setOnClickListener(view -> {
          viewPlayStorePage(requireContext());
          dismiss();
        }));

    return alertDialog;
  }

  public static void viewPlayStorePage(final Context context) {
    // The market URI uses a fixed package id, while the web fallback below uses the running
    // package name.
    Uri uri = Uri.parse("market://details?id=" + "ua.com.cydeto");
    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
    // NO_HISTORY keeps the store screen off the back stack once the user leaves it, and
    // NEW_DOCUMENT with MULTIPLE_TASK opens it in a task of its own instead of on top of this app.
    goToMarket.addFlags(
        Intent.FLAG_ACTIVITY_NO_HISTORY |
        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

    try {
      context.startActivity(goToMarket);
    } catch (ActivityNotFoundException exception) {
      // No market app installed: fall back to the Play Store web page
      context.startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse(PLAY_STORE_APP_URL + context.getPackageName())));
    }
  }

}
