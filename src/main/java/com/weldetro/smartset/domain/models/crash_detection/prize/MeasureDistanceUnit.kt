/*
 * Distance units, each carrying a short label string: km or mi.
 */
package com.weldetro.smartset.domain.models.crash_detection.prize

enum class MeasureDistanceUnit(val value: String) {
    KM("km"),
    MILES("mi")
}
