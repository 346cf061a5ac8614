/*
 * Reads three one-byte counters from a ride-data byte list through toHexInt at construction: app
 * unmute at offset 2 and two DMC values at offsets 13 and 14.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_2

import android.util.Log
import com.weldetro.caip64_bluetooth.extensions.toHexInt

class DMCRecords2(val data: List<Byte>) {

    /**
     * The offsets are not contiguous: bytes 3 to 12 lie between them and are not read here, and
     * data must hold at least 15 bytes.
     */
    private enum class Offset(val index: Int) {
        UN_MUTE_BY_APP(2),
        DMC_MAX_NUMBER_CONNECTED_RIDERS(13),
        DMC_COUNT_OUT_OF_RANGE_NOTIFICATIONS(14)
    }

    var unMuteByApp: Int

    var dmcMaxNumberConRiders: Int

    var dmcCountOutOfRangeNotification: Int

    init {
        unMuteByApp = data[Offset.UN_MUTE_BY_APP.index].toHexInt()

        dmcMaxNumberConRiders = data[Offset.DMC_MAX_NUMBER_CONNECTED_RIDERS.index].toHexInt()

        dmcCountOutOfRangeNotification =
            data[Offset.DMC_COUNT_OUT_OF_RANGE_NOTIFICATIONS.index].toHexInt()

        //DEBUG
        Log.d("DMCRecords2", "unMuteByApp $unMuteByApp")
        Log.d("DMCRecords2", "dmcMaxNumberConRiders $dmcMaxNumberConRiders")
        Log.d("DMCRecords2", "dmcCountOutOfRangeNotification $dmcCountOutOfRangeNotification")
        //END DEBUG
    }

}
