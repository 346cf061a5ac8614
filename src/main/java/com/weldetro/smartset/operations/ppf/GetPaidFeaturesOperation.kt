/*
 * Requests the paid-features configuration over CAIP64 and completes when the paid-features config
 * service publishes an update. The operation listens on that service's data holder between
 * subscribe and unsubscribe. Any non-null update counts as success, and its content is not
 * checked.
 */
package com.weldetro.smartset.operations.ppf

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.GetPaidFeaturesPacket
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.ppf.PaidFeaturesConfigService

class GetPaidFeaturesOperation(callback: OperationCallback? = null) : Operation(callback = callback), Observer<PaidFeaturesConfigService?> {
    override fun getPacketToSendCAIP64(): CAIPProtocol = GetPaidFeaturesPacket()
    override fun subscribeToLiveDataUpdates() = Device.paidFeaturesConfigService.dataHolder.subscribeToLiveData(this)
    override fun unsubscribeFromLiveDataUpdates() = Device.paidFeaturesConfigService.dataHolder.unsubscribeFromLiveData(this)

    /**
     * A null update is ignored, so the operation keeps waiting rather than failing.
     */
    override fun onChanged(value: PaidFeaturesConfigService?) {
        value?.let {
            onOperationSuccess()
        }
    }
}
