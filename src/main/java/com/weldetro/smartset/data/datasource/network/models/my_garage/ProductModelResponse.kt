/*
 * Holds one product model as Gson reads it from the garage API.
 */
package com.weldetro.smartset.data.datasource.network.models.my_garage

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection and skips Kotlin's null checks, so an absent key is not
 * rejected during parsing.
 */
data class ProductModelResponse(
    @SerializedName("id") val modelId: String,
    @SerializedName("model") val modelName: String,
    @SerializedName("brand_id") val brandId: String,
    @SerializedName("product_type") val productType: String,
    @SerializedName("helmet_type") val helmetType: String,
    @SerializedName("vehicle_type") val vehicleType: String
)
