/*
 * Supplies a different set of button label resources by overriding each property of UIDataDefault
 * with its own default.
 */
package com.weldetro.smartset.mvp.onboarding.perFeature

import androidx.annotation.StringRes
import com.weldetro.smartset.R

class UIDataFreeTrial(
    @StringRes override val firstScreenButtonText: Int = R.string.ppfOnboardingFirstScreenBtn,
    @StringRes override val secondScreenButtonText: Int = R.string.ppfBtnChooseAPackage,
    @StringRes override val skipButton: Int = R.string.signUpWelcomePageSkip
) : UIDataDefault()
