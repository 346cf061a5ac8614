/*
 * Observes device configuration and turns it into the voice command list shown by the view.
 * subscribeToUpdates registers this presenter on the configuration data holder. Each change that
 * carries both a configuration and a current language selects a list builder by device family,
 * device type and ASR capability. It then drops unavailable commands and pushes the rest to the
 * view. ASR switch operations from the view are forwarded to the Device operation queue.
 */
package com.weldetro.smartset.mvp.settings.list_of_voice_commands

import android.content.Context
import androidx.lifecycle.Observer
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.device.services.configs.DeviceTypeFamily
import com.weldetro.smartset.utils.DeviceSupportUtils

class SettingsVoiceCommandsPresenter(val context: Context): BasePresenter<IVoiceCommandsView>(),
    Observer<DeviceConfigsService?> {

    companion object {
        fun createPresenter(context: Context): SettingsVoiceCommandsPresenter {
            return SettingsVoiceCommandsPresenter(context)
        }
    }

    /**
     * A null configuration or a null current language produces no update, so the view keeps
     * whatever list it last showed.
     */
    override fun onChanged(t: DeviceConfigsService?) {
        t?.let { deviceConfigsService ->
            deviceConfigsService.currentLanguage?.let { supportedLanguage ->
                val list = if (DeviceSupportUtils.newASRCommandsFamily.contains(deviceConfigsService.deviceType)) {
                    VoiceCommandsUtils.getListOfVoiceCommandsNewAsr(context, supportedLanguage.locale, deviceConfigsService)
                }
                else if (DeviceTypeFamily.packtalkOutdoorFamily.contains(deviceConfigsService.deviceType) ||
                    (deviceConfigsService.deviceType == DeviceType.rurocRG2)
                ) {
                    VoiceCommandsUtils.getListOfVoiceCommandsOutdoor(context, supportedLanguage.locale, deviceConfigsService)
                } else if (deviceConfigsService.deviceType == DeviceType.polarisDeltaV) {
                    // The DeltaV builder is given only the locale, not the configuration service.
                    VoiceCommandsUtils.getListOfVoiceCommandsDeltaV(context, supportedLanguage.locale)
                } else {
                    if (deviceConfigsService.deviceCapabilitiesService.isASRSpeechlesActiveSupport) {
                        VoiceCommandsUtils.getListOfVoiceCommandsAsr(context, supportedLanguage.locale, deviceConfigsService)
                    } else {
                        VoiceCommandsUtils.getListOfVoiceCommands(context, supportedLanguage.locale, deviceConfigsService)
                    }
                }

                // The view is null while detached, in which case the computed list is dropped.
                // Only entries with isAvailable set reach the screen.
                view?.setupListOfVoiceCommands(
                    list.filter { it.isAvailable }
                )
            }
        }
    }

    fun sendAsrChangeOperation(operation: Operation?) {
        // A null operation is ignored and nothing is queued.
        operation?.let {
            Device.putOperationInQueue(it)
        }
    }

    override fun subscribeToUpdates() {
        // This same instance is passed to unsubscribeFromLiveData, so removal matches the
        // registration made here.
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(this)
    }
}
