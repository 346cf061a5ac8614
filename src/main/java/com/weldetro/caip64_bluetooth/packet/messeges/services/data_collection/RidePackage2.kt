/*
 * Decodes ride-data package 2: it reads the ride number from payload index 1, logs it, then builds
 * five record groups, including time and volume, from the full received byte list. Like the other
 * ride packages, it equals another RidePackage2 only by ride number.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection

import android.util.Log

import com.weldetro.caip64_bluetooth.extensions.toHexInt
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_2.DMCRecords2
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_2.ICRecords2
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_2.MiscRecords2
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_2.TimeRecords
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_2.VolumeRecords
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class RidePackage2(data: List<Byte>): ReceivedMessage(data) {

    private val rideNumberOffset = 1

    /**
     * Must stay above the init block: initializers run in declaration order, and the log there
     * reads this value.
     */
    var rideNumber: Int = payloadData[rideNumberOffset].toHexInt()

    init {
        Log.d("RidePackage2", "rideNumber $rideNumber")
    }

    var dmcRecords2 = DMCRecords2(data)
    var miscRecords2: MiscRecords2 = MiscRecords2(data)
    var timeRecords: TimeRecords = TimeRecords(data)
    var volumeRecords = VolumeRecords(data)
    var icRecords2 = ICRecords2(data)

    override val opcode: Opcode get() {
        return Opcode.CAIP_UPDATE_RIDE_DATA_PACKAGE_2
    }

    /**
     * Records are ignored here; equal ride numbers mean equal packages, matching hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return other is RidePackage2 && rideNumber == other.rideNumber
    }

    override fun hashCode(): Int {
        return rideNumber
    }
}
