/*
 * Presenter for the FM band screen. While subscribed, it forwards the band from each configs
 * update to the view. On save, it queues a set-band operation on the device and logs an analytics
 * event. Subscribe and unsubscribe use the same observer instance.
 */
package com.weldetro.smartset.mvp.settings.fm_band

import androidx.lifecycle.Observer

import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.FMRegion
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.operations.settings.SetFMBandParamsOperation

class SettingsFMBandPresenter : BasePresenter<ISettingsFMBandView>() {

    private val headsetConfigParamsObserver = Observer<DeviceConfigsService?> { service ->
        val fmBand = service?.fmFMRegion
        fmBand?.let {
            view?.onSelectedFMBandChange(it)
        }
    }

    companion object{
        fun createPresenter() = SettingsFMBandPresenter()
    }

    public override fun subscribeToUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(
            headsetConfigParamsObserver)
    }

    public override fun unsubscribeFromUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(
            headsetConfigParamsObserver)
    }

    fun setFmBandToDevice(fmBand: FMRegion) {
        Device.putOperationInQueue(SetFMBandParamsOperation(fmBand))

        // Maps each region to its analytics label; for example, JAPAN becomes "japanese".
        val fmBandValue = when(fmBand) {
            FMRegion.NONE -> "none"
            FMRegion.WORLDWIDE -> "worldwide"
            FMRegion.JAPAN -> "japanese"
        }

        Device.analyticsService?.sendDeviceEvent("settings_fm_band_change", fmBandValue)
    }
}
