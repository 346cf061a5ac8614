/*
 * Chooses the headset's transmit power profile from the country of the phone's last known
 * location, and passes the current profile on to a data holder. The constructor registers two
 * broadcast receivers, one for location provider changes and one for connectivity changes.
 * configureTxPowerMode sets a retry flag, checks that the network is connected and location is on,
 * then reads the last location and geocodes it on the IO dispatcher in processTxModeSetup. A
 * completed lookup sends FCC or CE, clears the flag and unregisters both receivers. Until then,
 * each broadcast starts another attempt through reconfigureTxPowerMode.
 */
package com.weldetro.smartset.device.services.configs

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.util.Log
import androidx.core.content.ContextCompat
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.HardwareConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.TXTransmissionPower
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.data_holders.settings.HardwareConfigsDataHolder
import com.weldetro.smartset.device.services.IService
import com.weldetro.smartset.operations.settings.SetTXPowerParamOperation
import com.weldetro.smartset.utils.LocationUtil
import com.weldetro.smartset.utils.NetworkUtil
import com.weldetro.smartset.utils.remote_config.RemoteConfiguration
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.IOException
import java.lang.ref.WeakReference

class HardwareConfigService(val contextWeak: WeakReference<Context>? = null) : IService {

    private val TAG = javaClass.simpleName

    private val coroutineScope = CoroutineScope(CoroutineName("HardwareConfigService"))

    /**
     * Filled from this service whenever updateLiveData is called.
     */
    val hardwareConfigsDataHolder = HardwareConfigsDataHolder()

    private var locationChangeReceiver: LocationChangeReceiver? = null
    private var networkChangeReceiver: NetworkChangeReceiver? = null

    /**
     * Set when an attempt starts and cleared only after a country has been resolved; both
     * receivers read it to decide whether a broadcast should start a new attempt.
     */
    private var shouldRestartConfigureTxPowerMode: Boolean = false

    /**
     * Starts as CE and changes only through updateConfigs or setTxTransmissionPower.
     */
    var txTransmissionPower: TXTransmissionPower = TX_POWER_DEFAULT_MODE
        private set

    init {
        registerLocationChangeReciever()
        registerNetworkChangeReciever()
    }

    override fun updateLiveData() {
        hardwareConfigsDataHolder.updateLiveData(this)
    }

    /**
     * Records the profile the device reported without sending anything back, then pushes it to the
     * data holder.
     */
    fun updateConfigs(config: HardwareConfigParam) {
        txTransmissionPower = config.txPowerProfile

        updateLiveData()
    }

    /**
     * Without DMC support the call does nothing: neither the stored value nor the device changes.
     * Otherwise the stored value changes at once, before the queued operation runs, and the data
     * holder is not updated here.
     */
    fun setTxTransmissionPower(mode: TXTransmissionPower) {
        if (Device.deviceConfigsService.deviceCapabilitiesService.isDMCSupport) {
            this.txTransmissionPower = mode
            Device.putOperationInQueue(SetTXPowerParamOperation(mode))
        }
    }

    /**
     * The flag is set before the context check, so even when the context is gone or a check fails,
     * later broadcasts still retry.
     */
    fun configureTxPowerMode(): Job = coroutineScope.launch(Dispatchers.IO) {
        shouldRestartConfigureTxPowerMode = true
        val context = contextWeak?.get() ?: return@launch

        val networkStatus = NetworkUtil.getConnectivityStatus(context)

        // If either check fails, the coroutine ends without a lookup and the flag stays set, so a
        // later location or network broadcast tries again.
        if (networkStatus == NetworkUtil.NetworkStatus.TYPE_CONNECTED && LocationUtil.isLocationEnabled(context)) {
            delay(500)

            val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
            // The Task may succeed with a null location; that case is ignored and the flag stays
            // set.
            val location = fusedLocationClient.lastLocation

            location.addOnSuccessListener {
                if (it != null) {
                    // The success listener runs outside this coroutine, so the blocking Geocoder
                    // call is launched again on the IO dispatcher.
                    coroutineScope.launch(Dispatchers.IO) { processTxModeSetup(context, it) }
                }
            }
        }
    }

