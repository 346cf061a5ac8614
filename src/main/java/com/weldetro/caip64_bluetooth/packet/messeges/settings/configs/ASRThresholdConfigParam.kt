/*
 * Carries the ASR threshold setting as a 16-bit sensitivity value, either decoded from a received
 * record or given directly for sending.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ConfigsParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ConfigType

class ASRThresholdConfigParam : ConfigsParam {
    override val configType = ConfigType.CAIP_CFG_PARAM_ASR_THRESHOLD
    override val recordSize = 5
    private val sensetivity_offset = 1
    override val TAG = this::class.java.name
    var sensitivity: Int = 0

    // Reading
    constructor(data: List<Byte>) : super(data) {
        // Needs bytes 1 and 2; a shorter record leaves sensitivity at 0. High byte 0x01 and low
        // byte 0x2C give 300.
        if (payloadData.size > sensetivity_offset + 1) {
            sensitivity = payloadData[sensetivity_offset].toInt().shl(8) or
                    (payloadData[sensetivity_offset + 1].toInt() and 0xFF)
            Log.d(TAG, "sensitivity - $sensitivity")
        }
    }

    // Writing
    constructor(sensitivity: Int) : super() {
        if (payloadData.size > sensetivity_offset + 1) {
            this.sensitivity = payloadData[sensetivity_offset].toInt().shl(8) or
                    (payloadData[sensetivity_offset + 1].toInt() and 0xFF)
            Log.d(TAG, "sensitivity - ${this.sensitivity}")
        }

        this.sensitivity = sensitivity
    }

    /**
     * Writes five bytes to match recordSize: the id, sensitivity high byte then low byte, and two
     * zero bytes, so 300 goes out as 0x01, 0x2C.
     */
    override fun dataToSend(): List<Byte> = mutableListOf<Byte>().apply {
        add(configType.id)
        add((sensitivity shr 8).toByte())
        add((sensitivity and 0xFF).toByte())
        add(0.toByte())
        add(0.toByte())
    }
}
