/*
 * Result extensions that run a block or pull out a value, depending on whether the result is
 * Success or Failure.
 */
package com.weldetro.smartset.domain.utils

import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result

inline fun <T> Result<T, Error>.onSuccess(block: (T) -> Unit) {
    if (this is Result.Success) {
        block(data)
    }
}

suspend inline fun <T> Result<T, Error>.onSuccessSuspend(block: suspend (T) -> Unit) {
    if (this is Result.Success) {
        block(data)
    }
}

/**
 * A Failure gives null, so when T is nullable a null here may also be a successful null payload.
 */
inline fun <T> Result<T, Error>.payloadOrNull(): T? = if (this is Result.Success) data else null

inline fun <T> Result<T, Error>.onFailure(block: (Error) -> Unit) {
    if (this is Result.Failure) {
        block(data)
    }
}
