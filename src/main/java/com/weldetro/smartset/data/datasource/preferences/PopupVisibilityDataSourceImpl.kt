/*
 * Remembers in SharedPreferences, under one boolean key, whether the add-track popup has been
 * seen.
 */
package com.weldetro.smartset.data.datasource.preferences

import android.content.SharedPreferences
import com.weldetro.smartset.domain.datasource.preferences.PopupVisibilityDataSource
import com.weldetro.smartset.utils.set

private const val KEY_POPUP_ADD_TRACK = "key.popup.add_track"

class PopupVisibilityDataSourceImpl(
    private val preferences: SharedPreferences,
) : PopupVisibilityDataSource {

    override fun isAddTrackPopupSeen(): Boolean {
        // Defaults to false, so the popup counts as unseen until the flag is first written.
        return preferences.getBoolean(KEY_POPUP_ADD_TRACK, false)
    }

    override fun setAddTrackPopupSeen() {
        preferences[KEY_POPUP_ADD_TRACK] = true
    }

}
