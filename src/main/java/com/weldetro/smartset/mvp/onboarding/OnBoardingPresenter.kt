/*
 * Feeds the onboarding screens with device data read live from the shared `Device` services, and
 * turns name and language choices into operations passed to `sendOperation`. Each property getter
 * reads its service at call time and caches nothing. The update hooks are empty, so callers must
 * re-read values to see changes. The language list is the device's supported list, with English UK
 * removed for device types in `notSupportedEnglishUKDevices`.
 */
package com.weldetro.smartset.mvp.onboarding

import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.operations.device.SaveFriendlyNameOperation
import com.weldetro.smartset.operations.settings.SetCurrentLanguageParamsOperation
import com.weldetro.smartset.utils.DeviceSupportUtils

class OnBoardingPresenter : BasePresenter<IBaseView>() {
    val deviceName: String?
        get() = Device.deviceNameService.deviceName

    val currentLanguage: Language?
        get() = Device.deviceConfigsService.currentLanguage

    val isNewVersionAvailable: Boolean
        get() = Device.deviceConfigsService.isNewVersionAvailable()

    val isOTASupported: Boolean
        get() = Device.deviceConfigsService.deviceCapabilitiesService.isOTASupport

    override fun subscribeToUpdates() {

    }

    override fun unsubscribeFromUpdates() {

    }

    fun getLanguageList(): List<Language?>? {
        return languageListWithoutUK(
            Device.deviceConfigsService.deviceType,
            Device.deviceConfigsService.supportedLanguages
        )
    }

    /**
     * A null device type leaves the list unchanged, because the filter only runs once the type is
     * known to be in the unsupported set.
     */
    private fun languageListWithoutUK(
        deviceType: DeviceType?,
        languageList: List<Language?>?
    ): List<Language?>? {
        var languageList: List<Language?>? = languageList
        if (deviceType != null) {
            if (DeviceSupportUtils.notSupportedEnglishUKDevices.contains(deviceType)) {
                // `filter` builds a new list that drops every `ENGLISH_UK` entry and keeps null
                // entries. A null list stays null.
                languageList = languageList
                    ?.filter { language: Language? -> language != Language.ENGLISH_UK }
            }
        }
        return languageList
    }

    val currentDeviceSerialNumber: String?
        get() = Device.deviceConfigsService.serialNumber

    val deviceBatteryPercentage: Int
        get() = Device.batteryService.batteryPercent

    /**
     * A null name sends nothing. No error is raised.
     */
    fun setDeviceName(name: String?) {
        if (name != null) {
            sendOperation(SaveFriendlyNameOperation(name))
        }
    }

    /**
     * A null language sends nothing, so the device keeps its current language.
     */
    fun setLanguage(language: Language?) {
        if (language != null) {
            sendOperation(SetCurrentLanguageParamsOperation(language))
        }
    }
}
