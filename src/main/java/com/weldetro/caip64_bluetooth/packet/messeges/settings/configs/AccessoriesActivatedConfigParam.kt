/*
 * Carries the accessories-activated flag, read from bit index 7 of record byte 1, or given
 * directly for sending.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs

import android.util.Log
import com.weldetro.caip64_bluetooth.extensions.bitBoolMap
import com.weldetro.caip64_bluetooth.extensions.toInt
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ConfigsParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ConfigType

class AccessoriesActivatedConfigParam : ConfigsParam {
    override val TAG = "AccessoriesActivatedConfigParam"
    override val configType: ConfigType = ConfigType.CAIP_CFG_PARAM_ACCESSORIES_ACT
    override val recordSize = 2
    private val accessories_config1: Int = 1
    private val accessories_offset = 7
    var isAccessoriesActivated: Boolean = false

    // Reading
    constructor(data: List<Byte>) : super(data) {
        // A record with only one byte leaves the flag false.
        if (payloadData.size > accessories_config1) {
            isAccessoriesActivated = payloadData[accessories_config1].bitBoolMap[accessories_offset]
            Log.d(TAG, "isAccessoriesActivated - $isAccessoriesActivated")
        }
    }

    // Writing
    constructor(isAccessoriesActivated: Boolean) : super() {
        // payloadData stays empty here; dataToSend encodes only this field.
        this.isAccessoriesActivated = isAccessoriesActivated
    }

    override fun dataToSend(): List<Byte> = mutableListOf<Byte>().apply {
        add(configType.id)
        // Shifts the flag's integer value into bit 7 of the single payload byte, giving the
        // two-byte record that recordSize states.
        add((isAccessoriesActivated.toInt() shl 7).toByte())
    }
}
