/*
 * A review's rating and nullable text; Gson maps user_id to userId; carWashId, username mutable.
 */
package ua.com.cydeto.data

import com.google.gson.annotations.SerializedName

data class CarWashReview(
    val id: Int,
    var carWashId: Int,
    @SerializedName("user_id")
    val userId: Int,
    val date: Long,
    val rating: Double,
    val text: String?,
    var username: String
)
