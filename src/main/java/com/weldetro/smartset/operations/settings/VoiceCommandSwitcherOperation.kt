/*
 * Base for voice command toggle operations: it subscribes itself to device config live data and
 * allows the queue to be cleared, while onChanged is left to subclasses.
 */
package com.weldetro.smartset.operations.settings

import androidx.lifecycle.Observer
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService

abstract class VoiceCommandSwitcherOperation internal constructor() : Operation(null), Observer<DeviceConfigsService?> {
    /**
     * Defaults to false and is public and mutable; nothing in this class sets or reads it.
     */
    var enabled = false
    override fun subscribeToLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(this)
    }

    override fun mayClearTheQueue(): Boolean {
        return true
    }
}
