/*
 * Turns one payment status code into a result screen. onCreate reads the code from the navigation
 * arguments and the running 423 count. onActivityCreated then picks an image, label text and up to
 * three buttons for that code. Each button is wired to retry, refund, payment-method, scan or
 * support navigation. The payment view model comes from the scan destination's store, and its
 * refund status is observed to move on or show an error. Payment details such as the cashless
 * flag, amount, order number and last retry time come from the CarwashPaymentDetailsHolder
 * singleton. A main-thread handler drives a retry countdown, and a delayed action returns to home
 * after success; the lifecycle methods start and cancel both.
 */
package ua.com.cydeto.ui.screen.payment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavOptions;

import butterknife.BindView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ua.com.cydeto.R;
import ua.com.cydeto.data.ApiData;
import ua.com.cydeto.data.ApiStatus;
import ua.com.cydeto.data.CarwashPaymentDetailsHolder;
import ua.com.cydeto.ui.BaseFragment;
import ua.com.cydeto.ui.screen.profile.ProfileFragmentArgs;

/**
 * Shows the outcome of a payment for the given status code and offers retry, refund or support actions.
 */
public class PaymentResultFragment extends BaseFragment {
    /**
     * Status params that, under code 422, select the non-cash failure text and send retry straight
     * to payment method selection. The code only checks membership. The set is filled once in the
     * static block and never changed afterwards.
     */
    private static final Set<Integer> nonCashErrorCodes =
            new HashSet<>();

    static {
        nonCashErrorCodes.add(400001);
        nonCashErrorCodes.add(400002);
        nonCashErrorCodes.add(400003);
    }

    /**
     * Filled by the generated PaymentResultFragment_ViewBinding and cleared by its unbind, so
     * these are null outside the bound view's lifetime.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.imageResult) ImageView imageResult;
    @BindView(R.id.label1) TextView label1;
    @BindView(R.id.label2) TextView label2;
    @BindView(R.id.button1) TextView button1;
    @BindView(R.id.button2) TextView button2;
    @BindView(R.id.button3) TextView button3;
    /**
     * Resolved in onActivityCreated; every listener and the refund observer use it, so none of
     * them may run before that method.
     */
    private PaymentViewModel paymentViewModel;
    /**
     * Starts as the navigation argument and may be rewritten from 423 to 499 in onActivityCreated.
     * onResume compares it only with 200, so the rewrite has no effect on auto-dismiss.
     */
    private int statusCode;
    private int statusParam;
    /**
     * The 423 count as this screen found it, before counting its own result. Kept in the saved
     * state, so a screen recreated after a configuration change neither counts its result again
     * nor reads its own increment.
     */
    private int count423;

