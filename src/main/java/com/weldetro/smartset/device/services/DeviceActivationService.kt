/*
 * Exposes a device activation flag as live data, starting false.
 */
package com.weldetro.smartset.device.services

import androidx.lifecycle.MutableLiveData

class DeviceActivationService {
    private val deviceActivated = MutableLiveData(false)

    fun isDeviceActivated() = deviceActivated
}
