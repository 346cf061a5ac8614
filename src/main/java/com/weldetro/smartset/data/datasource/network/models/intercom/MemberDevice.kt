/*
 * Gson model of a member device; only serialNumber defaults to null when omitted from Kotlin
 * constructor calls.
 */
package com.weldetro.smartset.data.datasource.network.models.intercom

import com.google.gson.annotations.SerializedName

data class MemberDevice(
    @SerializedName("bdaddr") val btAddress: String?,
    @SerializedName("serial") val serialNumber: String? = null,
    @SerializedName("max_group_size") val maxGroupSize: Int
)
