/*
 * Streams RideInfo as a Flow; restoreDistance accepts a nullable RideInfo to restore from.
 */
package com.weldetro.crash_detect.domain.manager.location

import com.weldetro.crash_detect.domain.models.ride.RideInfo
import kotlinx.coroutines.flow.Flow

interface RideInfoProvider {
    val rideInfoFlow: Flow<RideInfo>
    fun restoreDistance(rideInfo: RideInfo?)
}
