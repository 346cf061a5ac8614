package com.weldetro.smartset.services.voip

private const val TAG = "VoipServiceHelper"

/**
 * Long literals, matching the Long millisecond argument that coroutine delay takes.
 */
private const val CALL_TIMEOUT = 60_000L
private const val RECONNECTION_ATTEMPTS = 3
private const val RECONNECTION_ATTEMPT_DELAY = 10_000L
