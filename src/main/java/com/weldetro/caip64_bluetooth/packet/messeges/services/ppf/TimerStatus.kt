/*
 * Holds the three flags decoded from a paid-features timer status byte.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.ppf

data class TimerStatus(
    val timerActive: Boolean,
    val gracePeriodStarted: Boolean,
    val gracePeriodEnded: Boolean
)
