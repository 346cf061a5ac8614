/*
 * Starts an intercom call on one channel, sending ICStartChannelCall under CAIP9 and StartICCall
 * under CAIP64. Each packet carries the channel converted to that protocol's value. Success comes
 * from the shared intercom service data holder when it reports the requested channel as active, so
 * the outcome is observed state rather than a reply to the packet.
 */
package com.weldetro.smartset.operations.bluetooth

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.intercom.ICStartChannelCall
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.ic.StartICCall
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.BluetoothChannel
import com.weldetro.smartset.device.services.BluetoothIntercomService

internal class StartICCallOperation(
    private val channel: BluetoothChannel,
    callback: OperationCallback
) : Operation(callback = callback) {

    /**
     * The observer is kept in a field so that the same instance is passed to both subscribe and
     * unsubscribe, which lets removal match it. Null services and inactive channels are ignored.
     */
    private val connectedChannelObserver = Observer<BluetoothIntercomService?> { bluetoothIntercomService ->
        if (bluetoothIntercomService?.isChannelActive(channel) == true) {
            onOperationSuccess()
        }
    }

    override fun getPacketToSendCAIP9(): CAIPProtocol =
        ICStartChannelCall(
            BluetoothChannel.toCAIP9(channel)
        )

    override fun getPacketToSendCAIP64(): CAIPProtocol =
        StartICCall(
            BluetoothChannel.toCAIP64(channel)
        )

    override fun subscribeToLiveDataUpdates() {
        Device.bluetoothIntercomService.bluetoothIntercomServiceDataHolder.subscribeToLiveData(connectedChannelObserver)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.bluetoothIntercomService.bluetoothIntercomServiceDataHolder.unsubscribeFromLiveData(connectedChannelObserver)
    }

    /**
     * Answers false, the same as the other call operations and unlike PairChannelOperation.
     */
    override fun mayClearTheQueue(): Boolean = false
}
