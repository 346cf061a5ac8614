/*
 * Reads equalizer profile data from the shared Device for an audio profiles tab and sends changes
 * back. The view reads the supported list and the current profile directly. It queues a change
 * operation when the user picks a profile. Later updates reach the view through an observer that
 * is attached in subscribeToUpdates and detached in unsubscribeFromUpdates.
 */
package com.weldetro.smartset.mvp.settings.audio_profiles.cardo_jbl

import androidx.lifecycle.Observer
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.AudioProfile
import com.weldetro.smartset.device.services.EqualizerProfilesService
import com.weldetro.smartset.operations.settings.ChangeJBLAudioProfileOperation

class AudioProfilesTabPresenter : BasePresenter<CardoTabAudioProfilesView>() {

    fun getSupportedAudioProfiles() = Device.equalizerProfilesService.equalizerProfileList

    fun getCurrentAudioProfile() = Device.equalizerProfilesService.equalizerProfile

    fun sendProfileToTheDevice(profile: AudioProfile?){
        // A null profile queues nothing.
        profile?.let {
            Device.putOperationInQueue(ChangeJBLAudioProfileOperation(profile))
        }
    }

    override fun subscribeToUpdates() {
        Device.equalizerProfilesService.equalizerProfilesDataHolder.subscribeToLiveData(equalizerProfilesObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.equalizerProfilesService.equalizerProfilesDataHolder.unsubscribeFromLiveData(equalizerProfilesObserver)
    }

    private val equalizerProfilesObserver = Observer<EqualizerProfilesService?> {
        // Both arguments are null when the holder emits null, and nothing happens if no view is
        // attached.
        view?.updateAudioProfiles(it?.equalizerProfileList, it?.equalizerProfile)
    }

    companion object {
        fun createPresenter() = AudioProfilesTabPresenter()
    }

}
