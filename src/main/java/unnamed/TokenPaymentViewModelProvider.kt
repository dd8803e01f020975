package unnamed

import com.portmone.ecomsdk.ui.token.payment.TokenPaymentActivity

internal class TokenPaymentViewModelProvider(private val activity: TokenPaymentActivity) :
    () -> PaymentViewModelFactory {

    /**
     * Each call builds a new factory; intent extras may be null.
     */
    override fun invoke(): PaymentViewModelFactory =
        PaymentViewModelFactory(
            activity.paymentViewModelFactory,
            activity,
            activity.intent.extras
        )

}
