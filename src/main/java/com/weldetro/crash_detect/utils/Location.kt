/*
 * Wraps location handling. safeLocationCall logs and swallows any Exception thrown by a location
 * API call, and Throwables that are not Exceptions still propagate. locationChanged turns a single
 * lambda into a Play services LocationCallback, and onLocationChanged turns one into a platform
 * LocationListener.
 */
package com.weldetro.crash_detect.utils

import android.location.Location
import android.location.LocationListener
import android.util.Log
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

internal inline fun safeLocationCall(block: () -> Unit): Any {
    return try {
        block()
    } catch (e: Exception) {
        Log.e(TAG, "Got exception on Location API call: ", e)
    }
}

/**
 * A result without a lastLocation is dropped, so the block only ever receives a non-null Location.
 * crossinline is required because the lambda runs inside the anonymous object.
 */
internal inline fun locationChanged(
    crossinline block: (Location) -> Unit
) = object : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        result.lastLocation?.let(block)
    }
}

internal inline fun onLocationChanged(
    crossinline block: (Location) -> Unit
) = LocationListener { location -> block(location) }

private const val TAG = "LocationUtils"
