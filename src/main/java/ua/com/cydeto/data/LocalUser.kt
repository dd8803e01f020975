/*
 * Models a user record parsed by Gson, where @SerializedName maps JSON keys such as bonus_balance
 * and firstname onto these properties. The four bonus flags arrive as Int and are read as Boolean
 * through the is...Added helpers.
 */
package ua.com.cydeto.data

import com.google.gson.annotations.SerializedName

data class LocalUser(
        val id: Int,
        val photo: String?,
        @SerializedName("bonus_balance") val bonusBalance: Int,
        val email: String?,
        @SerializedName("firstname") val name: String?,
        @SerializedName("refbonus_added") val refBonusAdded: Int,
        @SerializedName("carbonus_added") val carBonusAdded: Int,
        @SerializedName("emailbonus_added") val emailBonusAdded: Int,
        @SerializedName("citybonus_added") val cityBonusAdded: Int,
        val phone: String?,
        val city: String?,
        @SerializedName("invite_code") val inviteCode: String?,
        val bonusPlusBalance: Double?,
        val agentStatus: Int?,
        val agentId: Int?,
        val bonusPlusLimit: Int?,
        val bonusPlusLimitAvailable: Int?
) {
    /**
     * Declared outside the constructor, so the data class's equals, hashCode, copy and toString
     * ignore it.
     */
    var restored: Boolean = false

    /**
     * Only exactly 1 counts as added; 0, 2 or any other value gives false.
     */
    fun isRefBonusAdded() = refBonusAdded == 1
    fun isCarBonusAdded() = carBonusAdded == 1
    fun isEmailBonusAdded() = emailBonusAdded == 1
    fun isCityBonusAdded() = cityBonusAdded == 1
}
