/*
 * Pairs a user id with a selection id.
 */
package ua.com.cydeto.data

data class PaymentMethodSelection(
    val userId: Int,
    val selectionId: Int
)
