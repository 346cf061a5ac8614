/*
 * Reads voice-assist counters for button, ASR and app from offsets 21 to 23 of a ride-data byte
 * list via toHexInt at construction.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_1

import android.util.Log
import com.weldetro.caip64_bluetooth.extensions.toHexInt

class VoiceAssistRecords(val data: List<Byte>) {

    /**
     * Offset 23 is the last index read, so data needs at least 24 bytes; a shorter list throws
     * IndexOutOfBoundsException.
     */
    private enum class Offset(val index: Int) {
        VOICE_ASSIST_BY_BUTTON(21),
        VOICE_ASSIST_BY_ASR(22),
        VOICE_ASSIST_BY_APP(23)
    }

    var byButton: Int

    var byAsr: Int

    var byApp: Int

    init {
        byButton = data[Offset.VOICE_ASSIST_BY_BUTTON.index].toHexInt()

        byAsr = data[Offset.VOICE_ASSIST_BY_ASR.index].toHexInt()

        byApp = data[Offset.VOICE_ASSIST_BY_APP.index].toHexInt()

        //DEBUG
        Log.d("VoiceAssistRecords", "byButton $byButton")
        Log.d("VoiceAssistRecords", "byAsr $byAsr")
        Log.d("VoiceAssistRecords", "byApp $byApp")
        //END DEBUG
    }

}
