/*
 * Reads two bridge counters, by button and by app, from positions 0x0a and 0x0b of a byte list and
 * logs them on construction.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_1

import android.util.Log
import com.weldetro.caip64_bluetooth.extensions.toHexInt

class ICBridgeRecords(

    val data: List<Byte>

) {

    var byButton: Int = data[Offset.BRIDGE_BY_BUTTON.index].toHexInt()
    var byApp: Int = data[Offset.BRIDGE_BY_APP.index].toHexInt()

    init {

        Log.d("ICBridgeRecords", "byButton $byButton")
        Log.d("ICBridgeRecords", "byApp $byApp")

    }

    /**
     * data must hold at least 12 bytes.
     */
    private enum class Offset(val index: Int) {
        BRIDGE_BY_BUTTON(0x0a),
        BRIDGE_BY_APP(0x0b)
    }
}
