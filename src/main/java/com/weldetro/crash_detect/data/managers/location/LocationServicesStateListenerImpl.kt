/*
 * Publishes whether location services are on as a Flow, sending a new value each time the system
 * broadcasts a provider change. The receiver is registered when collection starts and unregistered
 * when the collector cancels, so each collector gets its own registration. Nothing is emitted
 * until the first matching broadcast arrives.
 */
package com.weldetro.crash_detect.data.managers.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.weldetro.crash_detect.domain.manager.location.LocationServicesStateListener
import com.weldetro.crash_detect.domain.models.location.LocationState
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal class LocationServicesStateListenerImpl(context: Context) : LocationServicesStateListener {

    private val locationManager by lazy {
        // Null when the service is unavailable, which getServicesState reports as DISABLED.
        context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    }

    override val state: Flow<LocationState> = callbackFlow {

        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The filter also admits ACTION_PROVIDER_CHANGED, but only
                // PROVIDERS_CHANGED_ACTION produces a value.
                if (intent?.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
                    // onReceive is not a coroutine, so it uses the non-suspending trySend.
                    trySend(getServicesState(locationManager))
                }
            }
        }

        IntentFilter().apply {
            addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
            addAction(Intent.ACTION_PROVIDER_CHANGED)
        }.also {
            ContextCompat.registerReceiver(context, receiver, it, ContextCompat.RECEIVER_EXPORTED)
        }

        // Keeps the flow alive until cancellation, then removes the receiver.
        awaitClose {
            context.unregisterReceiver(receiver)
        }
    }

    private fun getServicesState(locationManager: LocationManager?): LocationState =
        when (locationManager?.let {
            it.isProviderEnabled(LocationManager.FUSED_PROVIDER) || it.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }) {
            true -> LocationState.ENABLED
            else -> LocationState.DISABLED
        }
}
