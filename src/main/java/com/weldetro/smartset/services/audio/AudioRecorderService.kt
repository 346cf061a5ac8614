package com.weldetro.smartset.services.audio

/**
 * Actions are matched as plain strings, so renaming one breaks every sender still using the old
 * text.
 */
const val ACTION_RECORD_START = "com.weldetro.smartset.record_start"
const val ACTION_RECORD_PAUSE = "com.weldetro.smartset.record_pause"
const val ACTION_RECORD_RESUME = "com.weldetro.smartset.record_resume"
const val ACTION_RECORD_STOP = "com.weldetro.smartset.record_stop"

private const val TAG = "AudioRecorderService"

private const val RECORD_CHANNELS_COUNT = 1

private const val DEFAULT_ANNOUNCEMENT_ASSET = "audio/vr-announce/{language}.wav"
private const val ANNOUNCEMENT_EXT = "wav"

private const val ANNOUNCEMENT_DELAY = 1_250L

private const val CALL_STATE_CHANGE_WAITING_TIME = 5_000
