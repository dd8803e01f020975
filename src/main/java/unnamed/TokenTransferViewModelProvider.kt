package unnamed

import com.portmone.ecomsdk.ui.token.transfer.TokenTransferActivity

internal class TokenTransferViewModelProvider(private val activity: TokenTransferActivity) :
    () -> PaymentViewModelFactory {

    /**
     * Each call builds a new factory; intent extras may be null.
     */
    override fun invoke(): PaymentViewModelFactory = PaymentViewModelFactory(
        activity.paymentViewModelFactory,
        activity,
        activity.intent.extras
    )
}
