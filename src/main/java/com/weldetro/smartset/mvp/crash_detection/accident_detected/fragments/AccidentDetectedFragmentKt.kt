package com.weldetro.smartset.mvp.crash_detection.accident_detected.fragments

import com.weldetro.smartset.extensions.dp

private const val COUNT_DOWN_INTERVAL = 100L

private const val REMAINDER_OF_DIVISION_SECOND_FOR_UPDATE = 200L

private const val UPDATE_TIMER_TIME_TEXT = 1000L

/**
 * Upper bounds for the timer's size and track thickness, shared package-wide.
 */
internal val MAX_SIZE_TIMER = 190.dp()
internal val MAX_TRACK_THICKNESS = 8.dp()
