package com.weldetro.crash_detect.data.managers.activity

/**
 * Shared by the receiver filter and the PendingIntent.
 */
internal const val ACTION = "action.TRANSITIONS_DATA"

internal const val TAG = "CDActivityRecognition"

/**
 * On DetectedActivity's 0–100 confidence scale.
 */
const val CONFIDENCE_FOR_APPROVE_ACTIVITY = 80
