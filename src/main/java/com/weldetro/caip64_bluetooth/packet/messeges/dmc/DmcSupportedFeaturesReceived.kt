/*
 * Decodes a supported-features message by copying four payload bytes and handing them to the
 * injected mapper, which builds the DmcSupportedFeatureState that is then kept and logged.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcSupportedFeatureState
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers.DmcObjectMapper
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers.DmcSupportedFeatureMapper
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class DmcSupportedFeaturesReceived(
    data: List<Byte>,
    dmcSupportedFeatureProvider: DmcObjectMapper<DmcSupportedFeatureState> = DmcSupportedFeatureMapper(),
) : ReceivedMessage(data) {
    override val TAG: String = "DmcSupportedFeaturesReceived"

    /**
     * These are the start (inclusive) and end (exclusive) bounds for copyOfRange, so payload
     * indices 1 to 4 are copied: from a six-byte payload, bytes 1, 2, 3 and 4 are passed to the
     * mapper.
     */
    private val capabilities_offset_1 = 1
    private val capabilities_offset_2 = 5

    var dmcSupportedFeatureState: DmcSupportedFeatureState

    init {
        // A payload shorter than five bytes makes copyOfRange throw, so construction fails.
        dmcSupportedFeatureState = dmcSupportedFeatureProvider.mapFromByteArray(
            payloadData.toByteArray().copyOfRange(
                fromIndex = capabilities_offset_1,
                toIndex = capabilities_offset_2,
            ),
        )

        Log.d(TAG, "dmcSupportedFeatureState - $dmcSupportedFeatureState")
    }

    override val opcode: Opcode
        get() = Opcode.CAIP_DMC_SUPPORTED_FEATURES
}
