/*
 * Holds VoIP helper constants under the fixed JVM class name VoipServiceHelperKt.
 */
@file:JvmName("VoipServiceHelperKt")

package com.weldetro.smartset.services.voip

private const val TAG = "VoipServiceHelper"

const val INCOMING_CALL_CANCELLING_TYPE = "cancelling"

/**
 * 1 × 60 × 1000 = 60000 ms.
 */
private const val INCOMING_VOIP_CALL_TIMEOUT = 1 * 60 * 1000L

private const val INTERNET_DISCONNECT_TIMEOUT = 5000L
