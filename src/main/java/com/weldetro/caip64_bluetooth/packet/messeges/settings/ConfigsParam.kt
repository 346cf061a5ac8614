/*
 * Base for configuration records, which are encoded as the config type id followed by payload
 * bytes. Reading subclasses keep the received list unchanged in payloadData and index into it;
 * writing subclasses start with it empty and override dataToSend. Equality and hash rest on the
 * class and configType alone, so a set keeps at most one record per config type.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings

import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.Encodable
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ConfigType

abstract class ConfigsParam : Encodable {

    abstract val configType: ConfigType

    open val TAG = "HeadsetConfigs"

    abstract val recordSize: Int

    var payloadData: List<Byte> = emptyList()

    constructor()

    constructor(data: List<Byte>) {
        payloadData = getSettingsPayload(data)
    }

    override fun dataToSend(): List<Byte> = mutableListOf<Byte>().apply {
        add(configType.id)
        addAll(payloadData)
    }

    override fun toString(): String = configType.name

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as ConfigsParam

        if (configType != other.configType) return false

        return true
    }

    override fun hashCode(): Int = configType.id.toInt()

    private fun getSettingsPayload(data: List<Byte>) = data
}
