/*
 * Records, per preference key, which emails have already seen an announcement, stored as a JSON
 * string array. Each save reads the list, appends the email and writes the whole list back.
 */
package com.weldetro.smartset.data.datasource.preferences

import android.content.SharedPreferences
import com.weldetro.smartset.domain.datasource.preferences.AnnouncementByEmailDataSource
import com.weldetro.smartset.utils.get
import com.weldetro.smartset.utils.set
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class AnnouncementByEmailDataSourceImpl(
    private val preferences: SharedPreferences
) : AnnouncementByEmailDataSource {

    private val gson = Gson()

    /**
     * Duplicates are not filtered, so saving an email twice stores it twice; membership checks
     * still answer true.
     */
    override fun saveShownAnnouncementByEmail(email: String, key: String) {
        val list = getAnnouncementList(key)
        list.add(email)

        val json = gson.toJson(list)
        preferences[key] = json

    }

    override fun isShownAnnouncementByEmail(email: String, key: String): Boolean {
        val list = getAnnouncementList(key)
        return email in list
    }

    private fun getAnnouncementList(key: String): MutableList<String> {
        val json = preferences[key, ""]
        return if (json.isEmpty()) {
            mutableListOf()
        } else {
            // The TypeToken makes Gson rebuild an ArrayList<String>, which the save path can
            // append to.
            gson.fromJson(json, object : TypeToken<ArrayList<String>>() {}.type)
        }
    }

    companion object {
        const val PERSONAL_AVATAR_SHOWN_ANNOUNCEMENT_BY_EMAIL = "PERSONAL_AVATAR_SHOWN_ANNOUNCEMENT_BY_EMAIL"

        const val MY_GARAGE_SHOWN_ANNOUNCEMENT_BY_EMAIL = "MY_GARAGE_SHOWN_ANNOUNCEMENT_BY_EMAIL"
    }
}
