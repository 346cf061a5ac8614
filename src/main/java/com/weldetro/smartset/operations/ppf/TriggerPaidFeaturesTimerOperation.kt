/*
 * Sends a trigger for the paid-features timer over CAIP64 and listens on the paid-features timer
 * service's data holder. The first update it sees completes the operation as a success, even a
 * null one, because onChanged ignores its argument and never reports an error.
 */
package com.weldetro.smartset.operations.ppf

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.TriggerPaidFeaturesTimerPacket
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.ppf.PaidFeaturesTimerService

class TriggerPaidFeaturesTimerOperation(callback: OperationCallback? = null) : Operation(callback = callback), Observer<PaidFeaturesTimerService?> {
    override fun getPacketToSendCAIP64(): TriggerPaidFeaturesTimerPacket = TriggerPaidFeaturesTimerPacket()
    override fun subscribeToLiveDataUpdates() = Device.paidFeaturesTimerService.dataHolder.subscribeToLiveData(this)
    override fun unsubscribeFromLiveDataUpdates() = Device.paidFeaturesTimerService.dataHolder.unsubscribeFromLiveData(this)

    override fun onChanged(value: PaidFeaturesTimerService?) = onOperationSuccess()
}
