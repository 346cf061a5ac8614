/*
 * Holds two distance goals in kilometres and an end date string for the pilot, compared on all
 * three fields.
 */
package com.weldetro.crash_detect.domain.models.config

data class PilotConfig(
    val distanceFirstGoalKm: Int = 100,
    val distanceSecondGoalKm: Int = 1000,
    val endDate: String = "2023-12-31T23:59:59.999Z"
) {
    /**
     * The end date is compared as plain text, so the same instant written differently counts as a
     * different config.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PilotConfig) return false

        if (distanceFirstGoalKm != other.distanceFirstGoalKm) return false
        if (distanceSecondGoalKm != other.distanceSecondGoalKm) return false
        if (endDate != other.endDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = distanceFirstGoalKm.hashCode()
        result = 31 * result + distanceSecondGoalKm.hashCode()
        result = 31 * result + endDate.hashCode()
        return result
    }
}
