package com.weldetro.smartset.mvp.voice_recording.onboarding

/**
 * Extra key whose value equals its own name, so the sender and the reader share one string.
 */
const val ACTION_AFTER_ON_BOARDING_KEY = "ACTION_AFTER_ON_BOARDING_KEY"
