package com.weldetro.smartset.mvp.settings.ota.latest_fw

import androidx.lifecycle.Observer
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService

class SettingsLatestFWPresenter : BasePresenter<ISettingsLatestFWView>() {

    //region == Observers ==

    /**
     * Passes the device type and public firmware version of the device to the view.
     */
    private val deviceConfigParamsObserver = Observer<DeviceConfigsService?> { deviceConfig ->
        deviceConfig?.let {
            // A null device type leaves the image as it is, but the version is still passed on.
            deviceConfig.deviceType?.let { deviceType ->
                view?.updateDeviceType(deviceType)
            }
            view?.updateFirmwareVersion(deviceConfig.publicHSVersion)
        }
    }

    //endregion

    //region == Override Base Presenter Methods ==

    override fun subscribeToUpdates() {
        // Unlike the OTA presenter, this one stays subscribed, so the view follows every config
        // change until it unsubscribes.
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(deviceConfigParamsObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(deviceConfigParamsObserver)
    }

    //endregion
}
