/*
 * Sends an SOS packet with no payload and finishes when the SOS data holder reports true. This
 * object observes that holder while subscribed.
 */
package com.weldetro.smartset.operations.crash_detection

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.crash_detection.CrashDetectionSOS
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.data_holders.crash_detection.CDSosDataHolder

class CrashDetectionSOSOperation(
    private val cdSosDataHolder: CDSosDataHolder
) : Operation(), Observer<Boolean?> {
    override fun subscribeToLiveDataUpdates() =
        cdSosDataHolder.subscribeToLiveData(this)

    override fun unsubscribeFromLiveDataUpdates() =
        cdSosDataHolder.unsubscribeFromLiveData(this)

    /**
     * A new packet instance is built on each call.
     */
    override fun getPacketToSendCAIP64(): CAIPProtocol = CrashDetectionSOS()

    override fun onChanged(value: Boolean?) {
        // Null or false updates are skipped, leaving the operation pending.
        if (value == true) {
            onOperationSuccess()
        }
    }
}
