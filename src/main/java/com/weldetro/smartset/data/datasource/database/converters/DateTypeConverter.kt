/*
 * Maps a Date to its epoch milliseconds in a Long column and back; for example, 0 reads back as
 * Date(0), the start of the epoch.
 */
package com.weldetro.smartset.data.datasource.database.converters

import androidx.room.TypeConverter
import java.util.Date

class DateTypeConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun toDate(value: Long): Date {
            return Date(value)
        }
        @TypeConverter
        @JvmStatic
        fun fromDate(date: Date): Long {
            return date.time
        }
    }
}
