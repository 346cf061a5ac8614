/*
 * Top-level wrapper in which Gson maps the JSON sessions array into this list.
 */
package com.weldetro.smartset.data.datasource.network.models.ride_data

import com.google.gson.annotations.SerializedName

data class SessionsBatchRemoteModel(
   @SerializedName("sessions") val sessions: List<RidingSessionRemoteModel>
)
