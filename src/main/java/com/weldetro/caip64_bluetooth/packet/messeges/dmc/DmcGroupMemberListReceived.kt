package com.weldetro.caip64_bluetooth.packet.messeges.dmc

import com.weldetro.caip64_bluetooth.packet.CaipLogger
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.base.BaseDmcSequenceMessage
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers.BluetoothAddressMapper
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers.DmcObjectMapper

/**
 * Represents a received CAIP DMC Group Member List message.
 *
 * The payload carries the Bluetooth addresses of the group members in this packet.
 *
 * @param data The data of the message.
 * @param bluetoothAddressMapper The mapper to use for Bluetooth addresses. Defaults to [BluetoothAddressMapper].
 * @param logger The logger to use for logging. Defaults to [CaipLogger.Logcat].
 */
class DmcGroupMemberListReceived(
    data: List<Byte>,
    private val bluetoothAddressMapper: DmcObjectMapper<String> = BluetoothAddressMapper(),
    logger: CaipLogger = CaipLogger.Logcat(),
) : BaseDmcSequenceMessage(data, logger) {
    override val TAG = "DmcUpdateRemoteMemberState"

    /**
     * Member addresses start at payload byte 4.
     */
    private val member_state_offset: Int = 4

    /**
     * This must stay declared above init. Property initializers run in order, so below init it
     * would still be null when init fills it.
     */
    private val mutableMemberIdBluetoothList = mutableListOf<String>()
    val memberIdBluetoothList: List<String> = mutableMemberIdBluetoothList

    init {
        mapMemberAddresses(payloadData)
        logSequenceData()

        logger.log(TAG, "memberIdList - $memberIdBluetoothList")
    }

    override val opcode: Opcode
        get() = Opcode.CAIP_DMC_GROUP_MEMBER_LIST

    private fun mapMemberAddresses(payloadData: List<Byte>) {
        // A zero or negative count leaves the list empty.
        if (numberOfMembersInPacket <= 0) return

        // Only whole 6-byte addresses are read. A 17-byte payload holds (17 - 4) / 6 = 2, so a
        // count of 3 yields two entries and the trailing bytes are ignored.
        val availableMembers = (payloadData.size - member_state_offset).coerceAtLeast(0) / 6
        val memberCount = minOf(numberOfMembersInPacket.toInt(), availableMembers)

        repeat(memberCount) { i ->
            // Each member id is a 6-byte Bluetooth address
            var startIndex = member_state_offset + i * 6
            // Member i spans bytes 4 + 6i up to 10 + 6i, with the end excluded.
            var endIndex = startIndex + 6

            mutableMemberIdBluetoothList.add(
                bluetoothAddressMapper.mapFromByteArray(payloadData.subList(startIndex, endIndex).toByteArray()),
            )
        }
    }
}
