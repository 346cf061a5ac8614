/*
 * Host callbacks for onboarding update-now, skip and back button presses.
 */
package com.weldetro.smartset.mvp.onboarding

interface OnBoardingFragmentsListener {
    fun onUpdateNowBtnClicked()
    fun onSkipBtnClicked(showSkipScreen: Boolean)
    fun onBackBtnClicked()
}
