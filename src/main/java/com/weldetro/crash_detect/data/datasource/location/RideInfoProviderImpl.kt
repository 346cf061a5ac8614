/*
 * Turns location updates into a running ride distance and duration. Each update adds its delta
 * distance and the whole seconds elapsed since the last update to the stored totals. Collecting
 * the flow first requests the update interval and registers the device connection. When the flow
 * completes, the totals reset to zero and the connection is unregistered. Totals set through
 * restoreDistance are kept, and later updates add to them.
 */
package com.weldetro.crash_detect.data.datasource.location

import android.util.Log
import com.weldetro.crash_detect.domain.datasource.location.LocationDataSource
import com.weldetro.crash_detect.domain.manager.bluetooth.CardoDeviceConnectionProvider
import com.weldetro.crash_detect.domain.manager.location.RideInfoProvider
import com.weldetro.crash_detect.domain.models.location.LocationData
import com.weldetro.crash_detect.domain.models.ride.RideInfo
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

private const val TAG = "DistanceLocationManager"

/**
 * Milliseconds between location updates, passed to requestInterval when collection starts.
 */
private const val UPDATE_INTERVAL = 10000L

class RideInfoProviderImpl(
    private val deviceConnectionProvider: CardoDeviceConnectionProvider,
    private val locationDataSource: LocationDataSource
) : RideInfoProvider {

    /**
     * Holds the last location and the reference time in epoch milliseconds from which elapsed
     * whole seconds are counted.
     */
    class TemporaryRideInfo(
        var location: LocationData? = null,
        var time: Long = 0
    )

    /**
     * Running totals, replaced with a new RideInfo on each update and reset to zero on completion.
     */
    private var rideInfo: RideInfo = RideInfo(0, 0)

    private val temporaryRideInfo = TemporaryRideInfo()

    override val rideInfoFlow: Flow<RideInfo> = locationDataSource.data.onStart {
        register()
    }.map { locationData ->
        if (temporaryRideInfo.location == null) {
            updateTemporaryRideInfo(locationData)
        }

        val durationInSec = calculateDurationInSec()
        rideInfo = RideInfo(
            rideInfo.distance + locationData.deltaDistance.toLong(),
            rideInfo.duration + durationInSec
        )

        Log.d(
            TAG,
            "onLocationResult, Ride distance: ${rideInfo.distance}, " +
                    "Ride duration: ${rideInfo.duration}, " +
                    "isCardoDeviceConnected: ${deviceConnectionProvider.isConnected()}"
        )
        // Advances the reference time by the whole seconds counted, so the sub-second remainder
        // carries into the next duration delta.
        updateTemporaryRideInfo(
            locationData,
            temporaryRideInfo.time + TimeUnit.SECONDS.toMillis(durationInSec)
        )

        // Totals are computed even while disconnected, because the filter below only drops
        // emissions. Distance and duration therefore keep accumulating.
        rideInfo
    }.filter {
        // Ride info is only emitted while a Cardo device is connected
        deviceConnectionProvider.isConnected()
    }.onCompletion {
        unregister()
    }

    private fun register() {
        locationDataSource.requestInterval(UPDATE_INTERVAL)

        deviceConnectionProvider.register()

        Log.d(TAG, "register")
    }

    private fun unregister() {
        // Resetting here means the next collection starts from zero unless restoreDistance is
        // called again.
        setupInitState()
        deviceConnectionProvider.unregister()
        Log.d(TAG, "unregister")
    }

    private fun setupInitState() {
        updateRideInfo(0, 0)
        updateTemporaryRideInfo(null, 0)
    }

    override fun restoreDistance(rideInfo: RideInfo?) {
        // A null argument leaves the current totals unchanged.
        rideInfo ?: return

        updateRideInfo(rideInfo.distance, rideInfo.duration)
    }

    private fun updateRideInfo(
        distance: Long,
        duration: Long
    ) {
        rideInfo = RideInfo(distance, duration)
    }

    private fun calculateDurationInSec(
        currentTime: Long = Date().time,
        lastTime: Long = temporaryRideInfo.time
    ): Long {
        // Fractions are truncated on each update, so a 10999 ms gap adds 10 s; the caller carries
        // the remainder into the next update.
        return TimeUnit.MILLISECONDS.toSeconds(currentTime - lastTime)
    }

    private fun updateTemporaryRideInfo(
        location: LocationData?,
        time: Long = Date().time
    ) {
        temporaryRideInfo.location = location
        temporaryRideInfo.time = time
    }
}
