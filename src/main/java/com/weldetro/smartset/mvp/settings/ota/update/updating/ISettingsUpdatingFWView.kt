/*
 * Callbacks the firmware updating screen receives: completion, errors from the upgrade library or
 * from CustomError, progress percentage, string-resource messages, device type and a restart
 * prompt.
 */
package com.weldetro.smartset.mvp.settings.ota.update.updating

import com.weldetro.ota_framework.ota.vmupgradelibrary.UpgradeError
import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.device.services.configs.DeviceType

interface ISettingsUpdatingFWView : IBaseView {
    fun onUpgradeCompleted()

    fun onUpgradeErrorReceive(error: UpgradeError)

    fun onUpgradeErrorReceive(error: CustomError)

    fun onUpgradePercentageChange(percentage: Double)

    fun onUpgradeMessageChange(messageResId: Int)

    fun onConnectingStateChange(messageResId: Int)

    fun updateDeviceType(deviceType: DeviceType)

    fun onAskRestartUpgrade()
}
