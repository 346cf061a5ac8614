package com.weldetro.caip64_bluetooth.packet.messeges.dmc

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.CaipLogger
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers.BluetoothAddressMapper
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers.DmcObjectMapper

/**
 * Represents a CAIP DMC Set Private Chat Plus message.
 *
 * This message is used to set the private chat plus to the provided list of Bluetooth addresses.
 *
 * @param sequenceNumber The sequence number of the message.
 * @param numberOfMembers The total number of group members.
 * @param numberOfMembersInPacket The number of group members in this packet.
 * @param membersBluetoothAddressList The list of Bluetooth addresses of the members.
 * @param bluetoothAddressProvider The mapper to use for Bluetooth addresses. Defaults to [BluetoothAddressMapper].
 * @param logger The logger to use for logging. Defaults to [CaipLogger.Logcat].
 */
class DmcSetPrivateChatPlus(
    private val sequenceNumber: Byte,
    private val numberOfMembers: Byte,
    private val numberOfMembersInPacket: Byte,
    private val membersBluetoothAddressList: List<String>,
    private val bluetoothAddressProvider: DmcObjectMapper<String> = BluetoothAddressMapper(),
    private val logger: CaipLogger = CaipLogger.Logcat(),
) : BluetoothPacket() {
    val TAG = "DmcSetPrivateChatPlus"

    override val opcode: Byte
        get() = Opcode.CAIP_DMC_SET_PRIVATE_CHAT_PLUS.rawValue

    /**
     * The payload data of the message.
     */
    override fun getPayloadData(): List<Byte> = buildList {
            // Header order is fixed: sequence number, total members, members in this packet, then
            // addresses. The getter rebuilds this on every read, so each read logs again.
            add(sequenceNumber)
            add(numberOfMembers)
            add(numberOfMembersInPacket)

            // Addresses are added in list order. A null from the mapper adds no bytes. With 6-byte
            // addresses, three members give 3 + 18 = 21 bytes.
            membersBluetoothAddressList.forEach { memberId ->
                bluetoothAddressProvider.mapToByteArray(memberId)?.forEach { byte ->
                    add(byte)
                }
            }

            logger.log(TAG, "membersBluetoothAddressList - $membersBluetoothAddressList")
        }
}

/**
 * Byte length of one Bluetooth address. It is public and used by the receive parser.
 */
const val BDADDR_SIZE = 6
