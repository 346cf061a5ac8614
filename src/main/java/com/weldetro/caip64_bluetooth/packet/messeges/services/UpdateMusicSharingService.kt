/*
 * Reads the music sharing state from byte 1 of `payloadData`. That byte is first split into
 * per-bit flags, then bits 2 down to 0 are recombined into a value matched against `SharingState`.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services

import android.util.Log
import android.util.SparseBooleanArray

import com.weldetro.caip64_bluetooth.extensions.bitfieldsToByte
import com.weldetro.caip64_bluetooth.extensions.getBitBoolMap
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class UpdateMusicSharingService(data: List<Byte>) : ReceivedMessage(data) {
    var isMusicSharing: Boolean = false

    private val music_sharing_offset = 1
    /**
     * Bit positions are listed high to low (2, 1, 0) in the order given to `bitfieldsToByte`.
     */
    private val is_music_sharing_enable_bitfield = (0..2).reversed()
    var state: SharingState? = SharingState.IDLE



    init {
        // Indexes `payloadData`, unlike the other messages here, which index the raw `data`.
        val payloadData = payloadData
        val flags: SparseBooleanArray = payloadData[music_sharing_offset].getBitBoolMap()

        //SharingState
        state = SharingState.find(flags.bitfieldsToByte(is_music_sharing_enable_bitfield))
        Log.d(TAG, "sharing state - ${state?.name}")
    }

    override val TAG: String get()  = "UpdateMusicSharingService"

    override val opcode: Opcode get() = Opcode.CAIP_SRVC_MUSIC_SHARING

    enum class SharingState(val value: Int){
        IDLE(0),
        OUTGOING(1),
        INCOMING(2);

        companion object {
            /**
             * Compares against `s.toInt()`, so 3 or any negative byte returns null.
             */
            fun find(s: Byte) = values().find { it.value == s.toInt() }
        }
    }
}
