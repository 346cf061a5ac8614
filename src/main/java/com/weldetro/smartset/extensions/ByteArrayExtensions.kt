/*
 * Decodes byte arrays as UTF-8 and keeps only the characters allowed in a phone number or a device
 * name.
 */
package com.weldetro.smartset.extensions

import android.util.Log

fun ByteArray.toPhoneNumber() =
     toString(Charsets.UTF_8).filter { c -> c.isLetterOrDigit() || c == '+' || c == '#' || c == '*' }.also {
         Log.d("ByteArrayExtensions", "ByteArray.toPhoneNumber() -> $it")
     }

fun ByteArray.toDeviceName(): String = toString(Charsets.UTF_8)
    .filter { c -> c.isLetterOrDigit() or c.isWhitespace() or (c == '+') }
