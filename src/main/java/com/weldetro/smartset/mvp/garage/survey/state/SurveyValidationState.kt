/*
 * Survey validation result as one of two payload-free objects: failed or succeeded.
 */
package com.weldetro.smartset.mvp.garage.survey.state

sealed class SurveyValidationState {
    object SurveyValidationFailed : SurveyValidationState()
    object SurveyValidationSuccess : SurveyValidationState()
}
