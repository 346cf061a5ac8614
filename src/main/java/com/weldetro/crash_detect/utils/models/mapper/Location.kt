/*
 * Converts an Android Location into a LocationData record tagged as a LOCATION entry.
 */
package com.weldetro.crash_detect.utils.models.mapper

import android.location.Location
import com.weldetro.crash_detect.domain.models.location.LocationData
import com.weldetro.crash_detect.domain.models.tlv.TlvType
import kotlin.math.roundToInt

/**
 * Timestamp and distance come from the caller, and altitude is rounded to whole metres, so 12.5
 * becomes 13.
 */
fun Location.toLocationData(timestamp: Long, distance: Float): LocationData =
    LocationData(
        timestamp,
        TlvType.LOCATION,
        latitude,
        longitude,
        altitude.roundToInt(),
        speed,
        speedAccuracyMetersPerSecond,
        distance
    )
