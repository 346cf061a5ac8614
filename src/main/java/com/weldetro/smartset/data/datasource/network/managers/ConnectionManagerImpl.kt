/*
 * Keeps a StateFlow of whether the active network has the internet capability. The value is
 * computed once at construction. Between startListenNetworkState and stopListenNetworkState, each
 * system network callback recomputes it and posts the result through the given scope. Readers
 * either poll isNetworkConnected or collect the read-only flow.
 */
package com.weldetro.smartset.data.datasource.network.managers

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.weldetro.smartset.domain.managers.connection.ConnectionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Tracks whether the phone has a network with internet. The state is read once at creation and
 * then follows the system's network callbacks while listening.
 */
class ConnectionManagerImpl(
    private val scope: CoroutineScope,
    private val connectivityManager: ConnectivityManager
) : ConnectionManager {

    /**
     * Computed in the initializer, so the connectivity manager is queried as soon as the object is
     * built.
     */
    private val networkState = MutableStateFlow(hasInternet())
    private var listening = false

    /**
     * All three callbacks ignore the network passed to them and re-read the active network
     * instead, so any change on a matching network triggers a fresh check of the active one.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = publish()
        override fun onLost(network: Network) = publish()
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) = publish()
    }

    override fun isNetworkConnectedFlow(): StateFlow<Boolean> = networkState.asStateFlow()

    override fun isNetworkConnected(): Boolean = networkState.value

    override fun startListenNetworkState() {
        // The flag keeps the single callback object from being registered twice; a second start
        // does nothing.
        if (listening) return
        listening = true
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, networkCallback)
        // Refreshes the value right after registering, since it may have changed after
        // construction.
        publish()
    }

    override fun stopListenNetworkState() {
        // The same flag stops a second stop from unregistering a callback that is no longer
        // registered.
        if (!listening) return
        listening = false
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    private fun publish() {
        // The emit runs in a launched coroutine, so the flow updates asynchronously. A StateFlow
        // ignores a value equal to the current one, so repeated callbacks with no change notify no
        // collector.
        scope.launch { networkState.emit(hasInternet()) }
    }

    private fun hasInternet(): Boolean {
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // A null active network or null capabilities both give false.
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }
}
