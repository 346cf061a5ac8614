/*
 * Asks the shared Device microphone control service to switch the mic state to UNMUTE.
 */
package com.weldetro.smartset.services.voip

import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.MicState
import com.weldetro.smartset.device.Device

internal fun VoipCallStateManager.unmuteAfterJoinCall() {
    Device.microphoneControlService.handleState(MicState.UNMUTE)

}
