package com.weldetro.smartset.utils

import android.content.SharedPreferences
import androidx.core.content.edit
import com.weldetro.smartset.mvp.music.music_source.MusicSource

/**
 * A null value matches the String branch and is written with putString. Any type not listed
 * throws.
 */
operator fun SharedPreferences.set(key: String, value: Any?) {
    when(value) {
        is String? -> edit { putString(key, value) }
        is Int -> edit { putInt(key, value) }
        is Boolean -> edit { putBoolean(key, value) }
        is Float -> edit { putFloat(key, value) }
        is Long -> edit { putLong(key, value) }
        is MusicSource-> edit { putEnum(key, value) }
        else -> throw UnsupportedOperationException("Not yet implemented")
    }
}

/**
 * The branch is chosen from T, not from the runtime type of defaultValue, so T must be one of the
 * listed types.
 */
inline operator fun <reified T : Any> SharedPreferences.get(key: String, defaultValue: T): T {
    return when (T::class) {
        String::class -> getString(key, defaultValue as? String) as T
        Int::class -> getInt(key, defaultValue as? Int ?: -1) as T
        Boolean::class -> getBoolean(key, defaultValue as? Boolean ?: false) as T
        Float::class -> getFloat(key, defaultValue as? Float ?: -1f) as T
        Long::class -> getLong(key, defaultValue as? Long ?: -1) as T
        MusicSource::class -> getEnum(key, defaultValue as MusicSource) as T
        else -> throw UnsupportedOperationException("Not yet implemented")
    }
}

/**
 * A method that updates an enum value in [SharedPreferences] by saving its ordinal.
 */

fun <T : Enum<T>> SharedPreferences.Editor.putEnum(key: String, value: T?): SharedPreferences.Editor {
    // A null value is stored as -1, which getEnum reads back as the default.
    return putInt(key, value?.ordinal ?: -1)
}

/**
 * A method that retrieves the ordinal saved for the desired [key], according to an enum that its class is of type [T],
 * using the provided [default] value.
 */

inline fun <reified T : Enum<T>> SharedPreferences.getEnum(key: String, default: T): T {
    val ordinal = getInt(key, -1)
    // Only the ordinal is stored, so reordering or inserting constants changes what saved values
    // read back as.
    return if (ordinal >= 0) enumValues<T>()[ordinal] else default
}
