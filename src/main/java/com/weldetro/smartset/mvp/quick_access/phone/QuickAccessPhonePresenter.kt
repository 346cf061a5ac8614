/*
 * Turns button actions into device operations queued through Device, and reports the stored speed
 * dial number and its paid-feature lock back to the view. The number is read live from
 * Device.speedDialService on every access. subscribeToUpdates registers this presenter for number
 * changes and a separate observer for paid-feature changes, and unsubscribeFromUpdates removes
 * both using the same instances. When DeviceSupportUtils.isPacktalkCustom() is true, speed dial
 * needs the SPEED_DIAL paid feature: without it the button is locked and a click opens the unlock
 * dialog.
 */
package com.weldetro.smartset.mvp.quick_access.phone

import android.content.Context
import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.PaidFeature
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.SpeedDialService
import com.weldetro.smartset.device.services.ppf.PaidFeaturesConfigService
import com.weldetro.smartset.operations.phone.CallSpeedDialOperation
import com.weldetro.smartset.operations.phone.SetSpeedDialOperation
import com.weldetro.smartset.operations.phone.VoiceDialOperation
import com.weldetro.smartset.utils.DeviceSupportUtils
import com.dalvivik.proconnect.operations.phone.RedialOperation

class QuickAccessPhonePresenter : BasePresenter<IQuickAccessPhoneView>(), IQuickAccessPhonePresenter,
    Observer<SpeedDialService?> {

    /**
     * Reads the paid features on each access, unlike enableFeatures, which uses the list pushed by
     * the observer.
     */
    private val hasSpeedDialFeature: Boolean
        get() = Device.paidFeaturesConfigService.paidFeatures.contains(PaidFeature.SPEED_DIAL)

    /**
     * A null service or feature list sends nothing, so the lock state stays as it was.
     */
    private val devicePaidFeaturesObserver = Observer<PaidFeaturesConfigService?> { t ->
        t?.paidFeatures?.let { enableFeatures(it) }
    }

    override fun setSpeedDial(context: Context?, number: String) {
        Device.putOperationInQueue(SetSpeedDialOperation(number))
        // Analytics takes the number stored before this set, so none stored counts as a new one.
        Device.analyticsService?.sendDeviceSetSpeedDialEvent(speedDial.orEmpty())
    }

    /**
     * Not cached, so each read returns whatever number the device service holds at that moment.
     */
    val speedDial: String?
        get() = Device.speedDialService.speedDialNumber

    override fun requestSpeedDial(context: Context) {
        val speedDialNumber = speedDial
        // Null and empty both count as unset; for example, an empty string shows the add-number
        // state.
        if (speedDialNumber == null || speedDialNumber.isEmpty()) {
            view?.onSpeedDialSetError()
        } else {
            view?.onSpeedDialSet(speedDialNumber)
        }
    }

    /**
     * Same rule as requestSpeedDial: a null or empty number means none is available.
     */
    override fun isSpeedDialAvailable(): Boolean {
        return !speedDial.isNullOrEmpty()
    }

    override fun speedDial() {
        Device.analyticsService?.sendDeviceSpeedDialCallEvent()
        Device.putOperationInQueue(CallSpeedDialOperation())
    }

    override fun redial() {
        Device.putOperationInQueue(RedialOperation())
    }

    override fun voiceDial() {
        Device.putOperationInQueue(VoiceDialOperation())
    }

    /**
     * A null service or null number is ignored, while an empty number switches the view to the
     * unset state.
     */
    override fun onChanged(t: SpeedDialService?) {
        val speedDialNumber = t?.speedDialNumber
        speedDialNumber?.let {
            if (speedDialNumber.isNotEmpty()) {
                view?.onSpeedDialSet(speedDialNumber)
            } else {
                view?.onSpeedDialSetError()
            }
        }
    }

    override fun subscribeToUpdates() {
        // This presenter itself is the speed dial observer, so unsubscribing must pass the same
        // instance.
        Device.speedDialService.speedDialServiceDataHolder.subscribeToLiveData(this)
        Device.paidFeaturesConfigService.dataHolder.subscribeToLiveData(devicePaidFeaturesObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.speedDialService.speedDialServiceDataHolder.unsubscribeFromLiveData(this)
        Device.paidFeaturesConfigService.dataHolder.unsubscribeFromLiveData(devicePaidFeaturesObserver)
    }

    private fun enableFeatures(paidFeatures: List<PaidFeature>) {
        // Locked only on custom devices missing SPEED_DIAL. For example, a custom device with
        // [SPEED_DIAL] gives false, a custom device with [] gives true, and any other device gives
        // false.
        val isSpdLocked = DeviceSupportUtils.isPacktalkCustom() && !paidFeatures.contains(PaidFeature.SPEED_DIAL)
        view?.lockSpeedDialItemButton(isSpdLocked)
    }

    fun speedDialClicked() {
        // The lock check comes first, so a locked device never calls or opens the picker.
        if (DeviceSupportUtils.isPacktalkCustom() && !hasSpeedDialFeature) {
            view?.showUnlockFeatureDialog()
            return
        }

        // With a number set it dials; otherwise the picker opens so one can be chosen.
        if (isSpeedDialAvailable()) speedDial() else view?.startSpeedDialActivity()
    }

    companion object {
        fun createPresenter(): QuickAccessPhonePresenter {
            return QuickAccessPhonePresenter()
        }
    }
}
