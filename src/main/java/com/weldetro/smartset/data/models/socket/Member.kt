/*
 * Gson model pairing a user with the device they joined from. The joined_at value is parsed into a
 * java.util.Date and may be null.
 */
package com.weldetro.smartset.data.models.socket

import com.google.gson.annotations.SerializedName
import java.util.Date

data class Member(
    @SerializedName("joined_at")
    val joinedAt: Date?,
    @SerializedName("device")
    val device: UserDevice,
    @SerializedName("user")
    val user: User
)
