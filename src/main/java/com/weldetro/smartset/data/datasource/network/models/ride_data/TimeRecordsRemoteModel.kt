/*
 * Holds a ride's powered-on and standby times as two integers, which Gson reads from JSON.
 */
package com.weldetro.smartset.data.datasource.network.models.ride_data

import com.google.gson.annotations.SerializedName

data class TimeRecordsRemoteModel(
    @SerializedName("powered_on_time") val poweredOnTime: Int,
    @SerializedName("standby_time") val standByTime: Int
)
