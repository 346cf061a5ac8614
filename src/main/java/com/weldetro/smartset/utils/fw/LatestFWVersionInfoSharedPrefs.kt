/*
 * Stores the latest-firmware record as Gson JSON, along with the time the new-firmware popup was
 * last shown, in one private SharedPreferences file. The handler reads the record and asks
 * checkIfLastFirmwareWasShowedPerDay whether the popup may appear. saveUniqueDayNewFWDialogToPrefs
 * stamps the current time, and clearedUniqueNewFWPrefs deletes the stamp so the next check returns
 * true.
 */
package com.weldetro.smartset.utils.fw

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import com.weldetro.smartset.domain.models.firmware.LatestFWInfo
import com.google.gson.Gson
import java.util.Calendar

private const val LATEST_FW_PREF = "LATEST_FW_INFO"
private const val NEW_FW_UNIQUE_PREF = "NEW_FW_UNIQUE_PREF"

private const val SHARED_PREF_NAME = "LATEST_FW_INFO_PREF"

class LatestFWVersionInfoSharedPrefs(private val context: Context) {

    val latestFWInfoFromSharedPref: LatestFWInfo? get() {
        val sharedPref = context.getSharedPreferences(SHARED_PREF_NAME, MODE_PRIVATE)
        val gson = Gson()
        val json: String? = sharedPref.getString(LATEST_FW_PREF, "")

        // An empty string is the getString default when nothing was saved, so an unsaved record
        // reads back as null.
        return if (!json.equals("", true)) {
            gson.fromJson(json, LatestFWInfo::class.java)
        } else {
            return null
        }
    }

    /**
     * Gson serialises a null argument as the text "null", and fromJson turns that text back into
     * null on read.
     */
    fun saveLatestFirmwareInfo(latestFWInfo: LatestFWInfo?) {
        val sharedPref = context.getSharedPreferences(SHARED_PREF_NAME, MODE_PRIVATE)
        val editor = sharedPref.edit()
        with(Gson()) {
            editor.putString(LATEST_FW_PREF, this.toJson(latestFWInfo))
        }

        // apply queues the write in the background, so no success result is returned here.
        editor.apply()
    }

    // True unless the new firmware popup was already shown today
    fun checkIfLastFirmwareWasShowedPerDay(): Boolean {
        val currentDate = Calendar.getInstance()
        val uniqueDate = getSavedDateForUniqueEventFromPrefs()

        // Both fields must match: the same day of the year in a different year still allows the
        // popup.
        return !(uniqueDate[Calendar.DAY_OF_YEAR] == currentDate[Calendar.DAY_OF_YEAR]
                && uniqueDate[Calendar.YEAR] == currentDate[Calendar.YEAR])
    }

    fun saveUniqueDayNewFWDialogToPrefs() {
        val savedDate = Calendar.getInstance()

        getSharedPreferences(context)
            .edit()
            .putLong(NEW_FW_UNIQUE_PREF, savedDate.timeInMillis)
            .apply()
    }

    fun clearedUniqueNewFWPrefs() {
        getSharedPreferences(context)
            .edit()
            .remove(NEW_FW_UNIQUE_PREF)
            .apply()
    }

    private fun getSavedDateForUniqueEventFromPrefs(): Calendar {
        val savedTimeUniqueEvent = getSharedPreferences(context)
            .getLong(NEW_FW_UNIQUE_PREF, 0)
        val savedDate = Calendar.getInstance()
        savedDate.timeInMillis = savedTimeUniqueEvent

        return savedDate
    }

    private fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(SHARED_PREF_NAME, MODE_PRIVATE)
    }
}
