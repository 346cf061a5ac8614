package com.weldetro.smartset.network

/**
 * Milliseconds waited in fetch before each retry decision.
 */
const val DEFAULT_DELAY = 500L
/**
 * Retries allowed after the first failed request in fetch.
 */
const val MAX_ATTEMPTS_COUNT = 5
