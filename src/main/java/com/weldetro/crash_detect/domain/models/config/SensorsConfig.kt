/*
 * Holds frequency settings for gyroscope, accelerometer, orientation and location, with equality
 * over all four values.
 */
package com.weldetro.crash_detect.domain.models.config

data class SensorsConfig(
    val gyroFrequency: Int = 100,
    val accFrequency: Int = 100,
    val orientationFrequency: Int = 100,
    val locationFrequency: Int = 1
) {
    /**
     * Default values give a config equal to SensorsConfig(), which Config uses as its default.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SensorsConfig) return false

        if (gyroFrequency != other.gyroFrequency) return false
        if (accFrequency != other.accFrequency) return false
        if (orientationFrequency != other.orientationFrequency) return false
        return locationFrequency == other.locationFrequency
    }

    /**
     * Combines the four frequencies with the 31 multiplier in the same order as equals, so equal
     * configs hash alike.
     */
    override fun hashCode(): Int {
        var result = gyroFrequency.hashCode()
        result = 31 * result + accFrequency.hashCode()
        result = 31 * result + orientationFrequency.hashCode()
        result = 31 * result + locationFrequency.hashCode()
        return result
    }
}
