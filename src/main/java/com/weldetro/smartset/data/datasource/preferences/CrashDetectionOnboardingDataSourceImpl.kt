/*
 * Persists the crash detection onboarding position as a single Int in SharedPreferences, so that
 * getLastState returns wherever saveLastState last left off.
 */
package com.weldetro.smartset.data.datasource.preferences

import android.content.SharedPreferences

import com.weldetro.smartset.domain.datasource.preferences.CrashDetectionOnboardingDataSource
import com.weldetro.smartset.utils.get
import com.weldetro.smartset.utils.set

private const val CRASH_DETECTION_ONBOARDING_LAST_STATE = "CRASH_DETECTION_ONBOARDING_LAST_STATE"

class CrashDetectionOnboardingDataSourceImpl(private val preferences: SharedPreferences) :
    CrashDetectionOnboardingDataSource {

    override fun saveLastState(position: Int) {
        preferences.set(CRASH_DETECTION_ONBOARDING_LAST_STATE, position)
    }

    override fun getLastState(): Int {
        // Returns 0 when no position has been saved yet.
        return preferences.get(CRASH_DETECTION_ONBOARDING_LAST_STATE, 0)
    }
}
