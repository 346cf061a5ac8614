/*
 * Toggles DMC group mute. It is given the group state as the caller currently sees it, sends the
 * opposite request, and completes on any group-state update that differs from that state.
 */
package com.weldetro.smartset.operations.dmc

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.dmc.DMCMuteGroup
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.MuteState
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.SetDMCMute
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.DMCGroupState
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device

/**
 * state may be null. It is both the toggle's starting point and the baseline for change detection.
 */
class DMCMuteGroupToggleOperation(private val state: DMCGroupState?):
    Operation(), Observer<DMCGroupState?> {

    override fun subscribeToLiveDataUpdates() {
        Device.dmcService.dmcGroupStateService.dmcGroupStateDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.dmcService.dmcGroupStateService.dmcGroupStateDataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(t: DMCGroupState?) {
        // Any difference counts, including null versus non-null. Example: with state MUTE, an
        // update to any other value or to null completes the operation.
        if (t != state) onOperationSuccess()
    }

    override fun getPacketToSendCAIP9(): CAIPProtocol {
        // The CAIP9 packet carries no state, so it relies on the device to toggle.
        return DMCMuteGroup()
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        // Only MUTE maps to UN_MUTE. Every other value, including null, sends MUTE.
        return if (state == DMCGroupState.MUTE) {
            SetDMCMute(MuteState.UN_MUTE)
        }
        else {
            SetDMCMute(MuteState.MUTE)
        }
    }
}
