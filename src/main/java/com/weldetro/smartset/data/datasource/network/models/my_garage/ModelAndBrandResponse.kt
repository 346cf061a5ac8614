/*
 * Brand and model pair read from a JSON reply; either may be null.
 */
package com.weldetro.smartset.data.datasource.network.models.my_garage

import com.google.gson.annotations.SerializedName

data class ModelAndBrandResponse(
    @SerializedName("brand")
    val brand: String?,
    @SerializedName("model")
    val model: String?
)
