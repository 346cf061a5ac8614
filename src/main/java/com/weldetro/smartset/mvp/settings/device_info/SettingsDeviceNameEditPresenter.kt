/*
 * Presenter for editing the device's friendly name. While subscribed, it sends each non-null name
 * from the shared device name service to the view. It can also read the current name on demand and
 * queue a save operation on the device. Subscribe and unsubscribe must be paired, since both use
 * the same observer instance.
 */
package com.weldetro.smartset.mvp.settings.device_info

import androidx.lifecycle.Observer

import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.DeviceNameService
import com.weldetro.smartset.operations.device.SaveFriendlyNameOperation

class SettingsDeviceNameEditPresenter : BasePresenter<ISettingsDeviceNameEditView>() {

    private val deviceNameObserver = Observer<DeviceNameService?> { service ->
        service?.let {
            // Does nothing when the service or its name is null, so the view only ever gets a real
            // string.
            it.deviceName?.let { deviceName ->
                view?.onDeviceNameChange(deviceName)
            }
        }
    }

    public override fun subscribeToUpdates() {
        Device.deviceNameService.deviceNameDataHolder.subscribeToLiveData(deviceNameObserver)
    }

    public override fun unsubscribeFromUpdates() {
        Device.deviceNameService.deviceNameDataHolder.unsubscribeFromLiveData(deviceNameObserver)
    }

    /**
     * Falls back to an empty string when no name is known yet.
     */
    fun getDeviceName() = Device.deviceNameService.deviceName ?: ""

    fun saveFriendlyName(name: String) {
        Device.putOperationInQueue(SaveFriendlyNameOperation(name))
    }
}
