/*
 * Decodes a battery report from payloadData. The byte at index 1 carries the charging flag in bit
 * 7 and the percentage in bits 6 down to 0, which bitfieldsToByte combines. The byte at index 2
 * marks the device side, with zero meaning master.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services

import android.util.Log
import com.weldetro.caip64_bluetooth.extensions.bitfieldsToByte
import com.weldetro.caip64_bluetooth.extensions.getBitBoolMap
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

/**Battery level and charging status of the device*/

class UpdateBatteryService(data: List<Byte>) : ReceivedMessage(data) {

    override val TAG: String get() = "BatteryService"

    override val opcode get() = Opcode.CAIP_SRVC_BATTERY

    private val battery_offset  = 1
    private val is_charging_offset = 7
    private val charge_offset = 6 downTo 0
    private val device_side_offset = 2

    var isMasterDevice = true
    var batteryPercent: Int
    var isCharging: Boolean

    init {
        val bitsMap = payloadData[battery_offset].getBitBoolMap()
        isCharging = bitsMap[is_charging_offset]
        batteryPercent = bitsMap.bitfieldsToByte(charge_offset).toInt()

        // A report without the side byte throws on the index, and the exception is swallowed, so
        // isMasterDevice keeps its default of true.
        try {
            isMasterDevice = payloadData[device_side_offset].toInt() == 0
        } catch (_: Exception) {}

        Log.d(TAG, "isCharging - " + isCharging)
        Log.d(TAG, "batteryCharge - " + batteryPercent)
        Log.d(TAG, "isMasterDevice - " + isMasterDevice)
    }
}
