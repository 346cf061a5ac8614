/*
 * Stops CallService; the intent only names the service class, so it carries no action or extras.
 */
package com.pelrorel.voip.core.call

import android.app.Application
import android.content.Intent

class LeaveGroupCallUseCase(private val application: Application) {

    fun execute() {
        val intent = Intent(application, CallService::class.java)
        application.stopService(intent)
    }
}
