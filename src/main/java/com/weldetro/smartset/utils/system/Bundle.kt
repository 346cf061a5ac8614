/*
 * Null-tolerant and API-level-aware readers for Bundle values. The primitive getters return their
 * defaults when the Bundle itself is null. The Parcelable and Serializable getters use the typed
 * overloads on Tiramisu and above and fall back to the deprecated untyped calls on older releases.
 */
package com.weldetro.smartset.utils.system

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import java.io.Serializable

fun Bundle?.booleanExtra(key: String, defaultValue: Boolean = false): Boolean {
    if (this == null) return defaultValue
    return getBoolean(key, defaultValue)
}

/**
 * Returns an empty string for a null Bundle and for a missing or null entry alike, so callers
 * never receive null.
 */
fun Bundle?.stringExtra(key: String): String {
    if (this?.getString(key) != null) return this.getString(key) ?: ""
    return ""
}

fun Bundle?.intExtra(key: String, defaultValue: Int = -1): Int {
    if (this == null) return defaultValue
    return getInt(key, defaultValue)
}

inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? = when {
    Sdk.ATLEAST_TIRAMISU -> getParcelable(key, T::class.java)
    else -> @Suppress("DEPRECATION") getParcelable(key)
}

@Suppress("UNCHECKED_CAST")
inline fun <reified T : Parcelable> Bundle.parcelableList(key: String): List<T>? = when {
    // On Tiramisu and above, toList copies the typed ArrayList into a List; older releases return
    // the ArrayList itself.
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getParcelableArrayList(key, T::class.java)?.toList()
    else -> @Suppress("DEPRECATION") getParcelableArrayList<T>(key)
}


@Suppress("DEPRECATION")
inline fun <reified T : Serializable> Bundle.serializable(key: String): T? = when {
    Sdk.ATLEAST_TIRAMISU -> getSerializable(key, T::class.java)
    else -> getSerializable(key) as? T
}


/**
 * For keys a=1 and b=null this yields [a: 1,b: NULL]; entries appear in keySet order.
 */
fun Bundle.toReadableString(): String = keySet()
    .map { key ->
        "$key: ${get(key) ?: "NULL"}"
    }.joinToString(",", "[", "]")

inline fun <reified T: Parcelable> Bundle.getParcelableArrayListCompat(key: String): ArrayList<T>? {

    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableArrayList(key, T::class.java)
    } else {
        getParcelableArrayList(key)
    }
}
