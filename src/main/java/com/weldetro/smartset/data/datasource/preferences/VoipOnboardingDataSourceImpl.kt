/*
 * Keeps the VoIP onboarding flag in SharedPreferences and caches it in memory, reading storage
 * only once when the instance is built.
 */
package com.weldetro.smartset.data.datasource.preferences

import android.content.SharedPreferences

import com.weldetro.smartset.domain.datasource.preferences.VoipOnboardingDataSource

private const val VOIP_IS_ONBOARDING_REQUIRED = "VOIP_IS_ONBOARDING_REQUIRED"

class VoipOnboardingDataSourceImpl(
    private val preferences: SharedPreferences,
) : VoipOnboardingDataSource {

    /**
     * Cached copy: later reads never touch preferences, so only setOnboardingRequired changes what
     * callers see.
     */
    private var isOnboardingRequired = preferences.getBoolean(VOIP_IS_ONBOARDING_REQUIRED, true)

    override fun isOnboardingRequired(): Boolean = isOnboardingRequired

    override fun setOnboardingRequired(value: Boolean) {
        // apply() writes in the background, while the cache below updates at once.
        preferences.edit().putBoolean(VOIP_IS_ONBOARDING_REQUIRED, value).apply()
        isOnboardingRequired = value
    }
}
