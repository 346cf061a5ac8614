/*
 * Contract for leaving the call; synchronous with no result, so callers get no failure signal.
 */
package com.pelrorel.voip.core.call.usecase.leave_group_call

interface LeaveGroupCallUseCase {
    fun execute()
}
