/*
 * Parses an incoming intercom-action message: ReceivedMessage supplies payloadData, and the init
 * block maps its second byte to an IntercomAction once, at construction.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.ic

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.IntercomAction
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class IntercomActionReceived(data: List<Byte>) : ReceivedMessage(data) {

    override val TAG: String = "IntercomSelectedReceived"

    override val opcode: Opcode get() = Opcode.CAIP_INTERCOM_ACTION

    /**
     * Must stay above the init block: Kotlin runs initializers in declaration order, so placed
     * below it the offset would still read 0.
     */
    private val intercom_action_offset = 1
    var intercomAction: IntercomAction? = null
        private set

    init {
        // Null payloadData or a byte matching no IntercomAction value leaves intercomAction null;
        // a payload under two bytes makes get throw.
        intercomAction = IntercomAction.values().firstOrNull { it.value ==  payloadData?.get(intercom_action_offset) }
        Log.d(TAG, "intercomAction - $intercomAction")

    }

}
