/*
 * Builds a parameter-read request under the CAIP_GET_PARAM opcode for a chosen set of config
 * types. The payload is a count byte followed by one id byte per type. The companion holds two
 * preset sets of types that can be passed in.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.messages

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ConfigType

class GetConfigParams(
        private val paramsConfigList: HashSet<ConfigType> = HashSet()
): BluetoothPacket() {
    override val opcode: Byte get() {
        return Opcode.CAIP_GET_PARAM.rawValue
    }

    override fun getPayloadData(): List<Byte> {
        val data: MutableList<Byte> = ArrayList()
        // An empty set yields an empty payload with no count byte. Otherwise, for example,
        // {VOLUMES, SW_VERSION} gives [2, idA, idB], with the ids in HashSet iteration order,
        // which need not match insertion order.
        if (paramsConfigList.isNotEmpty()){
            data.add(paramsConfigList.size.toByte())
            paramsConfigList.forEach { data.add(it.id.toByte()) }
        }
        return data
    }

    companion object {

        /**
         * Holds all fifteen config types listed here; requiredParams below is a seven-type subset
         * of it.
         */
        val allNeededParams = hashSetOf(
            ConfigType.CAIP_CFG_PARAM_USER_CONFIG, ConfigType.CAIP_CFG_PARAM_HS_TYPE,
            ConfigType.CAIP_CFG_PARAM_HW_CONFIG, ConfigType.CAIP_CFG_PARAM_FM_SINGLE_STATION,
            ConfigType.CAIP_CFG_PARAM_VOLUMES, ConfigType.CAIP_CFG_PARAM_SW_VERSION,
            ConfigType.CAIP_CFG_PARAM_REGION_LANGUAGE_LIST, ConfigType.CAIP_CFG_PARAM_DEVICE_CAPABILITIES,
            ConfigType.CAIP_CFG_PARAM_ASR_THRESHOLD, ConfigType.CAIP_CFG_PARAM_ACCESSORIES_ACT,
            ConfigType.CAIP_CFG_PARAM_EQ_PROFILES, ConfigType.CAIP_CFG_PARAM_USER_CONFIG_2,
            ConfigType.CAIP_CFG_PARAM_PROTOCOL, ConfigType.CAIP_CFG_PARAM_DEVICE_CAP_2, ConfigType.CAIP_CFG_PARAM_PAID_FEATURES
        )
        val requiredParams = hashSetOf(
            ConfigType.CAIP_CFG_PARAM_USER_CONFIG, ConfigType.CAIP_CFG_PARAM_HS_TYPE,
            ConfigType.CAIP_CFG_PARAM_VOLUMES, ConfigType.CAIP_CFG_PARAM_SW_VERSION,
            ConfigType.CAIP_CFG_PARAM_REGION_LANGUAGE_LIST, ConfigType.CAIP_CFG_PARAM_DEVICE_CAPABILITIES,
            ConfigType.CAIP_CFG_PARAM_ACCESSORIES_ACT
        )
    }
}
