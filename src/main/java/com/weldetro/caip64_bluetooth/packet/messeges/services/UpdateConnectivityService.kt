/*
 * Decodes a connectivity report: a module code, a channel, a logical channel and a priority,
 * followed by the six bytes of a Bluetooth address, each copied raw into its own field.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ConnectivityModule

class UpdateConnectivityService(data: List<Byte>): ReceivedMessage(data) {
    override val TAG: String get() = "ConnectivityService"
    override val opcode get() = Opcode.CAIP_SRVC_CONNECTIVITY

    /**
     * Fixed byte positions in payloadData, running contiguously from index 1 to index 10.
     */
    private val module_offset  = 1
    private val channel_offset  = 2
    private val logic_channel_offset  = 3
    private val channel_priority_offset  = 4
    /**
     * The address follows the standard Bluetooth split: two NAP bytes, one UAP byte and three LAP
     * bytes, with the most significant byte first.
     */
    private val bt_address_nap_hight_offset  = 5
    private val bt_address_nap_low_offset  = 6
    private val bt_address_uap_offset  = 7
    private val bt_address_lap_hight_offset  = 8
    private val bt_address_lap_mid_offset  = 9
    private val bt_address_lap_low_offset  = 10

    /**
     * Stays null when the message is too short, which is why the logging below uses a safe call.
     */
    var connectivityModule: ConnectivityModule? = null
    var channel: Byte = 0
    var logicChannel: Byte = 0
    var channelPriority: Byte = 0

    var btAddressNAPHigh: Byte = 0
    var btAddressNAPLow: Byte = 0
    var btAddressUAP: Byte = 0
    var btAddressLapHigh: Byte = 0
    var btAddressLapMid: Byte = 0
    var btAddressLapLow: Byte = 0

    init {
        // The guard counts the bytes of data, while the reads come from payloadData up to index
        // 10. When the guard fails, every field keeps its default of null or zero.
        if (data.size > 10) {
            connectivityModule = ConnectivityModule.from(payloadData[module_offset].toInt())
            channel = payloadData[channel_offset]
            logicChannel = payloadData[logic_channel_offset]
            channelPriority = payloadData[channel_priority_offset]
            btAddressNAPHigh = payloadData[bt_address_nap_hight_offset]
            btAddressNAPLow = payloadData[bt_address_nap_low_offset]
            btAddressUAP = payloadData[bt_address_uap_offset]
            btAddressLapHigh = payloadData[bt_address_lap_hight_offset]
            btAddressLapMid = payloadData[bt_address_lap_mid_offset]
            btAddressLapLow = payloadData[bt_address_lap_low_offset]

            // Only the module and channel fields are logged; the address bytes are not.
            Log.d(TAG, "connectivityModule - " + connectivityModule?.name)
            Log.d(TAG, "channel - " + channel)
            Log.d(TAG, "logicChannel - " + logicChannel)
            Log.d(TAG, "channelPriority - " + channelPriority)
        }
    }
}
