/*
 * Turns crash detection on or off on the device. It completes once the enable data holder reports
 * true; this object observes that holder between subscribe and unsubscribe.
 */
package com.weldetro.smartset.operations.crash_detection

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.crash_detection.CrashDetectionEnable
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.data_holders.crash_detection.CDEnableDataHolder

class CrashDetectionEnableOperation(
    val isEnable: Boolean,
    val cdEnableDataHolder: CDEnableDataHolder
) : Operation(), Observer<Boolean?> {

    override fun subscribeToLiveDataUpdates() {
        cdEnableDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        cdEnableDataHolder.unsubscribeFromLiveData(this)
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol = CrashDetectionEnable(isEnable)

    override fun onChanged(value: Boolean?) {
        // Success is not compared against isEnable: a true update completes both enable and
        // disable requests, while false or null is ignored.
        if (value == true) {
            onOperationSuccess()
        }
    }
}
