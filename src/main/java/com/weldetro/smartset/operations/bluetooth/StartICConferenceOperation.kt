/*
 * Joins two intercom channels into a conference. Under CAIP9 both channels are sent. Under CAIP64,
 * StartICConference carries no channel, so channelFirst and channelSecond matter only for CAIP9.
 * Success is read from the disconnect service rather than the intercom service, and is reported
 * when its state becomes CONFERENCE.
 */
package com.weldetro.smartset.operations.bluetooth

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.intercom.ICStartConference
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.ic.StartICConference
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.BluetoothChannel
import com.weldetro.smartset.device.services.DisconnectState

internal class StartICConferenceOperation(
    private val channelFirst: BluetoothChannel,
    private val channelSecond: BluetoothChannel,
    callback: OperationCallback
) : Operation(callback = callback) {

    /**
     * This observer watches DisconnectState values from the disconnect service. Null and any state
     * other than CONFERENCE are ignored.
     */
    private val connectedChannelObserver = Observer<DisconnectState?> {
        if (it == DisconnectState.CONFERENCE) {
            onOperationSuccess()
        }
    }

    override fun getPacketToSendCAIP9(): CAIPProtocol =
        ICStartConference(
            BluetoothChannel.toCAIP9(channelFirst),
            BluetoothChannel.toCAIP9(channelSecond))

    override fun getPacketToSendCAIP64(): CAIPProtocol = StartICConference()

    override fun subscribeToLiveDataUpdates() {
        Device.disconnectService.disconnectServiceDataHolder.subscribeToLiveData(connectedChannelObserver)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.disconnectService.disconnectServiceDataHolder.unsubscribeFromLiveData(connectedChannelObserver)
    }

    override fun mayClearTheQueue(): Boolean = false
}
