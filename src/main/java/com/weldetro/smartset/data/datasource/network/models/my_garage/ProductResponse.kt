/*
 * Gson model of one product a user owns, in which image, model, brand, year, type and other may be
 * absent.
 */
package com.weldetro.smartset.data.datasource.network.models.my_garage

import com.google.gson.annotations.SerializedName

/**
 * type reads either vehicle_type or helmet_type; if both keys arrive, Gson keeps the later one,
 * and serializing always writes vehicle_type.
 */
data class ProductResponse(
    @SerializedName("product_type") val productType: String,
    @SerializedName("user_id") val userId: String,
    @SerializedName("id") val productId: String,
    @SerializedName("image") val imageData: ImageDataResponse?,
    @SerializedName("model") val model: ProductModelOrBrand?,
    @SerializedName("brand") val brand: ProductModelOrBrand?,
    @SerializedName("year") val year: Int?,
    @SerializedName(value = "vehicle_type", alternate = ["helmet_type"]) val type: String?,
    @SerializedName("other") val other: ModelAndBrandResponse?
)
