/*
 * Host stand-in for Google Play services' fused location provider on the phone (part of the
 * com.google.android.gms app that PlayServicesStandIn installs): it hands the app the phone's GPS
 * fixes from LocationManager, the last one and each new one. A test or the start command that plays
 * such a phone names this shadow beside PlayServicesStandIn in its @Config(shadows = ...).
 */
package com.weldetro.hosts.play

import android.app.Activity
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(LocationServices::class)
class FusedLocationStandIn {

    companion object {
        private val listeners = HashMap<LocationCallback, LocationListener>()

        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = client(context)

        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient = client(activity)

        private fun client(context: Context): FusedLocationProviderClient {
            val locations = context.getSystemService(LocationManager::class.java)
            // Any method not handled below gives a failed Task, unlike Play services, which
            // implements it.
            return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { proxy, method, args ->
                when (method.name) {
                    "getLastLocation" -> runCatching { Tasks.forResult(locations.getLastKnownLocation(LocationManager.GPS_PROVIDER)) }
                        .getOrElse { Tasks.forException(it as Exception) }
                    "requestLocationUpdates" -> {
                        val callback = args[1] as LocationCallback
                        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
                        synchronized(listeners) { listeners[callback] = listener }
                        // Only GPS fixes arrive, at the request's interval with no minimum
                        // distance, and the request's priority is ignored, unlike Play services,
                        // which fuses several sources to meet that priority.
                        locations.requestLocationUpdates(LocationManager.GPS_PROVIDER, (args[0] as LocationRequest).intervalMillis, 0f,
                            listener, args[2] as Looper? ?: Looper.getMainLooper())
                        Tasks.forResult(null)
                    }
                    "removeLocationUpdates" -> {
                        synchronized(listeners) { listeners.remove(args[0]) }?.let(locations::removeUpdates)
                        Tasks.forResult(null)
                    }
                    "equals" -> proxy === args[0]
                    "hashCode" -> System.identityHashCode(proxy)
                    "toString" -> "FusedLocationStandIn"
                    else -> Tasks.forException<Any>(UnsupportedOperationException(method.name))
                }
            } as FusedLocationProviderClient
        }
    }
}
