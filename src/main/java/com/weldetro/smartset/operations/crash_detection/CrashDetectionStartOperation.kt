/*
 * Starts or stops crash detection in a given service mode. It completes when the start data holder
 * reports true; this object observes that holder while subscribed.
 */
package com.weldetro.smartset.operations.crash_detection

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.crash_detection.CrashDetectionStart
import com.weldetro.crash_detect.presentation.service.ServiceMode
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.data_holders.crash_detection.CDStartDataHolder

class CrashDetectionStartOperation(
    val isEnable: Boolean,
    val mode: ServiceMode,
    val cdStartDataHolder: CDStartDataHolder
) : Operation(), Observer<Boolean?> {

    override fun subscribeToLiveDataUpdates() {
        cdStartDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        cdStartDataHolder.unsubscribeFromLiveData(this)
    }

    /**
     * isEnable is sent first, then the mode as mode.value rather than the mode object itself.
     */
    override fun getPacketToSendCAIP64(): CAIPProtocol = CrashDetectionStart(
        isEnable,
        mode.value
    )

    override fun onChanged(value: Boolean?) {
        // Any true update succeeds regardless of isEnable or mode, and null and false are ignored.
        if (value == true) {
            onOperationSuccess()
        }
    }
}
