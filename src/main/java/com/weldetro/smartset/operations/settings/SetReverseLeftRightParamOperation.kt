/*
 * Reverses or restores the left/right speaker assignment and confirms it from the device configs.
 * For CAIP9 the Boolean becomes an Int via toInt, then an LRSpeakerValue via fromInt inside a
 * ReverseLRSpeakersConfig; for CAIP64 it goes into a HardwareConfigParam. onChanged compares that
 * same toInt result with the reported value's index, so sending and checking agree only while
 * toInt, fromInt and index agree.
 */
package com.weldetro.smartset.operations.settings

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.settings.SetSettings
import com.weldetro.bluetooth.packet.messeges.settings.configs.ReverseLRSpeakersConfig
import com.weldetro.bluetooth.utils.toInt
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.HardwareConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.SetParamsConfigs
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService

class SetReverseLeftRightParamOperation(private val isLRSpeakersReversed: Boolean) :
    Operation(null), Observer<DeviceConfigsService?> {
    override fun mayClearTheQueue(): Boolean = true

    override fun onChanged(deviceConfigsService: DeviceConfigsService?) {
        if (deviceConfigsService != null) {
            val reverseLeftRightSpeakerValue: ReverseLRSpeakersConfig.LRSpeakerValue? =
                deviceConfigsService.reverseLeftRightSpeakerValue
            // A null speaker value leaves nothing to compare, so this update is skipped.
            if (reverseLeftRightSpeakerValue != null) {
                if (isLRSpeakersReversed.toInt() == reverseLeftRightSpeakerValue.index) {
                    onOperationSuccess()
                }
            }
        }
    }

    /**
     * HardwareConfigParam also needs a TX power, so the value currently held by
     * hardwareConfigsService is sent alongside the new speaker flag.
     */
    override fun getPacketToSendCAIP64(): CAIPProtocol = SetParamsConfigs(
        HardwareConfigParam(
            Device.hardwareConfigsService.txTransmissionPower,
            isLRSpeakersReversed
        )
    )

    override fun getPacketToSendCAIP9(): CAIPProtocol {
        return SetSettings(
            ReverseLRSpeakersConfig(ReverseLRSpeakersConfig.LRSpeakerValue.fromInt(isLRSpeakersReversed.toInt()))
        )
    }

    override fun subscribeToLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(this)
    }
}
