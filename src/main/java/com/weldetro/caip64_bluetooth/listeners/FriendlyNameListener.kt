/*
 * Callback receiving a friendly name that may be null.
 */
package com.weldetro.caip64_bluetooth.listeners

interface FriendlyNameListener {
    fun onUpdateFriendlyName(name: String?)
}
