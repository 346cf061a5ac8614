/*
 * Stores a List<Int> in one TEXT column as a Gson JSON array; for example, listOf(1, 2, 3) becomes
 * "[1,2,3]" and reads back equal.
 */
package com.weldetro.smartset.mvp.intercom.dmc.database.type_converteres

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class IntListTypeConverter {

    companion object {

        private val gson = Gson()

        @TypeConverter
        @JvmStatic
        fun fromIntList(list: List<Int>): String {
            return gson.toJson(list)
        }

        @TypeConverter
        @JvmStatic
        fun toIntList(value: String): List<Int> {
            // The TypeToken tells Gson the elements are Int, so the numbers are not parsed as
            // Double.
            val type = object : TypeToken<List<Int>>() {}.type
            return gson.fromJson(value, type)
        }
    }
}
