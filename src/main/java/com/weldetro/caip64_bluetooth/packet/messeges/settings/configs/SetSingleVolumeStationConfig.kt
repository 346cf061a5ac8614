/*
 * Builds a three-byte volume record: the config type id, the id of the chosen Volume, and the
 * level value.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs

import com.weldetro.caip64_bluetooth.packet.messeges.settings.ConfigsParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.Volume
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ConfigType

class SetSingleVolumeStationConfig(val volume: Volume, val value: Int) : ConfigsParam() {
    override val TAG: String
        get() = "SetSingleVolumeStationConfig"

    override val configType: ConfigType
        get() = ConfigType.CAIP_CFG_PARAM_VOLUMES

    override fun dataToSend(): List<Byte> {
        var data = mutableListOf<Byte>()
        data.add(configType.id)
        data.add(volume.id.toByte())
        // Only the low 8 bits of value are sent; e.g. 300 becomes 44.
        data.add(value.toByte())
        return data
    }

    override val recordSize: Int
        get() = 3
}
