/*
 * Models the same user payload as LocalUser plus its cars and refs lists, and narrows it to a
 * LocalUser through asLocalUser. The four bonus flags are private here, so callers read them only
 * after conversion, through LocalUser's is...Added helpers.
 */
package ua.com.cydeto.data

import com.google.gson.annotations.SerializedName

data class LocalUserWithCarsAndRefs(
        val id: Int,
        val photo: String?,
        @SerializedName("bonus_balance") val bonusBalance: Int,
        val email: String?,
        @SerializedName("firstname") val name: String?,
        @SerializedName("refbonus_added") private val refBonusAdded: Int,
        @SerializedName("carbonus_added") private val carBonusAdded: Int,
        @SerializedName("emailbonus_added") private val emailBonusAdded: Int,
        @SerializedName("citybonus_added") private val cityBonusAdded: Int,
        val phone: String?,
        val city: String?,
        val cars: List<Car>?,
        val refs: List<ReferrerUser>?,
        @SerializedName("invite_code") val inviteCode: String?,
        val bonusPlusBalance: Double?,
        val agentStatus: Int?,
        val agentId: Int?,
        val bonusPlusLimit: Int?,
        val bonusPlusLimitAvailable: Int?
) {
    /**
     * Arguments are positional, so their order must match LocalUser's constructor. Many neighbours
     * share type Int or String?, so a swap would still compile. cars and refs are dropped, and the
     * new object's restored starts false.
     */
    fun asLocalUser() = LocalUser(
            id, photo, bonusBalance, email, name, refBonusAdded, carBonusAdded, emailBonusAdded,
            cityBonusAdded, phone, city, inviteCode, bonusPlusBalance, agentStatus, agentId,
            bonusPlusLimit, bonusPlusLimitAvailable
    )
}
