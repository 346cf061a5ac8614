/*
 * Shows a landscape notice dialog until the user confirms it, then records the confirmation in
 * shared preferences so that later checks skip the dialog.
 */
package com.weldetro.smartset.utils

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.weldetro.smartset.ui.dialog.NotifyLandscapeDialog

class NotifyLandscapeHandler(val context: Context) {

    private val PREFS_FILENAME    = "com.weldetro.smartset.prefs"
    private val PREFS_KEY         = "landscape-notify-confirmed"
    /**
     * Read once at construction; mode 0 means private preferences.
     */
    var alreadyDisplayed: Boolean = context.getSharedPreferences(PREFS_FILENAME, 0).getBoolean(PREFS_KEY, false)

    private fun saveConfirmed() {
        context.getSharedPreferences(PREFS_FILENAME, 0).edit().putBoolean(PREFS_KEY, true).apply()
        alreadyDisplayed = true
    }

    fun checkShow(fragmentManager: FragmentManager) {
        if (!alreadyDisplayed) {
            dialog.showWithTag(fragmentManager)
        }
    }

    companion object {
        /**
         * One dialog instance is shared by every handler, and each handler's init registers its
         * callback on it.
         */
        private val dialog = NotifyLandscapeDialog()
    }

    init {
        dialog.setOnConfirm {
            saveConfirmed()
        }
    }
}
