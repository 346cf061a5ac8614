/*
 * Decodes the second device capabilities record, a four-byte record, into three flags. The init
 * block converts the byte at payloadData index 1 with getBitBoolMap, reads entries 0, 1 and 2 from
 * it, and logs each result. A payload of three or fewer bytes is skipped, which leaves all three
 * flags false.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs

import android.util.Log

import com.weldetro.caip64_bluetooth.extensions.getBitBoolMap
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ConfigsParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ConfigType

class DeviceCapabilitiesConfigParam2(
    data: List<Byte>
) : ConfigsParam(data) {

    override val TAG: String
        get() = "DeviceCapabilitiesConfig2"

    private val capabilities0 = 1
    private var advanced_mmi_offset = 0

    private val capabilities1 = 2
    private val vad_license_offset = 1
    private val auto_on_off_offset = 2

    private val capabilities2 = 3

    var isAdvancedMMIAvailable = false
    var isCSLNXTVADLicence = false
    var isAutoOnOffAvailable = false

    init {
        // Requires at least four bytes, matching recordSize, although only index 1 is read below.
        if (payloadData.size > 3) {
            val boolArray = this.payloadData[capabilities0].getBitBoolMap()
            isAdvancedMMIAvailable = boolArray[advanced_mmi_offset]
            isCSLNXTVADLicence = boolArray[vad_license_offset]
            isAutoOnOffAvailable = boolArray[auto_on_off_offset]

            Log.d(TAG, "isAdvancedMMIAvailable - $isAdvancedMMIAvailable")
            Log.d(TAG, "isCSLNXTVADLicence - $isCSLNXTVADLicence")
            Log.d(TAG, "isAutoOnOffAvailable - $isAutoOnOffAvailable")
        }
    }


    override val configType: ConfigType get() = ConfigType.CAIP_CFG_PARAM_DEVICE_CAP_2

    override val recordSize: Int get() = 4


}
