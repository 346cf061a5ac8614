/*
 * Upload reply giving id, URL, filename and byte size, all nullable, with size boxed as Int? so an
 * absent value stays null.
 */
package com.weldetro.smartset.data.datasource.network.models.my_garage

import com.google.gson.annotations.SerializedName

data class ImageUploadedResponse(
    @SerializedName("id")
    val id: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("filename")
    val filename: String?,
    @SerializedName("size")
    val size: Int?
)
