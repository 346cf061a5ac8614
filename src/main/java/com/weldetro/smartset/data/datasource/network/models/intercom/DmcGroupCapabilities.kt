/*
 * Gson model whose nullable dmc2Channel maps to the JSON key dmc2_channel.
 */
package com.weldetro.smartset.data.datasource.network.models.intercom

import com.google.gson.annotations.SerializedName

data class DmcGroupCapabilities(
    @SerializedName("dmc2_channel") val dmc2Channel: Int?
)
