/*
 * Starts voice dialling with PhoneVoiceDial for CAIP9 or VoiceDial for CAIP64. It observes no data
 * holder, so its subscribe hooks do nothing and it never calls onOperationSuccess itself.
 */
package com.weldetro.smartset.operations.phone

import com.weldetro.bluetooth.packet.messeges.phone.PhoneVoiceDial
import com.weldetro.caip64_bluetooth.packet.messeges.phone.VoiceDial
import com.weldetro.smartset.base.operations.Operation

class VoiceDialOperation() : Operation() {
    override fun getPacketToSendCAIP9() = PhoneVoiceDial()

    override fun getPacketToSendCAIP64() = VoiceDial()

    override fun subscribeToLiveDataUpdates() {
        //N/A
    }

    override fun unsubscribeFromLiveDataUpdates() {
        //N/A
    }
}
