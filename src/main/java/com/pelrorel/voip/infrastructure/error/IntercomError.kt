package com.pelrorel.voip.infrastructure.error

/**
 * Generic errors carry no cause, so they fit any IntercomError<T> through the out variance.
 */
sealed interface IntercomError<out T> {

    data class Specific<out T>(val cause: T) : IntercomError<T>

    sealed interface Generic : IntercomError<Nothing> {
        data object HasNoInternet : Generic
        data object Unknown : Generic
    }
}
