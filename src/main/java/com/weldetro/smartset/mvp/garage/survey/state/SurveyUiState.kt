/*
 * Survey screen state; defaults give no options, hidden stars and the standard survey description
 * subtitle.
 */
package com.weldetro.smartset.mvp.garage.survey.state

import com.weldetro.smartset.R
import com.weldetro.smartset.mvp.garage.adapters.items.SurveyOption

data class SurveyUiState(
    val options: List<SurveyOption> = emptyList(),
    val showStars: Boolean = false,
    val subtitleRes: Int = R.string.myProfileMyGarageSurveyDesc
)
