/*
 * Decodes three packed user-config bytes (payload indices 1 to 3) into language, speech, FM, audio
 * and equalizer settings, and packs the same fields back for sending. Each byte is split with
 * getBitBoolMap, and multi-bit fields are read with bitfieldsToByte over a high-to-low bit range.
 * The make functions rebuild each byte by shifting field values to the same bit positions.
 * dataToSend emits the type id followed by the three rebuilt bytes.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs

import android.util.Log
import com.weldetro.caip64_bluetooth.extensions.bitfieldsToByte
import com.weldetro.caip64_bluetooth.extensions.getBitBoolMap
import com.weldetro.caip64_bluetooth.extensions.toInt
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ConfigsParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.AGCSensitivity
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.EqualizerProfile
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.FMRegion
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.Sensitivity
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ConfigType
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language

class UserConfigParam(data: List<Byte>) : ConfigsParam(data) {
    override val TAG: String
        get() = "UserConfigParam"
    override val configType: ConfigType
        get() = ConfigType.CAIP_CFG_PARAM_USER_CONFIG
    /**
     * Matches the four bytes that dataToSend emits: the type id plus three config bytes.
     */
    override val recordSize: Int = 4

    /**
     * The user_config values are byte indices into payloadData; the other values are bit positions
     * in that byte, where 0 is the least significant, as the shl packing below shows.
     */
    private val user_config0 = 1
    /**
     * Language uses bits 7..4; makeBitfieldConfig0 packs it with a literal shift of 4, so that
     * shift must change along with this range.
     */
    private val selected_language_offset = 7 downTo 4
    private val asr_offset = 3
    private val voice_prompts_offset = 2
    private val fm_radio_region_offset = 1
    private val fm_rds_enabled_offset = 0

    private val user_config1 = 2
    private val hfp_mixing_offset = 7
    /**
     * Bits 6..5, packed by makeBitfieldConfig1 with a literal shift of 5.
     */
    private val microphone_sensetivty_offset = 6 downTo 5
    /**
     * Bits 4..1, packed with a literal shift of 1.
     */
    private val agc_sensetivity_offset = 4 downTo 1
    private val noise_gate_offset = 0

    private val user_config2 = 3
    private val pt_eco_mode_offset = 7
    private val pt_dmc_mode_offset = 6
    /**
     * Bits 5..0; makeBitfieldConfig2 ORs the profile index in without shifting it.
     */
    private val equalizer_profiles_offset = 5 downTo 0

    /**
     * These defaults remain if data has three bytes or fewer. Because fmRegion then stays null,
     * makeBitfieldConfig0 sends 0 for the whole first byte.
     */
    var selectedLanguage: Language? = Language.ENGLISH_UK
    var microphoneSensetivity: Sensitivity? = Sensitivity.LOW
    var isASREnable = false
    var isVoicePromptsEnabled = false
    var fmRegion: FMRegion? = null
    var isFMRDSEnabled = false
    var isHFPMixingEnabled = false
    var agcSensitivity: AGCSensitivity? = null
    var isNoiseGateEnabled = false
    var isEcoModeEnabled = false
    var isDMCModeEnabled = false
    var equalizerProfile: EqualizerProfile? = null

    init {
        // Requires at least four bytes so that indices 1, 2 and 3 can be read.
        if (data.size > 3) {
            // bitArray is reassigned for each config byte, so each group of reads must stay under
            // the assignment for its own byte.
            var bitArray = payloadData[user_config0].getBitBoolMap()
            selectedLanguage = bitfieldsToByte(
                bitArray,
                selected_language_offset
            ).let { Language.from(it) }
            isASREnable = bitArray[asr_offset]
            isVoicePromptsEnabled = bitArray[voice_prompts_offset]
            // The single region bit becomes 0 or 1 and is mapped by FMRegion.from64.
            fmRegion = bitArray[fm_radio_region_offset].toInt().let { FMRegion.from64(it) }
            isFMRDSEnabled = bitArray[fm_rds_enabled_offset]

            bitArray = payloadData[user_config1].getBitBoolMap()
            isHFPMixingEnabled = bitArray[hfp_mixing_offset]
            microphoneSensetivity = bitfieldsToByte(
                bitArray,
                microphone_sensetivty_offset
            ).let { Sensitivity.from64(it) }
            agcSensitivity = bitfieldsToByte(
                bitArray,
                agc_sensetivity_offset
            ).let { AGCSensitivity.from64(it) }
            isNoiseGateEnabled = bitArray[noise_gate_offset]

            bitArray = payloadData[user_config2].getBitBoolMap()
            isEcoModeEnabled = bitArray[pt_eco_mode_offset]
            isDMCModeEnabled = bitArray[pt_dmc_mode_offset]
            equalizerProfile = bitfieldsToByte(
                bitArray,
                equalizer_profiles_offset
            ).let { EqualizerProfile.from(it.toInt()) }

            Log.d(TAG, "selectedLanguage - ${selectedLanguage?.name}")
            Log.d(TAG, "microphoneSensetivity - ${microphoneSensetivity?.name}")
            Log.d(TAG, "equalizerProfile - ${equalizerProfile?.name}")
            Log.d(TAG, "agcSensitivity - ${agcSensitivity?.name}")
            Log.d(TAG, "isASREnable - $isASREnable")
            Log.d(TAG, "isVoicePromptsEnabled - $isVoicePromptsEnabled")
            Log.d(TAG, "isFMRDSEnabled - $isFMRDSEnabled")
            Log.d(TAG, "fmRegion - $fmRegion")
            Log.d(TAG, "isNoiseGateEnabled - $isNoiseGateEnabled")
            Log.d(TAG, "isHFPMixingEnabled - $isHFPMixingEnabled")
            Log.d(TAG, "isEcoModeEnabled - $isEcoModeEnabled")
            Log.d(TAG, "isDMCModeEnabled - $isDMCModeEnabled")
        }
    }

    /**
     * The result is all-or-nothing: if fmRegion or selectedLanguage is null, the boolean flags are
     * dropped too and 0 is returned. Example: language value64 3, region index64 1, voice prompts
     * on and the rest off give 48 | 2 | 4 = 54 (0x36).
     */
    private fun makeBitfieldConfig0(): Int {
        val fmRDSFieldOffset = isFMRDSEnabled.toInt()
        val fmRegionFieldOffset = fmRegion?.let { it.index64 shl fm_radio_region_offset }
        val voicePromptsFieldOffset = isVoicePromptsEnabled.toInt() shl voice_prompts_offset
        val asrFieldOffset = isASREnable.toInt() shl asr_offset
        val languageFieldOffset = selectedLanguage?.let { it.value64.toInt() shl 4 }
        return if (fmRegionFieldOffset != null && languageFieldOffset != null) {
            fmRDSFieldOffset or
                    fmRegionFieldOffset or
                    voicePromptsFieldOffset or
                    asrFieldOffset or
                    languageFieldOffset
        } else {
            0
        }
    }

    /**
     * The byte is 0 if either sensitivity is null. Example: microphone index 2, AGC index 3, noise
     * gate and HFP mixing on give 64 | 6 | 1 | 128 = 199, which toByte later turns into -57.
     */
    private fun makeBitfieldConfig1(): Int {
        val agcSensetivity = agcSensitivity?.let { it.sensitivityIndex64.toInt() shl 1 }
        val noiseGate = isNoiseGateEnabled.toInt()
        val microphoneSensetivity = microphoneSensetivity?.let {
            it.sensitivityIndex64.toInt() shl 5
        }
        val hfpMixingFieldOffset = isHFPMixingEnabled.toInt() shl hfp_mixing_offset
        return if (agcSensetivity != null && microphoneSensetivity != null) {
            agcSensetivity or
                    noiseGate or
                    microphoneSensetivity or
                    hfpMixingFieldOffset
        } else {
            0
        }
    }

    /**
     * Eco mode takes bit 7 and DMC mode bit 6. A null equalizerProfile zeroes the whole byte,
     * including both flags.
     */
    private fun makeBitfieldConfig2(): Int {
        val equalizerProfile = equalizerProfile?.index
        val ecoModeFieldOffset = isEcoModeEnabled.toInt() shl pt_eco_mode_offset
        val dmcModeFieldOffset = isDMCModeEnabled.toInt() shl pt_dmc_mode_offset
        return if (equalizerProfile != null) {
            ecoModeFieldOffset or dmcModeFieldOffset or equalizerProfile
        } else {
            0
        }
    }

    /**
     * The byte order follows user_config0 to user_config2, so the type id takes position 0; toByte
     * keeps only the low 8 bits of each value.
     */
    override fun dataToSend(): List<Byte> {
        val bytes: ArrayList<Byte> = arrayListOf()
        bytes.add(configType.id)
        bytes.add((makeBitfieldConfig0() or 0).toByte())
        bytes.add(makeBitfieldConfig1().toByte())
        bytes.add(makeBitfieldConfig2().toByte())
        return bytes
    }
}
