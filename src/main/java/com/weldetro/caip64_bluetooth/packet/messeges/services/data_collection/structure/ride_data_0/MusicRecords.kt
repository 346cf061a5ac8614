/*
 * Tallies nine music counters for turning music on, turning it off and changing track by button,
 * ASR or app. Each counter is one byte of a byte list at a fixed offset, passed through toHexInt
 * once at construction and then logged in init. Bytes 0 and 1 are never read.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_0

import android.util.Log
import com.weldetro.caip64_bluetooth.extensions.toHexInt

/**
 * As a data class, equals and hashCode compare only data, not the var fields derived from it.
 */
data class MusicRecords(

    val data: List<Byte>

) {

    var onByButton: Int = data[Offset.ON_BY_BUTTON.index].toHexInt()
    var onByASR: Int = data[Offset.ON_BY_ASR.index].toHexInt()
    var onByApp: Int = data[Offset.ON_BY_APP.index].toHexInt()
    var offByButton: Int = data[Offset.OFF_BY_BUTTON.index].toHexInt()
    var offByASR: Int = data[Offset.OFF_BY_ASR.index].toHexInt()
    var offByApp: Int = data[Offset.OFF_BY_APP.index].toHexInt()
    var changeTrackByButton: Int =
        data[Offset.CHANGE_TRACK_BY_BUTTON.index].toHexInt()
    var changeTrackByASR: Int =
        data[Offset.CHANGE_TRACK_BY_ASR.index].toHexInt()
    var changeTrackByApp: Int =
        data[Offset.CHANGE_TRACK_BY_APP.index].toHexInt()


    init {

        Log.d("MusicRecords", "onByButton $onByButton")
        Log.d("MusicRecords", "onByASR $onByASR")
        Log.d("MusicRecords", "onByApp $onByApp")
        Log.d("MusicRecords", "offByButton $offByButton")
        Log.d("MusicRecords", "offByASR $offByASR")
        Log.d("MusicRecords", "offByApp $offByApp")
        Log.d("MusicRecords", "changeTrackByButton $changeTrackByButton")
        Log.d("MusicRecords", "changeTrackByASR $changeTrackByASR")
        Log.d("MusicRecords", "changeTrackByApp $changeTrackByApp")

    }

    /**
     * Positions are indexes into data; 0x0a is 10, the largest, so data needs at least 11 elements
     * or construction throws IndexOutOfBoundsException.
     */
    private enum class Offset(val index: Int) {
        ON_BY_BUTTON(0x02),
        ON_BY_ASR(0x03),
        ON_BY_APP(0x04),
        OFF_BY_BUTTON(0x05),
        OFF_BY_ASR(0x06),
        OFF_BY_APP(0x07),
        CHANGE_TRACK_BY_BUTTON(0x08),
        CHANGE_TRACK_BY_ASR(0x09),
        CHANGE_TRACK_BY_APP(0x0a),
    }
}
