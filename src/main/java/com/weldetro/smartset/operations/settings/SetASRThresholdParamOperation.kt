/*
 * Sets the ASR end-detect threshold and confirms it from the device's reported configs. For CAIP9
 * it sends both thresholds, reusing the current okGoogleValue. For CAIP64 it sends only
 * endDetectValue, and builds nothing when the device already holds that value. Success is reported
 * from onChanged once the observed asrThresholdService shows the requested endDetectValue.
 */
package com.weldetro.smartset.operations.settings

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings
import com.weldetro.bluetooth.packet.messeges.settings.configs.ASRConfidenceThreshold
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.ASRThresholdConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.SetParamsConfigs
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService

class SetASRThresholdParamOperation(private val endDetectValue: Int) : Operation(null),
    Observer<DeviceConfigsService?> {

    override fun onChanged(t: DeviceConfigsService?) {
        t?.asrThresholdService?.apply {

            // Inside apply, the bare endDetectValue is the service's value, so the label picks out
            // the requested one. For example, a request of 40 with the device reporting 40
            // succeeds, while a report of 35 keeps the operation waiting.
            if (this@SetASRThresholdParamOperation.endDetectValue == endDetectValue) {
                onOperationSuccess()
            }
        }
    }

    override fun getPacketToSendCAIP9(): CAIPProtocol {
        // Only the end-detect value changes: okGoogleValue is read from the current service state
        // and sent back as it is.
        val it = ASRConfidenceThreshold(
            endDetectValue,
            Device.deviceConfigsService.asrThresholdService.okGoogleValue
        )
        return SetSettings(it)
    }

    /**
     * Returns null when the stored endDetectValue already equals the request, for example both 40.
     * Otherwise it returns a packet carrying just the new value.
     */
    override fun getPacketToSendCAIP64(): CAIPProtocol? =
        if (Device.deviceConfigsService.asrThresholdService
                .endDetectValue != endDetectValue
        )  SetParamsConfigs(ASRThresholdConfigParam(endDetectValue))
        else null

    override fun subscribeToLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(this)
    }
}
