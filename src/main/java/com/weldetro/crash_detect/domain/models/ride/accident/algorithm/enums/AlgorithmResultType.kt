/*
 * Marks a result as main or additional; orDefault turns null into UNKNOWN.
 */
package com.weldetro.crash_detect.domain.models.ride.accident.algorithm.enums

enum class AlgorithmResultType {
    ADDITIONAL,
    MAIN,
    UNKNOWN
}

fun AlgorithmResultType?.orDefault() = this ?: AlgorithmResultType.UNKNOWN
