/*
 * Holds two optional version strings for the algorithm, both null by default.
 */
package com.weldetro.crash_detect.domain.models.ride.param

data class Algorithm(
    val version: String? = null,
    val imuVersion: String? = null
)
