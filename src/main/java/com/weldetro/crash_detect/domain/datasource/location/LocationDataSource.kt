/*
 * Publishes location fixes and provider state as flows, with a synchronous latest fix and a
 * suspending last-known lookup.
 */
package com.weldetro.crash_detect.domain.datasource.location

import com.weldetro.crash_detect.domain.models.location.LocationData
import com.weldetro.crash_detect.domain.models.location.LocationState
import kotlinx.coroutines.flow.Flow

interface LocationDataSource {

    val data: Flow<LocationData>
    /**
     * Read synchronously, unlike lastKnownLocation, which suspends; null before the first fix.
     */
    val lastData: LocationData?

    val locationState: Flow<LocationState>

    /**
     * Lets callers change the update interval while the data flow is in use.
     */
    fun requestInterval(interval: Long)

    suspend fun lastKnownLocation(): LocationData?

    companion object {
        // Shared constants for location update requests.
        const val LOCATION_UPDATE_FREQUENCY = 1
        const val LOCATION_UPDATE_DISTANCE = 0f
    }
}
