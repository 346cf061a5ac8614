/*
 * Writes a list of paid features to the device over CAIP64 and checks the write against the next
 * paid-features config update. The packet wraps a PaidFeaturesConfigParam that carries the
 * constructor list. onChanged then compares the features the service reports with that list and
 * reports either success or error.
 */
package com.weldetro.smartset.operations.ppf

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.PaidFeaturesConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.PaidFeature
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.SetParamsConfigs
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.ppf.PaidFeaturesConfigService

class SetPaidFeaturesOperation(private val paidFeatures: List<PaidFeature>, callback: OperationCallback? = null) : Operation(callback = callback),
    Observer<PaidFeaturesConfigService?> {
    override fun getPacketToSendCAIP64(): CAIPProtocol {
        // The this@ label is needed because inside apply the bare name paidFeatures refers to the
        // config param's own property.
        val configParam = PaidFeaturesConfigParam().apply { this.paidFeatures = this@SetPaidFeaturesOperation.paidFeatures
        }
        return SetParamsConfigs(configParam)
    }

    override fun subscribeToLiveDataUpdates() = Device.paidFeaturesConfigService.dataHolder.subscribeToLiveData(this)
    override fun unsubscribeFromLiveDataUpdates() = Device.paidFeaturesConfigService.dataHolder.unsubscribeFromLiveData(this)

    override fun onChanged(value: PaidFeaturesConfigService?) {
        // This is a subset check: the device may report extra features, but each requested one
        // must be present, and a null service or null list fails. For example, requesting [A, B]
        // succeeds against [A, B, C] but errors against [A].
        if (value?.paidFeatures?.containsAll(paidFeatures) == true) {
            onOperationSuccess()
        } else {
            onOperationError()
        }
    }
}
