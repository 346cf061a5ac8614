package com.pelrorel.voip.infrastructure.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named

fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}

/**
 * Whether the address is on the app's own server, the only host the API key header is meant for.
 */
fun isApiHostUrl(url: String?): Boolean =
    url != null && Uri.parse(url).host == Uri.parse(GlobalContext.get().get<String>(named("intercom_api_host"))).host

/**
 * Runs block only while lock is free; the lock reads true for the whole run.
 */
inline fun withLock(lock: MutableStateFlow<Boolean>, block: () -> Unit) {
    if (!lock.compareAndSet(expect = false, update = true)) return
    try {
        block()
    } finally {
        lock.value = false
    }
}
