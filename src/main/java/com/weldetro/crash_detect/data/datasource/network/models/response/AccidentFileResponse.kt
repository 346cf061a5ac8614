/*
 * Describes a file attached to an algorithm result: its original name, path and size.
 */
package com.weldetro.crash_detect.data.datasource.network.models.response

import com.google.gson.annotations.SerializedName

data class AccidentFileResponse(
    @SerializedName("original_name")
    val name: String,
    @SerializedName("path")
    val path: String,
    @SerializedName("size")
    val size: Long
)
