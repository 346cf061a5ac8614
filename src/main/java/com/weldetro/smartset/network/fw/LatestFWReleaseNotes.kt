/*
 * Gson maps release notes keyed by two-letter language code into one nullable list of lines per
 * language, and a lookup picks the list that matches a Locale.
 */
package com.weldetro.smartset.network.fw

import com.google.gson.annotations.SerializedName

import java.util.Locale

class LatestFWReleaseNotes {

    @SerializedName("en") var enReleaseNotes: List<String>? = null
    @SerializedName("de") var deReleaseNotes: List<String>? = null
    @SerializedName("fr") var frReleaseNotes: List<String>? = null
    @SerializedName("es") var esReleaseNotes: List<String>? = null
    @SerializedName("it") var itReleaseNotes: List<String>? = null
    @SerializedName("pt") var ptReleaseNotes: List<String>? = null
    @SerializedName("zh") var zhReleaseNotes: List<String>? = null
    @SerializedName("ja") var jaReleaseNotes: List<String>? = null
    @SerializedName("ru") var ruReleaseNotes: List<String>? = null


    /**
     * Matches on locale.language only, so Locale("pt", "BR") yields ptReleaseNotes. A known
     * language whose key was absent from the JSON returns null rather than the English notes.
     */
    fun getReleaseNotesByLocale(locale: Locale): List<String>? {
        when (locale.language) {
            "en" -> return enReleaseNotes
            "de" -> return deReleaseNotes
            "fr" -> return frReleaseNotes
            "es" -> return esReleaseNotes
            "it" -> return itReleaseNotes
            "pt" -> return ptReleaseNotes
            "zh" -> return zhReleaseNotes
            "ja" -> return jaReleaseNotes
            "ru" -> return ruReleaseNotes
        }
        // Any language not matched above, such as "nl", falls back to the English notes, which may
        // also be null.
        return enReleaseNotes
    }
}
