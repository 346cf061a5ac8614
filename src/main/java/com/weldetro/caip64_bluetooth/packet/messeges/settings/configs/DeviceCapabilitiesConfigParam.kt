/*
 * Decodes a three-byte device capabilities record into public flags and an intercom channel count.
 * The constructor passes the raw bytes to ConfigsParam. The init block then reads two bitmap bytes
 * from payloadData, at index 1 and index 2, converts each with getBitBoolMap, and picks entries
 * using the index constants below. Every result is logged once at debug level. If payloadData
 * holds fewer than three bytes, nothing is read, so every flag stays false and the channel count
 * stays 0.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs

import android.util.Log

import com.weldetro.caip64_bluetooth.extensions.bitfieldsToByte
import com.weldetro.caip64_bluetooth.extensions.getBitBoolMap
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ConfigsParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ConfigType

class DeviceCapabilitiesConfigParam(
    data: List<Byte>
) : ConfigsParam(data) {

    override val TAG: String
        get() = "DeviceCapabilitiesConfig"

    /**
     * Index into payloadData of the first capabilities byte; the offsets that follow are indices
     * into its getBitBoolMap result.
     */
    private val capabilities0 = 1
    private val music_sharing_offset = 6
    private val bt_ic_offset = 5
    private val hfp_mixing_offset = 4
    private val asr_available_offset = 3
    private val dmc_available_offset = 2
    private val agc_ndvc_offset = 7
    /**
     * A two-entry field: entries 1 and 0, passed in that order, are combined by bitfieldsToByte
     * into numberOfSupportedICChannels.
     */
    private val ic_supported_channels_offset = (1 downTo 0)

    /**
     * Index of the second capabilities byte; the offsets below are indices into its bit map.
     */
    private val capabilities1 = 2
    private val dynamic_ic_offset = 7
    private val ota_available_offset = 5
    private val fm_available_offset = 6
    private val private_chat_offset = 4
    private val eco_mode_offset = 3
    private val dmc_ic_mobile_bridge_offset = 2
    private val lr_speakers_offset = 1
    private var ic_dmc_bridge_offset = 0


    /**
     * These defaults stay in place unless the size check in the init block passes.
     */
    var isMusicSharingAvailable = false
    var isBluetoothICAvailable = false
    var isHFPMixingAvailable = false
    var isASRAvailable = false
    var isDMCAvailable = false
    var isAutomaticVolumeAvailable = false
    var numberOfSupportedICChannels = 0
    var isDynamicICAvailable = false
    var isFMAvailable = false
    var isOTAAvailable = false
    var isPrivateChatAvailable = false
    var isEcoModeAvailable = false
    var isMobileBridgeAvailable = false
    var isLRSpeakersAvailable = false
    var isICDMCBridgeAvailable = false


    init {
        // Requires indices 1 and 2 to exist; for a shorter payload the lookups below would throw,
        // so the whole block is skipped.
        if (payloadData.size > 2) {
            val boolArray = this.payloadData[capabilities0].getBitBoolMap()
            isMusicSharingAvailable = boolArray[music_sharing_offset]
            isBluetoothICAvailable = boolArray[bt_ic_offset]
            isHFPMixingAvailable = boolArray[hfp_mixing_offset]
            isASRAvailable = boolArray[asr_available_offset]
            isDMCAvailable = boolArray[dmc_available_offset]
            isAutomaticVolumeAvailable = boolArray[agc_ndvc_offset]
            numberOfSupportedICChannels = boolArray.bitfieldsToByte(ic_supported_channels_offset).toInt()

            val boolArray2 = this.payloadData[capabilities1].getBitBoolMap()
            isDynamicICAvailable = boolArray2[dynamic_ic_offset]
            isFMAvailable = boolArray2[fm_available_offset]
            isOTAAvailable = boolArray2[ota_available_offset]
            isPrivateChatAvailable = boolArray2[private_chat_offset]
            isEcoModeAvailable = boolArray2[eco_mode_offset]
            isMobileBridgeAvailable = boolArray2[dmc_ic_mobile_bridge_offset]
            isLRSpeakersAvailable = boolArray2[lr_speakers_offset]
            // Entry 0 of the second byte; together with the offsets above, all eight entries of
            // this byte are read.
            isICDMCBridgeAvailable = boolArray2[ic_dmc_bridge_offset]

            Log.d(TAG, "isAutomaticVolumeAvailable - $isAutomaticVolumeAvailable")
            Log.d(TAG, "isMusicSharingAvailable - $isMusicSharingAvailable")
            Log.d(TAG, "isBluetoothICAvailable - $isBluetoothICAvailable")
            Log.d(TAG, "isHFPMixingAvailable - $isHFPMixingAvailable")
            Log.d(TAG, "isASRAvailable - $isASRAvailable")
            Log.d(TAG, "isDMCAvailable - $isDMCAvailable")
            Log.d(TAG, "numberOfSupportedICChannels - $numberOfSupportedICChannels")
            Log.d(TAG, "isDynamicICAvailable - $isDynamicICAvailable")
            Log.d(TAG, "isOTAAvailable - $isOTAAvailable")
            Log.d(TAG, "isFMAvailable - $isFMAvailable")
            Log.d(TAG, "isPrivateChatAvailable - $isPrivateChatAvailable")
            Log.d(TAG, "isEcoModeAvailable - $isEcoModeAvailable")
            Log.d(TAG, "isMobileBridgeAvailable - $isMobileBridgeAvailable")
            Log.d(TAG, "isLRSpeakersAvailable - $isLRSpeakersAvailable")
            Log.d(TAG, "isI\u0421DMCBridgeAvailable - $isICDMCBridgeAvailable")
        }
    }

    override val configType: ConfigType get() = ConfigType.CAIP_CFG_PARAM_DEVICE_CAPABILITIES

    /**
     * Three matches the highest payload index read here, 2, plus one.
     */
    override val recordSize: Int get() = 3

}
