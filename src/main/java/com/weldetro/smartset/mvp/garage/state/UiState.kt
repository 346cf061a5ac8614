/*
 * Models screen state as loading, empty, none, success carrying data, or an error with a retry
 * callback.
 */
package com.weldetro.smartset.mvp.garage.state

import com.weldetro.smartset.domain.base.Result

sealed class UiState<out T> {
    data object Loading : UiState<Nothing>()
    data object Empty : UiState<Nothing>()
    data object None : UiState<Nothing>()
    data class Success<out T>(val data: T) : UiState<T>()
    data class Error(
        private val failure: Result.Failure<out com.weldetro.smartset.domain.base.Error>,
        val tryAgain: () -> Unit
    ) :
        UiState<Nothing>() {
        /**
         * Only the failure's payload type is checked, so every other Error subtype reports false
         * here.
         */
        fun isNetworkError() =
            failure.data is com.weldetro.smartset.domain.base.Error.NetworkError
    }
}
