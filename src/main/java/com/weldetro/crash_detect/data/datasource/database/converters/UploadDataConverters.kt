/*
 * Stores the upload parameters and the location as JSON text columns, using Gson in both
 * directions. The Room database applies these converters when it reads and writes those columns.
 */
package com.weldetro.crash_detect.data.datasource.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.weldetro.crash_detect.data.datasource.database.models.LocationDataModel
import com.weldetro.crash_detect.data.datasource.database.models.SubmitDataModel

/**
 * The upload parameters and the location are stored as JSON text columns.
 */
class UploadDataConverters {
    private val gson = Gson()

    @TypeConverter
    fun fromSubmitData(value: SubmitDataModel): String = gson.toJson(value)

    @TypeConverter
    fun toSubmitData(value: String): SubmitDataModel = gson.fromJson(value, SubmitDataModel::class.java)

    /**
     * A null location is stored as SQL NULL rather than as JSON text, and toLocation turns NULL
     * back into null.
     */
    @TypeConverter
    fun fromLocation(value: LocationDataModel?): String? = value?.let(gson::toJson)

    @TypeConverter
    fun toLocation(value: String?): LocationDataModel? = value?.let { gson.fromJson(it, LocationDataModel::class.java) }
}
