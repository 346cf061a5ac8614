/*
 * Updates the host pushes into the connected home fragment: name, battery, type, firmware badge
 * and voice-recording visibility. Both battery values may be null.
 */
package com.weldetro.smartset.mvp.home

import com.weldetro.smartset.device.services.configs.DeviceType

interface HomeConnectedFragmentListener {
    fun updateDeviceName(name: String)
    fun updateBatteryStatus(isCharging: Boolean?, percentage: Int?)
    fun updateDeviceType(type: DeviceType)
    fun updateSettingsIconWithNewFW(isNewFWAvailable: Boolean)
    fun supportVoiceRecording(supported: Boolean)
}
