/*
 * Hosts the signed-in user's screens: a navigation host with a bottom bar, where the destination
 * and the on-screen keyboard decide whether the bar shows and how the status and navigation bars
 * look. It also runs payments for the scan flow. initiatePortmonePayment reads the selected
 * payment method once. It then either stores a Google Pay request body and opens the Google Pay
 * sheet, whose result returns through onActivityResult to handlePaymentSuccess, or charges a saved
 * card token directly. Both paths POST JSON to the Portmone server with OkHttp and report progress
 * and the resulting Bill to the PaymentViewModel scoped to the scan destination. On creation and
 * on new intents it routes push notification extras to a matching screen, and while
 * IcwApp.updateCheckedInThisSession is false it starts an immediate Play in-app update, closing
 * the task if that update is declined or cancelled.
 */
package ua.com.cydeto.ui;

import static com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.LocaleListCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.portmone.ecomsdk.PortmoneSDK;
import com.portmone.ecomsdk.data.Bill;
import com.portmone.ecomsdk.data.SaveCardParams;
import com.portmone.ecomsdk.ui.savecard.PreauthCardActivity;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;

import ua.com.cydeto.IcwApp;
import ua.com.cydeto.R;
import ua.com.cydeto.data.ApiStatus;
import ua.com.cydeto.data.CarwashPaymentDetailsHolder;
import ua.com.cydeto.data.LocalAccountRepository;
import ua.com.cydeto.data.NotificationItem;
import ua.com.cydeto.data.PaymentMethod;
import ua.com.cydeto.data.PortmoneGPayRequestBody;
import ua.com.cydeto.data.PortmoneRecurrentRequestBody;
import ua.com.cydeto.ui.screen.offers.OfferDetailsFragmentArgs;
import ua.com.cydeto.ui.screen.payment.PaymentViewModel;
import ua.com.cydeto.ui.screen.profile.HistoryFragmentArgs;
import ua.com.cydeto.ui.screen.profile.HistoryViewModel;
import ua.com.cydeto.ui.screen.profile.NotificationDetailsFragmentArgs;
import ua.com.cydeto.ui.screen.rating.CarWashRatingFragmentArgs;
import ua.com.cydeto.ui.screen.shared.FullscreenDialogFragment;
import ua.com.cydeto.util.ContentUtils;
import ua.com.cydeto.util.EdgeToEdgeHelper;
import ua.com.cydeto.util.Optional;
import ua.com.cydeto.util.PaymentsUtil;
import ua.com.cydeto.util.ScreenViewTracker;

/**
 * As the CardTokenizationHandler it opens the Portmone card preauthorization screen in
 * requestTokenizeCard, and onActivityResult stores the returned card mask and token as a payment
 * method.
 */
public class UserActivity extends AppCompatActivity implements CardTokenizationHandler {

    /**
     * Request codes that tell the three kinds of result in onActivityResult apart, plus one that
     * onActivityResult never matches; each fits in the lower 16 bits that FragmentActivity accepts
     * for request codes.
     */
    private static final int RC_GPAY_LOAD_PAYMENT_DATA = 65518;
    private static final int RC_PORTMONE = 4078;
    private static final int RC_PORTMONE_PREAUTH = 51789;
    private static final int RC_UPDATE_FLOW = 126;

    private EdgeToEdgeHelper edgeToEdgeHelper;
    private PaymentsClient paymentsClient;
    /**
     * Set by initiatePortmonePayment on the Google Pay path and completed with the wallet token in
     * handlePaymentSuccess; while it is null, handlePaymentSuccess returns without sending
     * anything.
     */
    private PortmoneGPayRequestBody currentGPayRequestBody;
    private LocalAccountRepository accountRepository;
    /**
     * Written by the destination listener in setupNavigation and read by the window insets
     * listener in onCreate, so a destination that hides the bar keeps it hidden even after the
     * keyboard closes.
     */
    private boolean shouldHideBottomNav = false;
    private SharedStateViewModel sharedStateViewModel;

    private AppUpdateManager appUpdateManager;

