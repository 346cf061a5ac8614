/*
 * Maps speaker wiring to index 0 or 1; from treats any other index as CROSSED_OVER.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures

enum class LRSpeakers(val index: Int) {
    STRAIGHT(0),
    CROSSED_OVER(1),
    ;

    companion object {
        fun from(i: Int): LRSpeakers = entries.find { it.index == i } ?: CROSSED_OVER
    }
}
