/*
 * Gson model holding a group creator's nullable Bluetooth address, keyed bdaddr.
 */
package com.weldetro.smartset.data.datasource.network.models.intercom

import com.google.gson.annotations.SerializedName

data class CreatorDevice(
    @SerializedName("bdaddr") val btAddress: String?
)
