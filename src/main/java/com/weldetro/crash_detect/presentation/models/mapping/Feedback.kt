/*
 * Rebuilds the domain accident survey from its parcelable form: the nested questions pass through
 * toQuestions, and only accidentCancelledIsRealAccident is carried across.
 */
package com.weldetro.crash_detect.presentation.models.mapping

import com.weldetro.crash_detect.domain.models.ride.accident.AccidentSurvey
import com.weldetro.crash_detect.domain.models.ride.accident.Questions
import com.weldetro.crash_detect.presentation.models.accident.ParcelAccidentSurvey
import com.weldetro.crash_detect.presentation.models.accident.ParcelQuestions

fun ParcelAccidentSurvey.toAccidentSurvey() = AccidentSurvey(
    questions = questions.toQuestions()
)
fun ParcelQuestions.toQuestions() = Questions(
    accidentCancelledIsRealAccident = accidentCancelledIsRealAccident
)
