/*
 * Survey body whose questions key comes from the converter's naming policy.
 */
package com.weldetro.crash_detect.data.datasource.network.models.request

data class AccidentSurveyRequestBody(
    val questions: QuestionsRequestBody,
)
