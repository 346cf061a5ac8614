/*
 * Holds four integer frequencies, for gyro, acc, orientation and location.
 */
package com.weldetro.smartset.domain.models.crash_detection.prize

data class SensorsConfig(
    val gyroFrequency: Int,
    val accFrequency: Int,
    val orientationFrequency: Int,
    val locationFrequency: Int
)
