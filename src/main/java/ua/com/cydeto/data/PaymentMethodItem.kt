/*
 * Pairs a row type with an optional payment method and a mutable selected flag.
 */
package ua.com.cydeto.data

data class PaymentMethodItem @JvmOverloads constructor(
    val type: Type,
    val paymentMethod: PaymentMethod? = null,
    var selected: Boolean = false
) {
    enum class Type {
        ADD_ITEM,
        GOOGLE_PLAY_ITEM,
        ITEM,
        NONCASH
    }
}
