/*
 * Parses a 17-byte software record from the inherited payloadData. It reads a one-character device
 * letter and six two-byte numbers, high byte first, stored as version, sub-version and revision
 * for the software and for external flash.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs

import com.weldetro.caip64_bluetooth.packet.messeges.settings.ConfigsParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ConfigType

class SWConfigParamNew(data: MutableList<Byte>) : ConfigsParam(data) {
    override val configType: ConfigType
        get() = ConfigType.CAIP_CFG_PARAM_SW_VER_NEW_SIZE
    override val recordSize: Int
        get() = 17
    override val TAG: String
        get() = "SWConfigParamNew"

    /**
     * Each numeric field uses its offset and the next byte. Bytes 9 and 10 are not read, and the
     * highest index read is 16.
     */
    private val device_letter_offset = 1
    private val version_offset = 3
    private val sub_version_offset = 5
    private val software_revision_offset = 7
    private val external_flash_version_offset = 11
    private val external_flash_sub_version_offset = 13
    private val external_flash_revision_offset = 15

    var deviceLetter = ""
    var version = 0
    var subVersion = 0
    var softwareRevision = 0
    var externalFlashVersion = 0
    var externalFlashSubVersion = 0
    var externalFlashRevision = 0

    init {
        // A single byte is decoded as US-ASCII, giving a one-character string.
        deviceLetter = payloadData.subList(device_letter_offset, device_letter_offset + 1).toByteArray().toString(Charsets.US_ASCII)
        // Example: bytes 0x01 and 0x02 at indices 3 and 4 give version 0x0102, which is 258.
        version = (payloadData[version_offset].toInt() shl 8) or payloadData[version_offset + 1].toInt()
        subVersion = (payloadData[sub_version_offset].toInt() shl 8) or payloadData[sub_version_offset + 1].toInt()
        softwareRevision = (payloadData[software_revision_offset].toInt() shl 8) or payloadData[software_revision_offset + 1].toInt()
        externalFlashVersion = (payloadData[external_flash_version_offset].toInt() shl 8) or payloadData[external_flash_version_offset + 1].toInt()
        externalFlashSubVersion = (payloadData[external_flash_sub_version_offset].toInt() shl 8) or payloadData[external_flash_sub_version_offset + 1].toInt()
        externalFlashRevision = (payloadData[external_flash_revision_offset].toInt() shl 8) or payloadData[external_flash_revision_offset + 1].toInt()
    }
}
