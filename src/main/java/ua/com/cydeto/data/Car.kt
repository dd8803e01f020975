/*
 * Gson maps JSON keys car_brand and license_plate onto model and licenseNumber.
 */
package ua.com.cydeto.data

import com.google.gson.annotations.SerializedName

data class Car(
    val id: Int,
    @SerializedName("car_brand")
    val model: String,
    @SerializedName("license_plate")
    val licenseNumber: String
)
