/*
 * Turns parallel audio mixing on or off through a CAIP9 SetSettings packet holding a
 * ParallelAudioConfig, then waits for the device configs to confirm it. The operation observes the
 * configs data holder between subscribe and unsubscribe; onChanged skips null updates and reports
 * success once isParallelAudioConfigEnable equals the requested value.
 */
package com.weldetro.smartset.operations.settings

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.settings.SetSettings
import com.weldetro.bluetooth.packet.messeges.settings.configs.ParallelAudioConfig
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService

class SetParallelAudioMixParamOperation(private val isEnabled: Boolean): Operation(null), Observer<DeviceConfigsService?> {

    override fun mayClearTheQueue(): Boolean = true

    override fun getPacketToSendCAIP9(): CAIPProtocol = SetSettings(ParallelAudioConfig(isEnabled))

    /**
     * Called for each configs update while subscribed; a non-matching value leaves success
     * pending.
     */
    override fun onChanged(t: DeviceConfigsService?) {
        if (t != null) {
            if (isEnabled == t.isParallelAudioConfigEnable) {
                onOperationSuccess()
            }
        }
    }

    override fun subscribeToLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(this)
    }
}
