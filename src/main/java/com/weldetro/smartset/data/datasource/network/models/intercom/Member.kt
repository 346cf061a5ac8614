/*
 * Gson wrapper nesting each group member's MemberDevice under the JSON key device.
 */
package com.weldetro.smartset.data.datasource.network.models.intercom

import com.google.gson.annotations.SerializedName

data class Member(
    @SerializedName("device") val device: MemberDevice
)
