/*
 * Image record with id, URL and name; every field is nullable, so missing JSON keys yield null.
 */
package com.weldetro.smartset.data.datasource.network.models.my_garage

import com.google.gson.annotations.SerializedName

data class ImageDataResponse(
    @SerializedName("id")
    val id: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("name")
    val name: String?
)
