package com.weldetro.caip64_bluetooth.packet.messeges.dmc

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.CaipLogger
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.base.BaseDmcSequenceMessage
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers.BluetoothAddressMapper
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers.DmcObjectMapper

/**
 * Represents a CAIP DMC Set Private Chat Plus Received message.
 *
 * The payload carries the Bluetooth addresses of the private chat plus members in this packet.
 *
 * @param data The data of the message.
 * @param bluetoothAddressProvider The mapper to use for Bluetooth addresses. Defaults to [BluetoothAddressMapper].
 * @param logger The logger to use for logging. Defaults to [CaipLogger.Logcat].
 */
class DmcSetPrivateChatPlusReceived(
    data: List<Byte>,
    private val bluetoothAddressProvider: DmcObjectMapper<String> = BluetoothAddressMapper(),
    logger: CaipLogger = CaipLogger.Logcat(),
) : BaseDmcSequenceMessage(data, logger) {

    override val TAG = "DmcSetPrivateChatPlusReceived"
    /**
     * Addresses start at payload byte 4.
     */
    private val bdaddr_list_offset: Int = 4

    /**
     * This must be declared above init. Property initializers run in order, so it would still be
     * null when init fills it.
     */
    private val mutableMembersBluetoothAddressList = mutableListOf<String>()
    val membersBluetoothAddressList: List<String> = mutableMembersBluetoothAddressList

    init {
        mapMemberAddresses(payloadData)
        logSequenceData()

        Log.d(TAG, "membersBluetoothAddressList - $membersBluetoothAddressList")
    }

    override val opcode: Opcode
        get() = Opcode.CAIP_DMC_SET_PRIVATE_CHAT_PLUS

    private fun mapMemberAddresses(payloadData: List<Byte>) {
        // A zero or negative count leaves the list empty.
        if (numberOfMembersInPacket <= 0) return

        // Only whole addresses are counted. A 20-byte payload holds (20 - 4) / 6 = 2, so extra
        // bytes or a larger count never read past the end.
        val availableMembers = (payloadData.size - bdaddr_list_offset).coerceAtLeast(0) / BDADDR_SIZE
        val memberCount = minOf(numberOfMembersInPacket.toInt(), availableMembers)

        repeat(memberCount) { i ->
            var startIndex = bdaddr_list_offset + i * BDADDR_SIZE
            // Member i spans bytes 4 + 6i up to 10 + 6i, with the end excluded.
            var endIndex = startIndex + BDADDR_SIZE

            mutableMembersBluetoothAddressList.add(
                bluetoothAddressProvider.mapFromByteArray(
                    payloadData.toByteArray().copyOfRange(fromIndex = startIndex, toIndex = endIndex),
                ),
            )
        }
    }
}
