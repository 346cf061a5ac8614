/*
 * Feeds the JBL-only audio profiles view from the equalizer profiles service. While subscribed,
 * each update pushes the profile list and the current profile. The view can also query the current
 * profile and whether only one profile exists.
 */
package com.weldetro.smartset.mvp.settings.audio_profiles.jbl_only

import androidx.lifecycle.Observer

import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.AudioProfile
import com.weldetro.smartset.device.services.EqualizerProfilesService
import com.weldetro.smartset.mvp.settings.audio_profiles.AudioProfilesView

class JBLOnlyAudioProfilesPresenter : BasePresenter<AudioProfilesView>() {

    companion object {

        fun createPresenter(): JBLOnlyAudioProfilesPresenter {
            return JBLOnlyAudioProfilesPresenter()
        }
    }

    /**
     * The list is passed even when null, but the current profile is pushed only when non-null, so
     * otherwise the view keeps its previous selection.
     */
    private val equalizerProfilesObserver = Observer<EqualizerProfilesService?> {
        view?.updateAudioProfiles(it?.equalizerProfileList)
        it?.equalizerProfile?.let { currentProfile -> view?.updateCurrentProfile(currentProfile) }
    }

    fun getCurrentAudioProfile(): AudioProfile? = Device.equalizerProfilesService.equalizerProfile

    fun supportsOnlyOneProfile(): Boolean =
        Device.equalizerProfilesService.hasOnlyOneEqualizerProfile()

    override fun subscribeToUpdates() {
        Device.equalizerProfilesService.equalizerProfilesDataHolder.subscribeToLiveData(
            equalizerProfilesObserver
        )
    }

    /**
     * Removes the same observer instance that subscribeToUpdates registered.
     */
    override fun unsubscribeFromUpdates() {
        Device.equalizerProfilesService.equalizerProfilesDataHolder.unsubscribeFromLiveData(
            equalizerProfilesObserver
        )
    }
}
