package com.weldetro.smartset.data.datasource.database.models.intercom

import com.weldetro.bluetooth.packet.messeges.services.Capabilities

/**
 * @param memberId             The ID of this group member.
 * @param capabilities         Available options of device in firmware for this device
 * @param name                 Name of this group member
 * @param mBDAddressHigh       high part of the Bluetooth public address of this device
 * @param mBDAddressMid        mid part of the Bluetooth public address of this device
 * @param mBDAddressLow        low part of the Bluetooth public address of this device
 */
data class IntercomGroupMemberModel(
    val memberId: Int,
    val capabilities: Capabilities?,
    val name: String,
    val mBDAddressHigh: Int,
    val mBDAddressMid: Int,
    val mBDAddressLow: Int,
    var isOnRange: Boolean
) {
    // Fixed prefix 000A9B followed by the high, mid and low parts, each as one hex byte
    val fullBluetoothAddress: String
        get() {
            val intArray = listOf(mBDAddressHigh, mBDAddressMid, mBDAddressLow)
            // toByte keeps only the low 8 bits, so larger values lose their upper bits: 0x1A2
            // becomes A2.
            val byteArray = intArray.map { it.toByte() }
            // Each byte prints as two uppercase hex digits, and negative bytes print unsigned (-1
            // gives FF). Example: 0x12, 0x34, 0x56 gives 000A9B123456.
            val hexArray = byteArray.joinToString("") { "%02X".format(it) }
            return "000A9B$hexArray"
        }
}
