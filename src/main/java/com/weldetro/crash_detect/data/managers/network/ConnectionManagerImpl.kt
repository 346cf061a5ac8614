/*
 * Publishes whether the phone's default network is connected as a StateFlow. The flow starts from
 * a check made at construction. After startListenNetworkState registers the default-network
 * callback, each available, lost or capabilities-changed event launches a fresh check on the given
 * scope. stopListenNetworkState unregisters the callback. The listening flag keeps the callback
 * registered at most once and makes stop a no-op when listening never began.
 */
package com.weldetro.crash_detect.data.managers.network

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.weldetro.crash_detect.domain.manager.network.ConnectionManager
import com.weldetro.crash_detect.domain.manager.network.NetworkState
import com.weldetro.crash_detect.domain.manager.permission.PermissionManager
import com.weldetro.crash_detect.utils.system.getNetworkState
import com.weldetro.crash_detect.utils.system.networkType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Network state of the phone: the flow follows the default network's callbacks between
 * startListenNetworkState and stopListenNetworkState.
 */
class ConnectionManagerImpl(
    private val context: Context,
    private val scope: CoroutineScope,
    private val permissionManager: PermissionManager,
    private val connectivityManager: ConnectivityManager?,
) : ConnectionManager {

    private val _isNetworkConnectedFlow = MutableStateFlow(isNetworkConnected())
    override val isNetworkConnectedFlow: StateFlow<Boolean> = _isNetworkConnectedFlow

    private var listening = false

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = update()
        override fun onLost(network: Network) = update()
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) = update()
    }

    /**
     * The event's network is ignored and the state is read again from ConnectivityManager, so all
     * three callbacks lead to the same check.
     */
    private fun update() {
        scope.launch { _isNetworkConnectedFlow.value = isNetworkConnected() }
    }

    override fun isNetworkConnected(): Boolean =
        connectivityManager?.getNetworkState() == NetworkState.CONNECTED

    override fun startListenNetworkState() {
        if (listening || connectivityManager == null) return
        // Without the permission nothing is registered and listening stays false, so a later call
        // can try again.
        if (!permissionManager.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)) return
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
        listening = true
        // Refreshes right away, because the value from construction may be stale.
        update()
    }

    override fun stopListenNetworkState() {
        if (!listening) return
        connectivityManager?.unregisterNetworkCallback(networkCallback)
        listening = false
    }

    /**
     * Falls back to UNKNOWN only when no ConnectivityManager was given.
     */
    override fun networkType(): String = connectivityManager?.networkType(context) ?: "UNKNOWN"
}
