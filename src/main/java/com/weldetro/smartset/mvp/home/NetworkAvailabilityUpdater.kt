/*
 * Wraps the view model's network-availability update; invoke is not an operator, so callers must
 * write invoke(...) explicitly.
 */
package com.weldetro.smartset.mvp.home

internal class NetworkAvailabilityUpdater(private val viewModel: HomeViewModel) {
    suspend fun invoke(isAvailable: Boolean) {
        viewModel.updateNetworkAvailability(isAvailable)
    }
}
