/*
 * Backs the firmware-update info screen by reading battery level, fetching release notes for the
 * connected device type and pushing device config changes to the view. Notes arrive asynchronously
 * through updateFWReleaseNotes. Config changes reach the view only between subscribeToUpdates and
 * unsubscribeFromUpdates, which must be paired because both use the same observer instance.
 */
package com.weldetro.smartset.mvp.settings.ota.update.info

import android.app.Activity

import androidx.lifecycle.Observer

import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.network.FetchLatestFWVersionInfo
import com.weldetro.smartset.network.fw.LatestFWReleaseNotes

import java.util.Locale

class SettingsUpdateFWPresenter(val activity: Activity): BasePresenter<ISettingsUpdateFWView>(), IFWReleaseNotesListener {

    fun getDeviceBatteryPercentage(): Int {
        return Device.batteryService.batteryPercent;
    }
    fun fetchLatestFWReleaseNotes() {
        // Nothing is fetched while the device type is still unknown; each call builds a new
        // FetchLatestFWVersionInfo that reports back to this presenter.
        Device.deviceConfigsService.deviceType?.let { deviceType ->
            val fetchLatestFWVersionInfo = FetchLatestFWVersionInfo(activity)
            fetchLatestFWVersionInfo.fetchLatestFWReleaseNotes(this, deviceType)
        }
    }

    override fun updateFWReleaseNotes(fwReleaseNotes: LatestFWReleaseNotes) {
        // The notes are chosen by the default locale at the moment the result arrives, not when
        // the fetch started.
        view?.updateLatestFWReleaseNotes(fwReleaseNotes.getReleaseNotesByLocale(Locale.getDefault()))
    }
    override fun subscribeToUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(deviceConfigParamsObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(deviceConfigParamsObserver)
    }

    /**
     * Emissions with a null service or a null device type are dropped, so the view only receives a
     * firmware version paired with a known type.
     */
    private val deviceConfigParamsObserver = Observer<DeviceConfigsService?> { deviceConfigsService ->
        deviceConfigsService?.deviceType?.let { deviceType ->
            view?.updateFWAndDeviceType(deviceConfigsService.latestAvailableFWVersion, deviceType)
        }
    }

}
