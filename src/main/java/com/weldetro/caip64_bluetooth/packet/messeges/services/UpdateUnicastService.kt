/*
 * Decodes a unicast event: a two-bit state in byte 1, then two big-endian 16-bit masks for active
 * and configured users. Each mask is expanded into a list of the bit indices that are set. Nothing
 * is parsed unless at least six bytes are present.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services

import android.util.Log

import com.weldetro.caip64_bluetooth.extensions.get16BitBoolMap
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.UnicastState

class UpdateUnicastService(
    data: List<Byte>
) :  ReceivedMessage(data) {

    override val TAG = "UpdateUnicastService"
    private val state_offset = 1
    private val active_mask_high_offset = 2
    private val active_mask_low_offset = 3
    private val configured_mask_high_offset = 4
    private val configured_mask_low_offset = 5


    private val state_mask = 0b00000011

    var state: UnicastState? = UnicastState.IDLE
    var activeList: ArrayList<Byte> = arrayListOf() //array that represents active unicast users
    var configuredList: ArrayList<Byte> = arrayListOf() //array that represents configured unicast users


    init {
        // With six or fewer bytes… specifically fewer than six, `state` stays IDLE and both lists
        // stay empty.
        if(data.size > configured_mask_low_offset) {

            state = parseState(data[state_offset].toInt())

            // Masking only the low byte keeps its sign bit out of the high byte. For example,
            // 0x00,0x05 gives 5.
            val activePairMap =
                (data[active_mask_high_offset].toInt() shl 8) or
                        (data[active_mask_low_offset].toInt() and 0xff)
            val activeMask = activePairMap.get16BitBoolMap()

            var i = 0
            // Indices 0 through `size()` inclusive are probed. Each index whose entry is true is
            // appended, so bits 0 and 2 set gives [0, 2].
            while (i <= activeMask.size()) {
                if (activeMask[i]) {
                    activeList.add(i.toByte())
                }
                i++
            }

            // Same high/low combination as the active mask, using bytes 4 and 5.
            val configuredPairMap =
                (data[configured_mask_high_offset].toInt() shl 8) or
                        (data[configured_mask_low_offset].toInt() and 0xff)
            val configuredMask = configuredPairMap.get16BitBoolMap()

            i = 0
            // Fills `configuredList` by the same index walk, reusing `i` after resetting it to 0.
            while (i <= configuredMask.size()) {
                if (configuredMask[i]) {
                    configuredList.add(i.toByte())
                }
                i++
            }

            Log.d(TAG, "UnicastState - ${state?.name}")
            Log.d(TAG, "activeList - $activeList")
            Log.d(TAG, "configuredList - $configuredList")
        }
    }




    override val opcode: Opcode get() = Opcode.CAIP_SRVC_DMC_EVENT

    private fun parseState(bitField: Int) : UnicastState? {
        // Keeps bits 0–1 of byte 1, so 0x07 maps to 3 before the `UnicastState` lookup.
        val state = bitField.and(state_mask)
        return UnicastState.from(state)
    }
}
