/*
 * String helpers for phone number cleanup, contact name checks, whitespace handling, locale
 * lookup, firmware version parsing and Bluetooth address matching. Each function stands alone and
 * shares no state.
 */
package com.weldetro.smartset.extensions

import android.text.TextUtils
import com.weldetro.smartset.domain.models.firmware.FirmwareVersion
import java.util.Locale
import java.util.regex.Pattern

fun String.isFirstCharacterOfContactNameSpecialSymbol(): Boolean =
    !TextUtils.isEmpty(this) && !this[0].isLetter()

/**
 * Removes whitespace, then every run of characters other than digits and plus, so "+1 (555) 12-3"
 * becomes "+1555123".
 */
fun String.validatePhoneNumber(): String = this.removeAllWhiteSpaces().replace("[^\\d+]+".toRegex(), "")

fun String.removeAllWhiteSpaces(): String = this.replace("\\s+".toRegex(), "")

fun String.checkIfPhoneNumberLengthIsValidForBluetoothDevice(): Boolean = (this.length in 3..18)

fun String.capitalize(): String {
    // Throws on an empty string because index 0 is read.
    return this[0].uppercaseChar() + this.substring(1)
}

val String.locale: Locale
    get() {
        return Locale(this)
    }

fun String.toVersion(): FirmwareVersion {
    // Needs at least two dot-separated integers, otherwise throws; "2.5.1" gives major 2 and minor
    // 5, and the rest is ignored.
    val values = this.split(".")
    val major: Int = values[0].toInt()
    val minor: Int = values[1].toInt()
    return FirmwareVersion(major, minor)
}

fun String.trimAndReduceSpaces(): String = this.trim().split("\\s+".toRegex()).joinToString(" ")

fun String.isBluetoothAddress(): Boolean {
    // Any six pairs of non-whitespace characters joined by colons match, not only hex digits.
    val regex = "\\S{2}:\\S{2}:\\S{2}:\\S{2}:\\S{2}:\\S{2}"
    return Pattern.matches(regex, this)
}
