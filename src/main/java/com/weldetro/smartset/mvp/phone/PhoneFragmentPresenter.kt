/*
 * Keeps the phone screen's speed dial item in step with the device by observing two live data
 * holders. Speed dial service updates push the number to the view, and paid feature updates decide
 * whether the button is locked. Subscribe and unsubscribe must be paired so both observers are
 * removed, and updates that arrive with no attached view are dropped.
 */
package com.weldetro.smartset.mvp.phone

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.PaidFeature
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.SpeedDialService
import com.weldetro.smartset.device.services.ppf.PaidFeaturesConfigService
import com.weldetro.smartset.utils.DeviceSupportUtils

class PhoneFragmentPresenter : BasePresenter<IPhoneFragmentView>(), Observer<SpeedDialService?> {

    /**
     * Held in a field so the same instance can be passed to unsubscribe; a null service or null
     * feature list causes no view call.
     */
    private val devicePaidFeaturesObserver =
        androidx.lifecycle.Observer<PaidFeaturesConfigService?> {
            it?.paidFeatures?.let { paidFeatures ->
                enableFeatures(paidFeatures)
            }
        }

    override fun subscribeToUpdates() {
        Device.speedDialService.speedDialServiceDataHolder.subscribeToLiveData(this)
        Device.paidFeaturesConfigService.dataHolder.subscribeToLiveData(devicePaidFeaturesObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.speedDialService.speedDialServiceDataHolder.unsubscribeFromLiveData(this)
        Device.paidFeaturesConfigService.dataHolder.unsubscribeFromLiveData(
            devicePaidFeaturesObserver
        )
    }

    /**
     * A null service or null number leaves the view unchanged rather than clearing it.
     */
    override fun onChanged(t: SpeedDialService?) {
        t?.speedDialNumber?.let { speedDialNumber ->
            view?.onSpeedDialNumberUpdate(speedDialNumber)
        }
    }

    fun getHasSpeedDialFeature(): Boolean {
        val paidFeatures = Device.paidFeaturesConfigService.paidFeatures
        return paidFeatures.contains(PaidFeature.SPEED_DIAL)
    }

    fun getSpeedDialNumber(): String? = Device.speedDialService.speedDialNumber

    // Speed dial is locked only on custom Packtalk units that lack the paid feature
    private fun enableFeatures(paidFeatures: List<PaidFeature>) {
        // Example: a non-custom unit without SPEED_DIAL gets status true and is unlocked, while a
        // custom unit without it gets false and is locked.
        val status = paidFeatures.contains(PaidFeature.SPEED_DIAL).let {
            if (DeviceSupportUtils.isPacktalkCustom()) it else true
        }
        view?.lockSpeedDialItemButton(!status)
    }

    companion object {
        fun createPresenter(): PhoneFragmentPresenter = PhoneFragmentPresenter()
    }
}
