/*
 * Provides Android input filters that remove characters that are not allowed from text typed or
 * pasted into edit fields. Each filter walks the incoming span from start to end and keeps only
 * the characters it accepts. It returns null when nothing was dropped, so the framework keeps the
 * original input, and returns the shortened string otherwise.
 */
package com.weldetro.smartset.utils

import android.text.InputFilter

object EditTextUtils {

    private const val DIVIDER = '-'
    private const val PLUS = '+'

    /**
     * Keeps Basic Latin letters, digits, spaces and '+', so typing 'Ab 1+é' leaves 'Ab 1+'.
     */
    var deviceNameFilter: InputFilter = object : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: android.text.Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            var modifiedEdittext: StringBuilder = StringBuilder()
            for (i in start until end) {
                if (Character.isLetterOrDigit(source[i]).or(Character.isSpaceChar(source[i]))
                        .or(source[i] == PLUS)
                ) {
                    if (isLatinChar(source[i]))
                        modifiedEdittext.append(source[i])
                }
            }
            // Comparing lengths is enough because characters are only ever removed: 'Ab 1+é' keeps
            // 5 of 6 characters and returns 'Ab 1+', while 'Ab' keeps both and returns null.
            return if (modifiedEdittext.length == end - start) null else modifiedEdittext.toString()
        }
    }

    /**
     * Accepts any character up to 0x7F, including punctuation and control characters, unlike the
     * letter-based filters.
     */
    var acsiiOnlyFilter: InputFilter = object : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: android.text.Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            var modifiedEdittext: StringBuilder = StringBuilder()
            for (i in start until end) {
                if (isAllASCII(source[i])) {
                    modifiedEdittext.append(source[i])
                }
            }
            return if (modifiedEdittext.length == end - start) null else modifiedEdittext.toString()
        }
    }

    /**
     * Keeps Basic Latin letters, digits and '-', and drops spaces, so 'AB-12 cd' becomes
     * 'AB-12cd'.
     */
    var activationCodeFilter: InputFilter = object : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: android.text.Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            var modifiedEdittext: StringBuilder = StringBuilder()

            for (i in start until end){
                if (Character.isLetterOrDigit(source[i]).or(source[i] == DIVIDER)){
                    if (isLatinChar(source[i]))
                        modifiedEdittext.append(source[i])
                }
            }

            return if (modifiedEdittext.length == end - start) null else modifiedEdittext.toString()
        }
    }

    /**
     * Used after the letter-or-digit test, so it rejects accented or non-Latin letters that
     * Character would otherwise accept.
     */
    private fun isLatinChar(c: Char): Boolean {
        return Character.UnicodeBlock.of(c).equals(Character.UnicodeBlock.BASIC_LATIN)
    }

    private fun isAllASCII(c: Char): Boolean {
        // Checks single UTF-16 units, so both halves of a surrogate pair are above 0x7F and are
        // dropped.
        return c.code <= 0x7F
    }

}
