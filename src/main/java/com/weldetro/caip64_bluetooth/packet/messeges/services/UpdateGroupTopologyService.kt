/*
 * Decodes a topology message: a 16-bit member field from bytes 1–2 and a version byte from byte 3.
 * There is no length check, so data shorter than four bytes throws from the constructor.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services

import android.util.Log

import com.weldetro.caip64_bluetooth.extensions.get16BitSet
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class UpdateGroupTopologyService(data: List<Byte>) :
    ReceivedMessage(data) {
    private val members_start_offset = 1
    private val members_end_offset = 2
    private val dmc_version_offset = 3
    var members: HashSet<Int> = HashSet()
    var dmcVersion: Byte
    init {
        // Masking the low byte with 0xff stops sign extension from overwriting the high byte. For
        // example, bytes 0x01,0x80 give 0x0180 = 384, whereas unmasked 0x80 would yield -128.
        val left: Int = (data[members_start_offset].toInt() shl 8) or
                (data[members_end_offset].toInt() and 0xff)

        // This replaces the empty set assigned at declaration.
        members = left.get16BitSet()
        dmcVersion = data[dmc_version_offset]
        Log.d(TAG, "members - $members")
        Log.d(TAG, "dmcVersion - $dmcVersion")
    }

    override val TAG: String get()  = "Topology"

    override val opcode: Opcode get() = Opcode.CAIP_SRVC_DMC_TOPOLOGY
}
