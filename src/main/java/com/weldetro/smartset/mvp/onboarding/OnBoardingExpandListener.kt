/*
 * Callback a host implements to expand or collapse views on focus.
 */
package com.weldetro.smartset.mvp.onboarding

interface OnBoardingExpandListener {
    fun viewShouldExpand(expand: Boolean)
}
