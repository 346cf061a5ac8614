/*
 * Maps the power setting to index 0 or 1; from gives FCC for any other index.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures

enum class TXTransmissionPower(val index: Int) {
    CE(0),
    FCC(1), ;

    companion object {
        fun from(i: Int): TXTransmissionPower = entries.find { it.index == i } ?: FCC
    }
}
