/*
 * Wraps the libphonenumber utility to parse, validate and format phone numbers, and to match a
 * number to a country by its dial code. Parsing always puts a leading plus on the input, so the
 * library reads the first digits as the country calling code. validateNumber builds on
 * parsePhoneNumber, and formatPhoneNumber turns a parsed number into international text.
 */
package com.weldetro.smartset.mvp.crash_detection.helper

import android.content.Context
import com.weldetro.smartset.custom_view.country_picker.Country
import com.weldetro.smartset.data.datasource.countries.COUNTRIES
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber
import java.util.Locale

private const val CHAR_PLUS = "+"

class PhoneHelper(context: Context) {
    private val phoneUtil = PhoneNumberUtil.createInstance(context)

    /**
     * Returns null when the library cannot parse the text.
     */
    fun parsePhoneNumber(number: String?, defaultRegion: String?): Phonenumber.PhoneNumber? =
            try {
                phoneUtil.parseAndKeepRawInput(
                        if (number.startsWithPlus()) number else number.prependPlus(),
                        defaultRegion?.uppercase(Locale.ROOT)
                )
            } catch (e: NumberParseException) {
                null
            }

    /**
     * Any exception gives null. Otherwise the international form has each character other than a
     * digit or plus turned into a space, so a hyphen becomes a space.
     */
    fun formatPhoneNumber(phoneNumber: Phonenumber.PhoneNumber?): String? {
        return try {
            phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
                    .removeNonDigitsAndPlus()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Any exception while parsing or checking gives false rather than propagating.
     */
    fun validateNumber(number: String?, countryCode: String?) =
            try {
                val phoneNumber = parsePhoneNumber(number, countryCode)
                phoneUtil.isValidNumber(phoneNumber)
            } catch (e: Exception) {
                false
            }

    /**
     * True only for non-null text that starts with a plus. The plain function below gives the same
     * result for a String.
     */
    fun CharSequence?.startsWithPlus(): Boolean {
        return this?.startsWith(CHAR_PLUS) == true
    }

    fun startsWithPlus(string: String?): Boolean {
        return string != null && string.startsWith(CHAR_PLUS)
    }

    /**
     * No check is made for an existing plus, so callers test startsWithPlus first, as
     * parsePhoneNumber does.
     */
    fun CharSequence?.prependPlus(): String {
        return "$CHAR_PLUS${this}"
    }

    fun prependPlus(string: String?): String {
        return "$CHAR_PLUS$string"
    }

    // Every character other than a digit or '+' becomes a space.
    private fun String.removeNonDigitsAndPlus(): String {
        return this.replace("[^\\d+]".toRegex(), " ")
    }

    /**
     * Returns the first country, in COUNTRIES order, whose dial code is a prefix of the number, or
     * null if none matches.
     */
    fun findCountryByDialCode(phoneNumber: String): Country? {
        return COUNTRIES.find {
            phoneNumber.startsWith(it.dialCode)
        }
    }

}
