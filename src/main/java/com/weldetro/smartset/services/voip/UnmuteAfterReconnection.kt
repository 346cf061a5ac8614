/*
 * Requests MicState.UNMUTE from Device.microphoneControlService, the same call that
 * unmuteAfterJoinCall makes.
 */
package com.weldetro.smartset.services.voip

import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.MicState
import com.weldetro.smartset.device.Device

internal fun VoipCallStateManager.unmuteAfterReconnection() {
    Device.microphoneControlService.handleState(MicState.UNMUTE)

}
