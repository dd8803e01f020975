/*
 * A wash box read from JSON by Gson, whose login and password come from its Base64 public key. The
 * key is decoded on first use, split on "|||" and cached. The login is the first part and the
 * password is the last.
 */
package ua.com.cydeto.data

import android.util.Base64
import com.google.gson.annotations.SerializedName

data class WashBox(
    val id: Int,
    val deviceId: Int,
    val deviceType: String,
    val name: String,
    val address: String,
    @SerializedName("payee_id") val payeeId: String,
    val prices: List<WashPrice>?,
    @SerializedName("public_key") val publicKey: String,
    val percent: Int?,
    @SerializedName("field_payment") val fieldPayment: Boolean?,
    @SerializedName("icw_plus") val icwPlus: String?,
    val availableNonCash: Boolean
) {

    private var publicKeyValues: List<String>? = null
        get() {
            // The key is decoded once and then reused; a key without the separator yields a single
            // part, so the login and password are then the same.
            if (field == null) {
                // Malformed input throws IllegalArgumentException.
                val decodedValue = Base64.decode(publicKey, Base64.DEFAULT)
                field = String(decodedValue, Charsets.UTF_8).split("|||")
            }
            return field
        }

    fun getLogin(): String {
        return publicKeyValues?.first() ?: ""
    }

    fun getPassword(): String {
        return publicKeyValues?.last() ?: ""
    }

    fun isIcwPlusActive(): Boolean {
        return icwPlus == "ACTIVE"
    }
}
