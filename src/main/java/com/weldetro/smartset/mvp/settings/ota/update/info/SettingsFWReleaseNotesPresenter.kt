/*
 * Loads firmware release notes for the connected device's type and passes the ones for the current
 * default locale to the view. An observer on the device configs holder keeps the view's latest
 * firmware version, device type and OTA support flag up to date. subscribeToUpdates and
 * unsubscribeFromUpdates add and remove that same observer instance, so they work as a pair.
 * fetchLatestFWReleaseNotes runs as a coroutine.
 */
package com.weldetro.smartset.mvp.settings.ota.update.info

import androidx.lifecycle.Observer
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.data.utils.byLocale
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.firmware.FirmwareReleaseNotes
import com.weldetro.smartset.domain.repository.network.firmware.FirmwareInfoRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

class SettingsFWReleaseNotesPresenter(
    private val firmwareInfoRepository: FirmwareInfoRepository,
) : BasePresenter<ISettingsUpdateFWView>(), CoroutineScope {
    override fun subscribeToUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(deviceConfigParamsObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(deviceConfigParamsObserver)
    }

    /**
     * Does nothing when getDeviceType yields null. Any result other than Result.Success is dropped
     * without a view call, so the view keeps whatever notes it already shows.
     */
    fun fetchLatestFWReleaseNotes() = launch {
        getDeviceType()?.let {
            val releaseNotesResult = firmwareInfoRepository.getReleaseNotes(it.deviceFolder)
            if (releaseNotesResult is Result.Success) consumeReleaseNotes(releaseNotesResult.data)
        }
    }

    private fun consumeReleaseNotes(releaseNotesByLocale: FirmwareReleaseNotes) {
        // The locale is read at call time, so the notes follow the locale that is active when the
        // response arrives.
        view?.updateLatestFWReleaseNotes(releaseNotesByLocale.byLocale(Locale.getDefault()))
    }

    /**
     * A null service is ignored. The version and type update needs a non-null deviceType, but OTA
     * support is reported to the view in every non-null case.
     */
    private val deviceConfigParamsObserver = Observer<DeviceConfigsService?> { newDeviceConfigsService ->
        newDeviceConfigsService?.let {
            it.deviceType?.let { type -> view?.updateFWAndDeviceType(it.latestFWVersion, type) }
            view?.onOTASupportChanged(it.deviceCapabilitiesService.isOTASupport)
        }
    }
}
