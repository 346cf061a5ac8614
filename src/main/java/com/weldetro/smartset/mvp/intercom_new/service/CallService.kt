package com.weldetro.smartset.mvp.intercom_new.service

/**
 * Sixty seconds, expressed in milliseconds (60 × 1000).
 */
private const val CALL_TIMEOUT = 60000L
