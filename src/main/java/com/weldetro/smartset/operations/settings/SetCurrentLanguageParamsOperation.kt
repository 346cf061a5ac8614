/*
 * Selects the device language through either protocol and confirms it from the reported configs.
 * CAIP9 sends a LanguageConfig inside SetSettings, and CAIP64 sends userConfigParam with
 * selectedLanguage replaced. Success comes when an observed update reports currentLanguage equal
 * to the requested Language, which depends on the subscription made in subscribeToLiveDataUpdates.
 */
package com.weldetro.smartset.operations.settings

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings
import com.weldetro.bluetooth.packet.messeges.settings.configs.LanguageConfig
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.SetParamsConfigs
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService

class SetCurrentLanguageParamsOperation(private val language: Language) : Operation(null),
    Observer<DeviceConfigsService?> {

    override fun onChanged(t: DeviceConfigsService?) {

        // For a null update the right side is null, which never equals the non-null language, so
        // the operation keeps waiting.
        if (language == t?.currentLanguage) {
            onOperationSuccess()
        }
    }

    override fun getPacketToSendCAIP9(): CAIPProtocol =
        SetSettings(LanguageConfig(language))

    override fun getPacketToSendCAIP64(): CAIPProtocol? =
        SetParamsConfigs(Device.deviceConfigsService.userConfigParam.apply {
            this?.selectedLanguage = language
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
