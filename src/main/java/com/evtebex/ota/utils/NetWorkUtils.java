/*
 * Reports whether the device's active network both claims internet access and has been validated
 * by the system as actually reaching it.
 */
package com.evtebex.ota.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class NetWorkUtils {
    public static boolean isConnectedAvailableNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, for example in airplane mode, means not connected.
        Network activeNetwork = connectivityManager.getActiveNetwork();

        if (activeNetwork == null) {
            return false;
        }

        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);

        // Capabilities can be null if the network disconnects between the two calls, so that case
        // also reports not connected.
        if (networkCapabilities == null) {
            return false;
        }

        // Both capabilities are needed: a network can offer INTERNET yet stay unvalidated behind a
        // captive portal.
        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }
}
