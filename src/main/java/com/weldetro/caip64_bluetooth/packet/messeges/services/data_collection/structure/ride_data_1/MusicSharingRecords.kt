/*
 * Reads button, ASR and app sharing counters from offsets 5 to 7 of a ride-data byte list via
 * toHexInt, once, at construction.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_1

import android.util.Log
import com.weldetro.caip64_bluetooth.extensions.toHexInt

class MusicSharingRecords(val data: List<Byte>) {

    private enum class Offset(val index: Int) {
        SHARING_BY_BUTTON(5),
        SHARING_BY_ASR(6),
        SHARING_BY_APP(7)
    }

    var byButton: Int

    var byASR: Int

    var byApp: Int

    /**
     * Kotlin's List get throws IndexOutOfBoundsException if data has fewer than eight bytes.
     */
    init {
        byButton = data[Offset.SHARING_BY_BUTTON.index].toHexInt()

        byASR = data[Offset.SHARING_BY_ASR.index].toHexInt()

        byApp = data[Offset.SHARING_BY_APP.index].toHexInt()

        //DEBUG
        Log.d("MusicSharingRecords", "byButton $byButton")
        Log.d("MusicSharingRecords", "byASR $byASR")
        Log.d("MusicSharingRecords", "byApp $byApp")
        //END DEBUG
    }

}
