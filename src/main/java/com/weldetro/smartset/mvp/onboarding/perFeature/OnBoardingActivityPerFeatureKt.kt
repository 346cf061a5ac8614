@file:JvmName("OnBoardingActivityPerFeatureKt")

package com.weldetro.smartset.mvp.onboarding.perFeature

/**
 * Page indices shared by the activity and OnboardingAdapter, where each position is also the view
 * type.
 */
const val FIRST_PAGE = 0
const val SECOND_PAGE = 1
const val ACTION_AFTER_ON_BOARDING_KEY = "ACTION_AFTER_ON_BOARDING_KEY"
const val DO_NOT_ASK_AGAIN_KEY = "DO_NOT_ASK_AGAIN_KEY"
const val PPF_ONBOARDING_DONT_SHOW_AGAIN_KEY = "PPF_ONBOARDING_DONT_SHOW_AGAIN_KEY"
const val ON_BOARDING_SHOWN_BY_COUNTER = "ON_BOARDING_SHOWN_BY_COUNTER"
