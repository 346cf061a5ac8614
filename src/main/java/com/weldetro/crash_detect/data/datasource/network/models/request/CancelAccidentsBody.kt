/*
 * Ids of accidents cancelled together in one bulk request, sent as accidents_ids.
 */
package com.weldetro.crash_detect.data.datasource.network.models.request

import com.google.gson.annotations.SerializedName

data class CancelAccidentsBody(
    @SerializedName("accidents_ids")
    val accidentsIds: List<String>
)
