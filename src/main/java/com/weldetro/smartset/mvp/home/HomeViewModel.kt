package com.weldetro.smartset.mvp.home

/**
 * In seconds: 20 * 60 = 1200, that is twenty minutes.
 */
private const val THRESHOLD_SEC_FEATURES_SYNC = 20 * 60
