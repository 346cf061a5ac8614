/*
 * Parses one rider record from a raw byte list. Byte 1 is a channel code. Bytes 2 to 7 are each
 * passed through toHexBluetoothAddressString and joined with colons into btAddress. The bytes from
 * position 8 onward become riderName. equals and hashCode compare only channel, so a HashSet of
 * riders holds at most one Rider per channel value, with null counting as one value.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.intercom

import android.util.Log
import com.weldetro.caip64_bluetooth.extensions.toHexBluetoothAddressString

data class Rider(val data: List<Byte>) {

    private val TAG = "Rider"

    private val rider_channel_offset= 1
    private val rider_nap1_offset= 2
    private val rider_nap2_offset= 3
    private val rider_uap_offset= 4
    private val rider_lap1_offset= 5
    private val rider_lap2_offset= 6
    private val rider_lap3_offset= 7
    private val rider_name_lenght_offset= 8

    var channel: Channel?
    var nap1: String = ""
    var nap2: String = ""
    var uap: String = ""
    var lap1: String = ""
    var lap2: String = ""
    var lap3: String = ""
    var riderName: String = ""
    var btAddress: String = ""


    init {
        // toInt sign-extends the byte, so a byte of 0x80 or higher gives a negative code, and
        // channel becomes null.
        channel = Channel.from(data[rider_channel_offset].toInt())
        nap1 = data[rider_nap1_offset].toHexBluetoothAddressString()
        nap2 = data[rider_nap2_offset].toHexBluetoothAddressString()
        uap = data[rider_uap_offset].toHexBluetoothAddressString()
        lap1 = data[rider_lap1_offset].toHexBluetoothAddressString()
        lap2 = data[rider_lap2_offset].toHexBluetoothAddressString()
        lap3 = data[rider_lap3_offset].toHexBluetoothAddressString()
        btAddress = "$nap1:$nap2:$uap:$lap1:$lap2:$lap3"
        // riderName stays empty when byte 8 is zero. Otherwise it is decoded as UTF-8 from byte 8
        // itself through the end of data.
        if (data[rider_name_lenght_offset] != 0x00.toByte()) {
            riderName = String(data.subList(rider_name_lenght_offset, data.size).toByteArray())
        }
        with(TAG) {
            Log.d(this, "channel $channel")
            Log.d(this, "nap1 $nap1")
            Log.d(this, "nap2 $nap2")
            Log.d(this, "uap $uap")
            Log.d(this, "lap1 $lap1")
            Log.d(this, "lap2 $lap2")
            Log.d(this, "lap3 $lap3")
            Log.d(this, "btAddress $btAddress")
            Log.d(this, "riderName $riderName")
        }
    }

    /**
     * Compares only the three LAP parts with the literal "00". The NAP, UAP, channel and name do
     * not affect the result.
     */
    fun isRiderInfoEmpty() = lap1 == "00" && lap2 == "00" && lap3 == "00"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Rider

        if (channel != other.channel) return false

        return true
    }

    override fun hashCode(): Int {
        return channel?.hashCode() ?: 0
    }
}
