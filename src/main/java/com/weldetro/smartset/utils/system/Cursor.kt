/*
 * Column-by-name readers for a Cursor's current row. Each looks up its index with
 * getColumnIndexOrThrow, so a misspelled column fails with IllegalArgumentException instead of
 * reading index -1.
 */
package com.weldetro.smartset.utils.system

import android.database.Cursor

/**
 * Moves to the first row and throws NullPointerException when the cursor has no rows.
 */
inline fun Cursor.ensureMoveToFirst() = if (!moveToFirst()) throw NullPointerException("Cursor data is empty") else Unit

inline fun Cursor.shortOf(columnName: String): Short = getShort(getColumnIndexOrThrow(columnName))

inline fun Cursor.intOf(columnName: String): Int = getInt(getColumnIndexOrThrow(columnName))

inline fun Cursor.longOf(columnName: String): Long = getLong(getColumnIndexOrThrow(columnName))

inline fun Cursor.floatOf(columnName: String): Float = getFloat(getColumnIndexOrThrow(columnName))

inline fun Cursor.doubleOf(columnName: String): Double = getDouble(getColumnIndexOrThrow(columnName))

/**
 * A SQL NULL becomes an empty string.
 */
inline fun Cursor.stringOf(columnName: String): String = getString(getColumnIndexOrThrow(columnName)) ?: ""
