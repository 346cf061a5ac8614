/*
 * Sets the FM band region through either protocol and confirms it from the reported configs. CAIP9
 * sends an FMRegionConfig inside SetSettings, and CAIP64 sends userConfigParam with fmRegion
 * replaced. Success comes when an observed configs update reports fmFMRegion equal to the
 * requested FMRegion.
 */
package com.weldetro.smartset.operations.settings

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMRegionConfig
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.FMRegion
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.SetParamsConfigs
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService

class SetFMBandParamsOperation(private val fmFMRegion : FMRegion) : Operation(null),
    Observer<DeviceConfigsService?> {

    override fun onChanged(t: DeviceConfigsService?) {
        // For a null update the right side is null, which never equals the non-null region, so the
        // operation keeps waiting for a matching report.
        if (fmFMRegion == t?.fmFMRegion) {
            onOperationSuccess()
        }
    }

    override fun getPacketToSendCAIP9(): CAIPProtocol =
        SetSettings(FMRegionConfig(fmFMRegion))

    override fun getPacketToSendCAIP64(): CAIPProtocol? =
        SetParamsConfigs(Device.deviceConfigsService.userConfigParam.apply {
            this?.fmRegion = fmFMRegion
        })

    override fun subscribeToLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(this)
    }

    override fun mayClearTheQueue(): Boolean {
        return true
    }
}
