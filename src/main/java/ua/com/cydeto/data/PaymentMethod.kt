/*
 * Holds a user's stored card and picks the card network from the card number's leading digit.
 */
package ua.com.cydeto.data

data class PaymentMethod(
    val id: Int?,
    val userId: Int,
    val network: CardNetwork,
    val detail: String,
    val token: String
) {
    enum class CardNetwork(val code: Int) {
        UNKNOWN(0),
        VISA(4),
        MASTERCARD(5);

        companion object {
            /**
             * The first match in declaration order wins: "4111…" gives VISA, while "3…" or an
             * empty string gives UNKNOWN.
             */
            fun fromCardNumber(cardNumber: String): CardNetwork {
                return values().find {
                    cardNumber.startsWith(it.code.toString())
                } ?: UNKNOWN
            }
        }
    }
}
