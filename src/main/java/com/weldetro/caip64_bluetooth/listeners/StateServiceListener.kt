/*
 * Callback receiving UpdateStateService values through a single method.
 */
package com.weldetro.caip64_bluetooth.listeners

import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateStateService

interface StateServiceListener {

    fun onUpdateStateService(serviceState: UpdateStateService)
}
