package com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_1

import android.util.Log

class ICRecords1(

    val data: List<Byte>

) {

    /**
     * Byte.toInt() sign-extends, so the byte is masked to read 0x80 as 128.
     */
    var callSenaRiderBByApp: Int = data[Offset.CALL_SENA_RIDER_B_BY_APP.index].toInt() and 0xFF

    init {
        Log.d("ICRecords1", "callSenaRiderBByApp $callSenaRiderBByApp")
    }

    private enum class Offset(val index: Int) {
        CALL_SENA_RIDER_B_BY_APP(0x02),
    }
}
