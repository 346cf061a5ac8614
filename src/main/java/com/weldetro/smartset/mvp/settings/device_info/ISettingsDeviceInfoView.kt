/*
 * Callbacks through which a presenter pushes a device's firmware version, name, serial number, OTA
 * support and new-firmware flag into a screen.
 */
package com.weldetro.smartset.mvp.settings.device_info

import com.weldetro.smartset.base.view.IBaseView

interface ISettingsDeviceInfoView : IBaseView {
    fun onDeviceFWChange(deviceFWVersion: String)
    fun onDeviceNameChange(name: String)
    fun onDeviceSerialChange(deviceSerial: String)
    fun isDeviceSupportOTA(support: Boolean)
    fun isLatestFirmwareAvailable(available: Boolean)
}
