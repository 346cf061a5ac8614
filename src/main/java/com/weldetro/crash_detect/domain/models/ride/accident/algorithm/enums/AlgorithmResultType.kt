package com.weldetro.crash_detect.domain.models.ride.accident.algorithm.enums

/**
 * UNKNOWN is the null fallback here too, but sits last, not first.
 */
enum class AlgorithmResultType {
    ADDITIONAL,
    MAIN,
    UNKNOWN
}
