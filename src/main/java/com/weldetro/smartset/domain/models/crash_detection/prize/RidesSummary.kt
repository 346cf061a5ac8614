/*
 * Wraps one total distance, named in metres, as a float.
 */
package com.weldetro.smartset.domain.models.crash_detection.prize

data class RidesSummary(
    val totalDistanceMetres: Float
)
