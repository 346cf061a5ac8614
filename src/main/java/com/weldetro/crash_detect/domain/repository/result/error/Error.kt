/*
 * Error is a sealed set of failure kinds, so a when over it can be exhaustive.
 */
package com.weldetro.crash_detect.domain.repository.result.error

sealed class Error {
    data class NetworkError(val ex: Throwable) : Error()
    data class GenericError(val ex: Throwable) : Error()
    object NotFoundError : Error()
    /**
     * Pairs a numeric response code with a parsed BodyError.
     */
    data class ResponseError(
        val code: Int,
        val data: com.weldetro.crash_detect.domain.repository.result.error.BodyError
    ) : Error()
}
