/*
 * Single-method callback through which an implementer receives BridgeState values.
 */
package com.weldetro.caip64_bluetooth.listeners

import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.BridgeState

interface BridgeUpdateServiceListener {
    fun onBridgeStateUpdateListener(state: BridgeState)
}
