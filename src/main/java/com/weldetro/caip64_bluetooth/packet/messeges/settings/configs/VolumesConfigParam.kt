/*
 * Holds a volumes settings record, decoding it from received bytes and encoding it back for
 * sending. The list constructor reads a volume id, then bytes that each pack two four-bit volumes,
 * then an optional byte holding a2dp2Volume and the background-music reduction, then an optional
 * mix byte. dataToSend writes the same fields in the same order, shifting the first value of each
 * pair left by four. The two nested enums translate between wire values and the index a UI control
 * uses, through find and the parseFrom/parseFor helpers. deepEquals compares every field of two
 * instances of exactly this class.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs

import android.util.Log
import com.weldetro.caip64_bluetooth.extensions.bitfieldsToByte
import com.weldetro.caip64_bluetooth.extensions.getBitBoolMap
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ConfigsParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ConfigType

class VolumesConfigParam : ConfigsParam {
    /**
     * Byte indexes into payloadData; index 0 is not read here, and dataToSend puts configType.id
     * in that position.
     */
    private val volume_id_offset = 1
    private val volume_config0_offset = 2
    private val volume_config1_offset = 3
    private val volume_config2_offset = 4
    private val volume_config3_offset = 5
    private val volume_config4_offset = 6
    /**
     * Bit ranges passed to bitfieldsToByte: the big range pairs with the value the makeBitfield
     * functions shift left by four, and the little range with the value they OR in unshifted.
     */
    private val volume_config_big = 7 downTo 4
    private val volume_config_little = 3 downTo 0

    var volumeID: Byte = 0
    var standByVolume: Byte = 0
    var intercomVolume: Byte = 0
    var ag1Volume: Byte = 0
    var ag2Volume: Byte = 0
    var fmVolume: Byte = 0
    var a2dp1Volume: Byte = 0
    var a2dp2Volume: Byte = 0
    /**
     * These defaults are kept when the received record is too short to carry these fields; each
     * field becomes null when its received value matches no enum entry.
     */
    var mixActiveSpeakerVolume: AudioVolumeLevel? = AudioVolumeLevel.FULL
    var intercomBackgroundMusicVolume: ReductionVolumeLevel? = ReductionVolumeLevel.PERCENT_10

    override val TAG: String get() = "VolumesConfigParam"

    /**
     * Leaves every field at its declared default.
     */
    constructor() : super() {

    }

    /**
     * intercomBackgroundMusicVolume is not a parameter, so it keeps its PERCENT_10 default;
     * mixSensitivityVolume is stored in mixActiveSpeakerVolume.
     */
    constructor(volumeID: Byte, standByVolume: Byte, intercomVolume: Byte,
                ag1Volume: Byte, ag2Volume: Byte, fmVolume: Byte,
                a2dp1Volume: Byte, a2dp2Volume: Byte, mixSensitivityVolume: AudioVolumeLevel) : super() {
        this.volumeID = volumeID
        this.standByVolume = standByVolume
        this.intercomVolume = intercomVolume
        this.ag1Volume = ag1Volume
        this.ag2Volume = ag2Volume
        this.fmVolume = fmVolume
        this.a2dp1Volume = a2dp1Volume
        this.a2dp2Volume = a2dp2Volume
        this.mixActiveSpeakerVolume = mixSensitivityVolume
    }

    constructor(data: List<Byte>) : super(data) {
        // With fewer than five input bytes nothing is decoded and all fields keep their defaults;
        // the later checks on payloadData decide whether the two optional bytes are read.
        if (data.size >= 5) {
            volumeID = payloadData[volume_id_offset]

            // Mirrors makeBitfieldConfig0: the big range yields the value that function shifts
            // left, and the little range yields the value it ORs in.
            val config0 = payloadData[volume_config0_offset].getBitBoolMap()
            standByVolume = config0.bitfieldsToByte(volume_config_big)
            intercomVolume = config0.bitfieldsToByte(volume_config_little)

            val config1 = payloadData[volume_config1_offset].getBitBoolMap()
            ag1Volume = config1.bitfieldsToByte(volume_config_big)
            ag2Volume = config1.bitfieldsToByte(volume_config_little)

            val config2 = payloadData[volume_config2_offset].getBitBoolMap()
            fmVolume = config2.bitfieldsToByte(volume_config_big)
            a2dp1Volume = config2.bitfieldsToByte(volume_config_little)

            // The fourth packed byte is optional; when it is absent, a2dp2Volume stays 0 and the
            // reduction level keeps its default.
            if (payloadData.size > volume_config3_offset) {
                val config3 = payloadData[volume_config3_offset].getBitBoolMap()
                a2dp2Volume = config3.bitfieldsToByte(volume_config_big)
                val level = config3.bitfieldsToByte(volume_config_little).toInt()
                // The low half is a reduction wire value: 9 gives PERCENT_10 and 0 gives
                // PERCENT_100, while a value no entry uses, such as 10, leaves the field null.
                intercomBackgroundMusicVolume = ReductionVolumeLevel.find(level.toByte())
            }

            // getOrNull keeps FULL when the byte is missing; a byte of 2 yields PARTIAL, because
            // find returns the first declared entry with that value.
            payloadData.getOrNull(volume_config4_offset)?.let {
                mixActiveSpeakerVolume = AudioVolumeLevel.find(it)
            }

            Log.d(TAG, "volumeID - $volumeID")
            Log.d(TAG, "standByVolume - $standByVolume")
            Log.d(TAG, "groupingVolume - $intercomVolume")
            Log.d(TAG, "ag1Volume - $ag1Volume")
            Log.d(TAG, "ag2Volume - $ag2Volume")
            Log.d(TAG, "fmVolume - $fmVolume")
            Log.d(TAG, "a2dp1Volume - $a2dp1Volume")
            Log.d(TAG, "a2dp2Volume - $a2dp2Volume")
            Log.d(TAG, "intercomBackgroundMusicVolume - $intercomBackgroundMusicVolume")
            Log.d(TAG, "mixActiveSpeakerVolume - ${mixActiveSpeakerVolume?.value}")
        }
    }

    /**
     * Builds the outgoing record: config type id, volume id and four packed bytes, then the mix
     * byte only when mixActiveSpeakerVolume is non-null. This gives 7 bytes, matching recordSize,
     * or 6 bytes without the mix byte.
     */
    override fun dataToSend(): List<Byte> {
        val result = mutableListOf<Byte>()

        result.add(configType.id)
        result.add(volumeID)
        result.add(makeBitfieldConfig0().toByte())
        result.add(makeBitfieldConfig1().toByte())
        result.add(makeBitfieldConfig2().toByte())
        result.add(makeBitfieldConfig3().toByte())
        mixActiveSpeakerVolume?.let {
            result.add(it.value.toByte())
        }

        return result
    }

    /**
     * Worked example: standByVolume 3 and intercomVolume 5 give 3 shl 4 = 48, OR 5 = 53 (0x35).
     */
    private fun makeBitfieldConfig0(): Int {
        return standByVolume.toInt().shl(4).or(intercomVolume.toInt())
    }

    private fun makeBitfieldConfig1(): Int {
        return ag1Volume.toInt().shl(4).or(ag2Volume.toInt())
    }

    private fun makeBitfieldConfig2(): Int {
        return fmVolume.toInt().shl(4).or(a2dp1Volume.toInt())
    }

    private fun makeBitfieldConfig3(): Int {
        // A null reduction level writes 0 in the low half, which find reads back as PERCENT_100
        // rather than null.
        return a2dp2Volume.toInt().shl(4).or(intercomBackgroundMusicVolume?.value ?: 0)
    }

    override val recordSize: Int get() = 7

    override val configType: ConfigType get() = ConfigType.CAIP_CFG_PARAM_VOLUMES

    /**
     * This is not the equals override, so == does not call it; it requires the exact same runtime
     * class, so a subclass instance never matches.
     */
    fun deepEquals(o: Any?): Boolean {
        if (this === o) return true
        if (javaClass != o?.javaClass) return false

        o as VolumesConfigParam

        if (volumeID != o.volumeID) return false
        if (standByVolume != o.standByVolume) return false
        if (intercomVolume != o.intercomVolume) return false
        if (ag1Volume != o.ag1Volume) return false
        if (ag2Volume != o.ag2Volume) return false
        if (fmVolume != o.fmVolume) return false
        if (a2dp1Volume != o.a2dp1Volume) return false
        if (a2dp2Volume != o.a2dp2Volume) return false
        if (mixActiveSpeakerVolume != o.mixActiveSpeakerVolume) return false
        if (intercomBackgroundMusicVolume != o.intercomBackgroundMusicVolume) return false

        return true
    }

    override fun toString(): String {
        return "volumeID - $volumeID " +
                "\nstandByVolume - $standByVolume " +
                "\ngroupingVolume - $intercomVolume " +
                "\nag1Volume - $ag1Volume " +
                "\nag2Volume - $ag2Volume " +
                "\nfmVolume - $fmVolume " +
                "\na2dp1Volume - $a2dp1Volume " +
                "\na2dp2Volume - $a2dp2Volume " +
                "\nintercomBackgroundMusicVolume - $intercomBackgroundMusicVolume " +
                "\nmixActiveSpeakerVolume - ${mixActiveSpeakerVolume?.value}"
    }

    /**
     * On the wire, PERCENT_100 is 0, PERCENT_10 is 9, and PERCENT_20 through PERCENT_90 are 1
     * through 8. UI indexes instead rise from PERCENT_10 at 0 to PERCENT_100 at 9.
     */
    enum class ReductionVolumeLevel(val value: Int) {
        PERCENT_10(9),
        PERCENT_20(1),
        PERCENT_30(2),
        PERCENT_40(3),
        PERCENT_50(4),
        PERCENT_60(5),
        PERCENT_70(6),
        PERCENT_80(7),
        PERCENT_90(8),
        PERCENT_100(0);

        companion object {
            /**
             * Linear scan comparing as Int; any value outside 0..9 returns null.
             */
            fun find(value: Byte): ReductionVolumeLevel? {
                for (it in values()) {
                    if (it.value == value.toInt()) {
                        return it
                    }
                }
                return null
            }

            /**
             * Converts a UI index to a level, the inverse of parseForUI: index 9 gives
             * PERCENT_100, which encodes as 0. Any index outside 0..9 falls back to PERCENT_10.
             */
            fun parseFromUI(index: Int): ReductionVolumeLevel {
                return when (index) {
                    9 -> PERCENT_100
                    8 -> PERCENT_90
                    7 -> PERCENT_80
                    6 -> PERCENT_70
                    5 -> PERCENT_60
                    4 -> PERCENT_50
                    3 -> PERCENT_40
                    2 -> PERCENT_30
                    1 -> PERCENT_20
                    0 -> PERCENT_10
                    else -> PERCENT_10
                }
            }

            /**
             * Both null and PERCENT_10 map to index 0.
             */
            fun parseForUI(level: ReductionVolumeLevel?): Int {
                return when (level) {
                    PERCENT_100 -> 9
                    PERCENT_90 -> 8
                    PERCENT_80 -> 7
                    PERCENT_70 -> 6
                    PERCENT_60 -> 5
                    PERCENT_50 -> 4
                    PERCENT_40 -> 3
                    PERCENT_30 -> 2
                    PERCENT_20 -> 1
                    else -> 0
                }
            }
        }
    }

    /**
     * PARTIAL and PERCENT_75 share wire value 2, so they encode to the same byte. The plain UI
     * scheme uses FULL, PARTIAL and NO; the mixing scheme uses FULL, the three percentages and NO.
     */
    enum class AudioVolumeLevel(val value: Int) {
        NO(0),
        FULL(1),
        PARTIAL(2),
        PERCENT_75(2),
        PERCENT_50(3),
        PERCENT_25(4);

        companion object {
            /**
             * Returns the first declared match, so 2 gives PARTIAL and never PERCENT_75; negative
             * values or values above 4 give null.
             */
            fun find(value: Byte): AudioVolumeLevel? {
                for (it in values()) {
                    if (it.value == value.toInt()) {
                        return it
                    }
                }
                return null
            }

            /**
             * Three-position scale: index 0 is FULL, 1 is PARTIAL and 2 is NO; any other index
             * falls back to PARTIAL.
             */
            fun parseFromUI(index: Int): AudioVolumeLevel {
                return when (index) {
                    0 -> FULL
                    1 -> PARTIAL
                    2 -> NO
                    else -> PARTIAL
                }
            }

            /**
             * Five-position scale from FULL at 0 to NO at 4; out-of-range indexes become
             * PERCENT_25.
             */
            fun parseFromUIAudioMixingLevels(index: Int): AudioVolumeLevel {
                return when (index) {
                    0 -> FULL
                    1 -> PERCENT_75
                    2 -> PERCENT_50
                    3 -> PERCENT_25
                    4 -> NO
                    else -> PERCENT_25
                }
            }

            /**
             * The percentage entries and null are not on this scale and map to index 0, the FULL
             * position.
             */
            fun parseForUI(level: AudioVolumeLevel?): Int {
                return when (level) {
                    FULL -> 0
                    PARTIAL -> 1
                    NO -> 2
                    else -> 0
                }
            }

            /**
             * PARTIAL and null fall to index 1, so a received byte of 2, which find turns into
             * PARTIAL, still lands on the PERCENT_75 position.
             */
            fun parseForUIAudioMixingLevels(level: AudioVolumeLevel?): Int {
                return when (level) {
                    FULL -> 0
                    PERCENT_75 -> 1
                    PERCENT_50 -> 2
                    PERCENT_25 -> 3
                    NO -> 4
                    else -> 1
                }
            }
        }
    }
}
