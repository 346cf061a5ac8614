/*
 * Null-tolerant Bundle readers that return the default for a null bundle, plus a version-aware
 * Parcelable getter and a string dump of every entry.
 */
package com.weldetro.crash_detect.utils.system

import android.os.Bundle
import android.os.Parcelable

fun Bundle?.booleanExtra(key: String, defaultValue: Boolean = false): Boolean = this?.getBoolean(
    key,
    defaultValue
) ?: defaultValue

fun Bundle?.stringExtra(key: String): String = this?.getString(key).orEmpty()

fun Bundle?.intExtra(key: String, defaultValue: Int = -1): Int = this?.getInt(
    key,
    defaultValue
) ?: defaultValue

/**
 * When Sdk.ATLEAST_TIRAMISU holds, the typed overload is used; otherwise it uses the untyped,
 * deprecated call.
 */
inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? =
    if (Sdk.ATLEAST_TIRAMISU) getParcelable(key, T::class.java) else getParcelable(key)

/**
 * Null values print as NULL, e.g. [a: 1, b: NULL].
 */
fun Bundle.toReadableString(): String = keySet().map { key ->
    "$key: ${get(key) ?: "NULL"}"
}.joinToString(prefix = "[", separator = ", ", postfix = "]")
