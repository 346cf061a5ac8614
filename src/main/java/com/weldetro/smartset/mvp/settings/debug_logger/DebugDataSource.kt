/*
 * Saves and reads one user-activity debug string in a private SharedPreferences file. The getter
 * returns null until a value has been saved.
 */
package com.weldetro.smartset.mvp.settings.debug_logger

import android.content.Context
import android.content.SharedPreferences

class DebugDataSource(context: Context) {

    val sharedPreferences: SharedPreferences = context.getSharedPreferences(PREFS_FILENAME_DEBUG, Context.MODE_PRIVATE)

    fun saveUserActivityDebug(userActivity: String) {
        // apply() writes in the background, so the call returns before the value reaches disk.
        sharedPreferences.edit()
            .putString(USER_ACTIVITY_DEBUG, userActivity).apply()
    }

    fun getUserActivityDebug(): String? {
        return sharedPreferences.getString(USER_ACTIVITY_DEBUG, null)
    }

    companion object {
        //SharedPrefs file name
        private const val PREFS_FILENAME_DEBUG = "com.weldetro.smartset.prefs.debug"

        const val USER_ACTIVITY_DEBUG = "USER_ACTIVITY_DEBUG"
    }
}
