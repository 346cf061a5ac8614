package com.weldetro.smartset.services.crash_detection

private const val TIMEOUT_NOTIFICATION = 5000L //5 sec

private const val TAG = "CrashDetectionServiceHelper"
private const val LOW_BATTERY_PERCENTAGE = 10
