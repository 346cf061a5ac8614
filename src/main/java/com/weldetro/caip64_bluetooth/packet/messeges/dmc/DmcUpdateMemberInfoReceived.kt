package com.weldetro.caip64_bluetooth.packet.messeges.dmc

import com.weldetro.caip64_bluetooth.packet.CaipLogger
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.MemberInfo
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers.DmcObjectMapper
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers.MemberInfoMapper
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

/**
 * Represents a CAIP DMC Update Member Info message.
 *
 * This message carries the info of a member in a DMC group.
 *
 * @param data The data of the message.
 * @param logger The logger to use for logging. Defaults to [CaipLogger.Logcat].
 * @param memberInfoProvider The mapper to use for member info. Defaults to [MemberInfoMapper].
 */
class DmcUpdateMemberInfoReceived(
    data: List<Byte>,
    logger: CaipLogger = CaipLogger.Logcat(),
    private val memberInfoProvider: DmcObjectMapper<MemberInfo> = MemberInfoMapper(),
) : ReceivedMessage(data) {
    override val TAG = "DmcUpdateRemoteMemberState"

    private val member_state_offset: Int = 1

    /**
     * This is assigned in init. Reading it before mapMemberAddresses runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var memberInfo: MemberInfo
        private set

    init {
        // This must run before the log line below, which reads memberInfo.
        mapMemberAddresses(payloadData)

        logger.log(TAG, "memberInfo - $memberInfo")
    }

    override val opcode: Opcode
        get() = Opcode.CAIP_DMC_UPDATE_MEMBER_INFO

    private fun mapMemberAddresses(payloadData: List<Byte>) {
        // Every byte from index 1 to the end goes to the mapper. An empty payload makes subList
        // throw, since 1 exceeds the size.
        memberInfo = memberInfoProvider.mapFromByteArray(payloadData.subList(member_state_offset, payloadData.size).toByteArray())
    }
}
