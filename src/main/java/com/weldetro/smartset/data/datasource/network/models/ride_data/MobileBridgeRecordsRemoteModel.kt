/*
 * Holds two integer values that Gson serializes under the keys by_button and by_app.
 */
package com.weldetro.smartset.data.datasource.network.models.ride_data

import com.google.gson.annotations.SerializedName

data class MobileBridgeRecordsRemoteModel(
    @SerializedName("by_button")
    val byButton: Int,

    @SerializedName("by_app")
    val byApp: Int,
)
