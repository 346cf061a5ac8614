/*
 * Sends an accident state and its timeout to the device, then waits for the accident-state data
 * holder to report true. The holder gets this object as its observer on subscribe, and unsubscribe
 * removes that registration. onChanged is the only path to success.
 */
package com.weldetro.smartset.operations.crash_detection

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.crash_detection.CrashDetectionAccidentState
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.data_holders.crash_detection.CDAccidentStateDataHolder
import com.weldetro.smartset.domain.models.crash_detection.AccidentState

class CrashDetectionAccidentStateOperation(
    private val accidentState: AccidentState,
    private val cdAccidentStateDataHolder: CDAccidentStateDataHolder
) : Operation(), Observer<Boolean?> {
    override fun subscribeToLiveDataUpdates() =
        cdAccidentStateDataHolder.subscribeToLiveData(this)

    override fun unsubscribeFromLiveDataUpdates() =
        cdAccidentStateDataHolder.unsubscribeFromLiveData(this)

    /**
     * The value and timeout are read from the AccidentState when the packet is built, not when the
     * operation is constructed.
     */
    override fun getPacketToSendCAIP64(): CAIPProtocol = CrashDetectionAccidentState(
        accidentState.value,
        accidentState.timeout
    )

    override fun onChanged(value: Boolean?) {
        // False and null are ignored, so the operation stays pending until a true arrives.
        if (value == true) {
            onOperationSuccess()
        }
    }
}
