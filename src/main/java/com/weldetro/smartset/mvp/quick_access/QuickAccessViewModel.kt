/*
 * Holds quick access UI state in a ViewModel and exposes whether DMC mode is enabled as a
 * StateFlow built from the device configs holder.
 */
package com.weldetro.smartset.mvp.quick_access

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.device.data_holders.CurrentDeviceDataHolder
import com.weldetro.smartset.extensions.callbackFlowOn
import kotlinx.coroutines.flow.StateFlow

class QuickAccessViewModel(
    private val currentDeviceDataHolder: CurrentDeviceDataHolder
) : ViewModel() {

    var currentVisibleFragmentTag: String? = null

    /**
     * Yields null when ICG is supported; otherwise it yields the config's DMC flag, or false when
     * the config is null.
     */
    val isDMCModeEnabledFlow: StateFlow<Boolean?> = viewModelScope
        .callbackFlowOn(Device.deviceConfigsService.deviceConfigsDataHolder, null) {
            if (currentDeviceDataHolder.isICGSupported()) null
            else it?.isDMCModeEnabled ?: false
        }
}
