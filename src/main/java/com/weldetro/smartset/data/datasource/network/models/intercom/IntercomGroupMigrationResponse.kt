/*
 * Gson model pairing a mask_id, as in IntercomGroupMigrationModel, with an integer status_code.
 */
package com.weldetro.smartset.data.datasource.network.models.intercom

import com.google.gson.annotations.SerializedName

data class IntercomGroupMigrationResponse(
    @SerializedName("mask_id") val maskId: Int,
    @SerializedName("status_code") val statusCode: Int
)
