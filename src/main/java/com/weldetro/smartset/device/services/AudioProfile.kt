/*
 * Maps audio profiles to and from the integer codes of two message formats, CAIP9 and CAIP64, and
 * groups them by ProfileType. An entry's index is not its wire code: HIGH_VOLUME has index 1 but
 * CAIP64 code 0. The decoders never return null, because unknown codes fall back to an off
 * profile.
 */
package com.weldetro.smartset.device.services

enum class AudioProfile(val index: Int, val type: ProfileType) {
    BASS_BOOST(0, ProfileType.CARDO),
    HIGH_VOLUME(1, ProfileType.CARDO),
    VOCAL(2, ProfileType.CARDO),
    STANDARD_OFF(3, ProfileType.CARDO),

    JBL_STANDARD(4, ProfileType.JBL),
    JBL_BASS_BOOST(5, ProfileType.JBL),
    JBL_HIGH_VOLUME(6, ProfileType.JBL),
    JBL_VOCAL(7, ProfileType.JBL),
    JBL_OFF(8, ProfileType.JBL),

    SPIRIT_STANDARD(9, ProfileType.CARDO),
    SPIRIT_OFF(10, ProfileType.CARDO),

    OFF(11, ProfileType.CARDO),

    ROCKFORD_BASS_BOOST(12, ProfileType.ROCKFORD),
    ROCKFORD_STANDARD(13, ProfileType.ROCKFORD),
    ROCKFORD_VOCAL(14, ProfileType.ROCKFORD);

    enum class ProfileType {
        CARDO,
        JBL,
        ROCKFORD
    }

    companion object{
        fun fromCAIP9(index: Int?) =
            when (index) {
                1 -> JBL_STANDARD
                2 -> JBL_BASS_BOOST
                3 -> JBL_VOCAL
                else -> JBL_OFF
            }

        fun fromCAIP64(index: Int?) =
            when (index) {
                0 -> HIGH_VOLUME
                1 -> BASS_BOOST
                2 -> VOCAL
                3 -> STANDARD_OFF
                8 -> ROCKFORD_STANDARD
                9 -> ROCKFORD_BASS_BOOST
                10 -> ROCKFORD_VOCAL
                16 -> JBL_HIGH_VOLUME
                17 -> JBL_BASS_BOOST
                18 -> JBL_VOCAL
                19 -> JBL_OFF
                29 -> SPIRIT_STANDARD
                30 -> SPIRIT_OFF
                else -> OFF
            }

        fun toCAIP9(channel: AudioProfile) =
            when (channel) {
                JBL_STANDARD -> 1
                JBL_BASS_BOOST -> 2
                JBL_VOCAL -> 3
                else -> 0
            }.toByte()

        fun toCAIP64(channel: AudioProfile) =
            when (channel) {
                BASS_BOOST -> 1
                HIGH_VOLUME -> 0
                VOCAL -> 2
                STANDARD_OFF -> 3

                ROCKFORD_STANDARD -> 8
                ROCKFORD_BASS_BOOST -> 9
                ROCKFORD_VOCAL -> 10

                JBL_HIGH_VOLUME -> 16
                JBL_BASS_BOOST -> 17
                JBL_VOCAL -> 18
                JBL_OFF -> 19

                SPIRIT_STANDARD -> 29
                SPIRIT_OFF -> 30
                else -> 32
            }

        fun fromName(name: String): AudioProfile? =
            values().firstOrNull { it.name == name }

    }

    /**
     * True for the four off entries, whatever their ProfileType.
     */
    fun isOFFProfile() =
        (this == STANDARD_OFF || this == JBL_OFF || this == SPIRIT_OFF || this ==  OFF)
}
