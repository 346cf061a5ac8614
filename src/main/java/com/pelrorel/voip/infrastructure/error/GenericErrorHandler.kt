package com.pelrorel.voip.infrastructure.error

interface GenericErrorHandler {
    fun handleHasNoInternet(tryAgain: () -> Unit, onCancel: () -> Unit)
    fun handleUnknownError(onCancel: () -> Unit)
}
