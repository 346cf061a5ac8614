/*
 * Closed set of failure kinds used as the R side of Result.Failure. Cases that wrap an exception
 * keep their cause, and the others are singletons.
 */
package com.weldetro.smartset.domain.base

sealed class Error {

    data class NetworkError(val ex: Exception) : Error()

    data class SyncError(val ex: Exception = Exception("Sync Error")) : Error()

    data class ResponseError(val data: BodyError) : Error()

    data class GenericError(val ex: Throwable) : Error()

    data object PersistenceError : Error()

    data object NullTokenError : Error()

    data object PermissionError : Error()

    data object NotFoundError : Error()
}
