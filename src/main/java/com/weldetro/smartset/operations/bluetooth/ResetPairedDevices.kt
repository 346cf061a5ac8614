/*
 * Clears the paired intercom riders on the device and treats the disconnect service reporting
 * RESET_PAIRING as success. It passes no callback to the base Operation.
 */
package com.weldetro.smartset.operations.bluetooth

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.intercom.ICResetPairedDevice
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.ic.ResetICRiders
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.DisconnectState

internal class ResetPairedDevices(private val type: ICResetPairedDevice.ResetType) : Operation(callback = null) {

    private val disconnectServiceObserver = Observer<DisconnectState?> {
        // Any other state, including null, is ignored.
        if (it == DisconnectState.RESET_PAIRING) {
            onOperationSuccess()
        }
    }

    /**
     * Only the CAIP9 packet carries the reset type.
     */
    override fun getPacketToSendCAIP9(): CAIPProtocol = ICResetPairedDevice(type)

    /**
     * ResetICRiders takes no arguments, so the reset type has no effect on CAIP64.
     */
    override fun getPacketToSendCAIP64(): CAIPProtocol = ResetICRiders()

    override fun subscribeToLiveDataUpdates() {
        Device.disconnectService.disconnectServiceDataHolder.subscribeToLiveData(disconnectServiceObserver)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.disconnectService.disconnectServiceDataHolder.unsubscribeFromLiveData(disconnectServiceObserver)
    }
}
