/*
 * Holds string resource ids for a first-screen button, a second-screen button and a skip button,
 * with defaults a subclass may override.
 */
package com.weldetro.smartset.mvp.onboarding.perFeature

import androidx.annotation.StringRes
import com.weldetro.smartset.R

open class UIDataDefault(
    @StringRes open val firstScreenButtonText: Int = R.string.homeTurnOnNextBtn,
    @StringRes open val secondScreenButtonText: Int = R.string.firmwareSettingsInstructionGotItBtn,
    @StringRes open val skipButton: Int = R.string.overTheAirReconnectUnitCloseBtn
)
