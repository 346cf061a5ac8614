/*
 * Holds an error with a callback that retries the failed action.
 */
package com.weldetro.smartset.mvp.registration.state

import com.weldetro.smartset.domain.base.Error

data class ErrorState(
    val error: Error,
    val tryAgain: () -> Unit,
)
