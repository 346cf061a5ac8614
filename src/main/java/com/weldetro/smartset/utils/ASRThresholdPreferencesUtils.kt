/*
 * Stores and reads one integer per Language in a private SharedPreferences file, keyed by the
 * language's name, so getASRValueToSet returns what savetASRValue wrote for that language.
 */
package com.weldetro.smartset.utils

import android.content.Context
import android.content.SharedPreferences

import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language

object ASRThresholdPreferencesUtils {

    /**
     * Falls back to defaultValue when context is null or nothing was saved under that name.
     */
    fun getASRValueToSet(context: Context?, language: Language?, defaultValue: Int): Int {
        return context?.let { getSharedPreferences(it) }?.getInt(language?.name, defaultValue)
            ?: defaultValue
    }

    fun savetASRValue(context: Context, language: Language, defaultValue: Int) {
        getSharedPreferences(context).edit().putInt(language.name, defaultValue).apply()
    }

    private fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("com.weldetro.smartset.prefs", Context.MODE_PRIVATE)
    }
}
