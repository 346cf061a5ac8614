/*
 * Maps an audio equalizer profile to the localized label shown for it, reading the strings from
 * the given Context. Several profiles share one numbered label instead of each having its own. The
 * BASS_BOOST label depends on the isLazer flag. Any unmatched value, including null, falls back to
 * the 'off' string passed through capitalize.
 */
package com.weldetro.smartset.utils

import android.content.Context
import com.weldetro.smartset.R
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.AudioProfile
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.extensions.capitalize

object JBLEqualizerProfileMapper {

    /**
     * isLazer defaults to whether the current device type is lazerVeloVox. The default is
     * evaluated on each call unless the caller passes a value.
     */
    fun getJBLProfileString(
        profile: AudioProfile?,
        context: Context,
        isLazer: Boolean = Device.deviceConfigsService.deviceType == DeviceType.lazerVeloVox
    ): String {
        return when (profile) {
            AudioProfile.HIGH_VOLUME -> {
                context.getString(R.string.equalizerAudioProfilesProfileHighVolume)
            }
            AudioProfile.BASS_BOOST -> {
                // When isLazer is true, BASS_BOOST shares ProfileOne with the standard profiles;
                // otherwise it shows ProfileTwo, like the other bass-boost profiles.
                if (isLazer) {
                    context.getString(R.string.equalizerAudioProfilesProfileOne)
                } else {
                    context.getString(R.string.equalizerAudioProfilesProfileTwo)
                }
            }
            AudioProfile.VOCAL -> {
                context.getString(R.string.equalizerAudioProfilesProfileThree)
            }
            // JBL and Spirit standard both map to ProfileOne, so the label alone does not tell
            // these profiles apart.
            AudioProfile.JBL_STANDARD -> {
                context.getString(R.string.equalizerAudioProfilesProfileOne)
            }
            AudioProfile.JBL_HIGH_VOLUME -> {
                context.getString(R.string.equalizerAudioProfilesProfileHighVolume)
            }
            AudioProfile.JBL_BASS_BOOST -> {
                context.getString(R.string.equalizerAudioProfilesProfileTwo)
            }
            AudioProfile.JBL_VOCAL -> {
                context.getString(R.string.equalizerAudioProfilesProfileThree)
            }
            AudioProfile.SPIRIT_STANDARD -> {
                context.getString(R.string.equalizerAudioProfilesProfileOne)
            }
            // Rockford uses the voice and music-enhanced labels instead of numbered ones, except
            // for bass boost, which keeps ProfileTwo.
            AudioProfile.ROCKFORD_VOCAL -> {
                context.getString(R.string.equalizerAudioProfilesProfileVoice)
            }
            AudioProfile.ROCKFORD_STANDARD -> {
                context.getString(R.string.equalizerAudioProfilesProfileMusicEnhanced)
            }
            AudioProfile.ROCKFORD_BASS_BOOST -> {
                context.getString(R.string.equalizerAudioProfilesProfileTwo)
            }
            else -> {context.getString(R.string.audioSettingsAutomaticVolumeDialogTitleOff).capitalize()}
        }
    }
}
