/*
 * Holds the state shown during device onboarding, seeded from Device's name and config services
 * and kept current by two observers that are registered in init and removed in onCleared. User
 * choices go back to the device as queued operations. A clicked language reshapes the picker list,
 * setLanguage sends it, and a typed name is buffered until processNewDeviceName decides whether to
 * save it. A separate init coroutine runs only when DeviceSupportUtils.isPacktalkCustom() holds,
 * and decides whether the pay-per-feature onboarding should appear.
 */
package com.weldetro.smartset.mvp.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.data.repository.network.subscription.SubscriptionRepository
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.DeviceNameService
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.mvp.home.navigation.CustomLogoAvailabilityInfo
import com.weldetro.smartset.operations.device.SaveFriendlyNameOperation
import com.weldetro.smartset.operations.settings.SetCurrentLanguageParamsOperation
import com.weldetro.smartset.utils.DeviceSupportUtils
import com.weldetro.smartset.utils.analytics.AnalyticsUtils
import com.weldetro.smartset.utils.fw.LatestFWVersionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class OnBoardingViewModel(
    private val latestFWVersionHandler: LatestFWVersionHandler,
    private val subscriptionRepository: SubscriptionRepository
) : ViewModel() {

    //device name
    private val _deviceName = MutableLiveData(Device.deviceNameService.deviceName)
    val deviceName: LiveData<String?> = _deviceName

    /**
     * Holds the latest text from onDeviceNameChanged and stays null until the user types, so
     * processNewDeviceName does nothing before then.
     */
    private var updatedDeviceName: String? = null

    /**
     * Falls back to freecom1 when the config has no type yet; the observer only overwrites it with
     * non-null types.
     */
    val deviceType = MutableLiveData(Device.deviceConfigsService.deviceType ?: DeviceType.freecom1)

    //device language
    val currentLanguage = MutableLiveData(Device.deviceConfigsService.currentLanguage)

    val isNewVersionAvailable = MutableLiveData(Device.deviceConfigsService.isNewVersionAvailable())

    val isOTASupport =
        MutableLiveData(Device.deviceConfigsService.deviceCapabilitiesService.isOTASupport)

    val deviceSerialNumber = MutableLiveData(Device.deviceConfigsService.serialNumber)

    /**
     * Excludes the current language so the picker offers only alternatives; onLanguageClicked
     * recomputes it.
     */
    val languageList =
        MutableLiveData(getAvailableLanguages(Device.deviceConfigsService.currentLanguage))
    val isLanguageRecyclerVisible = MutableLiveData(false)

    val isClickedNextOnUnitLanguage = MutableLiveData(false)

    val isPhase1FW = DeviceSupportUtils.isPhase1Device()

    private val isCustomLogoAvailable: MutableStateFlow<CustomLogoAvailabilityInfo?> =
        MutableStateFlow(null)
    val isCustomLogoAvailableFlow: StateFlow<CustomLogoAvailabilityInfo?> =
        isCustomLogoAvailable.asStateFlow()

    /**
     * Set from the init coroutine after its suspend calls, so it reads false until that work
     * finishes; as a plain var it notifies nobody when it changes.
     */
    var isNeedShowPayPerFeatureOnBoarding: Boolean = false
    fun checkCustomLogoSupported() = viewModelScope.launch {
        isCustomLogoAvailable.emit(
            CustomLogoAvailabilityInfo(
                DeviceSupportUtils.isCustomLogoSupport(), getDeviceType()
            )
        )
    }

    @JvmName("getDeviceType_2")
    fun getDeviceType(): DeviceType? = Device.deviceConfigsService.deviceType

    init {
        if (DeviceSupportUtils.isPacktalkCustom()) {
            // Stops early with false when the device's subscription has an active pay-per-feature
            // entry; otherwise the flag becomes true when the user info has none, including when
            // getUserInfo returns null.
            viewModelScope.launch {
                subscriptionRepository.syncPaidFeaturesWithDevice()
                // These suspend calls run in order, so this lookup starts only after the sync
                // returns; a missing serial becomes an empty string rather than skipping the
                // lookup.
                val subscriptionsInfo =
                    subscriptionRepository.getSubscriptionByDeviceSerial(
                        Device.deviceConfigsService.serialNumber.orEmpty()
                    )
                if (subscriptionsInfo?.activePPFSubscription != null) {
                    isNeedShowPayPerFeatureOnBoarding = false
                    return@launch
                }
                val userInfo = subscriptionRepository.getUserInfo()
                val lastBaseFeaturesSubscriptionItemInfo = userInfo?.activePPFSubscription
                isNeedShowPayPerFeatureOnBoarding = lastBaseFeaturesSubscriptionItemInfo == null
            }
        }
    }


    /**
     * Null services and null names are ignored, so the shown name is never cleared; postValue lets
     * this run off the main thread.
     */
    private val deviceNameObserver = Observer<DeviceNameService?> {
        it?.deviceName?.let {
            _deviceName.postValue(it)
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread. Type and language keep their last
     * value when the new one is null, while the version, OTA and serial fields always overwrite.
     */
    private val deviceConfigParamsObserver = Observer<DeviceConfigsService?> {
        if (it == null) return@Observer

        it.deviceType?.let { device ->
            deviceType.value = device
        }

        it.currentLanguage?.let { language ->
            currentLanguage.value = language
        }

        isNewVersionAvailable.value = it.isNewVersionAvailable()
        isOTASupport.value = it.deviceCapabilitiesService.isOTASupport
        deviceSerialNumber.value = it.serialNumber
    }

    /**
     * Must come after the observer properties, since initializers run in declaration order and the
     * observers would still be null above them.
     */
    init {
        Device.deviceNameService.deviceNameDataHolder.subscribeToLiveData(deviceNameObserver)
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(
            deviceConfigParamsObserver
        )
    }

    /**
     * Removes the same observer instances registered in init, so the device holders stop
     * referencing this ViewModel.
     */
    override fun onCleared() {
        Device.deviceNameService.deviceNameDataHolder.unsubscribeFromLiveData(deviceNameObserver)
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(
            deviceConfigParamsObserver
        )
        super.onCleared()
    }

    /**
     * Updates [languageList] and [currentLanguage] for the clicked [language].
     */
    fun onLanguageClicked(language: Language) = viewModelScope.launch {
        // With supported [A, B, C] and a click on B, the list becomes [A, C] and currentLanguage
        // becomes B; nothing reaches the device until setLanguage.
        languageList.postValue(getAvailableLanguages(language))
        currentLanguage.postValue(language)
    }

    /**
     * Save friendly name [name].
     */
    private fun saveDeviceName(name: String?) {
        name?.let { sendOperation(SaveFriendlyNameOperation(it)) }
    }

    /**
     * Save current device [language].
     */
    fun setLanguage(language: Language?) {
        language?.let { sendOperation(SetCurrentLanguageParamsOperation(it)) }
    }

    private fun getAvailableLanguages(currentLanguage: Language?) =
        languageListWithoutUK(
            Device.deviceConfigsService.deviceType,
            Device.deviceConfigsService.supportedLanguages
        ).toMutableList().apply {
            // Removes only the first match; a null current language removes nothing.
            remove(currentLanguage)
        }

    private fun languageListWithoutUK(
        deviceType: DeviceType?,
        languageList: ArrayList<Language>?
    ) =
        when {
            // ENGLISH_UK is dropped only for listed device types; a null supported list ends as an
            // empty list through the elvis fallback.
            deviceType != null && deviceType in DeviceSupportUtils.notSupportedEnglishUKDevices -> languageList?.filter { it != Language.ENGLISH_UK }
            else -> languageList
        } ?: listOf()


    /**
     * Call send operation in [Device].
     */
    private fun sendOperation(operation: Operation) {
        Device.putOperationInQueue(operation)
    }

    /**
     * Process updated device name.
     */
    fun processNewDeviceName() {
        // Saves only a non-blank name that differs from the device's current one, logging an
        // analytics event first; typing the unchanged name sends nothing.
        updatedDeviceName?.let { name ->
            if (name.isNotBlank() && name != Device.deviceNameService.deviceName) {
                AnalyticsUtils.addEvent("device_name_update")
                saveDeviceName(name)
            }
        }
    }

    fun onDeviceNameChanged(name: String) {
        updatedDeviceName = name
    }

    fun checkLatestFWVersion() {
        // Skipped when the flag is true or null; after calling the handler, the flag is re-read
        // from the config service at once.
        if (isNewVersionAvailable.value == false) {
            latestFWVersionHandler.getLatestFWInfoAndAndCheckDeviceFW()
            Device.deviceConfigsService.isNewVersionAvailable()
                .also { isNewVersionAvailable.value = it }
        }
    }
}
