/*
 * Defines the closed set of navigation results from unit selection, so a when over it must handle
 * every case.
 */
package com.weldetro.smartset.mvp.unit_select.navigation

import com.weldetro.smartset.device.services.configs.DeviceType

sealed interface UnitSelectionNavigation {

    data class DeviceUpdateRequired(val deviceType: DeviceType) : UnitSelectionNavigation

    data object DeviceSelected : UnitSelectionNavigation

    data object DeviceIncompatible : UnitSelectionNavigation

    data object BackToConnection : UnitSelectionNavigation

    /**
     * Carries the reselect-mode flag along with the back request.
     */
    data class BackNavigation(val isReselectMode: Boolean) : UnitSelectionNavigation

}
