package com.weldetro.smartset.domain.intercom

/**
 * Delay in milliseconds, the same as the 2000L device-connection debounce.
 */
private const val CONNECTION_DEBOUNCE = 2000L
