/*
 * Carries the order number Gson reads from the JSON key shop_order_number.
 */
package ua.com.cydeto.data

import com.google.gson.annotations.SerializedName

data class WashInitResponse(
    @SerializedName("shop_order_number")
    val shopOrderNumber: String
)
