/*
 * Holds ride-data counters for how often pairing, calls and conference actions were triggered.
 * Each count is split by rider A or B and by button, app or ASR source. Gson maps the fields to
 * and from JSON using the keys in the annotations.
 */
package com.weldetro.smartset.data.datasource.network.models.ride_data

import com.google.gson.annotations.SerializedName

data class ICRecordsRemoteModel(
    @SerializedName("rider_a_pairing_by_button") val riderAPairingByButton: Int,
    @SerializedName("rider_a_pairing_by_app") val riderAPairingByApp: Int,
    @SerializedName("rider_b_pairing_by_button") val riderBPairingByButton: Int,
    @SerializedName("rider_b_pairing_by_app") val riderBPairingByApp: Int,
    @SerializedName("call_rider_a_by_button") val callRiderAByButton: Int,
    @SerializedName("call_rider_a_by_app") val callRiderAByApp: Int,
    @SerializedName("call_rider_b_by_button") val callRiderBByButton: Int,
    @SerializedName("call_rider_b_by_app") val callRiderBByApp: Int,
    @SerializedName("conference_by_button") val conferenceByButton: Int,
    @SerializedName("conference_by_asr") val conferenceByASR: Int,
    @SerializedName("conference_by_app") val conferenceByApp: Int,
    @SerializedName("call_sena_rider_a_paired_by_button") val callSenaRiderAPairedByButton: Int,
    @SerializedName("call_sena_rider_a_paired_by_app") val callSenaRiderAPairedByApp: Int,
    @SerializedName("call_sena_rider_b_paired_by_button") val callSenaRiderBPairedByButton: Int,
    @SerializedName("call_sena_rider_b_paired_by_app") val callSenaRiderBPairedByApp: Int,
    @SerializedName("call_sena_rider_a_by_button") val callSenaRiderAByButton: Int,
    @SerializedName("call_sena_rider_a_by_app") val callSenaRiderAByApp: Int,
    @SerializedName("call_sena_rider_b_by_button") val callSenaRiderBByButton: Int,
    @SerializedName("call_sena_rider_b_by_app") val callSenaRiderBByApp: Int,
    @SerializedName("call_rider_a_or_b_by_asr") val callRiderAOrBByASR: Int?
)
