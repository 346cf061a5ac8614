/*
 * Converts language codes for an API and reports whether a device using the "zh" resource set
 * reads traditional Chinese.
 */
package com.weldetro.smartset.utils

import android.content.Context
import com.weldetro.smartset.R
import java.util.Locale

object LanguageUtils {

    fun getAbbreviationForApi(abbreviation: String): String {
        return when (abbreviation) {
            "ja" -> "jp"
            "zh" -> "ch"
            else -> abbreviation
        }
    }
}

private val traditionalCountiesList = listOf("tw", "hk", "mo")
fun isChineseTraditional(context: Context): Boolean {
    return if (context.getString(R.string.languageLocaleCode) == "zh") {
        val script = Locale.getDefault().script.lowercase()
        val country = Locale.getDefault().country.lowercase()
        // True for a Hant script or a tw, hk or mo region, e.g. zh-HK with no script tag.
        script == "hant" || country in traditionalCountiesList
    } else {
        false
    }
}
