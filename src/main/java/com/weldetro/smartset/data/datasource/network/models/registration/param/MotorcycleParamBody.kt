/*
 * Motorcycle details for registration, with year as the only optional field.
 */
package com.weldetro.smartset.data.datasource.network.models.registration.param

import com.google.gson.annotations.SerializedName

/**
 * fuel_type is the one key that differs from its property name.
 */
data class MotorcycleParamBody(
    @SerializedName("model") val model: String,
    @SerializedName("year") val year: Int?,
    @SerializedName("type") val type: String,
    @SerializedName("fuel_type") val fuelType: String)
