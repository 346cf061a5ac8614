/*
 * Lets Room keep a list of IntercomGroupMember in one TEXT column as a Gson JSON array, and
 * rebuild the list when reading.
 */
package com.weldetro.smartset.mvp.intercom.dmc.database.type_converteres

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.weldetro.smartset.mvp.intercom.dmc.database.IntercomGroupMember

class GroupMembersListTypeConverter {

    companion object {

        /**
         * Both conversions share one Gson instance, which is safe to use from several threads.
         */
        private val gson = Gson()

        @TypeConverter
        @JvmStatic
        fun fromMembersList(list: List<IntercomGroupMember>): String {
            return gson.toJson(list)
        }

        @TypeConverter
        @JvmStatic
        fun toMembersList(value: String): List<IntercomGroupMember> {
            // The anonymous TypeToken keeps the element type that erasure would drop, so Gson
            // builds IntercomGroupMember objects instead of maps.
            val type = object : TypeToken<List<IntercomGroupMember>>() {}.type
            return gson.fromJson(value, type)
        }
    }
}
