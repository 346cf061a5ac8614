/*
 * Parses a serial-number update whose payload holds a length byte at index 1, then that many
 * serial-number bytes, then bytes that the injected mapper turns into a Bluetooth address string.
 * From the serial text it derives a two-character device type. It also keeps a 16-byte zero-padded
 * copy of the raw serial bytes. All fields are filled once in init.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.messages

import android.util.Log

import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers.BluetoothAddressMapper
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers.DmcObjectMapper
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

import kotlin.text.Charsets

class UpdateSerialNumber(
    data: List<Byte>,
    bluetoothAddressMapper: DmcObjectMapper<String> = BluetoothAddressMapper(),
) : ReceivedMessage(data) {
    override val TAG = "UpdateSerialNumber"
    override val opcode: Opcode get() = Opcode.CAIP_UPDATE_SERIAL_NUMBER
    private val length_offset = 1
    private val number_offset_start = 2
    var serialNumber = ""
    var deviceType = ""
    var bluetoothAddress = ""
    var serialNumberRawWithZeroPadding: ByteArray? = null

    init {
        val numberLenght = payloadData[length_offset]
        // The end index adds 2 to skip the opcode and length positions, so a length of 8 takes
        // bytes 2 through 9 as the serial number.
        val serialNumberRaw = payloadData.subList(number_offset_start, numberLenght + 2).toByteArray()
        serialNumber = String(serialNumberRaw, Charsets.UTF_8)
        // The address bytes start right after the serial number and run to the end of the payload,
        // so their position depends on the length byte read above.
        bluetoothAddress = bluetoothAddressMapper.mapFromByteArray(
            payloadData.subList(
                numberLenght + 2,
                payloadData.size
            ).toByteArray()
        )
        // A serial shorter than two characters leaves deviceType as an empty string.
        if (serialNumber.length >= 2) {
            deviceType = serialNumber.substring(0, 2)
        }
        // copyOf(16) fills a shorter serial with zero bytes and cuts a longer one to 16, so 10 raw
        // bytes gain 6 trailing zeros.
        serialNumberRawWithZeroPadding = serialNumberRaw.copyOf(16)
        Log.d(TAG, "SerialNumberRaw: serialNumberRaw.toString()")
        Log.d(TAG, "SerialNumber: $serialNumber")
        Log.d(TAG, "DeviceType: $deviceType")
        Log.d(TAG, "BluetoothAddress $bluetoothAddress")
    }
}
