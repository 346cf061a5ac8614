/*
 * Truncates the first sensor value to a step count, and null data or null values give 0.
 */
package com.weldetro.crash_detect.utils.models

import com.weldetro.crash_detect.domain.models.sensor.SensorData

val SensorData?.stepsTaken: Int
    get() = this?.values?.get(0)?.toInt() ?: 0
