/*
 * Reads just the paid-features parameter using the CAIP_GET_PARAM layout that GetConfigParams
 * builds: a count byte of 1 followed by that type's id.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.messages

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ConfigType

class GetPaidFeaturesPacket : BluetoothPacket() {

    override val opcode: Byte get() = Opcode.CAIP_GET_PARAM.rawValue

    override fun getPayloadData(): List<Byte> = arrayListOf<Byte>().apply {
        add(1.toByte())
        // The id goes in unconverted, so it is already a Byte here.
        add(ConfigType.CAIP_CFG_PARAM_PAID_FEATURES.id)
    }
}
