/*
 * Maps equalizer presets to integer indices, grouped by name prefix into ranges with gaps between
 * them.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures

@Suppress("ktlint:standard:enum-entry-name-case")
enum class EqualizerProfile(val index: Int) {
    HIGH_VOLUME(0),
    BASS_BOOST(1),
    VOCAL(2),
    OFF(3),
    ROCKFORD_STANDARD(8),
    ROCKFORD_BASS_BOOST(9),
    ROCKFORD_VOCAL(10),
    JBL_HIGH_VOLUME(16),
    JBL_BASS_BOOST(17),
    JBL_VOCAL(18),
    JBL_OFF(19),
    SPIRIT_STANDARD(29),
    SPIRIT_OFF(30),
    INVALID(0x20),
    ;

    companion object {
        /**
         * Indices with no entry, such as 4, give null; INVALID is returned only for 0x20 (32).
         */
        fun from(s: Int): EqualizerProfile? = entries.find { it.index == s }
    }
}
