/*
 * Single-method callback through which an implementer receives UpdateBatteryService values.
 */
package com.weldetro.caip64_bluetooth.listeners

import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateBatteryService

interface BatteryServiceListener {

    fun onUpdateBatteryService(batteryService: UpdateBatteryService)
}
