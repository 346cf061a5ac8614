/*
 * Stores the default and JBL audio profile strings under fixed SharedPreferences keys. The getters
 * return an empty string when no profile is present, so they never return null.
 */
package com.weldetro.smartset.data.datasource.preferences

import android.content.SharedPreferences
import com.weldetro.smartset.domain.datasource.preferences.AudioProfilesDataSource
import com.weldetro.smartset.utils.get
import com.weldetro.smartset.utils.set

private const val KEY_DEFAULT_PROFILE = "key.audio_profile.default"

private const val KEY_JBL_PROFILE = "key.audio_profile.jbl"

class AudioProfilesDataSourceImpl(
    private val preferences: SharedPreferences
) : AudioProfilesDataSource {

    override fun saveDefaultProfile(profile: String?) {
        preferences[KEY_DEFAULT_PROFILE] = profile
    }

    override fun saveJBLProfile(profile: String?) {
        preferences[KEY_JBL_PROFILE] = profile
    }

    /**
     * The elvis fallback still yields an empty string if the get helper returns null.
     */
    override fun getDefaultProfile(): String = preferences[KEY_DEFAULT_PROFILE, ""] ?: ""

    override fun getJblProfile(): String = preferences[KEY_JBL_PROFILE, ""] ?: ""

}
