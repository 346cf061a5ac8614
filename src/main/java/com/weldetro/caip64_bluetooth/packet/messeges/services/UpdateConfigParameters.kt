/*
 * Parses a parameter update message into a set of configuration parameter records. Starting at
 * offset 2, the loop reads a type byte and hands the bytes from that point to the end of the
 * message to the matching ConfigsParam subclass. It then advances by the recordSize that subclass
 * reports, so records sit back to back and each parser decides its own length. Parsing stops at
 * the end of the data or at the first type it does not handle.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services

import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ConfigsParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.ASRThresholdConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.AccessoriesActivatedConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.CaipProtocolCapabilities
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.DeviceCapabilitiesConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.DeviceCapabilitiesConfigParam2
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.EqualizerProfilesConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.FMStationParamConfig
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.HardwareConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.PaidFeaturesConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.PublicSWVersionParamConfig
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.SWInternalVersionConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.SupportedLanguageListConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.UserConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.UserConfigParam2
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.VolumesConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ConfigType

class UpdateConfigParameters(data: List<Byte>): ReceivedMessage(data) {
    private val lenght_offset  = 1
    private val first_parameter_offset  = 2

    /**
     * Stays an empty set unless the message has at least two bytes, and is assigned once, after
     * the loop finishes.
     */
    var parametersList: Set<ConfigsParam> = HashSet()

    init {
        // With exactly two bytes the loop never runs and the result is an empty set.
        if (data.size >= 2) {
            val messageLength = data[lenght_offset]
            val paramsList = HashSet<ConfigsParam>()
            var offset = 2//parameter offset for first parameter
            var nextParam: ConfigsParam? = null

            while (data.size > offset) {
                val paramType = ConfigType.from(data[offset])
                // dataPart begins at the type byte itself, so each parser sees its type at index 0
                // followed by every remaining byte, including later records.
                val dataPart = data.subList(offset,data.lastIndex + 1)
                nextParam = when (paramType) {
                    ConfigType.CAIP_CFG_PARAM_USER_CONFIG -> UserConfigParam(dataPart)
                    ConfigType.CAIP_CFG_PARAM_HW_CONFIG -> HardwareConfigParam(dataPart)
                    ConfigType.CAIP_CFG_PARAM_VOLUMES -> VolumesConfigParam(dataPart)
                    ConfigType.CAIP_CFG_PARAM_HS_TYPE -> PublicSWVersionParamConfig(dataPart)
                    ConfigType.CAIP_CFG_PARAM_SW_VERSION -> SWInternalVersionConfigParam(dataPart)
                    ConfigType.CAIP_CFG_PARAM_REGION_LANGUAGE_LIST -> SupportedLanguageListConfigParam(dataPart)
                    ConfigType.CAIP_CFG_PARAM_FM_SINGLE_STATION -> FMStationParamConfig(dataPart)
                    ConfigType.CAIP_CFG_PARAM_PROTOCOL -> CaipProtocolCapabilities(dataPart)
                    ConfigType.CAIP_CFG_PARAM_ASR_THRESHOLD -> ASRThresholdConfigParam(dataPart)
                    ConfigType.CAIP_CFG_PARAM_DEVICE_CAPABILITIES -> DeviceCapabilitiesConfigParam(dataPart)
                    ConfigType.CAIP_CFG_PARAM_ACCESSORIES_ACT -> AccessoriesActivatedConfigParam(dataPart)
                    ConfigType.CAIP_CFG_PARAM_EQ_PROFILES -> EqualizerProfilesConfigParam(dataPart)
                    ConfigType.CAIP_CFG_PARAM_USER_CONFIG_2 -> UserConfigParam2(dataPart)
                    ConfigType.CAIP_CFG_PARAM_DEVICE_CAP_2 -> DeviceCapabilitiesConfigParam2(dataPart)
                    ConfigType.CAIP_CFG_PARAM_PAID_FEATURES -> PaidFeaturesConfigParam(dataPart)
                    else -> null
                }
                // A type byte that matches none of the listed types gives null and ends parsing.
                // Records after it are dropped, while those already read are kept.
                if (nextParam == null) {
                    break
                }
                // Because the result is a HashSet, records that are equal under ConfigsParam's
                // equality are kept once.
                paramsList.add(nextParam)
                // For example, with 12 bytes and a first record whose recordSize is 4, the next
                // type byte is read at offset 6, and the loop continues while offset is below 12.
                offset += nextParam.recordSize
            }
            parametersList = paramsList
        }
    }

    override val opcode get() = Opcode.CAIP_UPDATE_PARAM
}
