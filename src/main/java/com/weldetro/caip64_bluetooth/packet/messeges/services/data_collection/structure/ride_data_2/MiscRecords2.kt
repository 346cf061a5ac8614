/*
 * Turns the power-off code byte at offset 15 into the ordinal of the matching PowerOffReason.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_2

import android.util.Log
import com.weldetro.caip64_bluetooth.extensions.toHexInt

class MiscRecords2(val data: List<Byte>) {

    private enum class Offset(val index: Int) {
        DEVICE_POWER_OFF_REASON(15)
    }

    var devicePowerOffReason: Int

    init {
        // Unmatched codes fall back to PANIC_RESET, ordinal 0; a code of 0x04 matches TIMEOUT,
        // storing 2.
        devicePowerOffReason = PowerOffReason.entries.find {
            it.hexInt == data[Offset.DEVICE_POWER_OFF_REASON.index].toHexInt()
        }?.ordinal ?: PowerOffReason.PANIC_RESET.ordinal

        //DEBUG
        Log.d("MiscRecords2", "devicePowerOffReason $devicePowerOffReason")
        //END DEBUG
    }

}
