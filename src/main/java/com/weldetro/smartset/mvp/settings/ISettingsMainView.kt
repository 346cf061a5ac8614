/*
 * Declares the callbacks that a settings screen implements on top of IBaseView. Through them it is
 * pushed current device values, such as language, FM band, device name and type, and the flags for
 * which features the connected unit supports, has enabled or has locked. It is also pushed account
 * data: subscription level, user name and photo URL. Other calls ask it to navigate, for example
 * to crash-detection screens, device info or unit selection, or to show dialogs.
 */
package com.weldetro.smartset.mvp.settings

import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.FMRegion
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.device.services.AudioProfile
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.models.crash_detection.SafetyModeStatusUIData
import com.weldetro.smartset.domain.models.subscriptions.enums.SubscriptionPPFLevel

interface ISettingsMainView : IBaseView {

    fun onRDSEnableChange(active: Boolean)
    fun onEcoModeEnableChange(active: Boolean)
    fun currentSelectedLanguageUpdate(language: Language)
    fun fmBandUpdate(fmRegion: FMRegion)
    fun disableEcoModeSwitch()
    fun onDeviceNameChange(name: String)
    fun isLatestFirmwareAvailable(available: Boolean)
    fun isJBLProfilesActivated(activated: Boolean)
    fun hasEqualizerProfiles(jblProfile: AudioProfile)
    fun advancedMMISettingEnable(enable: Boolean)
    fun setEcoModeSupported(isSupported: Boolean)
    fun setEcoModeLocked(locked: Boolean)
    fun setupFMSupporting(isSupported: Boolean)
    fun setupPacktalkCustomLogic()
    /**
     * This call and the next one are separate entry points for redrawing the whole screen when a
     * device connects or disconnects.
     */
    fun updateSettingsWithConnectedState()
    fun updateSettingsWithDisconnectedState()
    fun autoOnOffSupport(support: Boolean)
    fun autoOnOffEnable(enable: Boolean)
    fun advancedSettingSupport(support: Boolean)
    fun newIntercomSupport(support: Boolean)
    fun showUnlockFeatureDialog()
    fun deviceTypeUpdate(deviceType: DeviceType)
    /**
     * The target comes from the CrashDetectionSettingScreen enum, so the caller picks a sign-in,
     * onboarding, main or location-disabled variant.
     */
    fun openCrashDetectionScreen(screen: CrashDetectionSettingScreen)
    fun updateCDServiceModeUi(uiData: SafetyModeStatusUIData)
    fun showSubscriptionLevel(subscriptionLevel: SubscriptionPPFLevel)
    fun onUserPhotoFetched(imageUrl: String)
    fun onUserInfoFetched(userName: String)
    fun deviceSupportsJBLActivation(isSupported: Boolean)
    fun openDeviceInfoScreen()
    fun openSelectUnitActivity()
    fun onDeviceNotSupported()
    fun onDeviceOutOfDate()
}
