/*
 * Names the two algorithm kinds an Algorithm record can report.
 */
package com.weldetro.crash_detect.domain.models.ride.accident.algorithm.enums

enum class AlgorithmType {
    ITAI,
    YIGAL
}
