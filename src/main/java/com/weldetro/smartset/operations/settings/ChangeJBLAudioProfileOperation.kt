/*
 * Switches the headset equalizer to a given AudioProfile. The CAIP9 path sends a dedicated
 * equalizer-profile packet with the profile mapped by AudioProfile.toCAIP9. The CAIP64 path writes
 * the profile mapped by toCAIP64 into the device's current user config param and sends that whole
 * param. Success comes when the equalizer profiles service reports the requested profile.
 */
package com.weldetro.smartset.operations.settings

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.equalizer.AudioEqualizerProfile
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.EqualizerProfile
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.SetParamsConfigs
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.AudioProfile
import com.weldetro.smartset.device.services.EqualizerProfilesService

class ChangeJBLAudioProfileOperation(private val equalizerProfile: AudioProfile) : Operation(),
    Observer<EqualizerProfilesService?> {
    override fun getPacketToSendCAIP9(): CAIPProtocol {
        return AudioEqualizerProfile(AudioProfile.toCAIP9(equalizerProfile))
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        // Only the equalizer field is changed, so the other user settings in this param are sent
        // along with the values the service currently holds. If the service has no param, nothing
        // is set and null is passed to SetParamsConfigs.
        val userConfigParam = Device.deviceConfigsService.userConfigParam
        userConfigParam?.equalizerProfile = EqualizerProfile.from(AudioProfile.toCAIP64(equalizerProfile))
        return SetParamsConfigs(userConfigParam)
    }

    override fun subscribeToLiveDataUpdates() {
        Device.equalizerProfilesService.equalizerProfilesDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.equalizerProfilesService.equalizerProfilesDataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(t: EqualizerProfilesService?) {
        t?.let { equalizerProfilesService ->
            if (equalizerProfilesService.equalizerProfile == equalizerProfile) {
                onOperationSuccess()
            }
        }
    }
}
