/*
 * Holds one wash history record read by Gson; address and icw_plus_amount may be missing.
 */
package ua.com.cydeto.data

import com.google.gson.annotations.SerializedName

data class WashHistoryEntry(
    val id: Int,
    val date: Long,
    val address: String?,
    val total: Int,
    val bonus: Int,
    @SerializedName("icw_plus_amount") val icwPlusAmount: Int?
)
