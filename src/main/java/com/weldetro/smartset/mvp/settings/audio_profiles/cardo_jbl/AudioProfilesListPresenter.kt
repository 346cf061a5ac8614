/*
 * Forwards every equalizer-profile change to the list view as the profile list plus the current
 * profile, passing nulls when the service value is null. The same observer instance is used to
 * subscribe and to unsubscribe, so the removal matches the registration.
 */
package com.weldetro.smartset.mvp.settings.audio_profiles.cardo_jbl

import androidx.lifecycle.Observer
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.EqualizerProfilesService
import com.weldetro.smartset.mvp.settings.audio_profiles.cardo_jbl.view_interfaces.CardoTabAudioProfilesView

class AudioProfilesListPresenter : BasePresenter<CardoTabAudioProfilesView>() {

    private val equalizerProfilesObserver = Observer<EqualizerProfilesService?> {
        view?.updateAudioProfiles(it?.equalizerProfileList, it?.equalizerProfile)
    }

    override fun subscribeToUpdates() {
        Device.equalizerProfilesService.equalizerProfilesDataHolder.subscribeToLiveData(equalizerProfilesObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.equalizerProfilesService.equalizerProfilesDataHolder.unsubscribeFromLiveData(equalizerProfilesObserver)
    }

    companion object {
        fun createPresenter(): AudioProfilesListPresenter {
            return AudioProfilesListPresenter()
        }
    }
}
