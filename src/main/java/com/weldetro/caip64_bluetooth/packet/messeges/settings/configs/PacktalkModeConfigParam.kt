/*
 * Carries one on/off flag for DMC mode in the Packtalk mode record. The data constructor reads the
 * flag from payload byte 1, and dataToSend writes the type id and then the flag shifted into bit
 * 1.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs

import android.util.Log
import com.weldetro.caip64_bluetooth.extensions.toInt
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ConfigsParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ConfigType

class PacktalkModeConfigParam : ConfigsParam {

    private val dmc_mode_offset = 1

    var isDMCModeEnabled: Boolean = false

    override val TAG: String
        get() = "PacktalkModeConfigParam"

    constructor(
        isDMCModeEnabled: Boolean
    ) : super() {
        this.isDMCModeEnabled = isDMCModeEnabled
    }

    constructor(data: List<Byte>) : super(data) {
        if (payloadData.size > dmc_mode_offset){
            // Only an exact byte value of 1 counts as enabled; any other value leaves the flag
            // false.
            isDMCModeEnabled = payloadData[dmc_mode_offset].toInt() == 1
            Log.d(TAG,"isDMCModeEnabled - $isDMCModeEnabled")
        }
    }

    override val recordSize: Int
        get() = 2

    override val configType: ConfigType
        get() = ConfigType.CAIP_CFG_PARAM_PT_MODE

    override fun dataToSend(): MutableList<Byte> {
        val data = mutableListOf<Byte>()
        data.add(configType.id)
        // True gives 1 shl 1 = 2 (0x02); false gives 0.
        val payload = (isDMCModeEnabled.toInt() shl dmc_mode_offset).toByte()
        data.add(payload)
        return data
    }


}
