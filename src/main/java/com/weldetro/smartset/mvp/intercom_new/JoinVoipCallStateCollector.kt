/*
 * Maps join-call states onto the view model's loading state and navigation. Init starts loading
 * and Success stops it. An Error first navigates to an error screen and then stops loading. Any
 * other state is ignored.
 */
package com.weldetro.smartset.mvp.intercom_new

import com.weldetro.smartset.services.voip.JoinVoipCallState
import kotlinx.coroutines.flow.FlowCollector

class JoinVoipCallStateCollector(
    private val viewModel: IntercomNewViewModel,
) : FlowCollector<JoinVoipCallState> {
    override suspend fun emit(value: JoinVoipCallState) {
        when (value) {
            JoinVoipCallState.Init -> {
                viewModel.startLoading()
            }

            is JoinVoipCallState.Error -> {
                // The error screen's try-again action starts a fresh join through the view model.
                viewModel.emit(
                    IntercomNewNavigation.Error(
                        error = value.error,
                        tryAgain = JoinGroupCallAction(viewModel)
                    )
                )
                viewModel.stopLoading()
            }

            JoinVoipCallState.Success -> {
                viewModel.stopLoading()
            }

            else -> Unit
        }
    }
}
