package com.weldetro.smartset.mvp.crash_detection

/**
 * Key whose value equals its own name.
 */
const val FROM_ON_BOARDING = "FROM_ON_BOARDING"
