/*
 * Hosts the sign-in navigation graph for users who are not signed in. It sets up the toolbar,
 * status bar and insets, and turns SignInViewModel events into dialogs, snackbars, a progress
 * indicator and navigation. It reports keyboard visibility to the view model from window insets,
 * and gets the SMS verification text through the SMS Retriever user-consent flow: a receiver
 * registered in onCreate opens the consent prompt, and onActivityResult passes the message back to
 * the view model. On request it starts a card pre-authorization activity and stores the returned
 * card token. When sign-in completes, it shows a success dialog and then replaces itself with
 * UserActivity.
 */
package ua.com.cydeto.ui;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.material.snackbar.Snackbar;
import com.portmone.ecomsdk.data.Bill;
import com.portmone.ecomsdk.data.SaveCardParams;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.threeten.bp.Instant;

import ua.com.cydeto.IcwApp;
import ua.com.cydeto.R;
import ua.com.cydeto.ui.screen.shared.FullscreenSuccessDialogFragment;
import ua.com.cydeto.ui.screen.shared.PhoneAlreadySignedUpDialogFragment;
import ua.com.cydeto.ui.screen.signin.SignInViewModel;
import ua.com.cydeto.util.ContentUtils;
import ua.com.cydeto.util.DelayedProgressDialog;
import ua.com.cydeto.util.DialogHelper;
import ua.com.cydeto.util.EdgeToEdgeHelper;
import ua.com.cydeto.util.ScreenViewTracker;

public class GuestActivity extends AppCompatActivity implements CardTokenizationHandler {

    /**
     * Request codes let onActivityResult tell the SMS consent result apart from the card
     * pre-authorization result.
     */
    private static final int SMS_CONSENT_REQUEST = 2;

    private static final int RC_PORTMONE_PREAUTH = 51789;

