/*
 * Builds an Android Intent that announces an incoming group call from its caller, group and type
 * details.
 */
package com.pelrorel.voip.api

import android.content.Context
import android.content.Intent

interface IncomingCall {
    fun buildIncomingCallIntent(
        groupId: String,
        callerName: String,
        groupImageUrl: String,
        type: String,
        context: Context,
    ): Intent
}
