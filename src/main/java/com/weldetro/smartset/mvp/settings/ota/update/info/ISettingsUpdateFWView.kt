/*
 * Declares the callbacks a firmware-update info screen receives: the current firmware version with
 * its device type, whether over-the-air updating is supported, and the latest release notes, which
 * may be null.
 */
package com.weldetro.smartset.mvp.settings.ota.update.info

import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.models.firmware.FirmwareVersion

interface ISettingsUpdateFWView : IBaseView {
    fun updateFWAndDeviceType(firmwareVersion: FirmwareVersion, deviceType: DeviceType)
    fun onOTASupportChanged(isOTASupported: Boolean)
    fun updateLatestFWReleaseNotes(releaseNotes: List<String>?)
}
