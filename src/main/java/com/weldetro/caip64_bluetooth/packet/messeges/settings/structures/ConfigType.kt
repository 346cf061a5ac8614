/*
 * Identifies configuration parameters by a one-byte id, and from returns the entry whose id equals
 * the given byte, or null.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.structures

enum class ConfigType(val id: Byte) {
    CAIP_CFG_PARAM_USER_CONFIG(0x00),
    CAIP_CFG_PARAM_HW_CONFIG(0x01),
    CAIP_CFG_PARAM_VOLUMES(0x02),
    CAIP_CFG_PARAM_HS_TYPE(0x03),
    CAIP_CFG_PARAM_SW_VERSION(0x04),
    CAIP_CFG_PARAM_REGION_LANGUAGE_LIST(0x05),
    CAIP_CFG_PARAM_USER_CONFIG_2(0x06),
    CAIP_CFG_PARAM_PROTOCOL(0x07),
    /**
     * Ids from 0x80 upward do not fit a signed Byte, so toByte() wraps them to negative values:
     * 0x80 becomes -128. Callers of from must therefore pass the same signed byte.
     */
    CAIP_CFG_PARAM_FM_SINGLE_STATION(0x80.toByte()),
    CAIP_CFG_PARAM_ASR_THRESHOLD(0x81.toByte()),
    CAIP_CFG_PARAM_DEVICE_CAPABILITIES(0x82.toByte()),
    CAIP_CFG_PARAM_ACCESSORIES_ACT(0x83.toByte()),
    CAIP_CFG_PARAM_EQ_PROFILES(0x84.toByte()),
    CAIP_CFG_PARAM_PT_MODE(0x85.toByte()),
    CAIP_CFG_PARAM_PAID_FEATURES(0x86.toByte()),
    CAIP_CFG_PARAM_DEVICE_CAP_2(0x87.toByte())  ;

    companion object {
        fun from(s: Byte): ConfigType? = values().firstOrNull { it.id == s }
    }
}
