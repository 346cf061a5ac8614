package com.weldetro.smartset.data.datasource.network.models.my_garage

import com.google.gson.annotations.SerializedName

/**
 * The catalog model or brand that a product refers to.
 */
data class ProductModelOrBrand(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?
)
