/*
 * Error body with one code; with no SerializedName, Gson reads it from the JSON key code.
 */
package com.weldetro.smartset.data.datasource.network.models.crash_detection.response

import com.weldetro.smartset.domain.base.BodyError

data class UpdateEmergencyContactErrorResponse(
    val code: Int
) : BodyError()
