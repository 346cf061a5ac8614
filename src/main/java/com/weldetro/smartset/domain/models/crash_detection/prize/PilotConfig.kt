/*
 * Holds two integer distance goals and an end date as text.
 */
package com.weldetro.smartset.domain.models.crash_detection.prize

data class PilotConfig(
    val distanceFirstGoal: Int,
    val distanceSecondGoal: Int,
    val endDate: String
)
