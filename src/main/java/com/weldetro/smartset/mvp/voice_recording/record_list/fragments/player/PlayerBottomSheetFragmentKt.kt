@file:JvmName("PlayerBottomSheetFragmentKt")

package com.weldetro.smartset.mvp.voice_recording.record_list.fragments.player

/**
 * Public so code outside this file can use the same key.
 */
const val KEY_EXTRA_TRACK = "key.extra_track"
/**
 * Default seek step.
 */
private const val SEEK_TIME_DEFAULT = 10000
private const val TAG = "PlayerBottomSheetFragment"
private const val INTERVAL_PROGRESS_UPDATE = 100L
