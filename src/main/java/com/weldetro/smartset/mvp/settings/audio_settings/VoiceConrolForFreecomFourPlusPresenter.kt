/*
 * Keeps a voice control view in step with the device configs. While subscribed, each emitted
 * configs snapshot is reduced by VOXFreecomFourUtils.getVOXFC4PlusConfig and pushed to the view.
 * subscribeToUpdates and unsubscribeFromUpdates both use the single observer field, so the
 * instance that was registered is the one removed.
 */
package com.weldetro.smartset.mvp.settings.audio_settings

import androidx.lifecycle.Observer

import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.utils.VOXFreecomFourUtils

class VoiceConrolForFreecomFourPlusPresenter: BasePresenter<IVoiceControlForFreecomFourPlusView>() {

    companion object {
        fun createPresenter(): VoiceConrolForFreecomFourPlusPresenter{
            return VoiceConrolForFreecomFourPlusPresenter()
        }
    }

    /**
     * Null snapshots and a detached view are skipped, so nothing reaches the screen until both are
     * present.
     */
    private val headsetConfigParamsObserver = Observer<DeviceConfigsService?> { headsetConfigParams ->
        headsetConfigParams?.let {
            view?.updateVoiceControlValue(VOXFreecomFourUtils.getVOXFC4PlusConfig(headsetConfigParams))
        }
    }

    override fun subscribeToUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(headsetConfigParamsObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(headsetConfigParamsObserver)
    }

}
