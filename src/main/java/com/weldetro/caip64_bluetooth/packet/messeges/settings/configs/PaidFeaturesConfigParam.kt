/*
 * Reads and writes a set of paid features, kept as a list of PaidFeature values. Parsing maps each
 * set bit of byte 1 to the enum constant whose offset names that bit. Building does the reverse,
 * OR-ing one bit per listed feature into a single byte. The outgoing record is three bytes: type
 * id, feature byte and a trailing zero.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs

import android.util.Log
import com.weldetro.caip64_bluetooth.extensions.getBitBoolMap
import com.weldetro.caip64_bluetooth.extensions.toInt
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ConfigsParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.PaidFeature
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ConfigType

private const val OFFSET_FEATURES_GROUP_0 = 1
private const val PARAM_PAID_FEATURES_RECORD_SIZE = 3

class PaidFeaturesConfigParam : ConfigsParam {

     var paidFeatures : List<PaidFeature> = emptyList()

    override val TAG: String
        get() = "PaidFeaturesConfigParam"

    constructor() : super()

    constructor(data: List<Byte>) : super(data) {
        parseData(data)
    }

    override val recordSize: Int
        get() = PARAM_PAID_FEATURES_RECORD_SIZE

    override val configType: ConfigType
        get() = ConfigType.CAIP_CFG_PARAM_PAID_FEATURES

    override fun dataToSend(): MutableList<Byte> {
        return buildCommand(paidFeatures)
    }

    private fun parseData(data: List<Byte>) {
        // Inputs of 7 or more bytes leave paidFeatures empty. The raw data is used rather than
        // payloadData, so offset 1 counts from the start of the given list.
        if (
            data.size in 0 until 7
        ) {
            paidFeatures = extractGroup(data = data, offset = OFFSET_FEATURES_GROUP_0)
            Log.e(TAG, "paidFeatures - $paidFeatures")
        }
    }

    private fun buildCommand(
        features: List<PaidFeature>,
    ): MutableList<Byte> {
        val data = mutableListOf<Byte>()
        data.add(configType.id)
        data.add(buildGroupPayload(features).toByte())
        // A zero byte pads the record out to PARAM_PAID_FEATURES_RECORD_SIZE.
        data.add(0)
        return data
    }

    private fun extractGroup(
        data: List<Byte>,
        offset: Int
    ): MutableList<PaidFeature> {
        val features = mutableListOf<PaidFeature>()
        val map = data[offset].getBitBoolMap()
        // Each index up to map.size() selects the enum constant at that position, and the bit at
        // that constant's offset decides whether it is added. PaidFeature therefore needs at least
        // as many constants as the map has entries.
        for (i in 0 until map.size()) {
            if (map[PaidFeature.values()[i].offset]) {
                features.add(PaidFeature.values()[i])
            }
        }
        return features
    }

    private fun buildGroupPayload(
        features: List<PaidFeature>,
    ):Int {
        // Example: a list holding SPEED_DIAL and ASR sets only the bits at those two offsets.
        // RESERVED always contributes 0.
        return (features.contains(PaidFeature.MUSIC_SHARING).toInt() shl PaidFeature.MUSIC_SHARING.offset) or
                (features.contains(PaidFeature.AUDIO_PROFILES).toInt() shl PaidFeature.AUDIO_PROFILES.offset) or
                (features.contains(PaidFeature.SPEED_DIAL).toInt() shl PaidFeature.SPEED_DIAL.offset) or
                (features.contains(PaidFeature.BLUETOOTH_IC_MODE).toInt() shl PaidFeature.BLUETOOTH_IC_MODE.offset) or
                (features.contains(PaidFeature.SECOND_HFP).toInt() shl PaidFeature.SECOND_HFP.offset) or
                (features.contains(PaidFeature.ASR).toInt() shl PaidFeature.ASR.offset) or
                (features.contains(PaidFeature.DMC_ECO_MODE).toInt() shl PaidFeature.DMC_ECO_MODE.offset) or
                (false.toInt() shl PaidFeature.RESERVED.offset)
    }
}
