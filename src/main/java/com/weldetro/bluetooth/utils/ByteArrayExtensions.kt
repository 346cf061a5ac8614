/*
 * Decodes byte arrays as UTF-8 and builds strings by keeping only an allowed set of characters.
 */
package com.weldetro.bluetooth.utils

import android.util.Log

/**
 * Keeps letters, digits, '+', '#' and '*'; zero bytes, spaces and dashes are dropped, so "+1 2-3"
 * becomes "+123".
 */
fun ByteArray.toPhoneNumber(): String {
    val inputString = String(this, Charsets.UTF_8)
    val filteredString = buildString {
        inputString.forEach { char ->
            when {
                char.isLetterOrDigit() || char == '+' || char == '#' || char == '*' -> append(char)
                else -> Unit // Ignore all other characters
            }
        }
    }
    Log.d("ByteArrayExtensions", "ByteArray.toPhoneNumber() -> $filteredString")
    return filteredString
}

/**
 * Unlike toPhoneNumber, this keeps whitespace and drops '#' and '*', so "Unit #2" becomes "Unit
 * 2".
 */
fun ByteArray.toDeviceName(): String {
    val inputString = String(this, Charsets.UTF_8)
    val filteredString = buildString {
        inputString.forEach { char ->
            when {
                char.isLetterOrDigit() || char.isWhitespace() || char == '+' -> append(char)
                else -> Unit // Ignore all other characters
            }
        }
    }
    return filteredString
}
