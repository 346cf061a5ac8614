/*
 * Readers for Intent extras that mirror the Bundle helpers, plus a PendingIntent flag. The flag
 * adds FLAG_IMMUTABLE on Android S and above, where PendingIntents must declare their mutability.
 */
package com.weldetro.smartset.utils.system

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Parcelable

import java.io.Serializable

val FLAG_UPDATE_CURRENT_COMPAT: Int
    get() {
        return when {
            Sdk.ATLEAST_S -> PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else -> PendingIntent.FLAG_UPDATE_CURRENT
        }
    }

fun Intent?.booleanExtra(key: String, defaultValue: Boolean = false): Boolean {
    if (this == null) return defaultValue
    return getBooleanExtra(key, defaultValue)
}

/**
 * A null intent and a missing extra both give an empty string.
 */
fun Intent?.stringExtra(key: String): String {
    return this?.getStringExtra(key) ?: ""
}
fun Intent?.intExtra(key: String, defaultValue: Int = -1): Int {
    return this?.getIntExtra(key, defaultValue) ?: defaultValue
}

@Suppress("DEPRECATION")
inline fun <reified T : Serializable> Intent.serializable(key: String): T? = when {
    Sdk.ATLEAST_TIRAMISU -> getSerializableExtra(key, T::class.java)
    else -> getSerializableExtra(key) as? T
}

/**
 * Uses the typed Tiramisu overload when available; on older releases T is applied only through the
 * return type of the deprecated call.
 */
inline fun <reified T : Parcelable> Intent.getParcelableExtraCompat(key: String): T? {

    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(key, T::class.java)
    } else {
        getParcelableExtra(key)
    }
}
