/*
 * Converts a three-byte capabilities record into fields and back. The init block reads the fields
 * from bytes 1 and 2 of the incoming list, and dataToSend writes low, mid and high bytes in offset
 * order. Byte 0 is ignored when parsing and always sent as zero. A record shorter than three bytes
 * leaves every field at its 0 or false default and logs nothing.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services

import android.util.Log

import com.weldetro.caip64_bluetooth.extensions.toInt
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.Encodable
import kotlin.experimental.and

class Capabilities(data : MutableList<Byte>) : Encodable{
    override fun dataToSend(): MutableList<Byte> {
        return mutableListOf<Byte>().apply {
            add(encodeLowBitfield())
            add(encodeMidBitfield())
            add(encodeHighBitfield())
        }
    }

    /**
     * Indices into the record: 0 is the low byte, 1 the mid byte, 2 the high byte.
     */
    private val low_offset = 0
    private val mid_offset = 1
    private val high_offset = 2

    /**
     * High byte: units in bits 0-3, version in bits 4-7. Mid byte: talkers in bits 5-7, MPRs in
     * bits 2-4, unicast flag in bit 1, bridge flag in bit 0.
     */
    private val max_number_of_units_mask = 0x0F
    private val dmc_version_mask = 0xF0
    private val max_simulteneous_talkers_mask = 0xE0
    private val max_mpr_mask = 0x1C
    private val is_unicast_disabled_mask = 0x02
    private val is_bridge_mask = 0x01

    var maximumNumberOfUnits = 0
    var dmcVersion = 0
    var isBridgeDisabled = false
    var isUnicastDisabled = false
    var maximumMPRs = 0
    var maximumSimultaneousTalkers = 0

    init {
        if (data.size >= 3) {
            val high_bitfield = data[high_offset]
            maximumNumberOfUnits = parseMaximumNumberOfUnits(high_bitfield)
            dmcVersion = parseDMCVersion(high_bitfield)

            val mid_bitfield = data[mid_offset]
            isBridgeDisabled = parseIsBridgeDisabled(mid_bitfield)
            isUnicastDisabled = parseIsUnicastDisabled(mid_bitfield)
            maximumMPRs = parseMaximumMPRs(mid_bitfield)
            maximumSimultaneousTalkers = parseMaximumSimultaneousTalkers(mid_bitfield)


            Log.d(javaClass.name, "maximumNumberOfUnits - $maximumNumberOfUnits")
            Log.d(javaClass.name, "dmcVersion - $dmcVersion")
            Log.d(javaClass.name, "isBridgeDisabled - $isBridgeDisabled")
            Log.d(javaClass.name, "isUnicastDisabled - $isUnicastDisabled")
            Log.d(javaClass.name, "maximumMPRs - $maximumMPRs")
            Log.d(javaClass.name, "maximumSimultaneousTalkers - $maximumSimultaneousTalkers")
        }
    }

    /**
     * Field values are not masked, so they must fit their widths; units 17, for example, would set
     * bit 4 and raise the encoded version.
     */
    private fun encodeHighBitfield() : Byte{
        var encodedByte = 0
        encodedByte = encodedByte or maximumNumberOfUnits
        encodedByte = encodedByte or (dmcVersion shl 4)
        return encodedByte.toByte()
    }

    /**
     * The same range rule applies here: talkers 0-7, MPRs 0-7; a larger MPR value would spill into
     * the talkers bits.
     */
    private fun encodeMidBitfield() : Byte{
        var encodedByte = 0
        encodedByte = encodedByte or (maximumSimultaneousTalkers shl 5)
        encodedByte = encodedByte or (maximumMPRs shl 2)
        encodedByte = encodedByte or (isUnicastDisabled.toInt() shl 1)
        encodedByte = encodedByte or isBridgeDisabled.toInt()

        return encodedByte.toByte()
    }

    private fun encodeLowBitfield() : Byte {
        return 0
    }

    private fun parseMaximumNumberOfUnits(bitfield : Byte) : Int {
        return bitfield.and(max_number_of_units_mask.toByte()).toInt()
    }

    /**
     * The sign extension from toInt is cleared by the 0xF0 mask. For example, byte 0x25 gives
     * version 2 and units 5.
     */
    private fun parseDMCVersion(bitfield : Byte) : Int {
        return bitfield.toInt().and(dmc_version_mask).shr(4)
    }

    /**
     * Example: mid byte 0xAE gives talkers 5, MPRs 3, unicast disabled true and bridge disabled
     * false.
     */
    private fun parseMaximumSimultaneousTalkers(bitfield : Byte) : Int {
        return bitfield.toInt().and(max_simulteneous_talkers_mask).shr(5)
    }


    private fun parseMaximumMPRs(bitfield: Byte) : Int {
        return bitfield.and(max_mpr_mask.toByte()).toInt().shr(2)
    }

    private fun parseIsUnicastDisabled(bitfield: Byte) : Boolean {
        return bitfield.and(is_unicast_disabled_mask.toByte()).toInt().shr(1) == 1
    }

    private fun parseIsBridgeDisabled(bitfield: Byte) : Boolean {
        return bitfield.and(is_bridge_mask.toByte()).toInt() == 1
    }

}
