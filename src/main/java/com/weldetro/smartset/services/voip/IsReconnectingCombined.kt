package com.weldetro.smartset.services.voip

/**
 * Combines two reconnection states.
 */
internal fun isReconnectingCombined(first: Boolean, second: Boolean): Boolean = first || second
