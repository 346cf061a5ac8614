/*
 * Packet that sets only the CAIP_GET_PAID_FEATURES_TIMER opcode, with no payload override of its
 * own.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.messages

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode

class TriggerPaidFeaturesTimerPacket : BluetoothPacket() {

    override val opcode: Byte get() = Opcode.CAIP_GET_PAID_FEATURES_TIMER.rawValue
}
