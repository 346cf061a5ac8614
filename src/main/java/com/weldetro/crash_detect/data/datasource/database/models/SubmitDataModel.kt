/*
 * Bundles the parameters stored with each upload row: an integer version, phone model, optional
 * mock result, recording start and stop dates, and upload timestamp.
 */
package com.weldetro.crash_detect.data.datasource.database.models

import com.weldetro.crash_detect.domain.models.mock.MockAlgResult
import java.util.Date

data class SubmitDataModel(
    val tlvVersion: Int,
    val phoneModel: String,
    val mockAlgResult: MockAlgResult?,
    val startRecUtc: Date,
    val stopRecUtc: Date,
    val uploadTimestamp: Int,
)
