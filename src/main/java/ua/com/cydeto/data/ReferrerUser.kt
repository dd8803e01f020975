/*
 * A user record read from JSON by Gson, with snake_case keys mapped to the properties through
 * SerializedName.
 */
package ua.com.cydeto.data

import com.google.gson.annotations.SerializedName

data class ReferrerUser(
    val id: Int,
    val photo: String?,
    @SerializedName("firstname")
    val name: String?,
    val phone: String?,
    @SerializedName("refbonus_added")
    val refBonusAdded: String?,
    @SerializedName("refbonus_amount")
    val refBonusAmount: Int
) {
    /**
     * Only the strings "true" and "1" count as added; null or any other value gives false.
     */
    fun isReferrerBonusAdded() = refBonusAdded == "true" || refBonusAdded == "1"
}
