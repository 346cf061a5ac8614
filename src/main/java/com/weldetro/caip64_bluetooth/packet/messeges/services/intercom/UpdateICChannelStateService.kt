/*
 * Decodes an intercom channel-state message into three rider states, A, B and C, each starting as
 * IDLE. Byte 1 of the raw data is a Channel code that selects what the message covers. ALL updates
 * as many of bytes 2 to 4 as are present, while A, B or C writes byte 2 into that one rider's
 * state. activeChannel and checkIfActiveChannel read the states back and treat only CONNECTED as
 * active.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.intercom

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class UpdateICChannelStateService(data: List<Byte>): ReceivedMessage(data) {

    override val TAG: String
        get() = "UpdateICChannelStateService"

    override val opcode: Opcode
        get() = Opcode.CAIP_SRVC_IC_CHANNEL_STATE

    private val riders_offset = 1
    private val rider_state_offset = 2
    private val riderB_state_offset = 3
    private val riderC_state_offset = 4

    var riderAState: RiderState? = RiderState.IDLE
    var riderBState: RiderState? = RiderState.IDLE
    var riderCState: RiderState? = RiderState.IDLE

    init {
        parseData(data)
    }

    /**
     * Can be called again to apply a later message, and states that the message does not cover
     * keep their earlier values. A state code with no RiderState match sets that field to null. An
     * unknown channel code changes nothing.
     */
    fun parseData(data: List<Byte>) {
        when (Channel.from(data[riders_offset].toInt())) {
            Channel.ALL -> {
                Log.d(TAG, "ALL")
                // The size checks let a short ALL message update only the leading riders. For
                // example, a three-byte list sets A from byte 2 and leaves B and C unchanged.
                if (data.size > rider_state_offset) {
                    riderAState = RiderState.from(data[rider_state_offset].toInt())
                }
                if (data.size > riderB_state_offset) {
                    riderBState = RiderState.from(data[riderB_state_offset].toInt())
                }
                if (data.size > riderC_state_offset) {
                    riderCState = RiderState.from(data[riderC_state_offset].toInt())
                }
            }
            Channel.A -> {
                Log.d(TAG, "A")
                // Each single-channel branch reads its state from byte 2, the same position that
                // ALL uses for rider A.
                riderAState = RiderState.from(data[rider_state_offset].toInt())
            }
            Channel.B -> {
                Log.d(TAG, "B")
                riderBState = RiderState.from(data[rider_state_offset].toInt())
            }
            Channel.C -> {
                Log.d(TAG, "C")
                riderCState = RiderState.from(data[rider_state_offset].toInt())
            }
            else -> Log.e(TAG, "Wrong channel type")
        }
        Log.d(TAG, "riderA -  ${riderAState?.name}")
        Log.d(TAG, "riderB -  ${riderBState?.name}")
        Log.d(TAG, "riderC -  ${riderCState?.name}")
    }

    /**
     * Checks A, then B, then C, so A wins when several riders are CONNECTED. ALL is returned when
     * none is CONNECTED, which includes riders that are ACTIVE or null.
     */
    val activeChannel: Channel get() {
        return when {
            riderAState == RiderState.CONNECTED -> { Channel.A }
            riderBState == RiderState.CONNECTED -> { Channel.B }
            riderCState == RiderState.CONNECTED -> { Channel.C }
            else -> Channel.ALL
        }
    }

    /**
     * Takes zero-based indices, 0 for A through 2 for C, unlike Channel codes, where A is 1. Null
     * and any other value give false.
     */
    fun checkIfActiveChannel(index: Int?) = when(index) {
        0 -> riderAState == RiderState.CONNECTED
        1 -> riderBState == RiderState.CONNECTED
        2 -> riderCState == RiderState.CONNECTED
        else -> false
    }

    enum class RiderState(val index: Int) {
        IDLE(0x00),
        DISCONNECTED(0x01),
        CONNECTED(0x02),
        ACTIVE(0x03);

        companion object {
            infix fun from(value: Int) = values().firstOrNull { it.index == value }
        }
    }
}
