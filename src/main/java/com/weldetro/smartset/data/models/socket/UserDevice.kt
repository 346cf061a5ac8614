/*
 * A user device's Bluetooth address and group size; the size is 0 when not supplied.
 */
package com.weldetro.smartset.data.models.socket

import com.google.gson.annotations.SerializedName

data class UserDevice(
    @SerializedName("bdaddr") val bluetoothAddress: String?,
    @SerializedName("max_group_size") val maxGroupSize: Int = 0,
)
