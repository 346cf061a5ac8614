/*
 * Callbacks through which a presenter pushes the device's type and firmware version into the
 * latest-firmware screen.
 */
package com.weldetro.smartset.mvp.settings.ota.latest_fw

import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.models.firmware.FirmwareVersion

interface ISettingsLatestFWView : IBaseView {
    //region == Logic ==
    fun updateDeviceType(deviceType: DeviceType)
    fun updateFirmwareVersion(firmwareVersion: FirmwareVersion)
    //endregion
}
