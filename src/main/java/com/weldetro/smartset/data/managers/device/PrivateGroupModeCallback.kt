/*
 * Bridges a device operation's callback to a suspended coroutine. Success resumes it with
 * SYNC_SUCCESS; error resumes it with a SyncError about switching to private-group intercom mode.
 * The isActive check keeps a cancelled continuation, or one already resumed by an earlier
 * callback, from being resumed again.
 */
package com.weldetro.smartset.data.managers.device

import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class PrivateGroupModeCallback internal constructor(
    private val continuation: CancellableContinuation<Result<DeviceSyncResult, Error>>
) : OperationCallback {

    override fun onSuccess() {
        val result = Result.Success(DeviceSyncResult.SYNC_SUCCESS)
        if (continuation.isActive) continuation.resume(result)
    }

    override fun onError() {
        val result = Result.Failure(
            Error.SyncError(Exception("can't change intercom type to private group"))
        )
        if (continuation.isActive) continuation.resume(result)
    }
}
