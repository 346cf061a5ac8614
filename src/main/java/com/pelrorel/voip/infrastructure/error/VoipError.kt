/*
 * Errors either carry a feature-specific cause or are generic: no internet or unknown.
 */
package com.pelrorel.voip.infrastructure.error

sealed interface VoipError<T> {

    data class Specific<T>(val cause: T) : VoipError<T>

    sealed interface Generic : VoipError<Unit> {
        object HasNoInternet : Generic
        object Unknown : Generic
    }
}
