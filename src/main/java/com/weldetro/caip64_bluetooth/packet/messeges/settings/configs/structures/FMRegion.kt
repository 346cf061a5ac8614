/*
 * Gives each FMRegion its index in the 9 and 64 numberings; from64 returns null for unlisted
 * values, such as 2.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures

enum class FMRegion(val index9: Int, val index64: Int) {
    WORLDWIDE(1, 0),
    JAPAN(2, 1),
    NONE(3, 3),
    ;

    companion object {
        fun from64(s: Int): FMRegion? = entries.find { it.index64 == s }
    }
}
