/*
 * Streams device location fixes from the fused location provider as a cold flow of LocationData,
 * each tagged with the distance in meters from the previous fix. Collecting data registers a
 * callback whose fixes arrive on its own HandlerThread, and cancelling the collector removes the
 * updates and quits that thread. The interval set by requestInterval is read only when a new
 * collection registers. lastKnownLocation turns the provider's one-shot task into a suspend call
 * that yields null without both location permissions, on failure or on cancel.
 */
package com.weldetro.crash_detect.data.datasource.location

import android.Manifest.permission
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.HandlerThread
import android.util.Log
import java.util.concurrent.ConcurrentHashMap

import com.weldetro.crash_detect.domain.datasource.location.LocationDataSource
import com.weldetro.crash_detect.domain.manager.location.LocationServicesStateListener
import com.weldetro.crash_detect.domain.manager.permission.PermissionManager
import com.weldetro.crash_detect.domain.models.location.LocationData
import com.weldetro.crash_detect.domain.models.location.LocationState
import com.weldetro.crash_detect.utils.getInterval
import com.weldetro.crash_detect.utils.locationChanged
import com.weldetro.crash_detect.utils.safeLocationCall
import com.weldetro.crash_detect.utils.models.mapper.toLocationData
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform

private const val TAG = "LocationDataSource"

class LocationDataSourceGoogleImpl(
    context: Context,
    stateListener: LocationServicesStateListener,
    private val permissionManager: PermissionManager
) : LocationDataSource {
    /**
     * Keyed by callback so that each active collection owns one looper thread and unregistering
     * stops only that collection's thread.
     */
    private val handlerThreads = ConcurrentHashMap<LocationCallback, HandlerThread>()
    private var _lastData: LocationData? = null
    /**
     * Reference point for distance. It is shared with lastKnownLocation and reset when a
     * collection starts.
     */
    private var _lastLocation: Location? = null

    private val locationProviderClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)
    private var locationRequest: LocationRequest = getInterval(1).toLong().locationRequestOf()

    override val locationState: Flow<LocationState> = stateListener.state
    override val data: Flow<LocationData> = callbackFlow {
        // Clearing the reference point makes the first fix of each collection report distance 0.
        _lastLocation = null
        val callback = locationChanged { location ->
            val distance = calculateDistance(location, _lastLocation)
            val data = location.toLocationData(location.elapsedRealtimeNanos, distance)
            _lastData = data
            _lastLocation = location
            // trySend returns at once instead of suspending, because the callback runs on a looper
            // thread and not in a coroutine.
            trySend(data)
        }
        // Without permissions nothing is registered, so the flow stays open but emits nothing
        // until it is cancelled.
        registerLocationListener(callback)
        // Keeps the producer alive until the collector cancels, then detaches the callback.
        awaitClose {
            unregisterLocationListener(callback)
        }
    }.onEach {
        _lastData = it
    }.transform { emit(transform(it)) }

    private val hasLocationPermissions: Boolean
        get() = permissionManager.hasPermission(permission.ACCESS_FINE_LOCATION) &&
                permissionManager.hasPermission(permission.ACCESS_COARSE_LOCATION)

    override val lastData: LocationData? get() = _lastData

    /**
     * Identity mapping applied to every emitted value.
     */
    fun transform(data: LocationData) = data

    /**
     * Active registrations keep the request they were started with.
     */
    override fun requestInterval(interval: Long) {
        locationRequest = interval.locationRequestOf()
    }

    @SuppressWarnings("MissingPermission")
    override suspend fun lastKnownLocation(): LocationData? =
        suspendCoroutine { continuation ->

            if (!hasLocationPermissions) {
                // The early return keeps the task listeners from attaching, so the continuation is
                // resumed only once.
                continuation.resume(null)
                return@suspendCoroutine
            }

            locationProviderClient.lastLocation.addOnSuccessListener {
                // A null last location resumes with null, and the distance is measured against the
                // last streamed fix, or 0 if there is none.
                val distance = calculateDistance(it, _lastLocation)
                continuation.resume(
                    it?.toLocationData(
                        it.elapsedRealtimeNanos,
                        distance = distance
                    )
                )
            }.addOnFailureListener {
                continuation.resume(null)
            }.addOnCanceledListener {
                continuation.resume(null)
            }
            Unit
        }

    @SuppressLint("MissingPermission")
    private fun registerLocationListener(callback: LocationCallback) {
        if (!hasLocationPermissions) {
            return
        }
        // The thread must be started before its looper is passed to the provider.
        handlerThreads[callback] = HandlerThread("LocationThread").apply { start() }
        safeLocationCall {
            locationProviderClient.requestLocationUpdates(
                locationRequest,
                callback,
                handlerThreads[callback]?.looper
            )
            Log.d(TAG, "register")
        }
    }

    private fun unregisterLocationListener(callback: LocationCallback) =
        safeLocationCall {
            locationProviderClient.removeLocationUpdates(callback)
            Log.d(TAG, "unregister")
            // quitSafely lets fixes already queued on the thread finish before it stops.
            val thread = handlerThreads.remove(callback)
            if (thread?.isAlive == true) {
                thread.quitSafely()
            }
        }

    /**
     * The receiver is the update interval in milliseconds.
     */
    private fun Long.locationRequestOf() =
        LocationRequest
            .Builder(Priority.PRIORITY_HIGH_ACCURACY, this)
            .build()

    private fun calculateDistance(thisLocation: Location?, dest: Location?): Float =
        if (thisLocation == null || dest == null) {
            0f
        } else {
            thisLocation.distanceTo(dest)
        }
}
