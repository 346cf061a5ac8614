/*
 * Bridges a device operation's callback to a suspended coroutine. Success resumes it with
 * SYNC_SUCCESS; error resumes it with a SyncError saying the group could not be updated on the
 * device. The isActive check skips resuming once the continuation is cancelled or already resumed.
 */
package com.weldetro.smartset.data.managers.device

import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class RemoteGroupCallback internal constructor(
    private val continuation: CancellableContinuation<Result<DeviceSyncResult, Error>>
) : OperationCallback {

    override fun onSuccess() {
        val result = Result.Success(DeviceSyncResult.SYNC_SUCCESS)
        if (continuation.isActive) continuation.resume(result)
    }

    override fun onError() {
        val result = Result.Failure(
            Error.SyncError(Exception("can't update group on device"))
        )
        if (continuation.isActive) continuation.resume(result)
    }
}
