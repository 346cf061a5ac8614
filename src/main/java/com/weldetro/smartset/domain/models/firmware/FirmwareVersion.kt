/*
 * Represents a firmware version as a major and minor number, with mutable optional fields for
 * download URLs, guide links and video ids. Comparisons against another version, a Double or a
 * major/minor pair all go through compareTo(Int, Int), which orders by major first and then by
 * minor. Equality and hashing look only at major and minor, so two versions with different URLs or
 * ids are equal.
 */
package com.weldetro.smartset.domain.models.firmware

import kotlin.math.roundToInt

class FirmwareVersion(val major: Int, val minor: Int) : Comparable<Double> {
    var fw_version: String? = null
    var internal_fw_version: String? = null
    var fw_url: String? = null
    var quick_guide_url: String? = null
    var install_guide_url: String? = null
    var safety_warranty_guide_url: String? = null
    var pocket_guide_video_id: String? = null
    var pocket_guide_video_start_from_sec: String? = null
    var shimano_steps_pocket_guide_video_id: String? = null
    var shimano_di_pocket_guide_video_id: String? = null
    var beta_build_number: String? = null
    var isEnableByOTA: Boolean? = null

    // The integer part is the major version, the first decimal digit the minor one
    override fun compareTo(other: Double): Int {
        // For example, 1.5 gives major 1 and minor 5, since 15 % 10 is 5.
        return compareTo(other.toInt(), (other * 10).roundToInt() % 10)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Double) {
            this.compareTo(other) == 0
        } else {
            if (other is FirmwareVersion) this.compareTo(other) == 0 else super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return 31 * major + minor
    }

    fun toDouble(): Double {
        return toString().toDouble()
    }

    fun isEmpty(): Boolean {
        return major == 0 && minor == 0
    }

    fun getListOfPocketGuideVideoIds(): List<String> {
        return listOf(
            this.pocket_guide_video_id,
            this.shimano_steps_pocket_guide_video_id,
            this.shimano_di_pocket_guide_video_id
        ).filterNotNull()
    }

    operator fun compareTo(other: FirmwareVersion?): Int {
        // A null version counts as 0.0, so any version with a positive major or minor compares
        // greater.
        val _other = other ?: FirmwareVersion(0, 0)
        return compareTo(_other.major, _other.minor)
    }

    fun isLowerThan(major: Int, minor: Int): Boolean {
        return this.major < major || this.major == major && this.minor < minor
    }

    /**
     * Returns 1, 0 or -1. For example, 2.3 against (2, 5) has equal majors and a smaller minor, so
     * it returns -1.
     */
    fun compareTo(compareMajor: Int, compareMinor: Int): Int {
        if (major > compareMajor) {
            return 1
        } else if (major == compareMajor) {
            if (minor == compareMinor) {
                return 0
            } else if (minor > compareMinor) {
                return 1
            } else if (minor < compareMinor) {
                return -1
            }
        } else if (major < compareMajor) {
            return -1
        }
        return 0
    }

    override fun toString(): String {
        return "$major.$minor"
    }

    val OTAUFilePath: String get() {
        // Returns an empty string when no URL is set.
        return fw_url ?: ""
    }

    fun getOTAEnabled(): Boolean{
        // An unset flag counts as enabled.
        return isEnableByOTA ?: true
    }

}
