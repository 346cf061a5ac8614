/*
 * Stores the chosen DayNightMode as its integer in the same private preferences file that
 * DMCGroupNamePrefs uses.
 */
package com.weldetro.smartset.utils

import android.content.Context
import android.content.SharedPreferences

object DayNightPreferencesUtils {
    private const val DAY_NIGHT_SAVED_TYPE = "day-night-saved-type"

    /**
     * When nothing has been saved, the default NONE value maps back to NONE; an unknown stored
     * integer gives null.
     */
    fun getLastSavedDayNightType(context: Context): DayNightMode? = DayNightMode.from(
        getSharedPreferences(context).getInt(DAY_NIGHT_SAVED_TYPE, DayNightMode.NONE.value)
    )

    fun saveLastSavedDayNightType(
        context: Context,
        mode: DayNightMode
    ) {
        // apply writes asynchronously and reports no result, unlike the commit calls in
        // DMCGroupNamePrefs.
        getSharedPreferences(context).edit().putInt(DAY_NIGHT_SAVED_TYPE, mode.value)
            .apply()
    }

    /**
     * All data will be saved private inside the SmartSet Application.
     */
    private fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("com.weldetro.smartset.prefs", Context.MODE_PRIVATE)
    }
}
