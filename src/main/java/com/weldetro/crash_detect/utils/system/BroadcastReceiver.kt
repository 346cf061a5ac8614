/*
 * Builds an anonymous BroadcastReceiver from a lambda; crossinline inlines the lambda into
 * onReceive and forbids non-local returns from it.
 */
package com.weldetro.crash_detect.utils.system

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

inline fun broadcastReceiver(crossinline action: (context: Context, intent: Intent) -> Unit) =
    object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = action(context, intent)
    }
