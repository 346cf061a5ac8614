/*
 * Groups buffer sizes, report timestamps, sensor and pilot settings and a video id into one value
 * compared by content.
 */
package com.weldetro.crash_detect.domain.models.config

data class Config(
    val adjunctBufferSize: Int = 120,
    val mainBufferSize: Int = 130,
    val reportTimestamps: IntArray = intArrayOf(10, 20, 40, 80, 120),
    val sensorsConfig: SensorsConfig = SensorsConfig(),
    val pilotConfig: PilotConfig = PilotConfig(),
    val presentationVideoId: String = ""
) {
    /**
     * The array is compared by its contents, so separate arrays holding 10, 20, 40, 80, 120 match,
     * and presentationVideoId is left out of the comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Config

        if (adjunctBufferSize != other.adjunctBufferSize) return false
        if (mainBufferSize != other.mainBufferSize) return false
        if (!reportTimestamps.contentEquals(other.reportTimestamps)) return false
        if (sensorsConfig != other.sensorsConfig) return false
        if (pilotConfig != other.pilotConfig) return false

        return true
    }

    /**
     * Hashes exactly the fields that equals checks, the array by its contents, so equal configs
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = adjunctBufferSize
        result = 31 * result + mainBufferSize
        result = 31 * result + reportTimestamps.contentHashCode()
        result = 31 * result + sensorsConfig.hashCode()
        result = 31 * result + pilotConfig.hashCode()
        return result
    }
}
