package com.weldetro.smartset.utils

object LanguageUtils {

    /**
     * Only "ja" and "zh" are remapped for the API; every other code passes through unchanged.
     */
    fun getAbbreviationForApi(abbreviation: String): String {
        return when (abbreviation) {
            "ja" -> "jp"
            "zh" -> "ch"
            else -> abbreviation
        }
    }
}
