/*
 * Drives the audio-profile switch and its lock state from two live sources. Equalizer updates set
 * the JBL activation, enabled and activation-support flags on the view, and paid-feature updates
 * recompute the lock. A toggle either queues a ChangeJBLAudioProfileOperation with an on or off
 * profile chosen by device capability, or shows the unlock dialog on a Packtalk Custom that cannot
 * manage profiles. That ability is captured once when the presenter is built, while the lock check
 * rereads paid features and JBL state on each call.
 */
package com.weldetro.smartset.mvp.settings.audio_profiles.cardo_jbl

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.PaidFeature
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.AudioProfile
import com.weldetro.smartset.device.services.EqualizerProfilesService
import com.weldetro.smartset.device.services.ppf.PaidFeaturesConfigService
import com.weldetro.smartset.mvp.settings.audio_profiles.cardo_jbl.view_interfaces.CardoAudioProfilesView
import com.weldetro.smartset.operations.settings.ChangeJBLAudioProfileOperation
import com.weldetro.smartset.utils.DeviceSupportUtils

class AudioProfilesPresenter : BasePresenter<CardoAudioProfilesView>() {

    // region  VARIABLES
    private val isDeviceCustomCanManageAudioProfile = (hasAudioProfileFeature || isJBLActivated)
    // endregion

    // region  OBSERVERS
    private val devicePaidFeaturesObserver = Observer<PaidFeaturesConfigService?> {
        // The service value is unused, because enableFeatures reads the paid features and JBL
        // state through the getters below.
        DeviceSupportUtils.onActivatedCustomOrAny { enableFeatures() }
    }

    private val equalizerProfilesObserver = Observer<EqualizerProfilesService?> {
        // Updates that arrive while no view is attached are dropped. A null service or flag counts
        // as not activated, and activation support is reported only while JBL profiles are not
        // activated.
        if (isViewAttached()) {
            val isActivated = it?.isJBLProfilesActivated == true
            view?.isJBLProfilesActivated(isActivated)
            view?.isAudioProfilesEnable(isAudioProfilesEnable())
            if (!isActivated) view?.isJBLActivationSupported(it?.supportsJBLActivation == true)
        }
    }
    // endregion

    // region  METHODS
    private val hasAudioProfileFeature: Boolean get() = Device.paidFeaturesConfigService.paidFeatures.contains(PaidFeature.AUDIO_PROFILES)
    private val isJBLActivated: Boolean get() =  Device.equalizerProfilesService.isJBLProfilesActivated
    /**
     * Locked only on a Packtalk Custom that lacks AUDIO_PROFILES and has no JBL activation; for
     * example, a custom device with JBL activated but without the paid feature is unlocked.
     */
    val isAudioProfileLocked: Boolean get(){
        val isCustomsLocked = DeviceSupportUtils.isPacktalkCustom() && !hasAudioProfileFeature
        return  isCustomsLocked && !isJBLActivated
    }

    fun audioProfilesClicked(isChecked: Boolean) {
        // The switch is reset from the device's actual profile rather than from isChecked.
        // Otherwise the change is queued and the UI follows the request without waiting for the
        // device.
        if (DeviceSupportUtils.isPacktalkCustom() && !isDeviceCustomCanManageAudioProfile) {
            view?.showUnlockFeatureDialog()
            view?.isAudioProfilesEnable(isAudioProfilesEnable())
            return
        }
        enableDisableAudioProfiles(isChecked)
        view?.updateUiIfAudioProfilesIsEnabled(isChecked)
    }


    private fun enableFeatures() {
        view?.setAudioProfilesLocked(isAudioProfileLocked)
        if (isAudioProfileLocked) {
            view?.updateUiIfAudioProfilesIsEnabled(false)
        }
    }

    private fun isAudioProfilesEnable(): Boolean {
        val equalizerProfile = Device.equalizerProfilesService.equalizerProfile
        val isAudioProfilesEnable = equalizerProfile != null && !equalizerProfile.isOFFProfile()
        // Enabled means a current profile exists and is not an OFF profile, so a null profile
        // gives false; a custom device also needs the manage flag.
        return if (DeviceSupportUtils.isPacktalkCustom()) isAudioProfilesEnable && isDeviceCustomCanManageAudioProfile
        else isAudioProfilesEnable
    }

    private fun enableDisableAudioProfiles(isChecked: Boolean?) {
        // A null isChecked selects the off profile.
        val volumePacketData = if (isChecked == true) onProfile else offProfile
        Device.putOperationInQueue(ChangeJBLAudioProfileOperation(volumePacketData))
    }

    private val onProfile: AudioProfile
        get() = when {
            // JBL activation is checked before Spirit support, so an activated JBL device gets
            // JBL_BASS_BOOST even if it also supports Spirit profiles.
            Device.equalizerProfilesService.isJBLProfilesActivated ->  AudioProfile.JBL_BASS_BOOST
            DeviceSupportUtils.isSupportSpiritProfiles() -> AudioProfile.SPIRIT_STANDARD
            else -> AudioProfile.BASS_BOOST
    }

    private val offProfile: AudioProfile
        get() = when {
            Device.equalizerProfilesService.isJBLProfilesActivated -> AudioProfile.JBL_OFF
            DeviceSupportUtils.isSupportSpiritProfiles() -> AudioProfile.SPIRIT_OFF
            else -> AudioProfile.STANDARD_OFF
        }

    override fun subscribeToUpdates() {
        Device.equalizerProfilesService.equalizerProfilesDataHolder.subscribeToLiveData(equalizerProfilesObserver)
        Device.paidFeaturesConfigService.dataHolder.subscribeToLiveData(devicePaidFeaturesObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.equalizerProfilesService.equalizerProfilesDataHolder.unsubscribeFromLiveData(equalizerProfilesObserver)
        Device.paidFeaturesConfigService.dataHolder.unsubscribeFromLiveData(devicePaidFeaturesObserver)
    }
    // endregion

    companion object {
        fun createPresenter(): AudioProfilesPresenter = AudioProfilesPresenter()
    }
}
