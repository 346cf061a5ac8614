/*
 * Decodes a member record, a six-byte address followed by one state byte, into DmcMemberState;
 * input must hold at least seven bytes. It only decodes, so encoding returns the interface default
 * null.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers

import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcMemberState

internal class DmcMemberStateMapper(
    private val bluetoothAddressProvider: DmcObjectMapper<String> = BluetoothAddressMapper(),
) : DmcObjectMapper<DmcMemberState> {
    private val bdaddr_list_offset = 0

    private val state_offset = 6

    override fun mapFromByteArray(byteArray: ByteArray): DmcMemberState {
        // Bluetooth address takes 6 bytes
        val memberBluetoothAddress =
            byteArray.copyOfRange(
                bdaddr_list_offset,
                bdaddr_list_offset + 6
            )
        // Only the low four bits are read: invited and kicked are true when their bit is set,
        // connected and PTT active when their bit is clear.
        val memberStateInt = byteArray[state_offset].toInt()
        return DmcMemberState(
            bluetoothAddress = bluetoothAddressProvider.mapFromByteArray(
                memberBluetoothAddress
            ),
            isInvited = ((memberStateInt and 0b00000001) != 0),
            isConnected = ((memberStateInt and 0b00000010) == 0),
            isPttActive = ((memberStateInt and 0b00000100) == 0),
            isKicked = ((memberStateInt and 0b00001000) != 0),
        )
    }
}
