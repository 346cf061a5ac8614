/*
 * Routes each generic error to its handler; only no-internet gets the retry callback; callbacks
 * default to no-ops.
 */
@file:JvmName("VoipErrorKt")

package com.pelrorel.voip.infrastructure.error

internal fun GenericErrorHandler.handle(
    error: VoipError.Generic,
    tryAgain: () -> Unit = {},
    onCancel: () -> Unit = {}
) {
    when (error) {
        VoipError.Generic.HasNoInternet -> handleHasNoInternet(tryAgain, onCancel)
        VoipError.Generic.Unknown -> handleUnknownError(onCancel)
    }
}
