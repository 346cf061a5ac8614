package com.pelrorel.voip.infrastructure.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.MutableStateFlow

fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}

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
