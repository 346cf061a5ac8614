/*
 * Combines two byte pairs from a ride-data byte list into unsigned 16-bit little-endian counters
 * for powered-on and standby time.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_2

import android.util.Log

class TimeRecords(val data: List<Byte>) {

    private enum class Offset(val index: Int) {
        POWERED_ON_TIME_0(9),
        POWERED_ON_TIME_1(10),

        STAND_BY_TIME_0(11),
        STAND_BY_TIME_1(12)
    }

    var poweredOnTime: Int

    var standByTime: Int

    init {
        // Each byte is masked with 0xFF to drop sign extension; bytes 0x2C at offset 9 and 0x01 at
        // offset 10 give 0x012C, which is 300.
        poweredOnTime = ((data[Offset.POWERED_ON_TIME_1.index].toInt() and 0xFF) shl 8) or
                (data[Offset.POWERED_ON_TIME_0.index].toInt() and 0xFF)

        standByTime = ((data[Offset.STAND_BY_TIME_1.index].toInt() and 0xFF) shl 8) or
                (data[Offset.STAND_BY_TIME_0.index].toInt() and 0xFF)

        //DEBUG
        Log.d("TimeRecords", "poweredOnTimeSum $poweredOnTime")
        Log.d("TimeRecords", "standByTimeSum $standByTime")
        //END DEBUG
    }

}
