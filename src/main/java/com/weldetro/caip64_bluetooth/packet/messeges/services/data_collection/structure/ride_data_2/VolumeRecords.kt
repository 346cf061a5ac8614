/*
 * Decodes a ride-data volume record from a raw byte list. The constructor reads six single bytes
 * at fixed positions, listed in the private Offset table, converts each with toHexInt and logs the
 * results. Equality and hashing come from data alone, because the six counters are declared in the
 * class body rather than the constructor.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_2

import android.util.Log
import com.weldetro.caip64_bluetooth.extensions.toHexInt

data class VolumeRecords(val data: List<Byte>){

    var volumeUpByWheel: Int
    var volumeUpByAsr: Int
    var volumeDownByWheel: Int
    var volumeDownByAsr: Int
    var maxVolume: Int
    var minVolume: Int

    /**
     * data must hold at least nine bytes, since index 8 is read. A shorter list throws
     * IndexOutOfBoundsException before any counter is set.
     */
    init {
        volumeUpByWheel = data[Offset.VOLUME_UP_BY_WHEEL.index].toHexInt()
        volumeUpByAsr = data[Offset.VOLUME_UP_BY_ASR.index].toHexInt()
        volumeDownByWheel = data[Offset.VOLUME_DOWN_BY_WHEEL.index].toHexInt()
        volumeDownByAsr = data[Offset.VOLUME_DOWN_BY_ASR.index].toHexInt()
        maxVolume = data[Offset.VOLUME_MAX.index].toHexInt()
        minVolume = data[Offset.VOLUME_MIN.index].toHexInt()
        Log.d(TAG, "volumeUpByWheel $volumeUpByWheel")
        Log.d(TAG, "volumeUpByAsr $volumeUpByAsr")
        Log.d(TAG, "volumeDownByWheel $volumeDownByWheel")
        Log.d(TAG, "volumeDownByAsr $volumeDownByAsr")
        Log.d(TAG, "maxVolume $maxVolume")
        Log.d(TAG, "minVolume $minVolume")
    }

    private enum class Offset(val index: Int) {
        VOLUME_UP_BY_WHEEL(3),
        VOLUME_UP_BY_ASR(4),
        VOLUME_DOWN_BY_WHEEL(5),
        VOLUME_DOWN_BY_ASR(6),
        VOLUME_MAX(7),
        VOLUME_MIN(8)
    }

    private companion object{
        const val TAG = "VolumeRecords"
    }
}
