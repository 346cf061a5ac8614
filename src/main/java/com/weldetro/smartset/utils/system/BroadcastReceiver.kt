/*
 * Wraps a lambda in an anonymous BroadcastReceiver so a receiver can be registered without
 * declaring a subclass; onReceive forwards both arguments unchanged.
 */
package com.weldetro.smartset.utils.system

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

inline fun broadcastReceiver(
    crossinline action: (Context, Intent) -> Unit,
): BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        action(context, intent)
    }
}
