/*
 * Exposes a group-call join as a callback and runs the join itself. A failure navigates to an
 * error screen with a retry, and success hides the please-wait dialog.
 */
package com.weldetro.smartset.mvp.intercom_new

import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.infrastructure.error.IntercomError
import kotlinx.coroutines.delay

class JoinGroupCallAction(
    private val viewModel: IntercomNewViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.joinGroupCall()
    }
}

internal suspend fun runJoinGroupCall(model: IntercomNewViewModel, currentGroup: GroupInfo) {
    model.joinGroupCallUseCase.execute(currentGroup.id).fold({
        val error = it as IntercomError.Generic
        model.emit(IntercomNewNavigation.Error(error, JoinGroupCallRetryAction(model)))
    }) {
        model._isShowPleaseWaitDialog.tryEmit(false)
    }
    // The one-second pause runs after either outcome and holds the caller's coroutine before
    // returning.
    delay(1000)
}
