package com.weldetro.smartset.domain.use_cases.device

import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.mvp.unit_select.navigation.UnitSelectionNavigation
import kotlinx.coroutines.flow.Flow

/**
 * Use case that handles navigation logic specific to the Unit Selection flow.
 */
interface UnitSelectionNavigationUseCase {

    /** A reactive stream of navigation events emitted by this use case. */
    val navigation: Flow<UnitSelectionNavigation>

    /**
     * Handles the "Back" action from the unit selection screen.
     * @param isReselect A flag indicating if the current session is a selection reset.
     */
    fun onBackNavigation(isReselect: Boolean)

    /** Returns the user to the connection screen. */
    fun onBackToConnection()

    /** Triggers a transition for an incompatible device. */
    fun onDeviceIncompatible()

    /** Triggers a transition for a device type that requires an update.
     * @param type The [DeviceType] that requires the update.
     */
    fun onDeviceUpdateRequired(type: DeviceType)

    /** Triggers the completion of the unit selection process. */
    fun onSelectionCompleted()
}
