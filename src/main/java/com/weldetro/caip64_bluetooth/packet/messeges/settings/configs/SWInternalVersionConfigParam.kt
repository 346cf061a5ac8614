/*
 * Decodes the internal software version record into a device-letter field, version, sub-version
 * and software revision. Each is read as a big-endian 16-bit value at payload offsets 1, 3, 5 and
 * 7.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ConfigsParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ConfigType

class SWInternalVersionConfigParam : ConfigsParam {

    override val TAG: String = "SWInternalVersionConfigParam"

    private val device_letter_offset = 1

    private val version_offset = 3

    private val sub_version_offset = 5

    private val software_revision_offset = 7

    private val external_flash_version_offset = 9

    private val external_flash_sub_version_offset = 11

    private val external_flash_revision_offset = 13

    var deviceLetter : String = ""
    var version: Int = 0
    var subVersion:Int = 0
    var softwareRevision:Int = 0


    constructor(data: List<Byte>) : super(data) {
        // Requires at least 9 bytes, so the last read at offset 8 is in range. Otherwise every
        // field keeps its default.
        if (data.size >= software_revision_offset + 2) {
            // deviceLetter is the decimal text of the combined 16-bit number, not a character;
            // bytes 0x00, 0x41 give "65".
            deviceLetter = ((payloadData[device_letter_offset].toInt() shl 8) or payloadData[device_letter_offset + 1].toInt()).toString()
            version = (payloadData[version_offset].toInt() shl 8) or payloadData[version_offset + 1].toInt()
            subVersion = (payloadData[sub_version_offset].toInt() shl 8) or payloadData[sub_version_offset+1].toInt()
            softwareRevision = (payloadData[software_revision_offset].toInt() shl 8) or payloadData[software_revision_offset+1].toInt()
            Log.d(TAG, "device letter - $deviceLetter")
            Log.d(TAG, "version - $version")
            Log.d(TAG, "subVersion - $subVersion")
            Log.d(TAG, "softwareRevision - $softwareRevision")
        }
    }

    override val configType: ConfigType
        get() = ConfigType.CAIP_CFG_PARAM_SW_VERSION

    /**
     * Nine bytes: the type id followed by four 16-bit fields ending at offset 8.
     */
    override val recordSize: Int
        get() = 9
}
