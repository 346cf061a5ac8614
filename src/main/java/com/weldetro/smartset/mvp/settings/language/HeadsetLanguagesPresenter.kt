/*
 * Feeds the headset language screen from the device configuration and sends the user's language
 * choice to the device. subscribeToUpdates and unsubscribeFromUpdates attach and detach the same
 * observer instance. On each config update the observer sorts and filters the supported languages
 * and tells the view whether to show the ASR hint. It then reports the current language, which is
 * kept so a later pick can be compared against it.
 */
package com.weldetro.smartset.mvp.settings.language

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.CAIPType
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.operations.settings.SetCurrentLanguageParamsOperation
import com.weldetro.smartset.utils.DeviceSupportUtils
import java.util.Locale

class HeadsetLanguagesPresenter : BasePresenter<IHeadsetLanguagesView>() {

    companion object {
        fun createPresenter() = HeadsetLanguagesPresenter()
    }

    var currentLanguage: Language? = null

    private val headsetConfigParamsObserver = Observer<DeviceConfigsService?> { deviceConfigs ->
        deviceConfigs?.let {
            // The list is sorted by sortedPosition. This sorted but unfiltered list also drives
            // the ASR hint check below.
            val supportedLanguagesList = deviceConfigs.supportedLanguages?.sortedBy { it?.sortedPosition }

            val supportedLanguages = languageListWithoutUK(deviceConfigs.deviceType, supportedLanguagesList)

            supportedLanguages?.let {
                view?.updateUiWithListOfSupportedLanguages(
                    it,
                    shouldDisplayAsrHint(deviceConfigs.isASRSupportAvailable(), supportedLanguagesList)
                )
            }

            currentLanguage = deviceConfigs.currentLanguage
            currentLanguage?.let { view?.onSelectedLanguageChange(it) }
        }
    }

    /**
     * True only when ASR support is available and the list contains Portuguese or Hebrew. A null
     * list gives false.
     */
    private fun shouldDisplayAsrHint(isASRSupportAvailable: Boolean, supportedLanguages: List<Language>?) =
        isASRSupportAvailable && (supportedLanguages?.any { it == Language.PORTUGUESE || it == Language.HEBREW } == true)

    /**
     * ENGLISH_UK is removed only for device types in notSupportedEnglishUKDevices. A null type
     * leaves the list as it is.
     */
    private fun languageListWithoutUK(deviceType: DeviceType?, languageList: List<Language>?): List<Language>? =
        if (deviceType != null && deviceType in DeviceSupportUtils.notSupportedEnglishUKDevices)
            languageList?.filter { it != Language.ENGLISH_UK }
        else
            languageList


    fun setSelectedLanguageToDevice(selectedLanguage: Language?) {
        selectedLanguage?.let {
            // CAIP64 devices get no queued operation here. Picking the current language does
            // nothing. Otherwise the view offers an OTAU update, and the return skips the
            // analytics event.
            if (Device.caipType == CAIPType.CAIP64) {

                if (it == currentLanguage) return

                view?.showUpdateWithOTAU(
                    it,
                    !Device.deviceConfigsService.isNewVersionAvailable()
                )
                return
            } else {
                Device.putOperationInQueue(
                    SetCurrentLanguageParamsOperation(it)
                )
            }
        }
        // Reached only for non-CAIP64 devices or a null choice. The event value is the language's
        // English display name, capitalized.
        selectedLanguage?.locale?.getDisplayName(Locale.ENGLISH)?.let {
            Device.analyticsService?.sendDeviceEvent(
                "settings_unit_lang_change",
                it.capitalize()
            )
        }
    }

    override fun subscribeToUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(headsetConfigParamsObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(headsetConfigParamsObserver)
    }
}