    /**
     * Registered only just before an immediate update flow starts, and removed in each branch
     * below so later install states from the same manager do not reach this activity again.
     */
    private final InstallStateUpdatedListener updateListener = state -> {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // After the update is downloaded, show a notification
            // and request user confirmation to restart the app.
            appUpdateManager.unregisterListener(this.updateListener);
            popupSnackbarForCompleteUpdate();
        } else if (state.installStatus() == InstallStatus.CANCELED) {
            appUpdateManager.unregisterListener(this.updateListener);
            // Clearing the flag makes the next onCreate in this process query for the update again
            // instead of treating the session as already checked.
            IcwApp.updateCheckedInThisSession = false;
            // Closes the activity and removes its task from recents, so the app does not stay open
            // after the update is cancelled.
            finishAndRemoveTask();
        }
    };

    /**
     * The four views below are filled by ButterKnife.bind in onCreate, which has to run after
     * setContentView; they are null before that call.
     */
    @BindView(R.id.bottomInsetReference)
    View bottomInsetReference;

    @BindView(R.id.navHostFragment)
    View navHostFragment;

    @BindView(R.id.bottomNavigationView)
    BottomNavigationView bottomNavigationView;

    @BindView(R.id.imageScanQr)
    View imageScanQr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenViewTracker.setupWithActivity(this);
        // Activity-scoped, so fragments that ask the activity's ViewModelProvider for
        // SharedStateViewModel get this same instance and see the keyboard, inset and error state
        // published here.
        sharedStateViewModel = new ViewModelProvider(this).get(SharedStateViewModel.class);

        edgeToEdgeHelper = new EdgeToEdgeHelper(this);
        edgeToEdgeHelper.setupEdgeToEdgeLayout(getWindow());
        setContentView(R.layout.activity_user);

        // Binding must follow setContentView, since the Insetter calls and listeners below use the
        // bound views at once.
        ButterKnife.bind(this);

        // Adds the navigation bar height as bottom padding, so the bar's background reaches the
        // screen edge while its items sit above the system navigation bar.
        Insetter.builder()
                .padding(WindowInsetsCompat.Type.navigationBars(), Side.BOTTOM)
                .applyToView(bottomNavigationView);

        // Uses a margin instead of padding, so the reference view itself sits above the system
        // navigation bar.
        Insetter.builder()
                .margin(WindowInsetsCompat.Type.navigationBars(), Side.BOTTOM)
                .applyToView(bottomInsetReference);

        shouldHideBottomNav = false;

        // Found from the nav host view, which needs the layout already set; the same lookup is
        // repeated wherever navigation happens later.
        final NavController navController = Navigation.findNavController(navHostFragment);

        setupNavigation(navController);

        // Hide the bottom navigation while the keyboard is showing
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().findViewById(android.R.id.content), (view, insets) -> {

            // The keyboard counts as shown when the bottom inset is larger than a sixth of the
            // content height; with a height of 1800, the threshold is 300, so a keyboard inset of
            // 800 counts while a navigation bar inset of 126 does not, and a view not laid out yet
            // (height 0) never counts.
            boolean keyboardShowing = view.getHeight() != 0 && view.getHeight() / 6 < insets.getSystemWindowInsetBottom();
            // Publishes both the flag and the raw bottom inset, so fragments can lift their own
            // content by the keyboard height.
            sharedStateViewModel.dispatchKeyboardShowingState(keyboardShowing, insets.getSystemWindowInsetBottom());
            // Either reason hides the bar, and the scan button is hidden or shown together with
            // it.
            int bottomNavVisibility = (shouldHideBottomNav || keyboardShowing) ? View.GONE : View.VISIBLE;
            bottomNavigationView.setVisibility(bottomNavVisibility);
            imageScanQr.setVisibility(bottomNavVisibility);

            // Returning the insets unchanged leaves them unconsumed, so the Insetter setups on
            // child views still receive them.
            return insets;
        });

        // bottom - top is the bar's current height, including the navigation bar padding added
        // above; for top 1700 and bottom 1868 the view model receives 168 pixels.
        bottomNavigationView.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                sharedStateViewModel.setBottomInsetNavIncluded(bottom - top));

        accountRepository = ((IcwApp) getApplication()).getAccountRepository();
        // Observed for the whole activity lifetime, so a token cleared anywhere, for example on
        // sign-out, moves the user to the guest screen.
        accountRepository.getAuthTokenLiveData().observe(this, authToken -> {
            // finish() removes this activity, so Back from the guest screen does not return to
            // signed-in content.
            if (authToken.isEmpty()) {
                startActivity(new Intent(this, GuestActivity.class));
                finish();
            }
        });

        // Keep these observed for the lifetime of the activity
        sharedStateViewModel.getLocalUser().observe(this, u -> {
        });
        // Both observers have empty bodies and only the subscription matters; the payment code
        // below reads getLocalUser().getValue() for the user id and passes null when no user is
        // held yet.
        sharedStateViewModel.getBonusValues().observe(this, bv -> {
        });

        // Every error message from the shared view model becomes a long snackbar in the theme's
        // error colours.
        sharedStateViewModel.getErrorMessage().observe(this, message -> {
            Snackbar snackbar = Snackbar.make(getWindow().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
            snackbar.setTextColor(ContentUtils.getThemeColor(this, R.attr.colorOnError));
            snackbar.setActionTextColor(ContentUtils.getThemeColor(this, R.attr.colorOnError));
            snackbar.setBackgroundTint(ContentUtils.getThemeColor(this, R.attr.colorError));
            // The OK action lets the user dismiss it before the long duration ends.
            snackbar.setAction(R.string.button_ok, v -> snackbar.dismiss());
            snackbar.show();
        });

        // Only logs whether Google Pay is ready; nothing in the UI depends on the answer.
        possiblyShowGooglePayButton();

        // A recreated activity gets its launch intent again; that push was handled already.
        if (savedInstanceState == null && getIntent() != null) {
            handleIntent(getIntent());
        }

        // Created on each onCreate, update check or not, because onResume and onDestroy use the
        // manager without a null check.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // The flag lives on the application class, so it outlasts recreated activities and is
        // checked at most once per process unless a cancel or decline resets it.
        if (!IcwApp.updateCheckedInThisSession) {
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {

                // Both conditions are required: an update must exist and the immediate type must
                // be allowed for it; otherwise nothing starts and the flag stays false.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                        appUpdateInfo.isUpdateTypeAllowed(IMMEDIATE)) {
                    // Set before the flow starts, so an activity recreated during the update does
                    // not launch a second flow.
                    IcwApp.updateCheckedInThisSession = true;
                    // Registered before the flow starts so the DOWNLOADED and CANCELED states
                    // reach updateListener.
                    appUpdateManager.registerListener(updateListener);
                    try {
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                IMMEDIATE,
                                this,
                                RC_UPDATE_FLOW);
                    } catch (IntentSender.SendIntentException e) {
                        // The flow could not be launched, so no install state will arrive and the
                        // listener is removed at once.
                        appUpdateManager.unregisterListener(updateListener);
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on each return to the foreground, even when onCreate skipped the check, to pick up
        // an update that is already under way.
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(appUpdateInfo -> {
                    // An update downloaded but not installed gets the restart prompt again, for
                    // example after the user left the app before tapping restart.
                    if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                        popupSnackbarForCompleteUpdate();
                    }
                    // An immediate update still in progress is shown again, so the user cannot
                    // continue past it by leaving and coming back.
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        try {
                            appUpdateManager.startUpdateFlowForResult(
                                    appUpdateInfo,
                                    IMMEDIATE,
                                    this,
                                    RC_UPDATE_FLOW);
                        } catch (IntentSender.SendIntentException e) {
                            appUpdateManager.unregisterListener(updateListener);
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PortmoneSDK.setPaymentCallback(null);
        // The listener lambda refers to this activity, so it is removed here so the manager does
        // not keep reaching a destroyed instance.
        appUpdateManager.unregisterListener(updateListener);
    }

    /**
     * Handles the Google Pay result, the Portmone card preauthorization result and the update flow result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // value passed in AutoResolveHelper
            case RC_GPAY_LOAD_PAYMENT_DATA:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // PaymentData.getFromIntent extracts the wallet response;
                        // handlePaymentSuccess then pulls the card token from its JSON.
                        PaymentData paymentData = PaymentData.getFromIntent(data);
                        Log.d("isReadyToPay", "loadpaymentdata:success");
                        handlePaymentSuccess(paymentData);
                        break;
                    case Activity.RESULT_CANCELED:
                        break;
                    // Errors from the sheet are only logged; the payment screen gets no status for
                    // them.
                    case AutoResolveHelper.RESULT_ERROR:
                        Status status = AutoResolveHelper.getStatusFromIntent(data);
                        // Log the status for debugging
                        Log.d("isReadyToPay", "status:" + status.getStatusCode() + " message:" + status.getStatusMessage());
                        break;
                    default:
                        // Do nothing.
                }
                break;
            case RC_PORTMONE_PREAUTH:
                if (resultCode == Activity.RESULT_OK) {
                    // A successful result without data adds nothing.
                    if (data == null) break;
                    // The preauthorization screen returns a Bill under the "BILL" extra; its card
                    // mask and token are stored as a payment method of the current user.
                    Bill bill = (Bill) data.getSerializableExtra("BILL");
                    if (bill != null)
                        IcwApp.getPaymentMethodRepository().addPaymentMethod(
                                IcwApp.accountRepository().getUserId(),
                                bill.getCardMask(),
                                bill.getToken()
                        );
                }
                break;
            // Any result other than RESULT_OK, such as the user declining the immediate update,
            // closes the task and lets the next launch check again.
            case RC_UPDATE_FLOW:
                if (resultCode != Activity.RESULT_OK) {
                    appUpdateManager.unregisterListener(updateListener);
                    IcwApp.updateCheckedInThisSession = false;
                    finishAndRemoveTask();
                }
        }
    }

    /**
     * At this point, we have a token from Google Play services representing the
     * user's payment method. Send the token to Portmone to charge the card.
     *
     * @param paymentData response from Google Play services representing successful payment
     */
    private void handlePaymentSuccess(PaymentData paymentData) {
        // Precondition: initiatePortmonePayment must have built the request body before the Google
        // Pay sheet was opened.
        if (currentGPayRequestBody == null)
            return;
        final String json = paymentData.toJson();

        if (json == null) {
            return;
        }
        Gson gson = new Gson();
        try {
            // The wallet JSON is read along paymentMethodData.tokenizationData.token; the token is
            // itself a JSON string, so Gson parses it again into a JsonObject and it is sent as a
            // nested object, not an escaped string.
            String token = new JSONObject(json)
                    .getJSONObject("paymentMethodData")
                    .getJSONObject("tokenizationData")
                    .getString("token");

            currentGPayRequestBody.setGPayToken(gson.fromJson(token, JsonObject.class));
        } catch (Exception e) {
            Log.e("handlePaymentSuccess", "Error: " + e);
            return;
        }

        // A timeout of zero means no limit in OkHttp, so the call waits until the server answers
        // or the connection fails.
        final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(0, TimeUnit.MILLISECONDS)
                .callTimeout(0, TimeUnit.MILLISECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .writeTimeout(0, TimeUnit.MILLISECONDS)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("Accept-Language",
                        LocaleListCompat.getDefault().get(0).getLanguage()).build()))
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS))
                .build();

        RequestBody requestBody = RequestBody.create(gson.toJson(currentGPayRequestBody), MediaType.parse("application/json"));
        Request request = new Request.Builder()
                .addHeader("User-Agent", IcwApp.USER_AGENT)
                .url(IcwApp.PORTMONE_URL + "/r3/api/gateway")
                .post(requestBody)
                .build();

        // The view model belongs to the back stack entry of destinationScan;
        // getViewModelStoreOwner throws when that destination is not on the back stack, and the
        // exception is swallowed, leaving null, so no status or Bill reaches any screen.
        PaymentViewModel paymentViewModel = null;
        try {
            paymentViewModel = new ViewModelProvider(
                    Navigation.findNavController(navHostFragment).getViewModelStoreOwner(R.id.destinationScan)
            ).get(PaymentViewModel.class);
        } catch (Exception ignored) {
        }
        // LOADING is posted before the call is queued, so the payment screen can show progress at
        // once.
        if(paymentViewModel != null) paymentViewModel.postPaymentStatus(ApiStatus.LOADING);
        final PaymentViewModel finalPaymentViewModel = paymentViewModel;

        Call call = okHttpClient.newCall(request);
        // Both callbacks run on an OkHttp background thread, which is why the dialogs and
        // onPortmoneBillReceived go through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A network failure only posts FAILED; no dialog is shown on this path.
                if (finalPaymentViewModel != null) finalPaymentViewModel.postPaymentStatus(ApiStatus.FAILED);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // try-with-resources closes the body on every path, including the early return.
                try (ResponseBody responseBody = response.body()) {
                    if (!response.isSuccessful() || responseBody == null) {
                        runOnUiThread(() -> {
                            // Showing a dialog after onSaveInstanceState would throw, so in that
                            // state the failure dialog is skipped.
                            if (!getSupportFragmentManager().isStateSaved())
                                FullscreenDialogFragment.newInstance(getText(R.string.payment_result_payment_failed),
                                        0, 0).showNow(getSupportFragmentManager(), null);
                        });
                        return;
                    }

                    // The gateway answer is expected to wrap its fields in a "result" object.
                    JsonObject rootObject = gson.fromJson(responseBody.charStream(), JsonObject.class)
                            .getAsJsonObject("result");

                    // A missing field makes getAsJsonPrimitive return null, and the call on it
                    // throws; the catch below then shows the generic failure dialog.
                    int errorCode = rootObject.getAsJsonPrimitive("errorCode").getAsInt();
                    String status = rootObject.getAsJsonPrimitive("status").getAsString();
                    String errorMessage = rootObject.getAsJsonPrimitive("error").getAsString();

                    String[] portmoneErrorCodes = getResources().getStringArray(R.array.portmone_error_messages);
                    // Codes inside the array replace the server text with a local message: with 10
                    // entries, code 3 uses entry 3, while code 0 or code 12 keeps the server's
                    // "error" string.
                    if (errorCode > 0 && errorCode < portmoneErrorCodes.length)
                        errorMessage = portmoneErrorCodes[errorCode];

                    // Success needs both error code 0 and status PAYED; any other mix goes to the
                    // error dialog.
                    if (errorCode == 0 && "PAYED".equals(status)) {
                        // The Bill is built from the gateway fields, with the login taken from the
                        // request body sent.
                        Bill bill = new Bill(
                                rootObject.getAsJsonPrimitive("shopBillId").getAsString(),
                                "",
                                rootObject.getAsJsonPrimitive("billAmount").getAsDouble(),
                                rootObject.getAsJsonPrimitive("cardMask").getAsString(),
                                0,
                                rootObject.getAsJsonPrimitive("pdfUrl").getAsString(),
                                null,
                                System.currentTimeMillis(),
                                currentGPayRequestBody.getLogin(),
                                "",
                                rootObject.getAsJsonPrimitive("attribute1").getAsString(),
                                rootObject.getAsJsonPrimitive("attribute2").getAsString(), null, null, null
                        );
                        // billNumber is passed as the shop order number together with the Bill.
                        String shopOrderNumber = rootObject.getAsJsonPrimitive("billNumber").getAsString();
                        if (finalPaymentViewModel != null)
                            runOnUiThread(() -> finalPaymentViewModel.onPortmoneBillReceived(bill, shopOrderNumber));
                    } else {
                        // An effectively final copy is needed because errorMessage is reassigned
                        // above and the lambda captures it.
                        String finalErrorMessage = errorMessage;
                        // An empty message from both the server and the table falls back to the
                        // generic payment failure text.
                        runOnUiThread(() -> {
                            if (!getSupportFragmentManager().isStateSaved())
                                FullscreenDialogFragment.newInstance(TextUtils.isEmpty(finalErrorMessage) ?
                                        getText(R.string.payment_result_payment_failed) : finalErrorMessage, 0, 0)
                                        .showNow(getSupportFragmentManager(), null);
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        if (!getSupportFragmentManager().isStateSaved())
                            FullscreenDialogFragment.newInstance(getText(R.string.payment_result_payment_failed), 0, 0)
                                    .showNow(getSupportFragmentManager(), null);
                    });
                } finally {
                    if(finalPaymentViewModel != null) finalPaymentViewModel.postPaymentStatus(ApiStatus.SUCCESS);
                }
            }
        });
    }


    /**
     * Entry point for paying a box; reading the selected method decides between the Google Pay
     * sheet and a direct charge of a saved card.
     */
    public void initiatePortmonePayment(final String payeeId, final double amount, final int boxId, final String login, final String password) {
        final LiveData<PaymentMethod> selectedPaymentMethod = IcwApp.getPaymentMethodRepository()
                .getSelectedPaymentMethod(IcwApp.accountRepository().getUserId());
        selectedPaymentMethod.observe(this, new Observer<PaymentMethod>() {
            @Override
            public void onChanged(PaymentMethod paymentMethod) {
                // Removing the observer in its first callback makes this a one-shot read; later
                // changes to the selected method do not start another payment.
                selectedPaymentMethod.removeObserver(this);
                // An id of -1 sends the payment through Google Pay; any other id charges that
                // method's stored token through the recurrent endpoint.
                if (paymentMethod.getId() == -1) {
                    // Built now without a Google Pay token; handlePaymentSuccess adds the token
                    // after the sheet returns.
                    currentGPayRequestBody = PortmoneGPayRequestBody.make(
                            payeeId,
                            CarwashPaymentDetailsHolder.INSTANCE.getShopOrderNumber(),
                            null,
                            login,
                            password,
                            amount,
                            sharedStateViewModel.getLocalUser().getValue() != null ? String.valueOf(sharedStateViewModel.getLocalUser().getValue().getId()) : null,
                            String.valueOf(boxId),
                            getString(R.string.preauth_params_description)
                    );
                    // The amount goes to the sheet as String.valueOf(double), so 45.5 becomes
                    // "45.5" and 45 becomes "45.0".
                    requestPayment(String.valueOf(amount), payeeId);
                } else {
                    // The saved method's detail is passed as the card mask that ends up in the
                    // locally built Bill.
                    requestRecurrentPayment(
                            paymentMethod.getToken(),
                            String.valueOf(amount),
                            payeeId,
                            login,
                            password,
                            paymentMethod.getDetail(),
                            boxId
                    );
                }
            }
        });

    }

    /**
     * Handle navController navigation events and configure BottomNavigationView accordingly.
     *
     * @param navController the activity's navController
     */
    private void setupNavigation(NavController navController) {
        // The status bar is light everywhere except the dark-status-bar destinations. Bottom-bar
        // hiding uses the separate hidden list, so a destination may appear in both, as
        // videoFeedFragment does.
        List<Integer> darkStatusBarDestinationIds = Arrays.asList(
                R.id.destinationHome, R.id.destinationScan, R.id.videoFeedFragment, R.id.historyFragment);
        // Destinations in this list hide both the bottom bar and the scan button.
        List<Integer> bottomNavigationHiddenDestinationIds = Arrays.asList(
                R.id.scanCodeFragment, R.id.paymentFragment, R.id.videoFeedFragment, R.id.paymentResultFragment,
                R.id.paymentMethodNotSelectedFragment, R.id.inviteFriendFragment, R.id.reviewSubmitSuccessFragment);
        // Only these destinations get a dark system navigation bar; all others get the light one.
        List<Integer> navigationBarDarkDestinationIds = Arrays.asList(
                R.id.destinationScan, R.id.videoFeedFragment);

        NavigationUI.setupWithNavController(bottomNavigationView, navController, false);
        // Reselecting the scan item pops back to home, keeping home, and opens the scan
        // destination again, restarting the scan flow; reselecting any other item does nothing.
        bottomNavigationView.setOnNavigationItemReselectedListener(item -> {
            NavOptions navOptions = new NavOptions.Builder()
                    .setPopUpTo(R.id.destinationHome, false)
                    .build();

            if (item.getItemId() == R.id.destinationScan) {
                navController.navigate(R.id.destinationScan, null, navOptions);
            }
        });
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            // The status bar is light for every destination not in the dark list.
            edgeToEdgeHelper.setLightStatusBar(getWindow(), !darkStatusBarDestinationIds.contains(destination.getId()));
            edgeToEdgeHelper.setDarkNavigationBar(getWindow(), navigationBarDarkDestinationIds.contains(destination.getId()));
            // Updates the shared flag first so the next insets pass in onCreate agrees with this
            // destination.
            shouldHideBottomNav = bottomNavigationHiddenDestinationIds.contains(destination.getId());
            Log.d("bottomnav", "ondestinationchanged: shouldhidebottomnav=" + shouldHideBottomNav);
            // Visibility is set directly here, without the keyboard state; the insets listener
            // applies the keyboard again on its next pass.
            bottomNavigationView.setVisibility(shouldHideBottomNav ? View.GONE : View.VISIBLE);
            imageScanQr.setVisibility(shouldHideBottomNav ? View.GONE : View.VISIBLE);
        });

    }

    /**
     * Create, if necessary, and return the PaymentsClient.
     */
    public PaymentsClient getPaymentsClient() {
        // Created lazily on first use and then reused by the readiness check and each payment
        // request.
        if (paymentsClient == null)
            paymentsClient = PaymentsUtil.createPaymentsClient(this);

        return paymentsClient;
    }

    /**
     * Checks whether Google Pay is ready on the user's device and logs the result.
     */
    private void possiblyShowGooglePayButton() {
        // An absent request JSON skips the readiness check.
        Optional<JSONObject> isReadyToPayJson = PaymentsUtil.getIsReadyToPayRequest();
        if (!isReadyToPayJson.isPresent())
            return;

        // The call to isReadyToPay is asynchronous and returns a Task. We need to provide an
        // OnCompleteListener to be triggered when the result of the call is known.
        IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(isReadyToPayJson.get().toString());
        // The library returns null for a request it cannot build, and the check is then skipped.
        if (request == null)
            return;
        Task<Boolean> task = getPaymentsClient().isReadyToPay(request);
        // Passing the activity scopes the listener to it, so the Tasks library drops the listener
        // when the activity stops.
        task.addOnCompleteListener(
                this,
                completedTask -> {
                    if (completedTask.isSuccessful()) {
                        Log.d("isReadyToPay", "success:" + completedTask.getResult());
                    } else {
                        Log.w("isReadyToPay", "fail:" + completedTask.getException());
                    }
                }
        );
    }

    /**
     * Starts the Google Pay payment sheet for the given price.
     *
     * @param price price of the item that the user wishes to buy.
     */
    public void requestPayment(String price, String merchantId) {
        // With an absent request JSON nothing is shown and no result arrives.
        Optional<JSONObject> paymentDataRequestJson = PaymentsUtil.getPaymentDataRequest(price, merchantId);
        if (!paymentDataRequestJson.isPresent()) {
            return;
        }

        PaymentDataRequest request =
                PaymentDataRequest.fromJson(paymentDataRequestJson.get().toString());
        if (request != null) {
            // AutoResolveHelper opens the Google Pay sheet and delivers its outcome to
            // onActivityResult under RC_GPAY_LOAD_PAYMENT_DATA.
            AutoResolveHelper.resolveTask(
                    getPaymentsClient().loadPaymentData(request),
                    this,
                    RC_GPAY_LOAD_PAYMENT_DATA);
        }
    }

    /**
     * Charges a stored card token without the Google Pay sheet, using the same client setup and
     * view model lookup as handlePaymentSuccess.
     */
    private void requestRecurrentPayment(String token, String amount, String payeeId, String login, String password, String cardMask, int boxId) {
        final Gson gson = new Gson();

        final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(0, TimeUnit.MILLISECONDS)
                .callTimeout(0, TimeUnit.MILLISECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .writeTimeout(0, TimeUnit.MILLISECONDS)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("Accept-Language",
                        LocaleListCompat.getDefault().get(0).getLanguage()).build()))
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS))
                .build();

        // The body carries the same shop order number, description and user and box ids as the
        // Google Pay body, plus the stored token.
        PortmoneRecurrentRequestBody requestBody = PortmoneRecurrentRequestBody.make(
                payeeId,
                token,
                login,
                password,
                amount,
                CarwashPaymentDetailsHolder.INSTANCE.getShopOrderNumber(),
                getString(R.string.preauth_params_description),
                sharedStateViewModel.getLocalUser().getValue() != null ? String.valueOf(sharedStateViewModel.getLocalUser().getValue().getId()) : null,
                String.valueOf(boxId)
        );
        RequestBody reqBody = RequestBody.create(gson.toJson(requestBody), MediaType.parse("application/json"));
        // Recurrent charges go to a different endpoint from the Google Pay gateway.
        Request request = new Request.Builder()
                .addHeader("User-Agent", IcwApp.USER_AGENT)
                .url(IcwApp.PORTMONE_URL + "/r3/recurrent")
                .post(reqBody)
                .build();

        PaymentViewModel paymentViewModel = null;
        try {
            paymentViewModel = new ViewModelProvider(
                    Navigation.findNavController(navHostFragment).getViewModelStoreOwner(R.id.destinationScan)
            ).get(PaymentViewModel.class);
        } catch (Exception ignored) {
        }
        if(paymentViewModel != null) paymentViewModel.postPaymentStatus(ApiStatus.LOADING);
        final PaymentViewModel finalPaymentViewModel = paymentViewModel;

        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (finalPaymentViewModel != null) finalPaymentViewModel.postPaymentStatus(ApiStatus.FAILED);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    // A non-2xx response or empty body returns without a dialog.
                    if (!response.isSuccessful() || responseBody == null) {
                        return;
                    }

                    // The answer may hold a "result" object, an "error" object, both or neither;
                    // each is read only when present.
                    JsonObject rootObject = gson.fromJson(responseBody.charStream(), JsonObject.class);
                    JsonObject resultObject = rootObject.getAsJsonObject("result");
                    JsonObject errorObject = rootObject.getAsJsonObject("error");

                    String status = null;
                    String errorMessage = null;

                    if (resultObject != null) {
                        // The status is the "result" string inside the result object; if that
                        // field is missing, the call throws and the exception is only printed.
                        status = resultObject.getAsJsonPrimitive("result").getAsString();
                        // errorCode is optional here, and only a code inside the array replaces
                        // the message, as in the gateway path.
                        JsonPrimitive errorCodePrimitive = resultObject.getAsJsonPrimitive("errorCode");
                        if (errorCodePrimitive != null) {
                            int errorCode = errorCodePrimitive.getAsInt();
                            String[] portmoneErrorCodes = getResources().getStringArray(R.array.portmone_error_messages);
                            if (errorCode > 0 && errorCode < portmoneErrorCodes.length)
                                errorMessage = portmoneErrorCodes[errorCode];
                        }
                    }

                    // An error object overrides the message from the result object: first with its
                    // own "message", then with the local table entry when "code" falls inside the
                    // array.
                    if (errorObject != null) {
                        JsonPrimitive messagePrimitive = errorObject.getAsJsonPrimitive("message");
                        errorMessage = messagePrimitive != null ? messagePrimitive.getAsString() : null;
                        JsonPrimitive codePrimitive = errorObject.getAsJsonPrimitive("code");
                        if (codePrimitive != null) {
                            int errorCode = codePrimitive.getAsInt();
                            String[] portmoneErrorCodes = getResources().getStringArray(R.array.portmone_error_messages);
                            if (errorCode > 0 && errorCode < portmoneErrorCodes.length)
                                errorMessage = portmoneErrorCodes[errorCode];
                        }
                    }

                    // Both PAYED and PREAUTH count as success; with no result object the status
                    // stays null and the error dialog is shown.
                    if (!"PAYED".equals(status) && !"PREAUTH".equals(status)) {
                        String finalErrorMessage = errorMessage;
                        runOnUiThread(() -> {
                            if (!getSupportFragmentManager().isStateSaved())
                                FullscreenDialogFragment.newInstance(TextUtils.isEmpty(finalErrorMessage) ?
                                        getText(R.string.payment_result_payment_failed) : finalErrorMessage, 0, 0)
                                        .showNow(getSupportFragmentManager(), null);
                        });
                    } else {
                        // The receipt link is optional and becomes an empty string when absent.
                        JsonPrimitive pdfUrlPrimitive = resultObject.getAsJsonPrimitive("receipt");
                        // Unlike the gateway path, this Bill is built from local data: the amount
                        // is parsed back from the request, so "45.0" becomes 45.0, and the card
                        // mask comes from the saved payment method.
                        Bill bill = new Bill(
                                "",
                                "",
                                Double.parseDouble(requestBody.getAmount()),
                                cardMask,
                                0,
                                pdfUrlPrimitive != null ? pdfUrlPrimitive.getAsString() : "",
                                null,
                                System.currentTimeMillis(),
                                requestBody.getLogin(),
                                "",
                                sharedStateViewModel.getLocalUser().getValue() != null ? String.valueOf(sharedStateViewModel.getLocalUser().getValue().getId()) : null,
                                String.valueOf(boxId), null, null, null
                        );
                        // shopOrderNumber is required on success; a missing field throws and no
                        // Bill is delivered.
                        String shopOrderNumber = resultObject.getAsJsonPrimitive("shopOrderNumber").getAsString();
                        if (finalPaymentViewModel != null)
                            runOnUiThread(() -> finalPaymentViewModel.onPortmoneBillReceived(bill, shopOrderNumber));
                    }
                } catch (Exception e) {
                    // Exceptions here are only printed; this path shows no failure dialog.
                    e.printStackTrace();
                } finally {
                    if(finalPaymentViewModel != null) finalPaymentViewModel.postPaymentStatus(ApiStatus.SUCCESS);
                }
            }
        });
    }

    @Override
    public void requestTokenizeCard() {
        // The preauthorization result comes back to onActivityResult under RC_PORTMONE_PREAUTH.
        PreauthCardActivity.performTransaction(this, RC_PORTMONE_PREAUTH, new SaveCardParams(
                "PAYEE_ID_PLACEHOLDER",
                getString(R.string.preauth_params_description),
                "ICW" + Instant.now().toEpochMilli() + "-" + UUID.randomUUID().toString().substring(0, 5),
                null
        ));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Notifications that arrive while this activity already exists take the same routing as
        // the intent that created it.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Cleared so that a later getIntent() on this instance returns null and the same
        // notification is not handled twice on this instance.
        setIntent(null);
        // The routing reads only these notification extras; an intent without a type navigates
        // nowhere.
        final String message = intent.getStringExtra("notification_body");
        final String type = intent.getStringExtra("notification_type");
        final String title = intent.getStringExtra("notification_title");
        // A bonus notification opens history with the bonus segment selected.
        if ("bonus".equals(type)) {
            final NavController navController = Navigation.findNavController(navHostFragment);
            navController.navigate(
                    R.id.historyFragment,
                    new HistoryFragmentArgs.Builder()
                            .setViewSegment(HistoryViewModel.ViewSegment.BONUS).build().toBundle()
            );
        } else if ("message".equals(type)) {
            final NavController navController = Navigation.findNavController(navHostFragment);
            navController.navigate(
                    R.id.offerDetailsFragment,
                    new OfferDetailsFragmentArgs.Builder(null, title, message).setIsNotification(true).build().toBundle()
            );
        } else if ("review".equals(type)) {
            final String washIdString = intent.getStringExtra("notification_wash_id");
            // A review notification without a wash id is ignored.
            if (washIdString == null) return;

            int carWashId = -1;
            try {
                // A parse failure leaves -1, so "42" opens the rating screen for wash 42, while
                // "abc" (or "-1" itself) navigates nowhere.
                carWashId = Integer.parseInt(washIdString);
            } catch (NumberFormatException ignored) {
            }
            if (carWashId != -1) {
                final NavController navController = Navigation.findNavController(navHostFragment);
                navController.navigate(
                        R.id.carWashRatingFragment,
                        new CarWashRatingFragmentArgs.Builder(carWashId).build().toBundle()
                );
            }
        } else if ("link".equals(type)) {
            // A link notification shows its HTML text on the notification details screen.
            final String html = intent.getStringExtra("notification_text_html");
            final NavController navController = Navigation.findNavController(navHostFragment);
            final NotificationItem item = NotificationItem.fromParts(
                    title,
                    message,
                    type,
                    DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT).format(LocalDateTime.now()),
                    html
            );
            navController.navigate(R.id.notificationDetailsFragment, new NotificationDetailsFragmentArgs.Builder(item).build().toBundle());
        } else if (type != null) {
            final NavController navController = Navigation.findNavController(navHostFragment);
            // Popping up to notificationsFragment inclusively first removes an open copy, so
            // repeated taps leave a single list on the back stack.
            navController.navigate(R.id.notificationsFragment,
                    null,
                    new NavOptions.Builder().setPopUpTo(R.id.notificationsFragment, true).build());
        }
    }

    /* Displays the snackbar notification and call to action. */
    private void popupSnackbarForCompleteUpdate() {
        // LENGTH_INDEFINITE keeps the prompt until the user acts on it or another snackbar
        // replaces it.
        final Snackbar snackbar = Snackbar.make(
                getWindow().findViewById(android.R.id.content),
                R.string.message_update_downloaded,
                Snackbar.LENGTH_INDEFINITE);

        // completeUpdate installs the downloaded update, which restarts the app.
        snackbar.setAction(R.string.button_restart, view -> appUpdateManager.completeUpdate());
        snackbar.setActionTextColor(ContentUtils.getThemeColor(this, R.attr.colorSecondary));
        snackbar.show();
    }
}
