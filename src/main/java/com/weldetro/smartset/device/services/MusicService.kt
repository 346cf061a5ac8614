/*
 * Tracks music playback and A2DP sharing flags from headset state reports and decides whether
 * sharing may start. updateMusicService recomputes all three flags from each report and then
 * publishes this service to its data holder, so a null report clears every flag. isAbleToShareA2DP
 * does not use these flags; it reads intercom, CAIP type and version state from Device.
 */
package com.weldetro.smartset.device.services

import com.weldetro.bluetooth.CAIPType
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.bluetooth.packet.messeges.services.StateType
import com.weldetro.bluetooth.packet.messeges.services.modules.MusicSharingRecord
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.data_holders.services.MusicServiceDataHolder
import com.weldetro.smartset.utils.DMCUtils

class MusicService : IService {
    var isMusicPlaying: Boolean = false
    var outgoingSharing: Boolean = false
    var incomingSharing: Boolean = false
    val musicServiceDataHolder = MusicServiceDataHolder()

    fun updateMusicService(service: HeadsetStateHelper?){
        isMusicPlaying = service?.stateType == StateType.headsetA2DPStreaming
        outgoingSharing = service?.musicSharingRecord?.sharingStatus == MusicSharingRecord.SharingStatus.ACTIVE
        incomingSharing = service?.stateType == StateType.headsetA2DPSharingPsgnr
        updateLiveData()
    }

    /**
     * True when music plays locally or arrives from another rider's share; outgoing sharing alone
     * does not count.
     */
    fun isMusicActive() = isMusicPlaying || incomingSharing

    override fun updateLiveData() {
        musicServiceDataHolder.updateLiveData(this)
    }

    fun isAbleToShareA2DP(): Boolean{
        val bluetoothIntercomService = Device.bluetoothIntercomService

        // Channel A counts only when one of its connected entries has a rider that is not empty.
        val isChannelAConnected = bluetoothIntercomService.connectedChannels.find { it.channel == BluetoothChannel.A && !it.isRiderEmpty() } != null

        var ableToShareA2DP = bluetoothIntercomService.isICCallActive || isChannelAConnected
        // Outside CAIP64 this is true whenever DMC mode is off, and the else branch below replaces
        // it only in DMC mode.
        var isVersionRight = !DMCUtils.DmcModeEnabled.isEnabled

        when (Device.caipType) {
            CAIPType.CAIP64 -> {
                // On CAIP64 the version gate is dropped, and only a non-empty rider list decides,
                // replacing the intercom-call and channel A check.
                isVersionRight = true
                ableToShareA2DP = bluetoothIntercomService.isRidersNotEmpty()
            }
            // In DMC mode sharing needs headset version 5.6 or newer
            else -> if (DMCUtils.DmcModeEnabled.isEnabled) {
                isVersionRight = Device.deviceConfigsService.publicHSVersion.compareTo(5.6) >= 0
            }
        }

        return ableToShareA2DP && isVersionRight
    }
}
