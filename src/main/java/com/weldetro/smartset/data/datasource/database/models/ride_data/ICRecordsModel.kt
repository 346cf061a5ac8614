/*
 * Groups twenty Int values for ride data into one record, one value for each combination of action
 * and input source (button, app or ASR). The actions cover pairing, calls and conferences for
 * rider A and rider B.
 */
package com.weldetro.smartset.data.datasource.database.models.ride_data

/**
 * As a data class, it derives equals, hashCode, copy and componentN from all twenty properties.
 * Every property is a var, and only callRiderAOrBByAsr is nullable.
 */
data class ICRecordsModel
    (var riderAPairingByButton: Int,
     var riderAPairingByApp: Int,
     var riderBPairingByButton: Int,
     var riderBPairingByApp: Int,
     var callRiderAByButton: Int,
     var callRiderAByApp: Int,
     var callRiderBByButton: Int,
     var callRiderBByApp: Int,
     var conferenceByButton: Int,
     var conferenceByASR: Int,
     var conferenceByApp: Int,
     var callSenaRiderAPairedByButton: Int,
     var callSenaRiderAPairedByApp: Int,
     var callSenaRiderBPairedByButton: Int,
     var callSenaRiderBPairedByApp: Int,
     var callSenaRiderAByButton: Int,
     var callSenaRiderAByApp: Int,
     var callSenaRiderBByButton: Int,
     var callSenaRiderBByApp: Int,
     var callRiderAOrBByAsr: Int?)
