/*
 * Sends the crash detection availability flag together with an accident state's value and timeout,
 * then completes when the availability data holder reports true. This object registers itself as
 * the holder's observer on subscribe and removes itself on unsubscribe.
 */
package com.weldetro.smartset.operations.crash_detection

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.crash_detection.CrashDetectionAvailability
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.data_holders.crash_detection.CDAvailabilityDataHolder
import com.weldetro.smartset.domain.models.crash_detection.AccidentState

class CrashDetectionAvailableOperation(
    val available: Boolean,
    val accidentState: AccidentState,
    val cdAvailabilityDataHolder: CDAvailabilityDataHolder
) : Operation(), Observer<Boolean?> {

    override fun subscribeToLiveDataUpdates() {
        cdAvailabilityDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        cdAvailabilityDataHolder.unsubscribeFromLiveData(this)
    }

    /**
     * Packet fields go in this order: availability flag, accident state value, accident state
     * timeout.
     */
    override fun getPacketToSendCAIP64(): CAIPProtocol = CrashDetectionAvailability(
        available,
        accidentState.value,
        accidentState.timeout
    )

    override fun onChanged(value: Boolean?) {
        // Only true counts. A false or null update leaves the operation waiting, whatever the
        // requested available value was.
        if (value == true) {
            onOperationSuccess()
        }
    }
}
