package com.weldetro.smartset.mvp.home

private const val VERSION_APP_FOR_ANNOUNCEMENT_VOICE_RECORDING = "7.0"

/**
 * 20 * 60 = 1200 seconds, i.e. 20 minutes.
 */
private const val THRESHOLD_SEC_FEATURES_SYNC = 20 * 60
