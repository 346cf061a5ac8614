/*
 * Stores a group's member list as a Gson JSON array in one text column and parses it back into
 * IntercomGroupMemberModel objects.
 */
package com.weldetro.smartset.data.datasource.database.converters

import androidx.room.TypeConverter
import com.weldetro.smartset.data.datasource.database.models.intercom.IntercomGroupMemberModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class GroupMembersListTypeConverter {
    companion object {
        private val gson = Gson()

        @TypeConverter
        @JvmStatic
        fun fromMembersList(list: List<IntercomGroupMemberModel>): String {
            return gson.toJson(list)
        }

        @TypeConverter
        @JvmStatic
        fun toMembersList(value: String): List<IntercomGroupMemberModel> {
            // The TypeToken keeps the element type, which erasure would otherwise lose, so Gson
            // builds member models instead of generic maps.
            val type = object : TypeToken<List<IntercomGroupMemberModel>>() {}.type
            return gson.fromJson(value, type)
        }
    }
}
