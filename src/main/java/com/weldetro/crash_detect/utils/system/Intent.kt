/*
 * Intent counterparts of the Bundle readers, plus a PendingIntent flag value that adds
 * FLAG_IMMUTABLE when Sdk.ATLEAST_S holds.
 */
package com.weldetro.crash_detect.utils.system

import android.app.PendingIntent
import android.content.Intent
import android.os.Parcelable

val FLAG_UPDATE_CURRENT_COMPAT: Int
    get() = if (Sdk.ATLEAST_S) {
        // Android 12 and later require a PendingIntent to declare its mutability, so
        // FLAG_IMMUTABLE is added there.
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    } else {
        PendingIntent.FLAG_UPDATE_CURRENT
    }

fun Intent?.booleanExtra(key: String, defaultValue: Boolean = false): Boolean =
    this?.getBooleanExtra(
        key,
        defaultValue
    ) ?: defaultValue

fun Intent?.stringExtra(key: String): String = this?.getStringExtra(key).orEmpty()

fun Intent?.intExtra(key: String, defaultValue: Int = -1): Int = this?.getIntExtra(
    key,
    defaultValue
) ?: defaultValue

inline fun <reified T : Parcelable> Intent.parcelable(key: String): T? =
    if (Sdk.ATLEAST_TIRAMISU) getParcelableExtra(key, T::class.java) else getParcelableExtra(key)
