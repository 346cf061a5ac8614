/*
 * Saves the device's current audio profile per profile family and switches profiles when a tab is
 * picked. On construction it subscribes an observer to the device's equalizer data holder, and
 * each non-null update saves the profile name as either the JBL or the default profile.
 * changeAudioProfile reads the saved name for the tab, falls back to a bass boost profile, queues
 * a change operation on Device, then emits the dialog type to show. audioProfile reads the
 * device's current profile directly.
 */
package com.weldetro.smartset.mvp.settings.audio_profiles.cardo_jbl.tab_layout_view

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.AudioProfile
import com.weldetro.smartset.device.services.EqualizerProfilesService
import com.weldetro.smartset.domain.datasource.preferences.AudioProfilesDataSource
import com.weldetro.smartset.mvp.settings.audio_profiles.cardo_jbl.dialogs.AudioProfileDialogType
import com.weldetro.smartset.operations.settings.ChangeJBLAudioProfileOperation

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class AudioProfilesTabLayoutViewModel(
    private val audioProfilesDataSource: AudioProfilesDataSource
) : ViewModel() {

    /**
     * Channel() has no buffer, so trySend delivers only while a collector is waiting and otherwise
     * drops the event; receiveAsFlow hands each value to a single collector.
     */
    private val _audioProfileDialogType: Channel<AudioProfileDialogType> = Channel()
    val audioProfileDialogType: Flow<AudioProfileDialogType> =
        _audioProfileDialogType.receiveAsFlow()

    private var jblChosenProfile: AudioProfile = AudioProfile.JBL_BASS_BOOST
    private var defaultChosenProfile: AudioProfile = AudioProfile.ROCKFORD_BASS_BOOST

    /**
     * Observer for changes in the audio profile
     */
    private val audioProfilesObserver = Observer<EqualizerProfilesService?> { service ->
        if (service == null) return@Observer

        // A null equalizerProfile fails the JBL check and reaches the default branch with a null
        // name.
        if (service.equalizerProfile?.type == AudioProfile.ProfileType.JBL) {
            audioProfilesDataSource.saveJBLProfile(service.equalizerProfile?.name)
        } else {
            audioProfilesDataSource.saveDefaultProfile(service.equalizerProfile?.name)
        }
    }

    init {
        subscribeToUpdates()
    }

    private fun subscribeToUpdates() {
        Device.equalizerProfilesService.equalizerProfilesDataHolder.subscribeToLiveData(
            audioProfilesObserver
        )
    }

    // Tab 0 restores the saved JBL profile, any other tab the saved default profile
    fun changeAudioProfile(tabPosition: Int) {
        val audioProfile = if (tabPosition == 0) {
            // A missing stored name is passed on via orEmpty, and if fromName yields null, the
            // family's bass boost profile is used instead.
            AudioProfile.fromName(
                audioProfilesDataSource.getJblProfile().orEmpty()
            ) ?: AudioProfile.JBL_BASS_BOOST
        } else {
            AudioProfile.fromName(
                audioProfilesDataSource.getDefaultProfile().orEmpty()
            ) ?: AudioProfile.ROCKFORD_BASS_BOOST
        }

        // The operation is only queued here, and the dialog event is sent without waiting for its
        // outcome.
        Device.putOperationInQueue(ChangeJBLAudioProfileOperation(audioProfile))
        // Every type other than ROCKFORD, including JBL, maps to the JBL dialog.
        val audioPositionType = if (audioProfile.type == AudioProfile.ProfileType.ROCKFORD) {
            AudioProfileDialogType.ROCKFORD
        } else {
            AudioProfileDialogType.JBL
        }
        _audioProfileDialogType.trySend(audioPositionType)
    }

    /**
     * Read from Device on each access, so it is never cached.
     */
    val audioProfile: AudioProfile?
        get() = Device.equalizerProfilesService.equalizerProfile

}
