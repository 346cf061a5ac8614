/*
 * Outcomes after finishing the survey: open the profile with the chosen activities, or report a
 * missing main activity or garage state.
 */
package com.weldetro.smartset.mvp.garage.survey.state

sealed class SurveyCompleteNavigation {
    data class MyProfile(val activities: List<String>?, val mainActivity: String?) : SurveyCompleteNavigation()
    object NoMainActivitySelected : SurveyCompleteNavigation()
    object GarageDisabled : SurveyCompleteNavigation()
    object GarageEnabled : SurveyCompleteNavigation()
}