    /**
     * Fragments need a public no-argument constructor, which the system uses when it recreates the
     * screen.
     */
    public PaymentResultFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // statusCode is a required argument: fromBundle throws if the bundle lacks it. It is
        // reread on every creation, so a 499 rewrite made for an earlier view is decided again
        // from the holder's current order number.
        statusCode = PaymentResultFragmentArgs.fromBundle(requireArguments()).getStatusCode();
        // A null saved state marks the first creation for this result.
        count423 = savedInstanceState == null ? CarwashPaymentDetailsHolder.INSTANCE.getCount423()
                : savedInstanceState.getInt("count423");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate.
        outState.putInt("count423", count423);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here; the container only supplies layout parameters, and the
        // fragment attaches the returned view itself.
        final View view = inflater.inflate(R.layout.fragment_payment_result, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to the scan destination's store rather than to this screen. Its
        // bill, order number and refund status are therefore shared with other screens using that
        // owner. The scan destination must be on the back stack or the lookup throws.
        paymentViewModel = new ViewModelProvider(navController.getViewModelStoreOwner(R.id.destinationScan)).get(PaymentViewModel.class);

        // The back arrow leaves to home the same way the timed dismiss does after success.
        toolbar.setNavigationOnClickListener((v) -> {
            dismissAction.run();
        });
        // Pads the toolbar by the status-bar height and lifts the two lower buttons above the
        // navigation bar; button3 gets no inset.
        Insetter.builder()
                .padding(WindowInsetsCompat.Type.statusBars(), Side.TOP)
                .applyToView(toolbar);

        Insetter.builder()
                .margin(WindowInsetsCompat.Type.navigationBars(), Side.BOTTOM)
                .applyToView(button1);

        Insetter.builder()
                .margin(WindowInsetsCompat.Type.navigationBars(), Side.BOTTOM)
                .applyToView(button2);


        // A 423 without a shop order number takes the 499 branch instead. Then neither the 423
        // count nor the retry countdown is touched, and retry restarts at the scan screen.
        if (statusCode == 423 && CarwashPaymentDetailsHolder.INSTANCE.getShopOrderNumber() == null) {
            statusCode = 499;
        }

        // Each branch sets the image, both labels and the visibility of all three buttons. Codes
        // not listed fall to the generic failure layout in default.
        switch (statusCode) {
            case 200: {
                imageResult.setImageResource(R.drawable.ic_check_success_large);
                label1.setVisibility(View.VISIBLE);
                label1.setText(R.string.payment_result_start_washing);
                label2.setVisibility(View.VISIBLE);
                label2.setText(R.string.payment_result_successful);
                // INVISIBLE keeps the button's space in the layout, unlike GONE. The whole view
                // becomes a tap target that dismisses before the timer does.
                button1.setVisibility(View.INVISIBLE);
                button2.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);
                requireView().setOnClickListener((v) -> {
                    dismissAction.run();
                });
            } break;
            case 403: {
                // Cashless payments get a single refund button plus support. Otherwise two refund
                // choices are offered and support is hidden.
                if (CarwashPaymentDetailsHolder.INSTANCE.isCashlessPayment()) {
                    imageResult.setImageResource(R.drawable.ic_warning_large);
                    label1.setVisibility(View.GONE);
                    label2.setVisibility(View.VISIBLE);
                    label2.setText(R.string.payment_result_non_cash_paynent_success_wash_unavailable);
                    button1.setVisibility(View.VISIBLE);
                    button1.setText(R.string.payment_result_refund_to_bonus);
                    button2.setVisibility(View.GONE);
                    button3.setVisibility(View.VISIBLE);
                    button1.setOnClickListener((v) -> {
                        paymentViewModel.refund(1);
                    });
                    button3.setOnClickListener((v) -> {
                        // Opens the profile screen with its support section requested, clearing
                        // everything above home but keeping home.
                        navController.navigate(R.id.destinationProfile,
                                new ProfileFragmentArgs.Builder()
                                        .setOpenSupport(true)
                                        .build()
                                        .toBundle(),
                                new NavOptions.Builder()
                                        .setPopUpTo(R.id.destinationHome, false)
                                        .build()
                        );
                    });
                } else {
                    imageResult.setImageResource(R.drawable.ic_warning_large);
                    label1.setVisibility(View.GONE);
                    label2.setVisibility(View.VISIBLE);
                    label2.setText(R.string.payment_result_activation_failed);
                    button1.setVisibility(View.VISIBLE);
                    button1.setText(R.string.payment_result_refund_to_bonus);
                    button2.setVisibility(View.VISIBLE);
                    button2.setText(R.string.payment_result_refund_to_card);
                    button1.setOnClickListener((v) -> {
                        paymentViewModel.refund(2);
                    });
                    button2.setOnClickListener((v) -> {
                        paymentViewModel.refund(1);
                    });
                    button3.setVisibility(View.GONE);
                    // The card refund button, made visible just above, is hidden again unless the
                    // holder's amount is non-null and its intValue is positive. For example, a
                    // null amount or an amount of 0 leaves only the bonus refund.
                    boolean refundToCardVisible = CarwashPaymentDetailsHolder.INSTANCE.getPaymentAmount() != null &&
                            CarwashPaymentDetailsHolder.INSTANCE.getPaymentAmount().intValue() > 0;
                    button2.setVisibility(refundToCardVisible ? View.VISIBLE : View.GONE);
                }
            } break;
            case 0: {
                imageResult.setImageResource(R.drawable.ic_not_connected);
                label1.setVisibility(View.GONE);
                label2.setVisibility(View.VISIBLE);
                label2.setText(R.string.no_internet_connection);
                button1.setVisibility(View.VISIBLE);
                button1.setText(R.string.payment_result_retry);
                button2.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                // The stored bill is replayed only when the wash-box data has loaded with non-null
                // data and a current bill exists; the screen then pops back to the one beneath.
                // Otherwise the flow restarts at the scan screen with everything above home
                // cleared.
                button1.setOnClickListener((v) -> {
                    if (paymentViewModel.getApiWashBoxData().getValue() != null
                            && paymentViewModel.getApiWashBoxData().getValue().getData() != null
                            && paymentViewModel.getCurrentBill() != null) {
                        paymentViewModel.onPortmoneBillReceived(paymentViewModel.getCurrentBill(),
                                paymentViewModel.getCurrentShopOrderNumber());
                        navController.popBackStack();
                    } else {
                        navController.navigate(R.id.destinationScan, null,
                                new NavOptions.Builder()
                                        .setPopUpTo(R.id.destinationHome, false)
                                        .build()
                        );
                    }
                });
                button3.setVisibility(View.GONE);
            } break;
            case 422: {
                // The holder's status param decides between two layouts. The non-cash failure
                // always retries through payment method selection. The general failure retries by
                // reusing the current bill if one exists.
                if (nonCashErrorCodes.contains(CarwashPaymentDetailsHolder.INSTANCE.getStatusParam())) {
                    imageResult.setImageResource(R.drawable.ic_warning_large);
                    label1.setVisibility(View.GONE);
                    label2.setVisibility(View.VISIBLE);
                    label2.setText(R.string.payment_result_non_cash_payment_failed);
                    button1.setVisibility(View.VISIBLE);
                    button1.setText(R.string.payment_result_retry);
                    button2.setVisibility(View.GONE);
                    button1.setOnClickListener((v) -> {
                        // Sends the user to pick another payment method, with the stack above home
                        // cleared.
                        navController.navigate(R.id.paymentMethodsFragment, null,
                                new NavOptions.Builder()
                                        .setPopUpTo(R.id.destinationHome, false)
                                        .build());
                    });
                    button3.setVisibility(View.VISIBLE);
                    button3.setOnClickListener((v) -> {
                        navController.navigate(R.id.destinationProfile,
                                new ProfileFragmentArgs.Builder()
                                        .setOpenSupport(true)
                                        .build()
                                        .toBundle(),
                                new NavOptions.Builder()
                                        .setPopUpTo(R.id.destinationHome, false)
                                        .build()
                        );
                    });
                } else {
                    imageResult.setImageResource(R.drawable.ic_warning_large);
                    label1.setVisibility(View.GONE);
                    label2.setVisibility(View.VISIBLE);
                    label2.setText(R.string.payment_result_payment_failed);
                    button1.setVisibility(View.VISIBLE);
                    button1.setText(R.string.payment_result_retry);
                    button2.setVisibility(View.GONE);
                    // The bill is checked once, when the view is built, so the listener chosen
                    // here stays even if the view model's bill changes later.
                    if (paymentViewModel.getCurrentBill() != null) {
                        toolbar.setVisibility(View.VISIBLE);
                        button1.setOnClickListener((v) -> {
                            paymentViewModel.onPortmoneBillReceived(paymentViewModel.getCurrentBill(),
                                    paymentViewModel.getCurrentShopOrderNumber());
                            navController.popBackStack();
                        });
                    } else {
                        button1.setOnClickListener((v) -> {
                            navController.navigate(R.id.paymentMethodsFragment, null,
                                    new NavOptions.Builder()
                                            .setPopUpTo(R.id.destinationHome, false)
                                            .build());
                        });
                    }
                    button3.setVisibility(View.VISIBLE);
                    button3.setOnClickListener((v) -> {
                        navController.navigate(R.id.destinationProfile,
                                new ProfileFragmentArgs.Builder()
                                        .setOpenSupport(true)
                                        .build()
                                        .toBundle(),
                                new NavOptions.Builder()
                                        .setPopUpTo(R.id.destinationHome, false)
                                        .build()
                        );
                    });
                }
            } break;
            case 423: {
                // The count is read in onCreate, before it is incremented, and lives in a
                // singleton, so it survives new instances of this screen. With counts 0, 1 and 2
                // the retry screen is shown. The fourth 423, at count 3, switches to the refund
                // options.
                if (count423 >= 3) {
                    // This is the same refund layout as code 403, reached once the count has hit
                    // the limit.
                    if (CarwashPaymentDetailsHolder.INSTANCE.isCashlessPayment()) {
                        imageResult.setImageResource(R.drawable.ic_warning_large);
                        label1.setVisibility(View.GONE);
                        label2.setVisibility(View.VISIBLE);
                        label2.setText(R.string.payment_result_non_cash_paynent_success_wash_unavailable);
                        button1.setVisibility(View.VISIBLE);
                        button1.setText(R.string.payment_result_refund_to_bonus);
                        button2.setVisibility(View.GONE);
                        button3.setVisibility(View.VISIBLE);
                        button1.setOnClickListener((v) -> {
                            paymentViewModel.refund(1);
                        });
                        button3.setOnClickListener((v) -> {
                            navController.navigate(R.id.destinationProfile,
                                    new ProfileFragmentArgs.Builder()
                                            .setOpenSupport(true)
                                            .build()
                                            .toBundle(),
                                    new NavOptions.Builder()
                                            .setPopUpTo(R.id.destinationHome, false)
                                            .build()
                            );
                        });
                    } else {
                        imageResult.setImageResource(R.drawable.ic_warning_large);
                        label1.setVisibility(View.GONE);
                        label2.setVisibility(View.VISIBLE);
                        label2.setText(R.string.payment_result_activation_failed);
                        button1.setVisibility(View.VISIBLE);
                        button1.setText(R.string.payment_result_refund_to_bonus);
                        button2.setVisibility(View.VISIBLE);
                        button2.setText(R.string.payment_result_refund_to_card);
                        button1.setOnClickListener((v) -> {
                            paymentViewModel.refund(2);
                        });
                        button2.setOnClickListener((v) -> {
                            paymentViewModel.refund(1);
                        });
                        button3.setVisibility(View.GONE);
                        boolean refundToCardVisible = CarwashPaymentDetailsHolder.INSTANCE.getPaymentAmount() != null &&
                                CarwashPaymentDetailsHolder.INSTANCE.getPaymentAmount().intValue() > 0;
                        button2.setVisibility(refundToCardVisible ? View.VISIBLE : View.GONE);
                    }
                } else {
                    // The increment happens only on the retry path, once per result: a recreated
                    // view or screen finds the count already past what it read. Once the limit is
                    // reached, later 423 results leave the count at 3 or more.
                    if (CarwashPaymentDetailsHolder.INSTANCE.getCount423() == count423) {
                        CarwashPaymentDetailsHolder.INSTANCE.incrementCount423();
                    }
                    // Starts the countdown that keeps button1 disabled and relabelled until ten
                    // seconds after the holder's last retry time. It is posted, not run, so it
                    // executes after the button text below has been set and then overrides it.
                    retryUpdateHandler.post(retryUpdateBlock);
                    imageResult.setImageResource(R.drawable.ic_warning_large);
                    label1.setVisibility(View.GONE);
                    label2.setVisibility(View.VISIBLE);
                    label2.setText(R.string.payment_result_activation_failed_retry);
                    button1.setVisibility(View.VISIBLE);
                    button1.setText(R.string.payment_result_retry);
                    button2.setVisibility(View.GONE);
                    button3.setVisibility(View.GONE);
                    // While the countdown runs, the button is disabled, so this retry cannot fire
                    // early.
                    button1.setOnClickListener((v) -> {
                        paymentViewModel.retry();
                        navController.popBackStack();
                    });
                }
            } break;
            case 499: {
                imageResult.setImageResource(R.drawable.ic_warning_large);
                label1.setVisibility(View.GONE);
                label2.setVisibility(View.VISIBLE);
                label2.setText(R.string.payment_result_payment_failed);
                button1.setVisibility(View.VISIBLE);
                button1.setText(R.string.payment_result_retry);
                button2.setVisibility(View.GONE);
                // Unlike most failures, this one has no bill to replay, so retry always starts
                // over at the scan screen.
                button1.setOnClickListener((v) -> {
                    navController.navigate(R.id.destinationScan, null,
                            new NavOptions.Builder()
                                    .setPopUpTo(R.id.destinationHome, false)
                                    .build()
                    );
                });
                button3.setVisibility(View.GONE);
            } break;
            case -2: {
                imageResult.setImageResource(R.drawable.ic_warning_large);
                label1.setVisibility(View.GONE);
                label2.setVisibility(View.VISIBLE);
                label2.setText(R.string.non_cash_payment_unavailable_message);
                button1.setVisibility(View.VISIBLE);
                button1.setText(R.string.payment_method_select_button);
                button2.setVisibility(View.GONE);
                // Leads to payment method selection, and no support button is offered.
                button1.setOnClickListener((v) -> {
                    navController.navigate(R.id.paymentMethodsFragment, null,
                            new NavOptions.Builder()
                                    .setPopUpTo(R.id.destinationHome, false)
                                    .build()
                    );
                });
                button3.setVisibility(View.GONE);
            } break;
            default: {
                imageResult.setImageResource(R.drawable.ic_warning_large);
                label1.setVisibility(View.GONE);
                label2.setVisibility(View.VISIBLE);
                label2.setText(R.string.payment_result_payment_failed);
                button1.setVisibility(View.VISIBLE);
                button1.setText(R.string.payment_result_retry);
                button2.setVisibility(View.GONE);
                // As in the 422 general failure, a bill present now makes retry replay it. Without
                // one, retry restarts at the scan screen rather than at payment methods.
                if (paymentViewModel.getCurrentBill() != null) {
                    toolbar.setVisibility(View.VISIBLE);
                    button1.setOnClickListener((v) -> {
                        paymentViewModel.onPortmoneBillReceived(paymentViewModel.getCurrentBill(),
                                paymentViewModel.getCurrentShopOrderNumber());
                        navController.popBackStack();
                    });
                } else {
                    button1.setOnClickListener((v) -> {
                        navController.navigate(R.id.destinationScan, null,
                                new NavOptions.Builder()
                                        .setPopUpTo(R.id.destinationHome, false)
                                        .build()
                        );
                    });
                }
                button3.setVisibility(View.VISIBLE);
                button3.setOnClickListener((v) -> {
                    navController.navigate(R.id.destinationProfile,
                            new ProfileFragmentArgs.Builder()
                                    .setOpenSupport(true)
                                    .build()
                                    .toBundle(),
                            new NavOptions.Builder()
                                    .setPopUpTo(R.id.destinationHome, false)
                                    .build()
                    );
                });
            } break;
        }

