/*
 * Shows the payment screen for a scanned wash box, where the user picks or types an amount and a
 * bonus share before paying. Input flows from text watchers and click handlers into
 * PaymentViewModel, and its LiveData values flow back into the views through observers.
 * setAmountUnwatched and setBonusShareUnwatched detach the watchers while they write, which stops
 * those updates from feeding back into the view model. The view model is scoped to the scan
 * destination and must already hold wash box data. Paying goes from onPayClick to initWash, then
 * the ready event either activates the wash or starts an external payment in UserActivity, and
 * status observers navigate to the result screen.
 */
package ua.com.cydeto.ui.screen.payment;

import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.ViewCollections;

import com.squareup.phrase.Phrase;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import java.text.NumberFormat;
import java.util.List;

import ua.com.cydeto.IcwApp;
import ua.com.cydeto.R;
import ua.com.cydeto.data.ApiStatus;
import ua.com.cydeto.data.CarwashPaymentDetailsHolder;
import ua.com.cydeto.data.LocalUser;
import ua.com.cydeto.data.PaymentMethod;
import ua.com.cydeto.data.WashBox;
import ua.com.cydeto.ui.BaseFragment;
import ua.com.cydeto.ui.SharedStateViewModel;
import ua.com.cydeto.ui.UserActivity;
import ua.com.cydeto.ui.screen.shared.FullscreenDialogFragment;
import ua.com.cydeto.util.DelayedProgressDialog;
import ua.com.cydeto.util.DialogHelper;
import ua.com.cydeto.util.ViewUtils;

public class PaymentFragment extends BaseFragment {
    private static final String PROGRESS_DIALOG_ID = "PaymentProgressDialog";

