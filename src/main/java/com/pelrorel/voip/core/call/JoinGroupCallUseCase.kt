/*
 * Asks the call data source to connect to the group and, only on success, starts CallService in
 * the foreground with the join action and the group name as an extra.
 */
package com.pelrorel.voip.core.call

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import arrow.core.Either
import com.pelrorel.voip.core.call.datasource.CallDataSource
import com.pelrorel.voip.infrastructure.error.VoipError

class JoinGroupCallUseCase(
    private val application: Application,
    private val callDataSource: CallDataSource
) {

    suspend fun execute(groupId: String, groupName: String): Either<VoipError.Generic, Unit> {
        val intent = Intent("JOIN_CALL_ACTION", null, application, CallService::class.java)
        val extras = Bundle().apply {
            putString("GROUP_NAME", groupName)
        }

        intent.putExtras(extras)

        // A Left from connect is returned unchanged and no service is started.
        return callDataSource.connect(groupId)
            .onRight {
                ContextCompat.startForegroundService(application, intent)
            }
    }

}
