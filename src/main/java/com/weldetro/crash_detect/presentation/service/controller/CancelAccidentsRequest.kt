/*
 * Wraps one repository call that cancels the given accident IDs and returns its success-or-error
 * result unchanged to the caller.
 */
package com.weldetro.crash_detect.presentation.service.controller

import com.weldetro.crash_detect.domain.repository.result.Result
import com.weldetro.crash_detect.domain.repository.result.error.Error

internal class CancelAccidentsRequest(
    private val controller: CrashDetectionControllerImpl,
    private val accidentsIds: List<String>
){
    suspend operator fun invoke(): Result<Unit, Error> {
        return controller.accidentRepository.cancelAccidents(accidentsIds)
    }
}
