/*
 * Decodes ride-data package 0: it reads the ride number from payload index 1, logs it, then hands
 * the whole received byte list to the music, FM and IC record parsers. Instances compare and hash
 * by ride number alone, so a set or map keeps one package 0 per ride.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection

import android.util.Log

import com.weldetro.caip64_bluetooth.extensions.toHexInt
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_0.FMRecords
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_0.ICRecords0
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_0.MusicRecords
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class RidePackage0(data: List<Byte>): ReceivedMessage(data) {

    private val rideNumberOffset = 1

    var rideNumber: Int = payloadData[rideNumberOffset].toHexInt()

    /**
     * Initializers and init blocks run in declaration order, so this logs after rideNumber is set
     * and before any records are parsed.
     */
    init {
        Log.d("RidePackage0", "rideNumber $rideNumber")
    }

    /**
     * Each parser gets the raw data list rather than payloadData.
     */
    var musicRecords = MusicRecords(data)
    var fmRecords = FMRecords(data)
    var icRecords0 = ICRecords0(data)

    override val opcode: Opcode get() {
        return Opcode.CAIP_UPDATE_RIDE_DATA_PACKAGE_0
    }

    // Packages are equal when they belong to the same ride
    override fun equals(other: Any?): Boolean {
        return other is RidePackage0 && rideNumber == other.rideNumber
    }

    override fun hashCode(): Int {
        return rideNumber
    }
}
