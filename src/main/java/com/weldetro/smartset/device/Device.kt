package com.weldetro.smartset.device

/**
 * File-private, so only code in Device.kt can read this delay.
 */
private const val DELAY_TO_RECONNECT = 5_000L
