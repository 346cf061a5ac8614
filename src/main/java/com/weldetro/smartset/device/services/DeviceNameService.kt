package com.weldetro.smartset.device.services

import com.weldetro.smartset.device.data_holders.settings.DeviceNameDataHolder

class DeviceNameService : IService {
    /**
     * The unit's friendly name as last reported; null until the unit sends one.
     */
    var deviceName: String? = null
    val deviceNameDataHolder = DeviceNameDataHolder()

    override fun updateLiveData() {
        deviceNameDataHolder.updateLiveData(this)
    }
}
