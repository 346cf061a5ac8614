/*
 * Lets a presenter push the current device name into the edit screen.
 */
package com.weldetro.smartset.mvp.settings.device_info

import com.weldetro.smartset.base.view.IBaseView

interface ISettingsDeviceNameEditView : IBaseView {
    fun onDeviceNameChange(name: String)
}
