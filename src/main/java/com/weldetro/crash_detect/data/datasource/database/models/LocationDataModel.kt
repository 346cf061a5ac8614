/*
 * Holds one position: latitude and longitude as doubles, altitude as an integer.
 */
package com.weldetro.crash_detect.data.datasource.database.models

data class LocationDataModel(
    val latitude: Double,
    val longitude: Double,
    val altitude: Int,
)
