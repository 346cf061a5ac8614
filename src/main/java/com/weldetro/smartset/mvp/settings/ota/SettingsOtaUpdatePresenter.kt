/*
 * Tells the OTA update view whether a new firmware version exists, based on the device
 * configuration held in Device.deviceConfigsService. Subscribing registers an observer on that
 * data holder. The first non-null configuration is forwarded to the view, and then the observer
 * removes itself, so the view gets at most one answer for each subscription.
 */
package com.weldetro.smartset.mvp.settings.ota

import androidx.lifecycle.Observer
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService

class SettingsOtaUpdatePresenter : BasePresenter<ISettingsOtaUpdateView>() {

    //region == Observers ==

    /**
     * Reports whether a new firmware version is available, then stops listening.
     */
    private val deviceConfigParamsObserver = Observer<DeviceConfigsService?> { deviceConfig ->
        deviceConfig?.let {
            // A null configuration skips both calls, so the observer stays registered until a real
            // configuration arrives.
            view?.isNewVersionAvailable(it.isNewVersionAvailable())
            unsubscribeFromUpdates()
        }
    }

    //endregion

    //region == Override Base Presenter Methods ==

    override fun subscribeToUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(deviceConfigParamsObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(deviceConfigParamsObserver)
    }

    //endregion
}