    private fun processTxModeSetup(context: Context, location: Location) {
        try {
            // Asks for one address only; a country code listed in maxPowerAreas picks FCC, and any
            // other picks CE.
            val addresses = Geocoder(context).getFromLocation(location.latitude, location.longitude, 1)
            val countryCode = addresses?.firstOrNull()?.countryCode

            if (RemoteConfiguration.txPowerConfig.maxPowerAreas.contains(countryCode)) {
                setTxTransmissionPower(TXTransmissionPower.FCC)
            } else {
                setTxTransmissionPower(TXTransmissionPower.CE)
            }

            // Reached only when geocoding succeeds; an IOException skips these steps, leaving the
            // flag set and the receivers registered for the next broadcast.
            shouldRestartConfigureTxPowerMode = false

            unregisterLocationChangeReceiver()
            unregisterNetworkChangeReceiver()
        } catch (e: IOException) {
            Log.e(TAG, e.message.toString())
        }
    }

    /**
     * Both receivers call this; it does nothing after a successful lookup has cleared the flag.
     */
    private fun reconfigureTxPowerMode() {
        if (shouldRestartConfigureTxPowerMode) {
            configureTxPowerMode()
        }
    }

    private fun registerLocationChangeReciever() {
        // The same instance is kept so that unregisterLocationChangeReceiver removes the object
        // that was registered.
        if (locationChangeReceiver == null) {
            locationChangeReceiver = LocationChangeReceiver()
        }

        // If the context has already been collected, nothing is registered.
        contextWeak?.get()?.let { context ->
            val filters = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION).apply {
                addAction(Intent.ACTION_PROVIDER_CHANGED)
            }
            // Registered on the application context, which is also the context the unregister step
            // uses; the two must match.
            locationChangeReceiver.also { receiver ->
                ContextCompat.registerReceiver(
                    context.applicationContext,
                    receiver,
                    filters,
                    ContextCompat.RECEIVER_EXPORTED,
                )
            }
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * for example on a second call; that case is only logged.
     */
    private fun unregisterLocationChangeReceiver() {
        try {
            contextWeak?.get()?.applicationContext?.unregisterReceiver(locationChangeReceiver)
        } catch (e: IllegalArgumentException) {
            Log.d(TAG, "---> IllegalArgumentException unregisterReceiver mlocationChangeReceiver")
        }
    }

    private fun registerNetworkChangeReciever() {
        if (networkChangeReceiver == null) {
            networkChangeReceiver = NetworkChangeReceiver()
        }

        contextWeak?.get()?.let { context ->
            val intentFilter = IntentFilter()
            // Any connectivity broadcast reaches NetworkChangeReceiver; whether a connection
            // exists is checked later, in configureTxPowerMode.
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            networkChangeReceiver.also { receiver ->
                ContextCompat.registerReceiver(
                    context.applicationContext,
                    receiver,
                    intentFilter,
                    ContextCompat.RECEIVER_EXPORTED,
                )
            }
        }
    }

    private fun unregisterNetworkChangeReceiver() {
        try {
            contextWeak?.get()?.applicationContext?.unregisterReceiver(networkChangeReceiver)
        } catch (e: IllegalArgumentException) {
            Log.d(TAG, "---> IllegalArgumentException unregisterReceiver mNetworkChangeReceiver")
        }
    }

    /**
     * Starts a retry only when location has been switched on; it reads state through contextWeak,
     * not through the broadcast's own context.
     */
    private inner class LocationChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            contextWeak?.get()?.let {
                val isLocationEnabled = LocationUtil.isLocationEnabled(it)

                if (isLocationEnabled) {
                    reconfigureTxPowerMode()
                }
            }
        }
    }

    /**
     * Retries on every connectivity broadcast, even a disconnect; configureTxPowerMode then stops
     * at its own network check.
     */
    private inner class NetworkChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            reconfigureTxPowerMode()
        }
    }

    companion object {
        val TX_POWER_DEFAULT_MODE = TXTransmissionPower.CE
    }

}
