/*
 * Reads two counters from a ride-data byte list at fixed offsets 8 and 9. Each is converted with
 * toHexInt once, at construction, so the list must hold at least ten bytes.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_1

import android.util.Log
import com.weldetro.caip64_bluetooth.extensions.toHexInt

class MobileBridgeRecords(val data: List<Byte>) {

    private enum class Offset(val index: Int) {
        BRIDGE_BY_BUTTON(8),
        BRIDGE_BY_APP(9)
    }

    var byButton: Int

    var byApp: Int

    init {
        byButton = data[Offset.BRIDGE_BY_BUTTON.index].toHexInt()

        byApp = data[Offset.BRIDGE_BY_APP.index].toHexInt()

        //DEBUG
        Log.d("MobileBridgeRecords", "byButton $byButton")
        Log.d("MobileBridgeRecords", "byApp $byApp")
        //END DEBUG
    }

}
