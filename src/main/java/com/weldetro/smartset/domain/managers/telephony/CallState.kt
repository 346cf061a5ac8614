/*
 * The three phone call states (idle, ringing, off-hook) that a telephony listener emits through
 * its callState flow.
 */
package com.weldetro.smartset.domain.managers.telephony

enum class CallState {
    IDLE,
    RINGING,
    OFFHOOK
}
