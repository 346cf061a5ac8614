/*
 * Sets the headset's AGC sensitivity. Each secondary constructor fills two fields: agcConfig for
 * the CAIP9 settings packet, and agcStatus for the CAIP64 user config param and for matching
 * updates. Success is reported when the sensitivity reported by the device config service equals
 * agcStatus.
 */
package com.weldetro.smartset.operations.settings

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings
import com.weldetro.bluetooth.packet.messeges.settings.configs.AGCConfig
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.AGCSensitivity
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.SetParamsConfigs
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService

class SetAGCStatusParamOperation() : Operation(), Observer<DeviceConfigsService?> {
    /**
     * Both fields stay null if only the empty primary constructor is used.
     */
    var agcConfig: AGCConfig? = null
    var agcStatus: AGCSensitivity? = null

    /**
     * The raw integer goes to AGCConfig, and the status derived from that config is what later
     * updates are matched against.
     */
    constructor(agcStatusValue: Int) : this() {
        val config = AGCConfig(agcStatusValue)
        agcConfig = config
        agcStatus = config.status
    }

    constructor(isEnabled: Boolean) : this() {
        // The boolean form maps true to MEDIUM and false to OFF, so no other level can be chosen
        // through it.
        agcStatus = if (isEnabled) AGCSensitivity.MEDIUM else AGCSensitivity.OFF
        agcConfig = AGCConfig(agcStatus)
    }

    override fun getPacketToSendCAIP9(): CAIPProtocol {
        return SetSettings(agcConfig)
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        val userConfigParam = Device.deviceConfigsService.userConfigParam
        userConfigParam?.agcSensitivity = agcStatus

        return SetParamsConfigs(userConfigParam)
    }

    override fun subscribeToLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(this)
    }

    override fun mayClearTheQueue(): Boolean = true

    override fun onChanged(t: DeviceConfigsService?) {
        // A null service yields null on the right, so that update matches only when agcStatus is
        // also null.
        if (agcStatus == t?.agcSensetivityStatus) {
            onOperationSuccess()
        }
    }
}
