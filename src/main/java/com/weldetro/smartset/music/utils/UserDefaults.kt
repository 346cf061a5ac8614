/*
 * Keeps one holder per process for a private SharedPreferences file. Callers reach the file
 * through getStaticInstance and then getPreferences.
 */
package com.weldetro.smartset.music.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The music player's own preferences file: the last song and its position.
 */
class UserDefaults private constructor(context: Context) {

    /**
     * The file is opened from the application context, so whichever Context the first caller
     * passes is not kept.
     */
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getPreferences(): SharedPreferences = preferences

    companion object {
        private const val PREFERENCES_NAME = "user_defaults"

        @Volatile
        private var instance: UserDefaults? = null

        fun getStaticInstance(context: Context): UserDefaults =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two instances. Contexts passed on later calls are ignored.
                instance ?: UserDefaults(context).also { instance = it }
            }
    }
}
