/*
 * A singleton holding mutable payment state shared by all callers: update stores box, payment and
 * bonus values, incrementCount423 bumps count423, and clear resets most fields.
 */
package ua.com.cydeto.data

object CarwashPaymentDetailsHolder {
    var boxId: Int? = null
    var paymentAmount: Int? = null
    var bonusAmount: Int? = null
    var shopOrderNumber: String? = null
    var count423 = 0
    var lastRetryTime = 0L
    var isCashlessPayment = false
    var statusParam = 0

    // Stores the given values and returns true if any of them differs from the stored ones.
    fun update(boxId: Int, payment: Int, bonus: Int): Boolean {
        // Stored values start null, so the first update after clear returns true; with stored (1,
        // 50, 0), calling (1, 50, 5) reaches the bonus check and returns true.
        val newData = this.boxId.let {
            boxId != it
        } || this.paymentAmount.let {
            payment != it
        } || this.bonusAmount.let {
            bonus != it
        }
        if (newData) {
            this.boxId = boxId
            this.paymentAmount = payment
            this.bonusAmount = bonus
        }
        return newData
    }

    fun incrementCount423() {
        count423++
    }

    /**
     * shopOrderNumber and lastRetryTime are left unchanged here.
     */
    fun clear() {
        boxId = null
        paymentAmount = null
        bonusAmount = null
        count423 = 0
        isCashlessPayment = false
        statusParam = 0
    }
}
