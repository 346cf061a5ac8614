/*
 * Brand and model text pair, nested as the other field of ProductDto.
 */
package com.weldetro.smartset.data.datasource.network.models.my_garage

import com.google.gson.annotations.SerializedName

data class Other(
    @SerializedName("brand")
    val brand: String?,
    @SerializedName("model")
    val model: String?
)
