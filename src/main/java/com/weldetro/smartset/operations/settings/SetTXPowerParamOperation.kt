/*
 * Changes the transmission power through a CAIP64 SetParamsConfigs carrying a HardwareConfigParam,
 * and confirms it from the hardware configs rather than the device configs. No CAIP9 packet exists
 * for this operation. Because HardwareConfigParam also holds the speaker orientation, the current
 * orientation is read from deviceConfigsService and sent with the new power. While subscribed,
 * onChanged succeeds only when the reported txTransmissionPower is the same instance as
 * txPowerMode.
 */
package com.weldetro.smartset.operations.settings

import android.util.Log

import androidx.lifecycle.Observer

import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.HardwareConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.LRSpeakers
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.TXTransmissionPower
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.SetParamsConfigs
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.HardwareConfigService

class SetTXPowerParamOperation(private val txPowerMode: TXTransmissionPower) :
    Operation(null), Observer<HardwareConfigService?> {

    override fun onChanged(hardwareConfigService: HardwareConfigService?) {
        if (hardwareConfigService != null) {
            if (txPowerMode === hardwareConfigService.txTransmissionPower) {
                onOperationSuccess()
            }
        }
    }

    /**
     * The inversion flag is true only when the reported index equals
     * LRSpeakers.CROSSED_OVER.index; with no reported value, 0 is compared instead, so the flag is
     * then true only if CROSSED_OVER's index is 0.
     */
    override fun getPacketToSendCAIP64(): CAIPProtocol? {
        // An unknown speaker value counts as index 0
        val isLRSpeakerInverted: Boolean = (Device.deviceConfigsService
            .reverseLeftRightSpeakerValue?.index ?: 0) == LRSpeakers.CROSSED_OVER.index
        val param = HardwareConfigParam(
            txPowerMode,
            isLRSpeakerInverted
        )
        // Logs the requested mode name each time the packet is built.
        Log.d("SetTXPowerParamOperation >> PacketToSendCAIP64 ", "sent: txPowerMode.name - " + txPowerMode.name)
        return SetParamsConfigs(param)
    }

    override fun getPacketToSendCAIP9(): CAIPProtocol? = null

    override fun subscribeToLiveDataUpdates() {
        Device.hardwareConfigsService.hardwareConfigsDataHolder
            .subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.hardwareConfigsService.hardwareConfigsDataHolder
            .unsubscribeFromLiveData(this)
    }
}
