/*
 * Starts intercom pairing on a channel, using isCardoUnit to pick one of two packet kinds, with
 * both a CAIP9 and a CAIP64 variant. It passes no callback to the base Operation. Completion is
 * judged from the intercom service data holder: the operation succeeds as soon as the service
 * reports a pairing state. This means pairing has begun, not that a rider has been paired.
 */
package com.weldetro.smartset.operations.bluetooth

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.intercom.ICPairNonCardoRider
import com.weldetro.bluetooth.packet.messeges.intercom.ICPairRider
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.ic.StartICGatewayPairing
import com.weldetro.caip64_bluetooth.packet.messeges.ic.StartICPairing
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.BluetoothChannel
import com.weldetro.smartset.device.services.BluetoothIntercomService

internal class PairChannelOperation(
    private val channel: BluetoothChannel,
    private val isCardoUnit: Boolean
) : Operation(callback = null) {

    private val intercomObserver = Observer<BluetoothIntercomService?> { bluetoothIntercomService ->
        if (bluetoothIntercomService?.isICStatePairing == true) {
            onOperationSuccess()
        }
    }

    override fun getPacketToSendCAIP9(): CAIPProtocol  {
        // The flag picks the message type only; the channel conversion is identical in both
        // branches.
        return if (isCardoUnit) {
            ICPairRider(
                BluetoothChannel.toCAIP9(
                    channel
                )
            )
        }
        else {
            ICPairNonCardoRider(
                BluetoothChannel.toCAIP9(
                    channel
                )
            )
        }
    }


    override fun getPacketToSendCAIP64(): CAIPProtocol {
        // This mirrors the CAIP9 choice, and the false branch sends the gateway pairing packet.
        return if (isCardoUnit) {
            StartICPairing(
                BluetoothChannel.toCAIP64(
                    channel
                )
            )
        }
        else {
            StartICGatewayPairing(
                BluetoothChannel.toCAIP64(
                    channel
                )
            )
        }
    }

    override fun subscribeToLiveDataUpdates() {
        Device.bluetoothIntercomService.bluetoothIntercomServiceDataHolder.subscribeToLiveData(intercomObserver)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.bluetoothIntercomService.bluetoothIntercomServiceDataHolder.unsubscribeFromLiveData(intercomObserver)
    }

    /**
     * Answers true, unlike the intercom call operations in this package, which answer false.
     */
    override fun mayClearTheQueue(): Boolean = true
}
