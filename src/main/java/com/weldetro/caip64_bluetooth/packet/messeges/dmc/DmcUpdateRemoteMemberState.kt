/*
 * Parses an incoming remote-member-state message. On construction it cuts a fixed seven-byte slice
 * from the payload, hands it to the injected mapper and logs the result. The parsed state is then
 * read through getDmcMemberState, and the mapper and logger parameters let callers substitute
 * both.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc

import com.weldetro.caip64_bluetooth.packet.CaipLogger
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcMemberState
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers.DmcMemberStateMapper
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers.DmcObjectMapper
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

private const val MEMBER_STATE_SIZE = 7

class DmcUpdateRemoteMemberState(
    data: List<Byte>,
    logger: CaipLogger = CaipLogger.Logcat(),
    private val dmcMemberStateProvider: DmcObjectMapper<DmcMemberState> = DmcMemberStateMapper(),
) : ReceivedMessage(data) {

    override val TAG: String = "DmcUpdateRemoteMemberState"

    /**
     * Set once, during init, from the mapper's result.
     */
    private var dmcMemberState: DmcMemberState? = null

    private val member_state_offset = 1

    init {
        mapMemberAddresses(this.payloadData)
        logger.log(TAG, "dmcMemberState - $dmcMemberState")
    }

    fun getDmcMemberState(): DmcMemberState? = dmcMemberState

    override val opcode: Opcode
        get() = Opcode.CAIP_DMC_UPDATE_REMOTE_MEMBER_STATE

    private fun mapMemberAddresses(payloadData: List<Byte>) {
        // Takes payload bytes 1 to 7 and skips byte 0. For a ten-byte payload this copies indices
        // 1 through 7. A payload shorter than eight bytes makes copyOfRange throw, so construction
        // fails.
        dmcMemberState =
            dmcMemberStateProvider.mapFromByteArray(payloadData.toByteArray().copyOfRange(member_state_offset,
                member_state_offset + MEMBER_STATE_SIZE))
    }
}
