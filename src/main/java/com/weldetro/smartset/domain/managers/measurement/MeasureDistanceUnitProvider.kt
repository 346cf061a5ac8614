/*
 * Supplies the distance unit used for measurements.
 */
package com.weldetro.smartset.domain.managers.measurement

import com.weldetro.smartset.domain.models.crash_detection.prize.MeasureDistanceUnit

interface MeasureDistanceUnitProvider {
    fun get(): MeasureDistanceUnit
}
