/*
 * Wraps a Questions value as the content of an accident survey.
 */
package com.weldetro.crash_detect.domain.models.ride.accident

data class AccidentSurvey(
    val questions: Questions
)
