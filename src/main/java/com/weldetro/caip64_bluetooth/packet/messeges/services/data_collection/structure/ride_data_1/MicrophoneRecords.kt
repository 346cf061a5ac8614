/*
 * Reads four microphone mute and unmute counters from consecutive positions 0x23–0x26 of a byte
 * list, via toHexInt, at construction, and logs them in init.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_1

import android.util.Log
import com.weldetro.caip64_bluetooth.extensions.toHexInt

/**
 * Being a data class, equality and hashCode use data alone; a list with fewer than 39 bytes throws
 * during construction.
 */
data class MicrophoneRecords(

    val data: List<Byte>

) {

    var muteByButton: Int = data[Offset.MUTE_BY_BUTTON.index].toHexInt()
    var muteByAsr: Int = data[Offset.MUTE_BY_ASR.index].toHexInt()
    var unMuteByButton: Int = data[Offset.UN_MUTE_BY_BUTTON.index].toHexInt()
    var unMuteByAsr: Int = data[Offset.UN_MUTE_BY_ASR.index].toHexInt()

    init {

        Log.d("MicrophoneRecords", "muteByButton $muteByButton")
        Log.d("MicrophoneRecords", "muteByAsr $muteByAsr")
        Log.d("MicrophoneRecords", "unMuteByButton $unMuteByButton")
        Log.d("MicrophoneRecords", "unMuteByAsr $unMuteByAsr")

    }

    private enum class Offset(val index: Int) {
        MUTE_BY_BUTTON(0x23),
        MUTE_BY_ASR(0x24),
        UN_MUTE_BY_BUTTON(0x25),
        UN_MUTE_BY_ASR(0x26)
    }


}
