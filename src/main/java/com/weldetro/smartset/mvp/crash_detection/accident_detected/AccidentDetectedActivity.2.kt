package com.weldetro.smartset.mvp.crash_detection.accident_detected

/**
 * Key for passing the accident id; its value is its own name.
 */
const val ACCIDENT_ID = "ACCIDENT_ID"
