package com.weldetro.crash_detect.domain.manager.location

import com.weldetro.crash_detect.domain.models.location.LocationState
import kotlinx.coroutines.flow.Flow

/**
 * Interface defines a contract for classes listening to the state of
 * location services on the device.
 *
 * It provides a [Flow] of [LocationState] objects, representing the
 * current state of location services. [LocationState] could represent
 * enabled, disabled, or other relevant states depending on your
 * implementation.
 *
 */
interface LocationServicesStateListener {
    /**
     * Flow emitting the current state of location services.
     */
    val state: Flow<LocationState>
}