        // The observer is bound to the view lifecycle, so each new view registers once and the
        // observer is dropped with its view. SUCCESS moves to the refund result, popping back to
        // but keeping the scan destination. ERROR and FAILED show a dialog and leave this screen
        // up; any other status is ignored.
        paymentViewModel.getApiRefundStatus().observe(getViewLifecycleOwner(), (apiStatus) -> {
            if (apiStatus == ApiStatus.SUCCESS) {
                navController.navigate(R.id.refundResultFragment, null,
                        new NavOptions.Builder().setPopUpTo(R.id.destinationScan, false).build());
            } else if (apiStatus == ApiStatus.ERROR || apiStatus == ApiStatus.FAILED) {
                new MaterialAlertDialogBuilder(requireContext())
                        .setMessage(R.string.error_tech_problems)
                        .setPositiveButton(R.string.button_ok, null)
                        .show();
            }
        });
    }

    /**
     * Uses the main looper, so the countdown runs on the UI thread where it may change button1.
     */
    private final Handler retryUpdateHandler = new Handler(Looper.getMainLooper());

    private final Runnable retryUpdateBlock = new Runnable() {
        @Override
        public void run() {
            // Removing pending copies first keeps at most one tick queued, even if the block is
            // posted while another is still waiting.
            retryUpdateHandler.removeCallbacks(this);
            // A last retry time of 0 means none is recorded and enables the button at once.
            // Elapsed time comes from elapsedRealtime, so the holder's retry time must come from
            // the same clock; wall-clock changes then have no effect.
            if (CarwashPaymentDetailsHolder.INSTANCE.getLastRetryTime() != 0 &&
                    (SystemClock.elapsedRealtime() - CarwashPaymentDetailsHolder.INSTANCE.getLastRetryTime()) < 10000) {
                retryUpdateHandler.postDelayed(retryUpdateBlock, 100);
                button1.setEnabled(false);
                String text = getString(R.string.payment_result_retry);
                // With 11000 ms and truncating toSeconds, the label runs from at most 11 down to 1
                // and never shows 0. For example, 2500 ms elapsed leaves 8500 ms, shown as 8, and
                // 9999 ms elapsed leaves 1001 ms, shown as 1. At 10000 ms the else branch takes
                // over.
                long milliseconds = 11000 - (SystemClock.elapsedRealtime() -
                        CarwashPaymentDetailsHolder.INSTANCE.getLastRetryTime());
                text += " (" + TimeUnit.MILLISECONDS.toSeconds(milliseconds) + ")";
                button1.setText(text);
            } else {
                button1.setEnabled(true);
                button1.setText(R.string.payment_result_retry);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Only the success layout dismisses by itself, 4333 ms after each resume. onPause cancels
        // the timer, so a pause and resume restart the full delay.
        if (statusCode == 200) {
            requireView().postDelayed(dismissAction, 4333);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the timed dismiss so it cannot navigate while the screen is paused.
        requireView().removeCallbacks(dismissAction);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown writes to button1, which belongs to the destroyed view, so it is stopped
        // along with that view. The 423 branch starts it again for the next view.
        retryUpdateHandler.removeCallbacks(retryUpdateBlock);
    }

    /**
     * Shared by the timer, the back arrow and the success tap. It first drops any queued timed
     * run, so an early tap does not pop a second time, and then pops to home while keeping home.
     * requireView throws if this runs after the view is gone.
     */
    private final Runnable dismissAction = () -> {
        requireView().removeCallbacks(this.dismissAction);
        navController.popBackStack(R.id.destinationHome, false);
    };
}
