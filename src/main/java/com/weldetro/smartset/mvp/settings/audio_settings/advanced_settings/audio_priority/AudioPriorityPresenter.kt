/*
 * Links the audio priority screen to the device's intercom-over-A2DP setting. While subscribed,
 * each configuration update becomes INTERCOM or AUDIO_SOURCE and is pushed to the view. A user
 * choice is queued as a device operation and logged as an analytics event, without touching the
 * view.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.advanced_settings.audio_priority

import androidx.lifecycle.Observer
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.operations.settings.SetICoverA2DPParamOperation

class AudioPriorityPresenter : BasePresenter<IAudioPriorityActivityView>() {
    override fun subscribeToUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(
            headsetConfigParamsObserver
        )
    }

    override fun unsubscribeFromUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(
            headsetConfigParamsObserver
        )
    }

    // Intercom over A2DP enabled means intercom has priority over the audio source
    private val headsetConfigParamsObserver = Observer<DeviceConfigsService?> {
        // A null config and a false flag both map to AUDIO_SOURCE.
        if (it?.isICOverA2DP == true) {
            view?.updateDeviceAudioPriority(AudioPriority.INTERCOM)
        } else {
            view?.updateDeviceAudioPriority(AudioPriority.AUDIO_SOURCE)
        }
    }

    fun changeDeviceAudioPriority(audioPriority: AudioPriority) {
        val operation = SetICoverA2DPParamOperation(audioPriority == AudioPriority.INTERCOM)
        // Queued, not applied here. The view changes only through the observer's next
        // configuration update.
        Device.putOperationInQueue(operation)

        val eventValue = when (audioPriority) {
            AudioPriority.INTERCOM -> {
                "ic"
            }
            AudioPriority.AUDIO_SOURCE -> {
                "audio"
            }
        }
        // Skipped when analyticsService is null, and the operation is queued either way.
        Device.analyticsService?.sendDeviceEvent("settings_audio_priority_change", eventValue)

    }


    companion object {
        fun createPresenter(): AudioPriorityPresenter {
            return AudioPriorityPresenter()
        }
    }
}
