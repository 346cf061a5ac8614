/*
 * Converts the domain accident survey into the request body sent to the network, carrying one
 * answer from its questions.
 */
package com.weldetro.crash_detect.data.mapping

import com.weldetro.crash_detect.data.datasource.network.models.request.AccidentSurveyRequestBody
import com.weldetro.crash_detect.data.datasource.network.models.request.QuestionsRequestBody
import com.weldetro.crash_detect.domain.models.ride.accident.AccidentSurvey
import com.weldetro.crash_detect.domain.models.ride.accident.Questions

/**
 * The survey's questions are converted by toQuestionsRequest below.
 */
internal fun AccidentSurvey.toAccidentSurveyRequest() =
    AccidentSurveyRequestBody(questions = questions.toQuestionsRequest())

/**
 * Only the accidentCancelledIsRealAccident answer is sent, under the name isRealAccident.
 */
internal fun Questions.toQuestionsRequest() = QuestionsRequestBody(
    accidentCancelledIsRealAccident = accidentCancelledIsRealAccident
)
