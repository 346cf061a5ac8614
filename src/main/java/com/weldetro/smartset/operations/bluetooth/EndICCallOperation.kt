/*
 * Ends an intercom call on one channel and treats that channel going inactive as success, as
 * reported by the shared intercom service data holder. The packet depends on the protocol in use:
 * ICEndCall for CAIP9 and StopICCall for CAIP64, each carrying the channel converted to that
 * protocol's value.
 */
package com.weldetro.smartset.operations.bluetooth

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.intercom.ICEndCall
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.ic.StopICCall
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.BluetoothChannel
import com.weldetro.smartset.device.services.BluetoothIntercomService

internal class EndICCallOperation(
    private val channel: BluetoothChannel,
    private val callback: OperationCallback? = null
) : Operation(callback = callback) {

    private val connectedChannelObserver = Observer<BluetoothIntercomService?> { bluetoothIntercomService ->
        if (bluetoothIntercomService?.isChannelActive(channel) == false) {
            onOperationSuccess()
        }
    }

    override fun getPacketToSendCAIP9(): CAIPProtocol =
        ICEndCall(
            BluetoothChannel.toCAIP9(channel)
        )

    override fun getPacketToSendCAIP64(): CAIPProtocol =
        StopICCall(
            BluetoothChannel.toCAIP64(channel)
        )

    override fun subscribeToLiveDataUpdates() {
        Device.bluetoothIntercomService.bluetoothIntercomServiceDataHolder.subscribeToLiveData(connectedChannelObserver)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.bluetoothIntercomService.bluetoothIntercomServiceDataHolder.unsubscribeFromLiveData(connectedChannelObserver)
    }

    override fun mayClearTheQueue(): Boolean = false
}
