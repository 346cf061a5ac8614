/*
 * Mirrors the headset's FM radio state for the UI. updateFMService copies the preset, frequency,
 * mode and sharing status from a HeadsetStateHelper, then pushes this service into
 * fmServiceDataHolder. The computed properties classify fmState as idle, active, scanning or
 * auto-tune. They also combine the sharing flags with the intercom state from
 * Device.bluetoothIntercomService and with DMC mode.
 */
package com.weldetro.smartset.device.services

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.bluetooth.packet.messeges.services.modules.FMRecord
import com.weldetro.bluetooth.packet.messeges.services.modules.FMSharingRecord
import com.weldetro.bluetooth.packet.messeges.services.modules.SharingStatus
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.FMState
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.data_holders.services.FMServiceDataHolder
import com.weldetro.smartset.utils.DMCUtils

class FMService : IService {

    companion object {
        const val DEFAULT_FM_PRESET = 0
        const val DEFAULT_FM_STATION = 0.0
    }

    val fmServiceDataHolder = FMServiceDataHolder()

    var isFmSharingRecordActive : Boolean = false

    var isFmSharingServiceActive : Boolean = false

    var fmState: FMState? = FMState.IDLE

    var currentSelectedPreset: Int = DEFAULT_FM_PRESET

    var currentStation: Double = DEFAULT_FM_STATION

    var stationList : ArrayList<Double> = ArrayList()


    fun updateFMService(service: HeadsetStateHelper?){

        // A missing record or field keeps the previous preset and station rather than resetting
        // them to the defaults.
        service?.fmRecord?.stationID?.let {
            currentSelectedPreset = it
        }

        service?.fmRecord?.frequency?.let {
            currentStation = it
        }

        // Unlike preset and station, the mode becomes null when any link is missing, and every
        // fmState check then returns false.
        fmState = service?.fmRecord?.fmActiveMode?.index?.let { FMState.from(it) }

        val sharingStatus : SharingStatus? = service?.fmSharingRecord?.sharingStatus

        // A null status counts as not active.
        isFmSharingRecordActive =   sharingStatus == SharingStatus.ACTIVE

        updateLiveData()
    }


    override fun updateLiveData() {
        fmServiceDataHolder.updateLiveData(this)
    }

    val isFMPlayingEveryMode: Boolean get() {

        return isFMScanActive || isFMActive || isFMAutoTune

    }

    val isFMNotActive: Boolean get() {
        return fmState == FMState.IDLE
    }

    val isFMAutoTune: Boolean get() {
        return fmState == FMState.AUTOTUNE_BACKWARD || fmState == FMState.AUTOTUNE_FORWARD
    }

    val isFMScanActive: Boolean get() {
        return fmState == FMState.SCANNING_BACKWARD || fmState == FMState.SCANNING_FORWARD
    }

    val isFMScanUPActive: Boolean get() {
        return fmState == FMState.SCANNING_FORWARD
    }

    val isFMScanDownActive: Boolean get() {
        return fmState == FMState.SCANNING_BACKWARD
    }

    val isFMActive: Boolean get() {
        return fmState == FMState.ACTIVE
    }


    val isAbleToShareFM: Boolean get() {

        // A rider counts as connected when any connected channel is BluetoothChannel.A.
        val riderConnected = Device.bluetoothIntercomService.connectedChannels.find {
            it.channel == BluetoothChannel.A
        }?.let {
            true
        } ?: false

        val isDmcModeEnabled = DMCUtils.DmcModeEnabled.isEnabled

        val isInIntercomList =  Device.bluetoothIntercomService.isICCallActive || riderConnected

        // For example, an active intercom call with DMC mode enabled still gives false.
        return isInIntercomList && !isDmcModeEnabled
    }

    val isFMSharingActive: Boolean get() {
        // Needs at least one sharing flag and an active intercom call; sharing alone is not
        // enough.
        return (isFmSharingRecordActive || isFmSharingServiceActive)  &&  Device.bluetoothIntercomService.isICCallActive
    }

}
