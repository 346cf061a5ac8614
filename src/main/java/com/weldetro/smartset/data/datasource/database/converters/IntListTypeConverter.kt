/*
 * Stores a List<Int> as a JSON array string through a Gson instance created lazily on first use,
 * and parses it back.
 */
package com.weldetro.smartset.data.datasource.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.internal.toImmutableList

class IntListTypeConverter {
    private val gson by lazy { Gson() }

    @TypeConverter
    fun fromIntList(list: List<Int>): String {
        // For example, listOf(3, 7) is written as [3,7].
        return gson.toJson(list.toImmutableList())
    }

    @TypeConverter
    fun toIntList(value: String): List<Int> {
        val type = object : TypeToken<List<Int>>() {}.type
        return gson.fromJson(value, type)
    }
}
