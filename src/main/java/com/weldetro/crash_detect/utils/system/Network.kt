/*
 * Turns connectivity and telephony data into a connected or disconnected state and a readable
 * label such as WIFI or 4G. Newer platform levels read the active network's NetworkCapabilities,
 * and older ones read the deprecated NetworkInfo. Cellular links are classified by mapping the
 * telephony data network type to a generation string. A missing manager, network or capability
 * yields UNKNOWN or DISCONNECTED.
 */
package com.weldetro.crash_detect.utils.system

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import com.weldetro.crash_detect.domain.manager.network.NetworkState

@RequiresApi(Build.VERSION_CODES.M)
fun NetworkCapabilities.getNetworkState(): NetworkState = when {
    // Counts the network as connected when it has a Wi-Fi, cellular or VPN transport; a link with
    // only Ethernet or Bluetooth reports DISCONNECTED.
    hasAnyTransport(
        listOf(
            NetworkCapabilities.TRANSPORT_WIFI,
            NetworkCapabilities.TRANSPORT_CELLULAR,
            NetworkCapabilities.TRANSPORT_VPN
        )
    ) -> NetworkState.CONNECTED
    else -> NetworkState.DISCONNECTED
}

/**
 * Null capabilities or a null NetworkInfo resolve to DISCONNECTED.
 */
fun ConnectivityManager.getNetworkState(): NetworkState =
    (if (Sdk.ATLEAST_M) getNetworkCapabilities(activeNetwork)?.getNetworkState() else activeNetworkInfo?.getNetworkState()) ?: NetworkState.DISCONNECTED

fun ConnectivityManager.networkType(context: Context): String =
    when {
        Sdk.ATLEAST_M -> getNetworkCapabilities(activeNetwork)?.let { networkCapabilities ->
            when {
                // Wi-Fi is checked first, so a network carrying both Wi-Fi and cellular transports
                // reports WIFI.
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    "WIFI"
                }

                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    // The cellular generation is read from TelephonyManager on N and later, and
                    // from the active NetworkInfo subtype on M.
                    when {
                        Sdk.ATLEAST_TIRAMISU -> cellularNetworkTypeTiramisu(context)
                        Sdk.ATLEAST_N -> cellularNetworkTypeN(context)
                        else -> activeNetworkInfo?.subtype?.getReadableDataNetworkType() ?: "UNKNOWN"
                    }
                }

                else -> "UNKNOWN"
            }
        } ?: "UNKNOWN"

        else -> {
            activeNetworkInfo?.let {
                // Before M, mobile networks report their generation and all other networks report
                // the NetworkInfo type name.
                if (it.type == ConnectivityManager.TYPE_MOBILE) {
                    activeNetworkInfo?.subtype?.getReadableDataNetworkType()
                } else activeNetworkInfo?.typeName
            } ?: "UNKNOWN"
        }
    }

/**
 * A missing TelephonyManager gives UNKNOWN; reading dataNetworkType needs the phone-state
 * permission, or it throws SecurityException.
 */
@RequiresApi(Build.VERSION_CODES.N)
fun cellularNetworkTypeN(context: Context): String =
    (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.dataNetworkType?.getReadableDataNetworkType()
        ?: "UNKNOWN"

@RequiresApi(Build.VERSION_CODES.TIRAMISU)
fun cellularNetworkTypeTiramisu(context: Context): String =
    (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.dataNetworkType?.getReadableDataNetworkType()
        ?: "UNKNOWN"

@Suppress("DEPRECATION")
private fun NetworkInfo.getNetworkState(): NetworkState = if (isConnected) NetworkState.CONNECTED else NetworkState.DISCONNECTED

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
fun NetworkCapabilities.hasAnyTransport(transports: List<Int>): Boolean {
    transports.forEach { transport ->
        if (hasTransport(transport)) return true
    }
    return false
}

fun Int.getReadableDataNetworkType(): String =
    when (this) {
        TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_IDEN,
            TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_GSM
        -> "2G"

        TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_TD_SCDMA
        -> "3G"

        // 19 is the hidden LTE carrier aggregation type
        TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN, 19
        -> "4G"

        TelephonyManager.NETWORK_TYPE_NR -> "5G"

        else -> "UNKNOWN"
    }
