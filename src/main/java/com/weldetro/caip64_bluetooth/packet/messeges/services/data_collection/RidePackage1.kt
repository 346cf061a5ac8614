/*
 * Decodes ride-data package 1: the ride number comes from payload index 1 and is logged, then nine
 * record parsers each read their own view of the same full received byte list. Equality and hash
 * use only the ride number, so two package 1 messages for the same ride are interchangeable in
 * sets and maps even if their records differ.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection

import android.util.Log

import com.weldetro.caip64_bluetooth.extensions.toHexInt
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_1.DMCRecords1
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_1.ICBridgeRecords
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_1.ICRecords1
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_1.MicrophoneRecords
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_1.MiscRecords1
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_1.MobileBridgeRecords
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_1.MusicSharingRecords
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_1.PhoneDialRecords
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_1.VoiceAssistRecords
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class RidePackage1(data: List<Byte>): ReceivedMessage(data) {

    private val rideNumberOffset = 1

    var rideNumber: Int = payloadData[rideNumberOffset].toHexInt()

    /**
     * Initializers and init blocks run in declaration order, so this logs after rideNumber is set
     * and before any records are parsed.
     */
    init {
        Log.d("RidePackage1", "rideNumber $rideNumber")
    }

    /**
     * Every parser below gets the unsliced data list, not payloadData, and they are built in this
     * order after the ride number is read.
     */
    var icRecords1 = ICRecords1(data)
    var dmcRecords1 = DMCRecords1(data)
    var musicSharingRecords = MusicSharingRecords(data)
    var mobileBridgeRecords = MobileBridgeRecords(data)
    var icBridgeRecords = ICBridgeRecords(data)
    var phoneDialRecords = PhoneDialRecords(data)
    var voiceAssistRecords = VoiceAssistRecords(data)
    var miscRecords1 = MiscRecords1(data)
    var microphoneRecords = MicrophoneRecords(data)

    override val opcode: Opcode get() {
        return Opcode.CAIP_UPDATE_RIDE_DATA_PACKAGE_1
    }

    /**
     * Consistent with hashCode, which returns the ride number itself.
     */
    override fun equals(other: Any?): Boolean {
        return other is RidePackage1 && rideNumber == other.rideNumber
    }

    override fun hashCode(): Int {
        return rideNumber
    }
}
