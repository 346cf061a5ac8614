@file:JvmName("VoipNotificationExecutorKt")

package com.weldetro.smartset.data.executors

/**
 * Call type passed to showIncomingCall for every VoIP notification.
 */
const val INCOMING_CALL_TYPE = "incoming_call"
