package com.weldetro.crash_detect.presentation.service

/**
 * Kept distinct from LoggerService's 814171 so the two foreground notifications never replace each
 * other.
 */
private const val SERVICE_NOTIFICATION_ID = 814170

private const val TAG = "CrashDetectionService"