    /**
     * amountControls and priceTexts are parallel lists in binding order, so index i in both refers
     * to the i-th price of the box; their tags carry that price as a string.
     */
    @BindViews({R.id.image10, R.id.image25, R.id.image50, R.id.image75, R.id.image100})
    List<ImageView> amountControls;
    @BindViews({R.id.label10, R.id.label25, R.id.label50, R.id.label75, R.id.label100})
    List<TextView> priceTexts;
    @BindView(R.id.buttonCancel)
    View buttonCancel;
    @BindView(R.id.buttonPay)
    TextView buttonPay;
    @BindView(R.id.buttonGooglePay)
    View buttonGooglePay;
    @BindView(R.id.editAmount)
    EditText editAmount;
    @BindView(R.id.editBonusShare)
    EditText editBonusShare;
    @BindView(R.id.labelPayWithBonus)
    TextView labelPayWithBonus;
    @BindView(R.id.groupRegularBonus)
    Group groupRegularBonus;
    @BindView(R.id.checkPayWithBonus)
    ImageView checkPayWithBonus;
    @BindView(R.id.textBonusAvailable)
    TextView textBonusAvailable;
    @BindView(R.id.textPlace)
    TextView textPlace;
    @BindView(R.id.statusBarScrim)
    View statusBarScrim;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.textBonusPlusAvailable)
    TextView textBonusPlusAvailable;

    private PaymentViewModel paymentViewModel;
    private SharedStateViewModel sharedStateViewModel;
    private DelayedProgressDialog progressDialog;
    private DialogHelper dialogHelper;
    /**
     * Set from the selected payment method (id -1); the payment amount observer and the method
     * observer read it to decide which of the two pay buttons is visible.
     */
    private boolean useGooglePay = false;

    /**
     * Turns edited text into an int amount: empty text sets 0, and text that Integer.parseInt
     * rejects, such as a value above Integer.MAX_VALUE, also sets 0.
     */
    private final TextWatcher amountInputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // no-op
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // no-op
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                paymentViewModel.setAmount(TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s.toString()));
            } catch (NumberFormatException e) {
                paymentViewModel.setAmount(0);
            }
        }
    };
    /**
     * Empty text sets a bonus share of 0; any other text goes through Integer.valueOf.
     */
    private final TextWatcher bonusShareInputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // no-op
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // no-op
        }

        @Override
        public void afterTextChanged(Editable s) {
            paymentViewModel.setBonusShare(TextUtils.isEmpty(s) ? 0 : Integer.valueOf(s.toString()));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the activity, so keyboard state, the local user and the pay limit are shared
        // with other screens of that activity.
        sharedStateViewModel = new ViewModelProvider(requireActivity()).get(SharedStateViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment, container, false);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        final NavController scanScreenNavController = Navigation.findNavController(requireActivity(), R.id.navHostFragment);

        // The view model belongs to the scan destination's back stack entry, so it is shared with
        // the scan screen and outlives this fragment's view.
        paymentViewModel = new ViewModelProvider(scanScreenNavController.getViewModelStoreOwner(R.id.destinationScan))
                .get(PaymentViewModel.class);

        // Start the drawing of the payment UI only if the wash box data is available.
        if (paymentViewModel.getApiWashBoxData().getValue() == null || paymentViewModel.getApiWashBoxData().getValue().getData() == null) {
            // Leaving here skips all view setup and observers, so the screen never renders without
            // a box.
            scanScreenNavController.popBackStack();
            return;
        }

        WashBox washBox = paymentViewModel.getApiWashBoxData().getValue().getData().getItem();

        // Boolean.TRUE.equals treats a null field-payment flag as false, which keeps manual entry
        // disabled.
        editAmount.setEnabled(Boolean.TRUE.equals(washBox.getFieldPayment()));

        // The scrim height follows the top status bar inset so it covers exactly the bar area;
        // returning the insets unconsumed lets other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(statusBarScrim, (v, insets) -> {
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            layoutParams.height = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            return insets;
        });
        toolbar.setNavigationOnClickListener(v -> scanScreenNavController.navigateUp());
        Insetter.builder()
                .padding(WindowInsetsCompat.Type.statusBars(), Side.TOP)
                .applyToView(toolbar);
        // The toolbar is padded by the status bar inset and the root view by the navigation bar
        // inset, so content clears both system bars.
        Insetter.builder()
                .padding(WindowInsetsCompat.Type.navigationBars(), Side.BOTTOM)
                .applyToView(requireView());

        final int GREY = ContextCompat.getColor(requireContext(), R.color.brandGrayLight);
        final int WHITE = ContextCompat.getColor(requireContext(), R.color.colorWhite);
        ViewUtils.setupTextInputFocusedBoxBackground(GREY, WHITE, editAmount, editBonusShare);

        // Phrase fills the address and box_name placeholders of the place string.
        CharSequence placeTitle = Phrase.from(getResources(), R.string.payment_place)
                .put("address", washBox.getAddress())
                .put("box_name", washBox.getName())
                .format();
        textPlace.setText(placeTitle);

        // At most five slots are filled; extra prices are ignored, and when the box has fewer
        // prices the loop breaks and the remaining slots keep their layout state.
        if (washBox.getPrices() != null && !washBox.getPrices().isEmpty()) {
            for (int i = 0; i < priceTexts.size(); i++) {
                TextView priceText = priceTexts.get(i);
                ImageView control = amountControls.get(i);
                if (washBox.getPrices().size() <= i) {
                    break;
                }
                // Math.round rounds half up, so a price of 24.5 shows as 25; the same string goes
                // into the label text and both tags, so tapping either the label or the image
                // selects the same amount.
                long price = Math.round(washBox.getPrices().get(i).getPrice());
                priceText.setText(String.valueOf(price));
                priceText.setTag(String.valueOf(price));
                control.setTag(String.valueOf(price));
            }
        }

        // The watcher is the same field instance that setAmountUnwatched removes and re-adds,
        // which is why it is not an inline listener.
        editAmount.addTextChangedListener(amountInputWatcher);

        // Bonus toggle and bonus share input.
        checkPayWithBonus.setOnClickListener(v -> {
            paymentViewModel.togglePayWithBonus();
        });
        // The bonus share field is usable only when the view model reports a positive maximum
        // bonus percent.
        editBonusShare.setEnabled(paymentViewModel.getMaxBonusPercent() > 0);

        // Live Data observers
        paymentViewModel.getPayWithBonusState().observe(getViewLifecycleOwner(), isWithBonus -> {
            checkPayWithBonus.setImageResource(isWithBonus ? R.drawable.ic_check_on : R.drawable.ic_check_off);
        });

        // Every circle is reset first, then each control whose tag equals the amount is
        // highlighted; with prices 10, 25 and 50, an amount of 50 highlights the third, while 30
        // highlights none.
        paymentViewModel.getAmount().observe(getViewLifecycleOwner(), amount -> {
            ViewCollections.run(amountControls, (v, i) -> v.setImageResource(R.drawable.layer_list_circles_payment));
            if (amount != null) {
                // Writing through setAmountUnwatched keeps the watcher from calling setAmount
                // again with the same value.
                setAmountUnwatched(String.valueOf(amount));
                ViewCollections.run(amountControls, (v, i) -> {
                    if (amount.equals(Integer.valueOf((String) v.getTag()))) {
                        v.setImageResource(R.drawable.layer_list_circles_payment_selected);
                    }
                });
            } else {
                setAmountUnwatched(null);
            }
        });

        paymentViewModel.getBonusShare().observe(getViewLifecycleOwner(), percent -> {
            // A null share clears the field; the watcher is detached during the write for the same
            // reason as the amount.
            setBonusShareUnwatched(percent == null ? null : percent.toString());
        });

        paymentViewModel.getBonusAvailable().observe(getViewLifecycleOwner(), balance -> {
            textBonusAvailable.setText(Phrase.from(getResources(), R.string.payment_you_have_bonus)
                    .put("bonus_amount", balance)
                    .format());
        });

        paymentViewModel.getPaymentAmount().observe(getViewLifecycleOwner(), paymentAmount -> {
            // The cashless flag is read on every update, so the label switches to the cashless
            // wording once that flag is set.
            buttonPay.setText(Phrase.from(getResources(),
                            CarwashPaymentDetailsHolder.INSTANCE.isCashlessPayment()
                                    ? R.string.payment_cashless_pay_amount
                                    : R.string.payment_pay_amount
                    )
                    .put("amount", paymentAmount)
                    .format());

            // With nothing left to pay only the regular button shows: if a positive amount is
            // entered, bonus covers it and the button reads as pay-with-bonus; otherwise it is
            // dimmed to 0.4, which onPayClick treats as disabled.
            if (paymentAmount == 0) {
                buttonPay.setVisibility(View.VISIBLE);
                buttonGooglePay.setVisibility(View.INVISIBLE);
                if (paymentViewModel.getAmount().getValue() != null && paymentViewModel.getAmount().getValue() > 0) {
                    buttonPay.setText(R.string.payment_pay_with_bonus);
                    buttonPay.setAlpha(1.0f);
                } else {
                    buttonPay.setAlpha(0.4f);
                }
            } else {
                // With an amount to pay, exactly one of the two buttons is visible, chosen by
                // useGooglePay.
                buttonPay.setVisibility(useGooglePay ? View.INVISIBLE : View.VISIBLE);
                buttonGooglePay.setVisibility(useGooglePay ? View.VISIBLE : View.INVISIBLE);
                buttonPay.setAlpha(1.0f);
            }
        });

        // Scrolls the content down to the cancel button when the keyboard is shown.
        sharedStateViewModel.getKeyboardShowingState().observe(getViewLifecycleOwner(), keyboardState -> {
            // The root view's first child is cast to NestedScrollView, so the layout must keep
            // that structure.
            NestedScrollView scrollView = (NestedScrollView) ((ViewGroup) requireView()).getChildAt(0);

            if (Boolean.TRUE.equals(keyboardState.first)) {
                // Posting defers the scroll until after the pending layout, so positions reflect
                // the keyboard-resized layout; the target is the button's vertical centre, for
                // example bottom 900 and height 100 give 850.
                scrollView.post(() -> {
                    if (buttonCancel == null) return;
                    scrollView.smoothScrollTo(0, buttonCancel.getBottom() - buttonCancel.getHeight() / 2);
                });
            }
        });

        // Matches the "Pay with bonus" label text size to the bonus balance text.
        ViewUtils.doOnLayout(textBonusAvailable, it -> {
            // getTextSize returns pixels, so the label size is set in COMPLEX_UNIT_PX to match
            // exactly.
            labelPayWithBonus.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getTextSize());
        });

        // Observes the box activation status from the server.
        paymentViewModel.getApiActivateWashStatus().observe(getViewLifecycleOwner(), it -> {
            // Intermediate LOADING values are ignored; each final status is consumed by resetting
            // it in the view model, so a redelivered value does not navigate twice.
            if (it == ApiStatus.LOADING) return;

            paymentViewModel.resetBoxActivationStatus();

            // Navigating only while this fragment is the current destination avoids firing a
            // payment action from some other screen.
            if (scanScreenNavController.getCurrentDestination().getId() != R.id.paymentFragment) return;

            // Success uses actionPaymentToResult, any other final status uses the NoPop variant,
            // and both pass the status code to the result screen.
            scanScreenNavController.navigate(it == ApiStatus.SUCCESS
                            ? R.id.actionPaymentToResult
                            : R.id.actionPaymentToResultNoPop,
                    new PaymentResultFragmentArgs.Builder(it.getStatusCode()).build().toBundle());
        });

        // Observes the payment status.
        paymentViewModel.getPaymentStatus().observe(getViewLifecycleOwner(), paymentStatusApiStatus -> {
            // Only final statuses other than SUCCESS lead to the result screen here, carrying
            // their status code.
            if (paymentStatusApiStatus == ApiStatus.LOADING || paymentStatusApiStatus == ApiStatus.SUCCESS) return;

            if (scanScreenNavController.getCurrentDestination().getId() != R.id.paymentFragment) return;

            scanScreenNavController.navigate(
                    R.id.actionPaymentToResult,
                    new PaymentResultFragmentArgs.Builder(paymentStatusApiStatus.getStatusCode()).build().toBundle());
        });

        sharedStateViewModel.getLocalUser().observe(getViewLifecycleOwner(), localUser -> {
            if (localUser == null) return;

            // The balance is copied into the view model, whose bonusAvailable value drives the
            // balance text above.
            paymentViewModel.setBonusAvailable(localUser.getBonusBalance());
        });

        final LiveData<PaymentMethod> selectedPaymentMethod =
                IcwApp.getPaymentMethodRepository().getSelectedPaymentMethod(IcwApp.accountRepository().getUserId());
        selectedPaymentMethod.observe(getViewLifecycleOwner(), new Observer<PaymentMethod>() {
            @Override
            public void onChanged(PaymentMethod paymentMethod) {
                // The observer removes itself on the first value, so the method-dependent setup
                // runs once per view.
                selectedPaymentMethod.removeObserver(this);

                // Title and bonus views are reset to the regular layout first, then changed only
                // for the cashless method (id -2).
                toolbar.setTitle(R.string.payment_screen_title);
                groupRegularBonus.setVisibility(View.VISIBLE);
                textBonusPlusAvailable.setVisibility(View.GONE);

                if (paymentMethod != null && paymentMethod.getId() == -2) {
                    // A box that does not accept non-cash sends the user to the result screen with
                    // code -2; the rest of the setup below still runs.
                    if (!washBox.getAvailableNonCash()) {
                        scanScreenNavController.navigate(
                                R.id.actionPaymentToResult,
                                new PaymentResultFragmentArgs.Builder(-2).build().toBundle());
                    }
                    // Cashless payments
                    CarwashPaymentDetailsHolder.INSTANCE.setCashlessPayment(true);
                    toolbar.setTitle(R.string.payment_choice_non_cash_title);
                    groupRegularBonus.setVisibility(View.INVISIBLE);
                    textBonusPlusAvailable.setVisibility(View.VISIBLE);

                    // Shows the bonus-plus balance only when both the agent id and that balance
                    // are present, with at least two fraction digits in the default locale, so
                    // 12.5 shows as 12.50 in an English locale.
                    final Observer<LocalUser> localUserListener = localUser -> {
                        if (localUser == null)
                            return;

                        if (localUser.getAgentId() != null && localUser.getBonusPlusBalance() != null) {
                            final NumberFormat bonusFormat = NumberFormat.getNumberInstance();
                            bonusFormat.setMinimumFractionDigits(2);

                            textBonusPlusAvailable.setText(SpannableString.valueOf(Phrase.from(getResources(), R.string.payment_you_have_bonus_plus)
                                    .put("bonus_amount", bonusFormat.format(localUser.getBonusPlusBalance()))
                                    .format()).toString());
                        }
                    };
                    sharedStateViewModel.getLocalUser().removeObserver(localUserListener);
                    // This observer stays attached for the rest of the view lifecycle and
                    // refreshes the text whenever the local user changes.
                    sharedStateViewModel.getLocalUser().observe(getViewLifecycleOwner(), localUserListener);

                }
                // Any method other than id -1, including null, selects the regular pay button.
                useGooglePay = paymentMethod != null && paymentMethod.getId() == -1;
                // The amount observer may already have picked a button without this choice.
                if (paymentViewModel.getPaymentAmount().getValue() != 0) {
                    // When nothing is left to pay, the layout chosen by the payment amount
                    // observer is kept.
                    buttonPay.setVisibility(useGooglePay ? View.INVISIBLE : View.VISIBLE);
                    buttonGooglePay.setVisibility(useGooglePay ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });

        paymentViewModel.getCompoundPaymentStatus().observe(getViewLifecycleOwner(), it -> {
            // A null status means the compound state was reset, so only the progress dialog is
            // cleared.
            if (it == null) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            } else {
                // Pay, pay-alternative and cancel stay disabled while either of the two paired
                // statuses is LOADING.
                buttonPay.setEnabled(it.first != ApiStatus.LOADING && it.second != ApiStatus.LOADING);
                buttonGooglePay.setEnabled(it.first != ApiStatus.LOADING && it.second != ApiStatus.LOADING);
                buttonCancel.setEnabled(it.first != ApiStatus.LOADING && it.second != ApiStatus.LOADING);

                if (it.first == ApiStatus.LOADING || it.second == ApiStatus.LOADING) {
                    // Any earlier dialog is dismissed before a new one is shown, so the field
                    // references only one dialog.
                    if (progressDialog != null) progressDialog.dismiss();

                    progressDialog = DelayedProgressDialog.showDelayed(
                            requireContext(),
                            null,
                            getText(R.string.payment_processing),
                            true);
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            }
        });

        paymentViewModel.getBonusRestrictedEvent().observe(getViewLifecycleOwner(), it -> {
            // One long toast is shown for each bonus restriction event.
            Toast.makeText(requireContext(), R.string.message_bonus_restriction, Toast.LENGTH_LONG).show();
        });

        paymentViewModel.getReadyToProcessPaymentEvent().observe(getViewLifecycleOwner(), it -> {
            // Cashless payments and amounts fully covered by bonus skip external payment and
            // activate the wash by box id.
            if (CarwashPaymentDetailsHolder.INSTANCE.isCashlessPayment()
                    || paymentViewModel.getPaymentAmount().getValue() == 0) {
                paymentViewModel.activateWash(paymentViewModel.getApiWashBoxData().getValue().getData().getItem().getId(), null);
            } else {
                ((UserActivity) requireActivity()).initiatePortmonePayment(paymentViewModel.getApiWashBoxData().getValue().getData().getItem().getPayeeId(),
                        paymentViewModel.getPaymentAmount().getValue(),
                        paymentViewModel.getApiWashBoxData().getValue().getData().getItem().getId(),
                        paymentViewModel.getApiWashBoxData().getValue().getData().getItem().getLogin(),
                        paymentViewModel.getApiWashBoxData().getValue().getData().getItem().getPassword());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The local user is refetched on each start, and the result reaches the getLocalUser
        // observers for the bonus balances.
        sharedStateViewModel.fetchLocalUserData();
    }

    @Override
    public void onDestroyView() {
        // The dialog must not outlive the view, so it is dismissed here.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // The view model outlives this view, and LiveData hands its last value to new observers,
        // so resetting keeps a stale LOADING from reopening the dialog when the view is recreated.
        paymentViewModel.resetCompoundPaymentStatus();

        super.onDestroyView();
    }

    @OnClick({R.id.label10, R.id.label25, R.id.label50, R.id.label75, R.id.label100, R.id.image10, R.id.image25, R.id.image50, R.id.image75, R.id.image100})
    void onAmountControlClick(View view) {
        // The tag holds the rounded price string set during setup, so labels and images map to the
        // same amount.
        paymentViewModel.setAmount(Integer.valueOf((String) view.getTag()));
    }

    /**
     * Detaching the watcher while writing keeps programmatic updates from calling back into the
     * view model; a non-null value replaces the existing Editable contents, while null clears the
     * field via setText.
     */
    private void setAmountUnwatched(CharSequence value) {
        editAmount.removeTextChangedListener(amountInputWatcher);
        if (value != null && editAmount.getText() != null) {
            editAmount.getText().replace(0, editAmount.getText().length(), value);
        } else {
            editAmount.setText(value);
        }
        editAmount.addTextChangedListener(amountInputWatcher);
    }

    @OnClick({R.id.buttonPay, R.id.buttonGooglePay})
    void onPayClick() {
        // Taps on either button are ignored while buttonPay is dimmed, which happens only when
        // nothing is left to pay and no positive amount is entered.
        if (buttonPay.getAlpha() < 1.0f) {
            return;
        }

        // The keyboard is hidden on the next loop pass using the root window token; any exception
        // from the input method manager is ignored.
        InputMethodManager imm = ContextCompat.getSystemService(requireContext(), InputMethodManager.class);
        IBinder windowToken = requireView().getRootView().getWindowToken();
        requireView().post(() -> {
            try {
                imm.hideSoftInputFromWindow(windowToken, 0);
            } catch (Exception e) {
                // no-op
            }
        });

        // 200 is the fallback when no limit is available right away; the check is strict, so an
        // amount of 200 against a limit of 200 proceeds and 201 shows the dialog.
        int payLimit = sharedStateViewModel.getPayLimitImmediateOrDefault(200);
        // If the payment limit is exceeded, a message dialog is shown to the user and no action is performed.
        if (paymentViewModel.getPaymentAmount().getValue() > payLimit){
            FullscreenDialogFragment dialog = FullscreenDialogFragment.newInstance(
                    Phrase.from(getResources(), R.string.payment_limit_exceeded).put("amount", payLimit).format(),
                    R.string.button_ok,
                    0
            );
            dialog.show(getParentFragmentManager(), null);
            return;
        }

        // initWash receives the box id and the cashless flag; continuing the payment is left to
        // the ready-to-process event observer.
        paymentViewModel.initWash(
                paymentViewModel
                        .getApiWashBoxData()
                        .getValue()
                        .getData()
                        .getItem()
                        .getId(),
                CarwashPaymentDetailsHolder.INSTANCE.isCashlessPayment()
        );
    }

    @OnClick(R.id.buttonCancel)
    void onCancelClick() {
        navController.popBackStack();
    }

    /**
     * Works like setAmountUnwatched, but for the bonus share field and its watcher.
     */
    private void setBonusShareUnwatched(CharSequence value) {
        editBonusShare.removeTextChangedListener(bonusShareInputWatcher);
        if (value != null && editBonusShare.getText() != null) {
            editBonusShare.getText().replace(0, editBonusShare.getText().length(), value);
        } else {
            editBonusShare.setText(value);
        }
        editBonusShare.addTextChangedListener(bonusShareInputWatcher);
    }
}
