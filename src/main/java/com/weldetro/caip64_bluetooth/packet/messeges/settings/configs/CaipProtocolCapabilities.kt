/*
 * Reads the maximum packet size byte at index 1 of a received protocol capabilities record.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ConfigsParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ConfigType

class CaipProtocolCapabilities(data: List<Byte>) : ConfigsParam(data) {

    override val TAG = "CaipProtocolCapabilities"
    override val configType = ConfigType.CAIP_CFG_PARAM_PROTOCOL
    override val recordSize = 3
    /**
     * Must be declared before maxPacketSize, since initializers run in order; the super
     * constructor has already filled payloadData.
     */
    private val max_packet_size_offset = 1
    var maxPacketSize = payloadData[max_packet_size_offset]
        private set

    init {
        Log.d(TAG, "maxPacketSize - $maxPacketSize")
    }
}
