/*
 * Forwards each collected Boolean unchanged to the manager's ensureCommDeviceEnabled.
 */
package com.weldetro.smartset.services.voip

import kotlinx.coroutines.flow.FlowCollector

internal class AudioProvideStateCollector(
    private val manager: VoipCallStateManager,
) :
    FlowCollector<Boolean>
{
    override suspend fun emit(value: Boolean) {
        manager.apply { ensureCommDeviceEnabled(value) }
    }
}
