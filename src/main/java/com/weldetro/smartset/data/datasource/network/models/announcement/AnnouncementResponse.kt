/*
 * Gson model of an announcement reply holding a nullable url and version string.
 */
package com.weldetro.smartset.data.datasource.network.models.announcement

import com.google.gson.annotations.SerializedName

data class AnnouncementResponse(
    @SerializedName("url")
    val url: String?,
    @SerializedName("version")
    val version: String?
)
