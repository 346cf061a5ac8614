package com.weldetro.crash_detect.utils.system

import android.content.SharedPreferences
import androidx.core.content.edit

internal inline operator fun <reified T : Any> SharedPreferences.get(
    key: String,
    defaultValue: T
) =
    when (T::class) {
        String::class -> getString(key, defaultValue as? String) as T
        Int::class -> getInt(key, defaultValue as? Int ?: -1) as T
        Boolean::class -> getBoolean(key, defaultValue as? Boolean ?: false) as T
        Float::class -> getFloat(key, defaultValue as? Float ?: -1f) as T
        Long::class -> getLong(key, defaultValue as? Long ?: -1) as T
        else -> TODO()
    }

internal operator fun SharedPreferences.set(key: String, value: Any?) {
    // A null value matches String? first, so it is passed to putString; each branch applies its
    // own edit.
    when (value) {
        is String? -> edit { putString(key, value) }
        is Int -> edit { putInt(key, value) }
        is Boolean -> edit { putBoolean(key, value) }
        is Float -> edit { putFloat(key, value) }
        is Long -> edit { putLong(key, value) }
        else -> TODO()
    }
}
