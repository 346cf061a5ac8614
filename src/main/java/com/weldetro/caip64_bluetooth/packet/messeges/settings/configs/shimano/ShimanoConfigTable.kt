/*
 * Decodes a received config message into four action channels, logs them, and can re-encode them;
 * byte 0 is skipped and each channel reads three bytes.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.shimano

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class ShimanoConfigTable(data: List<Byte>) : ReceivedMessage(data) {
    /**
     * A 13-byte message gives channels from bytes 1–3, 4–6, 7–9 and 10–12; the last slice runs to
     * the end, so fewer than 13 bytes throws.
     */
    val channels =
        listOf(
            ActionChannel.fromBytes(data.subList(1, 4)),
            ActionChannel.fromBytes(data.subList(4, 7)),
            ActionChannel.fromBytes(data.subList(7, 10)),
            ActionChannel.fromBytes(data.subList(10, data.size)),
        )

    init {
        channels.forEachIndexed { i, channel ->
            Log.d(TAG, "channel$i - $channel")
        }
    }

    override val TAG: String
        get() = "ShimanoConfigTable"

    override val opcode: Opcode
        get() = Opcode.CAIP_SHIMANO_CONFIG_TABLE

    /**
     * Rebuilds 12 bytes without the skipped leading byte, and drops any bytes past index 12.
     */
    val data: List<Byte>
        get() = channels.flatMap { it.bytes }
}
