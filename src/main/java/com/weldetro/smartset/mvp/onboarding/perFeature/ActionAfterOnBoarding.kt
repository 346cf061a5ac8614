/*
 * Names what onboarding leads to when it ends: a free trial or nothing.
 */
package com.weldetro.smartset.mvp.onboarding.perFeature

enum class ActionAfterOnBoarding {
    FREE_TRIAL, NONE
}
