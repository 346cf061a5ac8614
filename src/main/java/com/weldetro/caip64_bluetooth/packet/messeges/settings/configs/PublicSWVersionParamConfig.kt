/*
 * Decodes a received record giving the headset type and a public firmware version. The only
 * constructor takes received bytes. Three big-endian 16-bit fields sit at payload offsets 1, 3 and
 * 5: headset type, major and minor.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ConfigsParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ConfigType
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.HeadsetType

class PublicSWVersionParamConfig : ConfigsParam {

    override val TAG: String
        get() = "PublicSWVersionParamConfig"

    private val hs_type_id_offset = 1

    private val version_offset = 3

    private val sub_version_offset =5

    var headsetType: HeadsetType? = null
    var major: Int = 0
    var minor: Int = 0

    constructor(data: List<Byte>) : super(data) {

        // Needs data through index 6. Shorter input leaves headsetType null and both numbers 0.
        // The check uses data.size while the reads use payloadData.
        if (data.size > sub_version_offset + 1) {
            // The two bytes are combined and then cut back to a byte, so only the low byte selects
            // the HeadsetType.
            val hsTypeIndex = ((payloadData[hs_type_id_offset].toInt() shl 8) or payloadData[hs_type_id_offset + 1].toInt()).toByte()
            this.headsetType = HeadsetType.from(hsTypeIndex)
            // Bytes 0x00, 0x02 give major 2; minor is built the same way from offsets 5 and 6.
            major =
                (payloadData[version_offset].toInt() shl 8) or payloadData[version_offset + 1].toInt()
            minor =
                (payloadData[sub_version_offset].toInt() shl 8) or payloadData[sub_version_offset + 1].toInt()
            Log.d(TAG, "headsetType - " + headsetType?.name)
            Log.d(TAG, "firmwareVersion - $major.$minor")
        }
    }

    override val configType: ConfigType
        get() = ConfigType.CAIP_CFG_PARAM_HS_TYPE

    override val recordSize: Int
        get() = 7
}
