/*
 * Re-runs the view model's availability check on every emergency-contacts emission, null included;
 * the emitted list itself is never read.
 */
package com.weldetro.smartset.mvp.home

import com.weldetro.smartset.domain.models.crash_detection.EmergencyContact
import kotlinx.coroutines.flow.FlowCollector

internal class EmergencyContactsCollector(
    private val viewModel: HomeViewModel,
) : FlowCollector<List<EmergencyContact>?> {

    override suspend fun emit(value: List<EmergencyContact>?) {
        viewModel.checkCdAvailability()
    }
}
