/*
 * Stores a List<Byte> as a JSON array string through a shared Gson instance and parses it back, so
 * the column holds text rather than a blob.
 */
package com.weldetro.smartset.data.datasource.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

// Converter for List<Byte> to String and back
class ByteListTypeConverter {
    companion object {
        private val gson = Gson()

        @TypeConverter
        @JvmStatic
        fun fromByteList(list: List<Byte>): String {
            // Bytes are signed, so listOf(1, -2) is written as [1,-2].
            return gson.toJson(list)
        }

        @TypeConverter
        @JvmStatic
        fun toByteList(value: String): List<Byte> {
            val type = object : TypeToken<List<Byte>>() {}.type
            return gson.fromJson(value, type)
        }
    }
}
