/*
 * Records one algorithm run: which type ran and when, an optional file it produced, and its
 * verdict plus whether that verdict is the main or an additional result.
 */
package com.weldetro.crash_detect.domain.models.ride.accident.algorithm

import com.weldetro.crash_detect.domain.models.ride.accident.algorithm.enums.AlgorithmResult
import com.weldetro.crash_detect.domain.models.ride.accident.algorithm.enums.AlgorithmResultType
import com.weldetro.crash_detect.domain.models.ride.accident.algorithm.enums.AlgorithmType
import java.util.Date

data class Algorithm(

    // Algorithm data
    val type : AlgorithmType,
    val executed : Date,

    // File results
    val file: AccidentFile?,

    // Algorithm result data
    val result: AlgorithmResult,
    val resultType: AlgorithmResultType,
)
