/*
 * Callback contract for pushing connected-device details to home screens; every parameter except
 * the firmware flag may be null.
 */
package com.weldetro.smartset.mvp.home

import com.weldetro.smartset.device.services.configs.DeviceType

interface UpdateHomeConnectedFragmentsWithDeviceInfoListener {

    fun updateDeviceType(type: DeviceType?)

    fun updateDeviceName(name: String?)

    fun updateBatteryStatus(isCharging: Boolean?, percentage: Int?)

    fun updateSettingsIconWithNewFW(isNewFWAvailable: Boolean)

}
