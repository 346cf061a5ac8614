/*
 * Both values live in the app-wide shared preferences file, which MusicSourceUtils also writes.
 * getNextNewGroupName advances and stores the counter before it builds the name. revertIfRelevant
 * can step the counter back, but only when the given id is still the latest.
 */
package com.weldetro.smartset.utils

import android.content.Context
import android.content.SharedPreferences

import com.weldetro.smartset.R

/**
 * Keeps the counter of created intercom groups.
 *
 * A preferred name for a new group can be stored before the group is created.
 */
object DMCGroupNameUtils {

    private const val INTERCOM_GROUP_COUNTER_KEY = "intercom-group-counter"
    private const val DMC_GROUP_PREFERRED_NAME_KEY = "dmc-group-preferred-name"

    /**
     * commit writes synchronously and returns true only if the write succeeded.
     */
    fun savePreferredNewName(context: Context, name: String): Boolean {
        return getSharedPreferences(context).edit()
            .putString(DMC_GROUP_PREFERRED_NAME_KEY, name).commit()
    }

    /**
     * Returns an empty string when no name is stored.
     */
    fun getPreferredNewName(context: Context): String {
        return getSharedPreferences(context).getString(DMC_GROUP_PREFERRED_NAME_KEY, null) ?: ""
    }

    fun clearPreferredNewName(context: Context): Boolean {
        return getSharedPreferences(context).edit()
            .remove(DMC_GROUP_PREFERRED_NAME_KEY).commit()
    }

    /**
     * Returns 0 when nothing is stored, so the first group gets id 1.
     */
    fun getLastIntercomGroupId(context: Context): Int {
        return getSharedPreferences(context).getInt(INTERCOM_GROUP_COUNTER_KEY, 0)
    }

    fun saveLastIntercomGroupId(context: Context, value: Int): Boolean {
        return getSharedPreferences(context).edit()
            .putInt(INTERCOM_GROUP_COUNTER_KEY, value).commit()
    }

    /**
     * If 4 is stored, this saves 5 and formats the resource string with 5. The counter is consumed
     * even if no group is created afterwards.
     */
    fun getNextNewGroupName(context: Context): Pair<Int, String> {
        val lastId = getLastIntercomGroupId(context)
        val newId = lastId + 1
        saveLastIntercomGroupId(context, newId)
        val name =
            String.format(context.getString(R.string.dmcGroupManagerMiscGroupDefaultName), newId)

        return newId to name
    }

    /**
     * With 5 stored, index 5 brings it back to 4, while index 3 leaves it unchanged. There is no
     * lower bound.
     */
    fun revertIfRelevant(context: Context, index: Int) {
        val lastId = getLastIntercomGroupId(context)
        if (index == lastId) {
            saveLastIntercomGroupId(context, lastId - 1)
        }
    }

    private fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("com.weldetro.smartset.prefs", Context.MODE_PRIVATE)
    }
}
