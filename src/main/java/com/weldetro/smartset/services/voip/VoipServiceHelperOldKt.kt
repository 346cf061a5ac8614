/*
 * Holds private timing constants and a log tag under a fixed JVM class name.
 */
@file:JvmName("VoipServiceHelperOldKt")

package com.weldetro.smartset.services.voip

private const val TAG = "VoipServiceHelper"

private const val INCOMING_VOIP_CALL_TIMEOUT: Long = 60 * 1000

private const val INTERNET_DISCONNECT_TIMEOUT: Long = 5 * 1000
