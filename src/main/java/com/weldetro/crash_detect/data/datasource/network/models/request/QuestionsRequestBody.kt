/*
 * Request body with one answer: whether a cancelled accident was in fact real.
 */
package com.weldetro.crash_detect.data.datasource.network.models.request

import com.google.gson.annotations.SerializedName

data class QuestionsRequestBody(
    @SerializedName("accident_canceled_is_real_accident")
    val accidentCancelledIsRealAccident: Boolean,
)
