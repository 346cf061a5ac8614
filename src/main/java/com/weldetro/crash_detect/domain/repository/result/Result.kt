/*
 * Result is a three-way outcome type: Success carries data, Empty carries nothing, and Failure
 * carries an Error.
 */
package com.weldetro.crash_detect.domain.repository.result

import com.weldetro.crash_detect.domain.repository.result.error.Error

sealed class Result<out T, out R> {
    class Success<T>(val data: T) : Result<T, Nothing>()
    object Empty : Result<Nothing, Nothing>()
    /**
     * startRequest defaults to the time the Failure object is built, unless the caller passes the
     * request start time.
     */
    class Failure<R : Error>(val error: R, val startRequest: Long = System.currentTimeMillis()) : Result<Nothing, R>()
}
