/*
 * Reads eighteen pairing, call and conference values from fixed positions 24 through 41 of a byte
 * list at construction and logs each at debug level. The private Offset enum maps each property to
 * one position, and init converts the byte there with toHexInt into a public Int. The values are
 * not refreshed afterwards. The positions start right after 23, the highest one FMRecords reads,
 * so the two classes read disjoint bytes when given the same list.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_0

import android.util.Log
import com.weldetro.caip64_bluetooth.extensions.toHexInt

/**
 * The list needs at least 42 elements because index 41 is the last one read. A 41-element list
 * fails at callSenaRiderBByButton with IndexOutOfBoundsException, and no object is created.
 */
class ICRecords0(val data: List<Byte>) {
    var riderAPairingByButton: Int
    var riderAPairingByApp: Int
    var riderBPairingByButton: Int
    var riderBPairingByApp: Int
    var callRiderAByButton: Int
    var callRiderAByApp: Int
    var callRiderBByButton: Int
    var callRiderBByApp: Int
    var conferenceByButton: Int
    var conferenceByASR: Int
    var conferenceByApp: Int
    var callSenaRiderAPairedByButton: Int
    var callSenaRiderAPairedByApp: Int
    var callSenaRiderBPairedByButton: Int
    var callSenaRiderBPairedByApp: Int
    var callSenaRiderAByButton: Int
    var callSenaRiderAByApp: Int
    var callSenaRiderBByButton: Int

    /**
     * Eighteen contiguous positions, 24 to 41, listed in the same order as the properties. Adding
     * a field after 41 raises the minimum list size by one for each new position.
     */
    private enum class Offset(val index: Int) {
        RIDER_A_PAIRING_BY_BUTTON(24),
        RIDER_A_PAIRING_BY_APP(25),
        RIDER_B_PAIRING_BY_BUTTON(26),
        RIDER_B_PAIRING_BY_APP(27),
        CALL_RIDER_A_BY_BUTTON(28),
        CALL_RIDER_A_BY_APP(29),
        CALL_RIDER_B_BY_BUTTON(30),
        CALL_RIDER_B_BY_APP(31),
        CONFERENCE_BY_BUTTON(32),
        CONFERENCE_BY_ASR(33),
        CONFERENCE_BY_APP(34),
        CALL_SENA_RIDER_A_PAIRED_BY_BUTTON(35),
        CALL_SENA_RIDER_A_PAIRED_BY_APP(36),
        CALL_SENA_RIDER_B_PAIRED_BY_BUTTON(37),
        CALL_SENA_RIDER_B_PAIRED_BY_APP(38),
        CALL_SENA_RIDER_A_BY_BUTTON(39),
        CALL_SENA_RIDER_A_BY_APP(40),
        CALL_SENA_RIDER_B_BY_BUTTON(41)
    }

    /**
     * Each property comes from exactly one byte and no two properties share a position, so
     * reordering these assignments does not change any value.
     */
    init {
        riderAPairingByButton = data[Offset.RIDER_A_PAIRING_BY_BUTTON.index].toHexInt()
        riderAPairingByApp = data[Offset.RIDER_A_PAIRING_BY_APP.index].toHexInt()
        riderBPairingByButton = data[Offset.RIDER_B_PAIRING_BY_BUTTON.index].toHexInt()
        riderBPairingByApp = data[Offset.RIDER_B_PAIRING_BY_APP.index].toHexInt()

        callRiderAByButton = data[Offset.CALL_RIDER_A_BY_BUTTON.index].toHexInt()
        callRiderAByApp = data[Offset.CALL_RIDER_A_BY_APP.index].toHexInt()
        callRiderBByButton = data[Offset.CALL_RIDER_B_BY_BUTTON.index].toHexInt()
        callRiderBByApp = data[Offset.CALL_RIDER_B_BY_APP.index].toHexInt()

        // Among these groups, only the conference values include an ASR position (33), placed
        // between the button position (32) and the app position (34).
        conferenceByButton = data[Offset.CONFERENCE_BY_BUTTON.index].toHexInt()
        conferenceByASR = data[Offset.CONFERENCE_BY_ASR.index].toHexInt()
        conferenceByApp = data[Offset.CONFERENCE_BY_APP.index].toHexInt()

        // Positions 35 to 38 alternate button and app for rider A and then rider B. Positions 39
        // to 41 repeat that pattern but stop after rider B by button.
        callSenaRiderAPairedByButton = data[Offset.CALL_SENA_RIDER_A_PAIRED_BY_BUTTON.index].toHexInt()
        callSenaRiderAPairedByApp = data[Offset.CALL_SENA_RIDER_A_PAIRED_BY_APP.index].toHexInt()
        callSenaRiderBPairedByButton = data[Offset.CALL_SENA_RIDER_B_PAIRED_BY_BUTTON.index].toHexInt()
        callSenaRiderBPairedByApp = data[Offset.CALL_SENA_RIDER_B_PAIRED_BY_APP.index].toHexInt()

        callSenaRiderAByButton = data[Offset.CALL_SENA_RIDER_A_BY_BUTTON.index].toHexInt()
        callSenaRiderAByApp = data[Offset.CALL_SENA_RIDER_A_BY_APP.index].toHexInt()
        callSenaRiderBByButton = data[Offset.CALL_SENA_RIDER_B_BY_BUTTON.index].toHexInt()

        // Logging follows parsing, so a too-short buffer throws before any line is logged.
        Log.d("ICRecords0", "riderAPairingByButton $riderAPairingByButton")
        Log.d("ICRecords0", "riderAPairingByApp $riderAPairingByApp")
        Log.d("ICRecords0", "riderBPairingByButton $riderBPairingByButton")
        Log.d("ICRecords0", "riderBPairingByApp $riderBPairingByApp")

        Log.d("ICRecords0", "callRiderAByButton $callRiderAByButton")
        Log.d("ICRecords0", "callRiderAByApp $callRiderAByApp")
        Log.d("ICRecords0", "callRiderBByButton $callRiderBByButton")
        Log.d("ICRecords0", "callRiderBByApp $callRiderBByApp")

        Log.d("ICRecords0", "conferenceByButton $conferenceByButton")
        Log.d("ICRecords0", "conferenceByASR $conferenceByASR")
        Log.d("ICRecords0", "conferenceByApp $conferenceByApp")

        Log.d("ICRecords0", "callSenaRiderAPairedByButton $callSenaRiderAPairedByButton")
        Log.d("ICRecords0", "callSenaRiderAPairedByApp $callSenaRiderAPairedByApp")
        Log.d("ICRecords0", "callSenaRiderBPairedByButton $callSenaRiderBPairedByButton")
        Log.d("ICRecords0", "callSenaRiderBPairedByApp $callSenaRiderBPairedByApp")

        // These three log lines correspond to the reads at positions 39, 40 and 41.
        Log.d("ICRecords0", "callSenaRiderAByButton $callSenaRiderAByButton")
        Log.d("ICRecords0", "callSenaRiderAByApp $callSenaRiderAByApp")
        Log.d("ICRecords0", "callSenaRiderBByButton $callSenaRiderBByButton")
    }
}
