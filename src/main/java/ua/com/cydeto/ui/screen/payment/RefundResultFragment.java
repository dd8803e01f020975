/*
 * Shows the refund result. It reads the PaymentViewModel owned by the scan destination and the
 * payment figures in CarwashPaymentDetailsHolder. It picks a message by refund type and payment
 * kind and fills in the refunded amount. A tap anywhere on the view goes back.
 */
package ua.com.cydeto.ui.screen.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;

import com.squareup.phrase.Phrase;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import ua.com.cydeto.R;
import ua.com.cydeto.data.CarwashPaymentDetailsHolder;
import ua.com.cydeto.ui.BaseFragment;

public class RefundResultFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.label1)
    TextView label1;

    @BindView(R.id.label2)
    TextView label2;

    private PaymentViewModel paymentViewModel;

    private final Runnable dismissAction = () -> navController.popBackStack();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_refund_result, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Using the scan destination's back stack entry as owner gives the same PaymentViewModel
        // instance the payment flow used, so the refund type and bill set there are visible.
        // Navigation throws if that destination is not on the back stack.
        ViewModelStoreOwner viewModelStoreOwner = navController.getViewModelStoreOwner(R.id.destinationScan);
        paymentViewModel = new ViewModelProvider(viewModelStoreOwner).get(PaymentViewModel.class);

        NavigationUI.setupWithNavController(toolbar, navController);

        // The toolbar is padded below the status bar and the lower label kept above the navigation
        // bar.
        Insetter.builder()
                .padding(WindowInsetsCompat.Type.statusBars(), Side.TOP)
                .applyToView(toolbar);

        Insetter.builder()
                .margin(WindowInsetsCompat.Type.navigationBars(), Side.BOTTOM)
                .applyToView(label2);

        requireView().setOnClickListener(v -> navController.popBackStack());

        // The amount falls back to the bonus amount when the payment amount is missing or 0, e.g.
        // payment null and bonus 30 shows 30.
        final Integer paymentAmountInt = CarwashPaymentDetailsHolder.INSTANCE.getPaymentAmount();
        int paymentAmount = paymentAmountInt != null ? CarwashPaymentDetailsHolder.INSTANCE.getPaymentAmount() : 0;

        if (paymentAmount == 0) {
            paymentAmount = CarwashPaymentDetailsHolder.INSTANCE.getBonusAmount() != null
                    ? CarwashPaymentDetailsHolder.INSTANCE.getBonusAmount()
                    : 0;
        }

        // Refund type 1 shows the cashless or card message, chosen by the holder; any other type
        // shows the bonus message. When the model still holds a bill, its amount is shown rounded
        // to a whole number, otherwise the fallback amount above.
        final CharSequence formatted = Phrase.from(getResources(),
                        paymentViewModel.getCurrentRefundType() == 1
                                ? (CarwashPaymentDetailsHolder.INSTANCE.isCashlessPayment() ? R.string.payment_refund_cashless_success : R.string.payment_refund_card_success)
                                : R.string.payment_refund_bonus_success
                )
                .put(
                        "amount",
                        paymentViewModel.getCurrentBill() != null
                                ? String.valueOf(Math.round(paymentViewModel.getCurrentBill().getBillAmount()))
                                : String.valueOf(paymentAmount)
                )
                .format();

        label1.setText(formatted);
    }

    @Override
    public void onDestroyView() {
        // Removes any pending dismissAction from the view before it is torn down.
        requireView().removeCallbacks(dismissAction);
        super.onDestroyView();
    }
}
