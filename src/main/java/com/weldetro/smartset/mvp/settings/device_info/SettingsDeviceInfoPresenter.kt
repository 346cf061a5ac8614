/*
 * Feeds the device info screen from the Device singleton's name and config data holders through
 * two LiveData observers. subscribeToUpdates registers the observers and unsubscribeFromUpdates
 * removes them. Both methods use the same two observer instances, so removal matches registration.
 * A null service value pushes nothing to the view. Factory reset is queued as a device operation
 * and logged to analytics.
 */
package com.weldetro.smartset.mvp.settings.device_info

import androidx.lifecycle.Observer
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.DeviceNameService
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.operations.device.ResetToFactoryOperation

class SettingsDeviceInfoPresenter : BasePresenter<ISettingsDeviceInfoView>() {
    /**
     * Only a non-null service holding a non-null name reaches the view. Otherwise the screen keeps
     * its last name.
     */
    private val deviceNameObserver =
        Observer<DeviceNameService?> { deviceNameService ->
            deviceNameService?.deviceName?.let {
                view?.onDeviceNameChange(it)
            }
        }

    /**
     * Each config update pushes, in order: the firmware version, the serial number (only when
     * non-null), OTA support, and whether a newer firmware is available.
     */
    private val headsetConfigParamsObserver =
        Observer<DeviceConfigsService?> { devicConfigsService ->
            if (devicConfigsService != null) {
                view?.onDeviceFWChange(devicConfigsService.publicHSVersion.toString())
                devicConfigsService.internalSWVersion

                devicConfigsService.serialNumber?.let {
                    view?.onDeviceSerialChange(it)
                }
                val isSupportOTA = devicConfigsService.deviceCapabilitiesService.isOTASupport
                view?.isDeviceSupportOTA(isSupportOTA)
                view?.isLatestFirmwareAvailable(devicConfigsService.isNewVersionAvailable())
            }
        }

    /**
     * The analytics event is sent right after queuing, without waiting for the reset to finish. It
     * is skipped when analyticsService is null.
     */
    fun resetToFactoryDevice() {
        Device.putOperationInQueue(ResetToFactoryOperation())
        Device.analyticsService?.sendDeviceEvent("settings_factory_reset")
    }

    override fun subscribeToUpdates() {
        Device.deviceNameService.deviceNameDataHolder.subscribeToLiveData(deviceNameObserver)
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(headsetConfigParamsObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.deviceNameService.deviceNameDataHolder.unsubscribeFromLiveData(deviceNameObserver)
        Device.deviceConfigsService.deviceConfigsDataHolder
            .unsubscribeFromLiveData(headsetConfigParamsObserver)
    }

    companion object {
        /**
         * Each call returns a new presenter with no subscriptions.
         */
        fun createPresenter(): SettingsDeviceInfoPresenter {
            return SettingsDeviceInfoPresenter()
        }
    }
}
