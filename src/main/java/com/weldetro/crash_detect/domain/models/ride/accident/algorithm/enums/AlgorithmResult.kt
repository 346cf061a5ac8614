/*
 * Verdict of an algorithm run; orDefault maps a null verdict to UNKNOWN.
 */
package com.weldetro.crash_detect.domain.models.ride.accident.algorithm.enums

enum class AlgorithmResult {
    UNKNOWN,
    ACCIDENT,
    NOT_ACCIDENT ;
}

fun AlgorithmResult?.orDefault() = this ?: AlgorithmResult.UNKNOWN
