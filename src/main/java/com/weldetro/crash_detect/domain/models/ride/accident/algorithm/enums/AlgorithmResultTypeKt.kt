@file:JvmName("AlgorithmResultTypeKt")

package com.weldetro.crash_detect.domain.models.ride.accident.algorithm.enums

/**
 * A null type becomes UNKNOWN, so callers always get a non-null value.
 */
fun AlgorithmResultType?.orDefault() = this ?: AlgorithmResultType.UNKNOWN