    private static final String PROGRESS_DIALOG_ID = "ProgressDialog";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.navHostFragment)
    View navHostFragment;

    private DialogHelper dialogHelper;

    private SignInViewModel signInViewModel;

    private DelayedProgressDialog progressDialog;

    private EdgeToEdgeHelper edgeToEdgeHelper;

    /**
     * Receives the SMS Retriever broadcast; only a successful status is acted on, and all other
     * statuses are ignored.
     */
    private final BroadcastReceiver smsVerificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {

                Bundle extras = intent.getExtras();
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                switch (status.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        // Get consent intent
                        Intent consentIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                        try {
                            // Opens the system prompt that asks the user to share the single SMS;
                            // the answer comes back to onActivityResult.
                            startActivityForResult(consentIntent, SMS_CONSENT_REQUEST);
                        } catch (ActivityNotFoundException e) {
                        }
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenViewTracker.setupWithActivity(this);

        this.dialogHelper = new DialogHelper(getSupportFragmentManager());

        // Scoped to this activity, so any fragment that requests it from this activity gets the
        // same instance.
        signInViewModel = new ViewModelProvider(this).get(SignInViewModel.class);

        this.edgeToEdgeHelper = new EdgeToEdgeHelper(this);
        edgeToEdgeHelper.setupEdgeToEdgeLayout(getWindow());

        // layout
        setContentView(R.layout.activity_guest);
        // Binding must come after setContentView, because the bound views come from that layout.
        ButterKnife.bind(this);

        // Pad the toolbar's top side by the status bar inset
        Insetter.builder()
                .padding(WindowInsetsCompat.Type.statusBars(), Side.TOP)
                .applyToView(toolbar);

        NavController navController = Navigation.findNavController(navHostFragment);
        setupNavigation(navController);

        // Inset listening
        View rootView = getWindow().findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            // The keyboard counts as open when the bottom inset exceeds a sixth of the root
            // height. For example, with height 1800 the limit is 300, so an inset of 700 counts as
            // the keyboard but a 126 navigation bar inset does not.
            boolean isShowingKeyboard = v.getHeight() / 6 < insets.getSystemWindowInsetBottom();
            signInViewModel.dispatchKeyboardShowingState(isShowingKeyboard, insets.getSystemWindowInsetBottom());
            // Insets are returned unconsumed so child views still receive them.
            return insets;
        });

        // setup ViewModel Observers
        signInViewModel.userSignInComplete.observe(this, aVoid -> {
            FullscreenSuccessDialogFragment.newInstance().show(getSupportFragmentManager(), null);
            // The delay keeps the success dialog on screen for 2250 ms before switching to the
            // signed-in activity.
            new Handler().postDelayed(this::proceedAsUser, 2250L);
        });

        signInViewModel.getShowPhoneAlreadySignedUpAlertEvent()
                .observe(this, event -> PhoneAlreadySignedUpDialogFragment.newInstance().show(getSupportFragmentManager(), null));

        signInViewModel.getRequestRunningState().observe(this, isRequestRunning -> {
            if (isRequestRunning) {
                // Any earlier dialog is dismissed first, so two dialogs never stack when the
                // running state repeats true.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                progressDialog = DelayedProgressDialog.showDelayed(this,
                        null,
                        getText(R.string.message_please_wait),
                        true);
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    // Cleared so that a later false does not dismiss the same dialog again.
                    progressDialog = null;
                }
            }
        });

        signInViewModel.getErrorMessage()
                .observe(this, resId -> {
                    // Error colors come from the theme, and the OK action only dismisses the
                    // snackbar.
                    Snackbar snackbar = Snackbar.make(getWindow().findViewById(android.R.id.content), resId, Snackbar.LENGTH_LONG);
                    snackbar.setTextColor(ContentUtils.getThemeColor(this, R.attr.colorOnError));
                    snackbar.setActionTextColor(ContentUtils.getThemeColor(this, R.attr.colorOnError));
                    snackbar.setBackgroundTint(ContentUtils.getThemeColor(this, R.attr.colorError));
                    snackbar.setAction(R.string.button_ok, (v) -> {
                        snackbar.dismiss();
                    });
                    snackbar.show();
                });

        signInViewModel.getStringErrorMessage()
                .observe(this, errorMessage -> {
                    // Same styling as above, for messages that arrive as text instead of a string
                    // resource.
                    Snackbar snackbar = Snackbar.make(getWindow().findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_LONG);
                    snackbar.setTextColor(ContentUtils.getThemeColor(this, R.attr.colorOnError));
                    snackbar.setActionTextColor(ContentUtils.getThemeColor(this, R.attr.colorOnError));
                    snackbar.setBackgroundTint(ContentUtils.getThemeColor(this, R.attr.colorError));
                    snackbar.setAction(R.string.button_ok, (v) -> {
                        snackbar.dismiss();
                    });
                    snackbar.show();
                });

        // Any exception from navigating, for example an action not valid from the current
        // destination, is swallowed and the screen stays where it is.
        signInViewModel.getNavigateEvent().observe(this, event -> {
            try {
                // TODO: Better check that destination exists?
                Navigation.findNavController(navHostFragment).navigate(event);
            } catch (Exception ignore) {
            }
        });

        // Register broadcast receiver
        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Exported because the broadcast comes from Google Play services; requiring
        // SEND_PERMISSION limits delivery to senders that hold it. Paired with unregisterReceiver
        // in onDestroy.
        ContextCompat.registerReceiver(this, smsVerificationReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregister broadcast receiver
        unregisterReceiver(smsVerificationReceiver);
    }

    private void setupNavigation(NavController navController) {
        // On the phone-reason and code-input screens the toolbar becomes INVISIBLE, so it keeps
        // its space instead of collapsing.
        final List<Integer> invisibleToolbarDestinations = Arrays.asList(R.id.phoneRequiredReasonFragment, R.id.codeInputFragment);
        // Destinations that get a dark status bar; every other destination gets a light one.
        final List<Integer> darkStatusBarDestinations = Arrays.asList(R.id.phoneNumberInputFragment, R.id.phoneRequiredReasonFragment, R.id.codeInputFragment);
        // The toolbar title and up button follow the current destination.
        NavigationUI.setupWithNavController(toolbar, navController);
        navController.addOnDestinationChangedListener((controller, destination, args) -> {
            toolbar.setVisibility(invisibleToolbarDestinations.contains(destination.getId()) ? View.INVISIBLE : View.VISIBLE);
            edgeToEdgeHelper.setLightStatusBar(getWindow(), !darkStatusBarDestinations.contains(destination.getId()));
        });
    }

    private void proceedAsUser() {
        Intent intent = new Intent(this, UserActivity.class);
        startActivity(intent);
        // Finishing removes this activity, so Back does not return to sign-in.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SMS_CONSENT_REQUEST) {
            if (resultCode == RESULT_OK) {
                // Get SMS message content
                String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                // Hand the message text over for verification code parsing
                signInViewModel.parseVerificationSms(message);
            }
        } else if (requestCode == RC_PORTMONE_PREAUTH) {
            // Only a successful result with data carries a Bill; canceled or empty results change
            // nothing.
            if (resultCode == RESULT_OK && data != null) {
                // getting card token from the result
                Bill card = (Bill) data.getSerializableExtra("BILL");
                if (card != null) {
                    // Stores the masked card number and its token under the current user's id.
                    IcwApp.getPaymentMethodRepository().addPaymentMethod(IcwApp.accountRepository().getUserId(), card.getCardMask(), card.getToken());
                }
            }
        }
    }

    @Override
    public void requestTokenizeCard() {
        // The order reference is "ICW", the current epoch milliseconds, a dash and the first five
        // characters of a random UUID, so repeated requests get distinct references.
        SaveCardParams requestParams = new SaveCardParams("YOUR_PAYEE_ID",
                getString(R.string.preauth_params_description),
                "ICW" + Instant.now().toEpochMilli() + '-' + UUID.randomUUID().toString().substring(0, 5),
                null);
        Class<?> paymentActivityClass = null;
        try {
            // The save-card activity is looked up by name at runtime. If the class is absent, the
            // stack trace is printed and no activity starts.
            paymentActivityClass = Class.forName("com.portmone.ecomsdk.ui.savecard.PreauthCardActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        if (paymentActivityClass != null) {
            Intent intent = new Intent(this, paymentActivityClass);

            // The request parameters and a disabled receipt screen are passed as extras; the
            // outcome arrives in onActivityResult under RC_PORTMONE_PREAUTH.
            intent.putExtra("PAYMENT_DATA", requestParams);
            intent.putExtra("SHOW_RECEIPT_SCREEN", false);
            startActivityForResult(intent, RC_PORTMONE_PREAUTH);
        }
    }

}
