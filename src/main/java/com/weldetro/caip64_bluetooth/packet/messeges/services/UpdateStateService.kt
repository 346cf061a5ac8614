/*
 * Parses the unit's state packet into nullable fields, one per payload byte from index 1 on; index
 * 0 is not read. A field is filled only when the payload reaches its offset, so a truncated packet
 * leaves the later fields null. An enum field is also null when its byte matches no entry. The
 * station frequency is built from two bytes through FMStationParser, and the parsed fields except
 * the group state are logged once parsing ends.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.DMCGroupState
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.FMState
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.MobileCallDirection
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.MobileCallState
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.State
import com.weldetro.caip64_bluetooth.utils.FMStationParser

/**
 * The unit's state service (0x50): 50 state callState callDirection fmState stationHigh stationLow
 * presetIndex dmcGroupState. A shorter packet leaves the fields it does not reach null.
 */
class UpdateStateService(data: List<Byte>) : ReceivedMessage(data) {

    override val TAG: String = "StateService"
    override val opcode: Opcode get() = Opcode.CAIP_SRVC_STATE

    /**
     * Offsets index into payloadData; the high station byte comes before the low one.
     */
    private val state_offset = 1
    private val call_state_offset = 2
    private val call_direction_offset = 3
    private val fm_state_offset = 4
    private val station_high_offset = 5
    private val station_low_offset = 6
    private val preset_offset = 7
    private val dmc_group_state_offset = 8

    var state: State? = null
    var callState: MobileCallState? = null
    var callDirection: MobileCallDirection? = null
    var fmState: FMState? = null
    var currentStation: Double? = null
    var currentSelectedIndex: Int? = null
    var dmcGroupState: DMCGroupState? = null

    init {
        // getOrNull gives null past the end, so let skips the assignment; from() gives null for an
        // unknown code, and either case leaves state null.
        payloadData.getOrNull(state_offset)?.let { state = State.from(it.toInt()) }
        payloadData.getOrNull(call_state_offset)?.let { callState = MobileCallState.from(it.toInt()) }
        payloadData.getOrNull(call_direction_offset)?.let { callDirection = MobileCallDirection.from(it.toInt()) }
        payloadData.getOrNull(fm_state_offset)?.let { fmState = FMState.from(it.toInt()) }
        // The station needs both bytes, and a size above 6 guarantees indexes 5 and 6. The low
        // byte goes first as dec0: high 0x29 and low 0xFE give 0x29FE, which is 10750, so 107.5.
        if (payloadData.size > station_low_offset) {
            currentStation = FMStationParser.twoDecToHexAndThenToDouble(
                payloadData[station_low_offset].toShort(), payloadData[station_high_offset].toShort()
            )
        }
        // The byte becomes a signed Int, so 0x80 to 0xFF read as -128 to -1.
        payloadData.getOrNull(preset_offset)?.let { currentSelectedIndex = it.toInt() }
        payloadData.getOrNull(dmc_group_state_offset)?.let { dmcGroupState = DMCGroupState.from(it) }
        Log.d(TAG, "state - $state, call - $callState $callDirection, fm - $fmState $currentStation $currentSelectedIndex")
    }

    override fun toString(): String =
        "UpdateStateService(state=$state, callState=$callState, callDirection=$callDirection, fmState=$fmState, " +
            "currentStation=$currentStation, currentSelectedIndex=$currentSelectedIndex, dmcGroupState=$dmcGroupState)"
}
