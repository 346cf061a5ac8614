/*
 * Turns unit-selection callbacks into UnitSelectionNavigation events on the navigation flow. Each
 * callback wraps its argument in an event and passes it to emit, which sends the event from a new
 * coroutine so the caller returns at once.
 */
package com.weldetro.smartset.data.use_cases.device

import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.use_cases.device.UnitSelectionNavigationUseCase
import com.weldetro.smartset.mvp.unit_select.navigation.UnitSelectionNavigation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlin.coroutines.CoroutineContext

class UnitSelectionNavigationUseCaseImpl(
    private val context: CoroutineContext = Dispatchers.IO,
) : UnitSelectionNavigationUseCase,
    CoroutineScope {

    /**
     * The channel is created with no capacity argument, so each send suspends until a collector
     * takes the event. receiveAsFlow hands each event to only one collector.
     */
    private val _navigation = Channel<UnitSelectionNavigation>()
    override val navigation: Flow<UnitSelectionNavigation> = _navigation.receiveAsFlow()
    /**
     * The getter builds a new Job on every access, so each launch from emit gets its own parent
     * job.
     */
    override val coroutineContext: CoroutineContext
        get() = context + Job()

    override fun onSelectionCompleted() {
        emit(UnitSelectionNavigation.DeviceSelected)
    }

    override fun onBackNavigation(isReselect: Boolean) {
        emit(UnitSelectionNavigation.BackNavigation(isReselect))
    }

    override fun onDeviceIncompatible() {
        emit(UnitSelectionNavigation.DeviceIncompatible)
    }

    override fun onBackToConnection() {
        emit(UnitSelectionNavigation.BackToConnection)
    }

    override fun onDeviceUpdateRequired(type: DeviceType) {
        emit(UnitSelectionNavigation.DeviceUpdateRequired(type))
    }

    private fun emit(event: UnitSelectionNavigation) = launch {
        _navigation.send(event)
    }
}
