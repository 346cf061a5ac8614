/*
 * Logs each network availability value, then hands it to the controller's riding-state handling.
 */
package com.weldetro.crash_detect.presentation.service.controller

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

/**
 * Internal implementation of [FlowCollector] to collect network state updates.
 */
internal class NetworkStateCollector<T>(val  controller: CrashDetectionControllerImpl) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        Log.e("CrashController", "networkState - $value")
        // Emission suspends until handleRidingStates finishes, keeping values in order.
        controller.handleRidingStates(value)
    }
}
