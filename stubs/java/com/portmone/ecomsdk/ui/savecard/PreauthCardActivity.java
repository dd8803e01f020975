package com.portmone.ecomsdk.ui.savecard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.portmone.ecomsdk.data.SaveCardParams;

/**
 * Stand-in for the Portmone SDK's card preauthorization screen (the SDK is not served by any
 * registry). No card can be charged here, so it finishes at once with RESULT_CANCELED and no
 * "BILL" extra: no card is saved.
 */
public class PreauthCardActivity extends Activity {

    /** The SaveCardParams extra. */
    public static final String PAYMENT_DATA = "PAYMENT_DATA";
    /** Boolean extra: show the receipt screen after a success. */
    public static final String SHOW_RECEIPT_SCREEN = "SHOW_RECEIPT_SCREEN";

    public static void performTransaction(Activity activity, int requestCode, SaveCardParams params) {
        final Intent intent = new Intent(activity, PreauthCardActivity.class);
        intent.putExtra(PAYMENT_DATA, params);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
