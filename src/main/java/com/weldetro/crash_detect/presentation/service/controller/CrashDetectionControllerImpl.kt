package com.weldetro.crash_detect.presentation.service.controller

import java.util.concurrent.TimeUnit

private const val LOG_OPTIONALS = false
private const val TAG = "CrashController"
private const val UPLOAD_ATTEMPTS = 3
private const val MIN_UPDATE_RIDE_METERS = 1000
private const val DATA_CHUNK_SIZE = 100

/**
 * Values are in milliseconds, so 2 minutes is 120000 and 10 minutes is 600000.
 */
internal val disconnectionTimeoutAuto = TimeUnit.MINUTES.toMillis(2)
internal val disconnectionTimeoutManual = TimeUnit.MINUTES.toMillis(10)
internal val networkTimeout = TimeUnit.MINUTES.toMillis(2)
internal val keepAlivePeriod = TimeUnit.MINUTES.toMillis(5)
