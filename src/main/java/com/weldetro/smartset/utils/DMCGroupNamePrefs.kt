package com.weldetro.smartset.utils

import android.content.Context
import android.content.SharedPreferences

class DMCGroupNamePrefs(
    private val context: Context
) {
    private val DMC_GROUP_PREFERRED_NAME_KEY = "dmc-group-preferred-name"

    /**
     * Save the Users preferred DMC Group Name
     */
    fun savePreferredNewName(name: String): Boolean =
        getSharedPreferences(context).edit().putString(DMC_GROUP_PREFERRED_NAME_KEY, name).commit()

    /**
     * Returns the Users saved preferred Name for the DMC group if available,
     * returns '' if not.
     */
    fun getPreferredNewName(): String =
        getSharedPreferences(context).getString(DMC_GROUP_PREFERRED_NAME_KEY, null) ?: ""

    /**
     * Removes the saved preferred Name for the DMC Group of the user.
     */
    fun clearPreferredNewName(): Boolean =
        getSharedPreferences(context).edit().remove(DMC_GROUP_PREFERRED_NAME_KEY).commit()

    /**
     * All data will be saved private inside the SmartSet Application.
     */
    private fun getSharedPreferences(context: Context): SharedPreferences {
        // Same preferences file as DayNightPreferencesUtils, so keys here must not clash with its
        // keys.
        return context.getSharedPreferences("com.weldetro.smartset.prefs", Context.MODE_PRIVATE)
    }
}
