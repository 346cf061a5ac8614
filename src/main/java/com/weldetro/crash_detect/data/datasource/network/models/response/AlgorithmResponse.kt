/*
 * One algorithm's run for an accident: its type and run time, plus an optional attached file,
 * result and result type.
 */
package com.weldetro.crash_detect.data.datasource.network.models.response

import com.weldetro.crash_detect.domain.models.ride.accident.algorithm.enums.AlgorithmResult
import com.weldetro.crash_detect.domain.models.ride.accident.algorithm.enums.AlgorithmResultType
import com.weldetro.crash_detect.domain.models.ride.accident.algorithm.enums.AlgorithmType
import com.google.gson.annotations.SerializedName
import java.util.Date

data class AlgorithmResponse(
    @SerializedName("type")
    val type: AlgorithmType,
    @SerializedName("executed_at")
    val executed: Date,
    @SerializedName("file")
    val file: AccidentFileResponse?,
    @SerializedName("result")
    val result: AlgorithmResult?,
    @SerializedName("result_type")
    val resultType: AlgorithmResultType?
)
