/*
 * Holds a firmware version as a major number and a one-digit minor number, and compares it with
 * other versions or with plain doubles such as 3.2. Every comparison goes through compareTo(Int,
 * Int), which orders by major first and then by minor. equals reuses that comparison.
 * fromFirmwareVersion rebuilds a version from its stored version string and carries over the
 * update URL and flag that OTAUFilePath and OTAEnabled read.
 */
package com.weldetro.smartset.device

import kotlin.math.roundToInt

class FirmwareVersion(val major: Int, val minor: Int) : Comparable<Double> {

    /**
     * In this class only fromFirmwareVersion writes these fields, copying them from its argument;
     * while they are null, the getters at the end return defaults.
     */
    private var fw_url: String? = null
    private var fw_version: String? = null
    private var isEnableByOTA: Boolean? = null


    operator fun compareTo(other: FirmwareVersion): Int {
        return compareTo(other.major, other.minor)
    }

    override operator fun compareTo(other: Double): Int {
        // Major is the integer part and minor is the rounded first decimal digit, so 3.2 gives
        // major 3 and minor 32 % 10 = 2; any further decimals are lost.
        return compareTo(other.toInt(), (other * 10).roundToInt() % 10)
    }

    /**
     * Minor is checked only when the majors match, so 4.0 compares above 3.9 and the result is 1.
     */
    fun compareTo(compareMajor: Int, compareMinor: Int): Int {
        when {
            (major > compareMajor) -> {
                return 1
            }
            (major == compareMajor) -> {
                when {
                    (minor == compareMinor) -> {
                        return 0
                    }
                    (minor > compareMinor) -> {
                        return 1
                    }
                    (minor < compareMinor) -> {
                        return -1
                    }
                }
            }
        }

        if (major < compareMajor) {
            return -1
        }
        return 0
    }

    override fun toString(): String {
        return "$major.$minor"
    }

    override fun equals(other: Any?): Boolean {
        // A Double or a FirmwareVersion is equal when both parts match; any other type falls back
        // to reference identity.
        return when (other) {
            is Double -> {
                compareTo(other) == 0
            }
            is FirmwareVersion -> {
                compareTo(other) == 0
            }
            else -> super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return 31 * major + minor
    }

    fun toDouble(): Double {
        // Parses the "major.minor" text, so major 1 and minor 5 become 1.5.
        return toString().toDouble()
    }

    companion object {


        fun fromFirmwareVersion(value: FirmwareVersion): FirmwareVersion {
            var v: FirmwareVersion? = null
            var major: Int
            var minor: Int

            value.fw_version?.let {
                // The string needs at least two dot-separated integers, or the indexing or toInt
                // throws; a null string gives version 0.0 instead.
                val parts = it.split(".")
                major = parts[0].toInt()
                minor = parts[1].toInt()
            } ?: run {
                major = 0
                minor = 0
            }

            v = FirmwareVersion(major, minor)
            v.fw_url = value.fw_url
            v.isEnableByOTA = value.isEnableByOTA
            v.fw_version = value.fw_version
            return v
        }

        fun fromDouble(value: Double): FirmwareVersion {
            var major: Int
            var minor: Int
            minor = (value * 10).roundToInt() % 10
            major = (value).toInt()

            return FirmwareVersion(major, minor)
        }
    }

    val OTAUFilePath: String
        get() {
            return fw_url ?: ""
        }

    val OTAEnabled: Boolean
        get() {
            // A flag that was never set counts as enabled.
            return isEnableByOTA ?: true
        }

}
