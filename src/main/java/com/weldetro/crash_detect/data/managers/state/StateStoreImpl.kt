/*
 * Persists values in SharedPreferences as Gson JSON strings under string keys and turns them back
 * into a requested class. The map overload of store delegates to the single-value store for each
 * entry. Restore reads the string entry and deserializes it, then blanks the entry.
 */
package com.weldetro.crash_detect.data.managers.state

import android.content.SharedPreferences
import com.weldetro.crash_detect.domain.manager.state.StateStore
import com.weldetro.crash_detect.utils.system.set
import com.google.gson.Gson

class StateStoreImpl(
    private val gson: Gson,
    private val preferences: SharedPreferences
) : StateStore {

    override fun <T> store(key: String, payload: T) {
        val rawString = gson.toJson(payload)
        preferences.set(key, rawString)
    }

    // Reads the stored JSON once and clears the entry afterwards
    override fun <T> restore(key: String, cls: Class<T>): T {
        val payload = when (String::class) {
            String::class -> preferences.getString(key, "") as String
            Int::class -> preferences.getInt(key, ("" as? Int) ?: -1) as String
            Boolean::class -> preferences.getBoolean(key, ("" as? Boolean) ?: false) as String
            Float::class -> preferences.getFloat(key, ("" as? Float) ?: -1F) as String
            Long::class -> preferences.getLong(key, ("" as? Long) ?: -1L) as String
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
        // The also block runs only after fromJson returns. If parsing throws, the stored entry is
        // left unchanged.
        return gson.fromJson(payload, cls).also {
            preferences.set(key, "")
        }
    }

    override fun <T> store(values: Map<String, T>) {
        // Each entry is serialized on its own, so every key holds an independent JSON string.
        values.forEach { (key, value) ->
            store(key = key, payload = value)
        }
    }

}
