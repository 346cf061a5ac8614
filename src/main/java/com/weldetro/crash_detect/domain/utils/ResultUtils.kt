/*
 * Helpers for Result values: onSuccess and onFailure run a callback only for their own case and
 * only log the other cases. retryOnFailure repeats a request, and the Failure it returns carries
 * the time before the first attempt. This makes the elapsed time that onFailure reports cover
 * every retry and wait.
 */
package com.weldetro.crash_detect.domain.utils

import android.util.Log
import com.weldetro.crash_detect.domain.repository.result.Result
import com.weldetro.crash_detect.domain.repository.result.error.Error
import kotlinx.coroutines.delay

suspend inline fun <T> Result<T, Error>.onSuccess(crossinline block: suspend (T) -> Unit) {
    when (this) {
        Result.Empty -> Log.d("onSuccess", "got empty response")
        is Result.Failure -> Log.d("onSuccess", "got error response: $error")
        is Result.Success<T> -> {
            Log.d("onSuccess", "got success response: $data")
            block(data)
        }

    }
}

suspend fun <T> Result<T, Error>.onFailure(block: suspend (Error, Long) -> Unit) {
    when (this) {
        Result.Empty -> Log.d("onFailure", "got empty response")
        is Result.Failure -> {
            Log.d("onFailure", "got error response: $error")
            // The second argument is the milliseconds since the Failure's startRequest, measured
            // when the callback is invoked.
            block(error, checkResponseTime(startRequest))
        }

        is Result.Success<T> -> {
            Log.d("onFailure", "got success response: $data")
        }
    }
}

suspend fun <T> retryOnFailure(
    attempts: Int = 4,
    delay: Long = 10000,
    block: suspend () -> Result<T, Error>,
)
        : Result<T, Error> {
    val start = System.currentTimeMillis()
    for (i in 0 until attempts) {
        val result = block()
        when (result) {
            is Result.Failure -> if (i == attempts - 1) return Result.Failure(result.error, start)
            Result.Empty -> return result
            is Result.Success<T> -> return result
        }
        delay(delay)
    }
    // Reached only when attempts is zero or less, because the last failed attempt returns above.
    return Result.Failure(Error.NotFoundError, start)
}

inline fun <T : Any> Result<T, Error>.payloadOrNull(): T? {
    return when (this) {
        is Result.Success<T> -> data
        else -> null
    }
}

private fun checkResponseTime(startTime: Long): Long {
    val currentTime = System.currentTimeMillis()
    return currentTime - startTime
}
