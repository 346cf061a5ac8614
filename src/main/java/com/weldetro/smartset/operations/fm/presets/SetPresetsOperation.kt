/*
 * Writes a whole list of preset frequencies to the radio. The operation succeeds once an observed
 * FM state holds exactly that list. Both packet builders wrap the same presets in a settings
 * message for their protocol. The subscribe methods register this object on the FM service data
 * holder, so onChanged compares each update with the requested list.
 */
package com.weldetro.smartset.operations.fm.presets

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMStationConfig
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.FMStationParamConfig
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.SetParamsConfigs
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.FMService

internal class SetPresetsOperation(private val presets: ArrayList<Double>): Operation(null), Observer<FMService?> {

    override fun getPacketToSendCAIP9(): CAIPProtocol {
        return SetSettings(FMStationConfig(presets))
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        return SetParamsConfigs(FMStationParamConfig(presets))
    }

    override fun subscribeToLiveDataUpdates() {
        Device.stateService.fmService.fmServiceDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.stateService.fmService.fmServiceDataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(t: FMService?) {
        t?.let {
            // The lists must match in length, order and exact double value. For example, presets
            // [88.1, 101.5] against a station list [101.5, 88.1] does not succeed. A null update
            // is skipped by let.
            if (presets.toDoubleArray().contentEquals(it.stationList.toDoubleArray())) {
                onOperationSuccess()
            }
        }
    }
}
