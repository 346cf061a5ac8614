package com.weldetro.caip64_bluetooth.packet.messeges.dmc

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.CaipLogger
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers.BluetoothAddressMapper
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers.DmcObjectMapper

/**
 * Represents a CAIP DMC Group Member List message.
 *
 * This message is used to send the list of group members to the device.
 *
 * @param sequenceNumber          The sequence number of the message.
 * @param numberOfMembers         The total number of group members.
 * @param numberOfMembersInPacket The number of group members in this packet.
 * @param memberIdBluetoothList   The list of Bluetooth addresses of the members.
 * @param bluetoothAddressMapper  The mapper to use for Bluetooth addresses. Defaults to [BluetoothAddressMapper].
 * @param logger                  The logger to use for logging. Defaults to [CaipLogger.Logcat].
 */
class DmcGroupMemberList(
    private val sequenceNumber: Byte,
    private val numberOfMembers: Byte,
    private val numberOfMembersInPacket: Byte,
    private val memberIdBluetoothList: List<String>,
    private val bluetoothAddressMapper: DmcObjectMapper<String> = BluetoothAddressMapper(),
    private val logger: CaipLogger = CaipLogger.Logcat(),
) : BluetoothPacket() {
    /**
     * This tag is written with every payload build, because the payloadData getter logs each time
     * it runs.
     */
    val TAG = "DmcGroupMemberList"

    override val opcode: Byte
        get() = Opcode.CAIP_DMC_GROUP_MEMBER_LIST.rawValue

    /**
     * The payload data of the message.
     */
    override fun getPayloadData(): List<Byte> = buildList {
            // Header order is fixed: sequence number, total members, members in this packet, then
            // addresses. The getter rebuilds the list on every read of payloadData.
            add(sequenceNumber)
            add(numberOfMembers)
            add(numberOfMembersInPacket)

            // Addresses are added in list order. An address the mapper returns null for adds no
            // bytes. With 6-byte addresses, two members give 3 + 12 = 15 bytes.
            memberIdBluetoothList.forEach { memberId ->
                bluetoothAddressMapper.mapToByteArray(memberId)?.forEach { byte ->
                    add(byte)
                }
            }

            logger.log(TAG, "memberIdList - $memberIdBluetoothList")
        }
}

/**
 * Size in bytes of one member address. It is private to this file.
 */
private const val MEMBER_ID_SIZE = 6
