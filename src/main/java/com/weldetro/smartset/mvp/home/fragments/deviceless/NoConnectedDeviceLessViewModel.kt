/*
 * Exposes the current device from CurrentDeviceDataHolder as a read-only StateFlow of nullable
 * DeviceInfo for the device-less home screen.
 */
package com.weldetro.smartset.mvp.home.fragments.deviceless

import androidx.lifecycle.ViewModel
import com.weldetro.smartset.domain.device.data_holders.CurrentDeviceDataHolder
import com.weldetro.smartset.domain.models.device.DeviceInfo
import kotlinx.coroutines.flow.StateFlow

class NoConnectedDeviceLessViewModel(
    private val deviceLessDataHolder: CurrentDeviceDataHolder
) : ViewModel() {

    /**
     * The holder is asked on every read; nothing is cached here.
     */
    val currentDeviceLessState: StateFlow<DeviceInfo?>
        get() = deviceLessDataHolder.getCurrentDeviceState()
}
