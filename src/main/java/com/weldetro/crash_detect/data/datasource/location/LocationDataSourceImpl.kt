/*
 * Streams GPS fixes as LocationData, each tagged with the distance in meters from the previous fix
 * seen by the stream. Collecting `data` registers a listener whose updates arrive on a freshly
 * started HandlerThread. Closing the flow removes the listener and quits that thread. The latest
 * fix and emitted value live in shared fields, so `lastKnownLocation` measures its distance
 * against the last streamed fix. Both fine and coarse location permissions must be granted before
 * anything is registered or read.
 */
package com.weldetro.crash_detect.data.datasource.location

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.HandlerThread
import android.util.Log
import java.util.concurrent.ConcurrentHashMap

import com.weldetro.crash_detect.domain.datasource.location.LocationDataSource
import com.weldetro.crash_detect.domain.manager.location.LocationServicesStateListener
import com.weldetro.crash_detect.domain.manager.permission.PermissionManager
import com.weldetro.crash_detect.domain.models.location.LocationData
import com.weldetro.crash_detect.domain.models.location.LocationState
import com.weldetro.crash_detect.utils.getInterval
import com.weldetro.crash_detect.utils.onLocationChanged
import com.weldetro.crash_detect.utils.safeLocationCall
import com.weldetro.crash_detect.utils.models.mapper.toLocationData

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

private const val TAG = "LocationDataSource"

class LocationDataSourceImpl(
    context: Context,
    stateListener: LocationServicesStateListener,
    private val permissionManager: PermissionManager,
) : LocationDataSource {
    private val locationManager by lazy {
        context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    }

    /**
     * Keyed by listener so that unregistering can find and stop the thread whose looper delivered
     * that listener's updates.
     */
    private val handlerThreads = ConcurrentHashMap<LocationListener, HandlerThread>()

    private var locationInterval: Long = getInterval(1).toLong()

    private var _lastDistance: Float = 0.0f
    private var _lastLocation: Location? = null
    private var _lastData: LocationData? = null

    override val locationState: Flow<LocationState> = stateListener.state

    private val hasLocationPermissions: Boolean
        get() = permissionManager.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) &&
            permissionManager.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)

    override val data: Flow<LocationData> =
        callbackFlow {
            // Reset so the first fix of each collection reports distance 0 rather than the
            // distance from an earlier session's last point.
            _lastLocation = null
            val listener =
                onLocationChanged { location ->
                    _lastDistance = calculateDistance(location, _lastLocation)
                    _lastData =
                        location.toLocationData(
                            timestamp = location.elapsedRealtimeNanos,
                            distance = _lastDistance,
                        )
                    _lastLocation = location
                    trySend(_lastData!!)
                }
            registerLocationListener(listener)
            // Keeps the producer suspended until the collector cancels, and only then removes the
            // listener and its thread.
            awaitClose {
                unregisterLocationListener(listener)
            }
        }

    override val lastData: LocationData?
        get() = _lastData

    /**
     * The interval is only stored, so it takes effect the next time a collector registers a
     * listener.
     */
    override fun requestInterval(interval: Long) {
        this.locationInterval = interval
    }

    override suspend fun lastKnownLocation(): LocationData? {
        if (!hasLocationPermissions) {
            return null
        }

        val data =
            locationManager
                ?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        // Yields 0 when there is no cached GPS fix or when no fix has been streamed yet.
        val distance = calculateDistance(data, _lastLocation)

        return data?.toLocationData(timestamp = data.elapsedRealtimeNanos, distance = distance)
    }

    private fun registerLocationListener(callback: LocationListener) {
        // Without permissions no listener or thread is created, so the flow stays open but never
        // emits.
        if (!hasLocationPermissions) return

        // The thread is started before the request so that its looper exists when it is passed as
        // the delivery looper below.
        handlerThreads[callback] =
            HandlerThread("LocationThread").apply {
                start()
            }

        safeLocationCall {
            // A minimum distance of 0 means updates are throttled only by the time interval, not
            // by movement.
            locationManager?.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                locationInterval,
                0.0f,
                callback,
                handlerThreads[callback]?.looper,
            )
            Log.d(TAG, "register")
        }
    }

    private fun unregisterLocationListener(callback: LocationListener) =
        safeLocationCall {
            locationManager?.removeUpdates(callback)
            Log.d(TAG, "unregister")
            val thread = handlerThreads.remove(callback)
            if (thread?.isAlive == true) {
                // quitSafely lets location messages already queued on the looper run before the
                // thread stops.
                thread.quitSafely()
            }
        }

    private fun calculateDistance(
        newLocation: Location?,
        oldLocation: Location?,
    ): Float {
        // For example, the first fix has no previous location and gets 0, while two fixes 30 m
        // apart give 30.0f.
        val newLoc = newLocation ?: return 0.0f
        val oldLoc = oldLocation ?: return 0.0f

        return newLoc.distanceTo(oldLoc)
    }
}
