/*
 * Turns the device's reply to a service subscription into two lists of service flags. Byte 1 is
 * read as an 8-bit bitmap, and bytes 2 and 3 are read together as one 16-bit bitmap. Each flag
 * table is walked, and a flag is kept when the bit at its key is set. With fewer than four bytes
 * nothing is parsed and both lists stay empty.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services

import android.util.Log
import com.weldetro.caip64_bluetooth.extensions.get16BitBoolMap
import com.weldetro.caip64_bluetooth.extensions.getBitBoolMap
import com.weldetro.caip64_bluetooth.packet.AgnosticsServiceFlags
import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.SpecificServiceFlags

class SubscribeToServicesResponse(data: List<Byte>): BluetoothPacket() {
    private val TAG = "ServicesResponse"

    private val services_offset  = 1
    private val pro_services_high_offset  = 2
    private val pro_services_low_offset  = 3

    val servicesList = ArrayList<AgnosticsServiceFlags>()
    val specificServicesList = ArrayList<SpecificServiceFlags>()

    init {
        if (data.size > 3) {
            val bitmap = data[services_offset].getBitBoolMap()
            for (entry in AgnosticsServiceFlags.map()) {
                if (bitmap.get(entry.key.toInt())) {
                    servicesList.add(entry.value)
                }
            }
            // Byte 2 is the high half. The low byte is masked because toInt sign-extends: a low
            // byte of 0x80 would become -128, set every upper bit and hide the high byte.
            val proServicesBitmap =  ((data[pro_services_high_offset].toInt() shl 8) or (data[pro_services_low_offset].toInt() and 0xFF)).get16BitBoolMap()
            for (entry in SpecificServiceFlags.map()) {
                if (proServicesBitmap.get(entry.key.toInt())) {
                    specificServicesList.add(entry.value)
                }
            }

            Log.d(TAG, "Services " + servicesList)
            Log.d(TAG, "Specific Services " + specificServicesList)
        }
    }

    override val opcode get() = Opcode.CAIP_SERVICE_SET.rawValue
}
