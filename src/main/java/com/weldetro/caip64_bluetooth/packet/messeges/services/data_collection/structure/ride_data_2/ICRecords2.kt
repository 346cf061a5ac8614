package com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_2

import android.util.Log

class ICRecords2(val data: List<Byte>) {

    private enum class Offset(val index: Int) {
        IC_CALL_TO_RIDER_A_OR_B_BY_ASR(16)
    }

    var icCallToRiderAOrBByASR: Int

    init {
        // Byte.toInt() keeps the sign, so the byte is masked to read 0x80 or above as 128 to 255.
        icCallToRiderAOrBByASR = data[Offset.IC_CALL_TO_RIDER_A_OR_B_BY_ASR.index].toInt() and 0xFF

        //DEBUG
        Log.d("ICRecords2", "icCallByASR $icCallToRiderAOrBByASR")
        //END DEBUG
    }

}
