/*
 * Turns a repository Error into text for reporting. errorsMap builds a single-key "error" map with
 * the text capped at 100 characters, while message returns the full text. NotFoundError is
 * reported as "UnknownError" in the map but as "NotFoundError" in the message. Both are when
 * expressions without else, so any new Error subtype must be handled in both.
 */
package com.weldetro.crash_detect.utils

import com.weldetro.crash_detect.domain.repository.result.error.Error

internal fun errorsMap(error: Error): Map<String, String> = with(error) {
    when (this) {
        is Error.NetworkError -> mapOf("error" to (ex.message?.take(100) ?: "NetworkError"))
        is Error.GenericError -> mapOf("error" to (ex.message?.take(100) ?: "GenericError"))
        is Error.ResponseError -> mapOf("error" to "Response error - $code: ${data.message}".take(100))
        is Error.NotFoundError -> mapOf("error" to "UnknownError")
    }
}

internal fun message(error: Error): String = with(error) {
    when (this) {
        is Error.NetworkError -> ex.message ?: ex.toString()
        is Error.GenericError -> ex.message ?: ex.toString()
        is Error.ResponseError -> "Response error - $code: ${data.message}"
        is Error.NotFoundError -> "NotFoundError"
    }
}
