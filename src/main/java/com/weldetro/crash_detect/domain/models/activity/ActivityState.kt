/*
 * Holds one activity reading; equality and hashing use only the simulated flag and the activity
 * type.
 */
package com.weldetro.crash_detect.domain.models.activity

import com.weldetro.crash_detect.domain.models.activity.enums.ActivityType

data class ActivityState (
    val simulated: Boolean,
    var timestamp: Long,
    val activityType: ActivityType,
    val confidence: Int
) {
    /**
     * Timestamp and confidence are skipped, so readings of the same type and source match whatever
     * their time or confidence.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivityState) return false

        if (simulated != other.simulated) return false
        return activityType == other.activityType
    }

    override fun hashCode(): Int {
        var result = simulated.hashCode()
        result = 31 * result + activityType.hashCode()
        return result
    }
}
