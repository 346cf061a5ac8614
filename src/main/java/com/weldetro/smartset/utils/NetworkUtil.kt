/*
 * Reports whether the phone's active network offers internet, as a Boolean from isNetworkAvailable
 * or as a NetworkStatus from NetworkUtil.
 */
package com.weldetro.smartset.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkUtil {

    enum class NetworkStatus {
        TYPE_CONNECTED,
        TYPE_NOT_CONNECTED
    }

    /**
     * Connected means the active network offers internet.
     */
    @JvmStatic
    fun getConnectivityStatus(context: Context): NetworkStatus =
        if (isNetworkAvailable(context)) NetworkStatus.TYPE_CONNECTED else NetworkStatus.TYPE_NOT_CONNECTED
}

fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    // With no active network or no capabilities, the expression gives null, which fails the ==
    // true test and reads as not connected.
    return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}
