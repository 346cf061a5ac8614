/*
 * Brand entry where the JSON id key maps to brandId and name matches directly.
 */
package com.weldetro.smartset.data.datasource.network.models.my_garage

import com.google.gson.annotations.SerializedName

data class ProductBrandResponse(
    val name: String,
    @SerializedName("id")
    val brandId: String
)
