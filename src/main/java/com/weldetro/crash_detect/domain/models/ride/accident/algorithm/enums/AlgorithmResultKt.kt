@file:JvmName("AlgorithmResultKt")

package com.weldetro.crash_detect.domain.models.ride.accident.algorithm.enums

/**
 * A null result becomes UNKNOWN; a non-null value passes through unchanged.
 */
fun AlgorithmResult?.orDefault() = this ?: AlgorithmResult.UNKNOWN
