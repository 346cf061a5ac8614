/*
 * JSON body describing the phone, with androidVersion sent under the key os and both fields
 * optional.
 */
package com.weldetro.crash_detect.data.datasource.network.models.request

import com.google.gson.annotations.SerializedName

data class PhoneBody(
    @SerializedName("model")
    val model: String? = null,
    @SerializedName("os")
    val androidVersion: String? = null
)
