/*
 * Product record linking model, brand and image ids with a year and product, vehicle and helmet
 * type strings, plus an Other block of brand and model text. Every field is nullable, so a partial
 * object can still be built.
 */
package com.weldetro.smartset.data.datasource.network.models.my_garage

import com.weldetro.smartset.data.mapping.serialization.GsonNullableValue
import com.google.gson.annotations.SerializedName

data class ProductDto(
    @SerializedName("model_id")
    val modelId: String?,
    @SerializedName("brand_id")
    val brandId: String?,
    @SerializedName("image_id")
    val imageId: GsonNullableValue<String?>?,
    @SerializedName("year")
    val year: Int?,
    @SerializedName("product_type")
    val productType: String?,
    @SerializedName("vehicle_type")
    val vehicleType: String?,
    @SerializedName("helmet_type")
    val helmetType: String?,
    @SerializedName("other")
    val other: Other?
)
