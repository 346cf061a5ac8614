/*
 * Summarises a ride by distance, duration and step count.
 */
package com.weldetro.smartset.domain.models.crash_detection

data class RideInfo(
    val distance: Long,
    val duration: Long,
    val stepsTaken: Int
)
