/*
 * Groups the values needed to submit recorded data: tlvVersion, phone model, optional mock result,
 * recording start and stop times, and upload timestamp.
 */
package com.weldetro.crash_detect.domain.models.ride.accident.param

import com.weldetro.crash_detect.domain.models.mock.MockAlgResult
import java.util.Date

data class SubmitDataParam(
    val tlvVersion: Int,
    val phoneModel: String,
    val mockAlgResult: MockAlgResult?,
    val startRecUtc: Date,
    val stopRecUtc: Date,
    val uploadTimestamp: Int
)
