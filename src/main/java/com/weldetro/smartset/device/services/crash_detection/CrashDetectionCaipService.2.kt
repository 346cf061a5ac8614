package com.weldetro.smartset.device.services.crash_detection

/**
 * Long literal, unlike MAX_RETRY_COUNT, which is an Int count.
 */
private const val RETRY_DELAY = 5000L
private const val TAG = "CrashDetectionCaipService"
private const val MAX_RETRY_COUNT = 5
