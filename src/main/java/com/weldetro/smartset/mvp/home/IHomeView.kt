/*
 * Declares the callbacks a home screen implements so a presenter can push into it connection
 * state, battery level, device name and type, firmware and profile results, dialog visibility and
 * the per-device UI configuration. It extends IBaseView and holds no state of its own.
 */
package com.weldetro.smartset.mvp.home

import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.models.registration.UserInfo

interface IHomeView : IBaseView {

    fun isLatestFirmwareAvailable(isAvailable: Boolean)
    fun onUserInfoFetched(userInfo: UserInfo)
    fun completeProfile(userInfo: UserInfo, accesToken: String)
    fun dismissSyncYourUnitDialog()
    fun showBLEPairingDialog()
    fun onUpdateBatteryState(state: Boolean, batteryLevel: Int)
    fun onDeviceNameChange(name: String)
    fun bindMusicServiceToActivity()
    fun checkLatestFW()
    fun updateHomeWithConnectedState()
    fun updateHomeWithConnectingState()
    fun updateDeviceType(deviceType: DeviceType)
    fun updateHomeWithDisconnectedState()
    fun showSyncYourUnitDialog()
    fun updateVoiceRecordingSupport(isVoiceRecordingSupported: Boolean)
    /**
     * uiData defaults to null, so a caller may pass only the UIState.
     */
    fun updateUIForDeviceType(uiState: UIState, uiData: UIData? = null)
    fun showVoiceRecordingAnnouncement()
}
