/*
 * Reads nine grouping, group mute and mute counters from fixed, non-contiguous positions in a byte
 * list, passing each byte through toHexInt during construction and logging the results in init.
 * The vars are never recomputed from data, so reassigning one, or changing the list, leaves the
 * two out of step.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_1

import android.util.Log
import com.weldetro.caip64_bluetooth.extensions.toHexInt

class DMCRecords1(

    val data: List<Byte>

) {
    /**
     * Each initializer indexes data directly, in declaration order; a list shorter than 42
     * elements (highest offset 0x29 = 41) throws IndexOutOfBoundsException here during
     * construction.
     */
    var groupingByButton: Int = data[Offset.GROUPING_BY_BUTTON.index].toHexInt()
    var groupingByApp: Int = data[Offset.GROUPING_BY_APP.index].toHexInt()
    var muteGroupByButton: Int = data[Offset.MUTE_GROUP_BY_BUTTON.index].toHexInt()
    var muteGroupByAsr: Int = data[Offset.MUTE_GROUP_BY_ASR.index].toHexInt()
    var unMuteGroupByButton: Int = data[Offset.UN_MUTE_GROUP_BY_BUTTON.index].toHexInt()
    var unMuteGroupByAsr: Int = data[Offset.UN_MUTE_GROUP_BY_ASR.index].toHexInt()
    var muteByButton: Int = data[Offset.MUTE_BY_BUTTON.index].toHexInt()
    var muteByApp: Int = data[Offset.MUTE_BY_APP.index].toHexInt()
    var unMuteByButton: Int = data[Offset.UN_MUTE_BY_BUTTON.index].toHexInt()

    init {
        Log.d("DMCRecords1", "groupingByButton $groupingByButton")
        Log.d("DMCRecords1", "groupingByApp $groupingByApp")
        Log.d("DMCRecords1", "muteGroupByButton $muteGroupByButton")
        Log.d("DMCRecords1", "muteGroupByAsr $muteGroupByAsr")
        Log.d("DMCRecords1", "unMuteGroupByButton $unMuteGroupByButton")
        Log.d("DMCRecords1", "unMuteGroupByAsr $unMuteGroupByAsr")
        Log.d("DMCRecords1", "muteByButton $muteByButton")
        Log.d("DMCRecords1", "muteByApp $muteByApp")
        Log.d("DMCRecords1", "unMuteByButton $unMuteByButton")
    }

    /**
     * Offsets jump from 0x04 to 0x1f and from 0x22 to 0x27; 0x23–0x26 are the positions
     * MicrophoneRecords reads.
     */
    private enum class Offset(val index: Int) {
        GROUPING_BY_BUTTON(0x03),
        GROUPING_BY_APP(0x04),
        MUTE_GROUP_BY_BUTTON(0x1f),
        MUTE_GROUP_BY_ASR(0x20),
        UN_MUTE_GROUP_BY_BUTTON(0x21),
        UN_MUTE_GROUP_BY_ASR(0x22),
        MUTE_BY_BUTTON(0x27),
        MUTE_BY_APP(0x28),
        UN_MUTE_BY_BUTTON(0x29),
    }
}
