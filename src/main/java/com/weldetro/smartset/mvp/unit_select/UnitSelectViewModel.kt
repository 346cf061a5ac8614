/*
 * Runs a unit-selection screen. On creation it loads the user's devices, turns them into list
 * items, preselects one and publishes a loading, empty, success or error state. List clicks update
 * the selected item and whether the next button is enabled. The next button checks the network,
 * the device type and whether an update is needed before it stores the choice in the
 * current-device holder and navigates. The reselect flag changes the button text, the back icon
 * and the enabling rule.
 */
package com.weldetro.smartset.mvp.unit_select

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldetro.smartset.R
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.datasource.preferences.ConnectedDeviceDataSource
import com.weldetro.smartset.domain.device.data_holders.CurrentDeviceDataHolder
import com.weldetro.smartset.domain.managers.connection.ConnectionManager
import com.weldetro.smartset.domain.models.device.DeviceInfo
import com.weldetro.smartset.domain.use_cases.device.GetDeviceInfoListUseCase
import com.weldetro.smartset.domain.use_cases.device.UnitSelectionNavigationUseCase
import com.weldetro.smartset.mvp.garage.state.UiState
import com.weldetro.smartset.mvp.unit_select.adapter.items.UnitItem
import com.weldetro.smartset.mvp.unit_select.adapter.items.toUnitItem
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class UnitSelectViewModel(
    private val isReselect: Boolean,
    private val connectionManager: ConnectionManager,
    private val getUserDevicesInfoUseCase: GetDeviceInfoListUseCase,
    private val currentDeviceDataHolder: CurrentDeviceDataHolder,
    private val connectedDeviceDataSource: ConnectedDeviceDataSource,
    val unitSelectionNavigationUseCase: UnitSelectionNavigationUseCase
) : ViewModel() {

    /**
     * A channel is used instead of a state flow, so a dialog request is sent once and is not
     * replayed to later collectors.
     */
    private val _dialogNavigation = Channel<UnitSelectDialogNavigation>()
    private val _selectedUnitStateFlow = MutableStateFlow<UnitItem?>(null)
    private val _deviceListStateFlow = MutableStateFlow<UiState<List<UnitItem>>>(UiState.Loading)
    private val _isNextButtonEnabledFlow = MutableStateFlow(false)

    /**
     * Holds the full records behind the list items, so applySelectedUnit can look up the chosen
     * serial number. A successful fetch replaces it.
     */
    private var deviceInfoList = mutableListOf<DeviceInfo>()

    val dialogNavigation: Flow<UnitSelectDialogNavigation> = _dialogNavigation.receiveAsFlow()
    val isNextButtonEnabledFlow: StateFlow<Boolean> = _isNextButtonEnabledFlow.asStateFlow()

    val deviceListStateFlow: StateFlow<UiState<List<UnitItem>>> get() = _deviceListStateFlow
    val selectedUnitStateFlow get() = _selectedUnitStateFlow.asStateFlow()

    val nextButtonText get() = if (!isReselect) R.string.commonActionsNext else R.string.commonActionsSave
    val backImageResource
        get() = if (!isReselect) {
            R.drawable.ic_back
        } else {
            R.drawable.ic_close
        }

    init {
        fetchDevices()
    }

    /**
     * Serial number of the device already set as current, or null if none is set.
     */
    private fun getLastSelectedUnitItemId() = currentDeviceDataHolder.getCurrentDeviceState().value?.serialNumber

    /**
     * The preselection is applied before the list state is emitted, so collectors see the item
     * already checked. A failure is shown as an error with an empty lambda, and tryAgain reruns
     * this method. Any other result leaves the state at Loading.
     */
    private fun fetchDevices() = viewModelScope.launch {
        _deviceListStateFlow.emit(UiState.Loading)
        val deviceListResult = getUserDevicesInfoUseCase.execute()
        if (deviceListResult is Result.Success) {
            deviceInfoList = ArrayList(deviceListResult.data)
            val uiList = deviceInfoList.map { it.toUnitItem() }
            selectByLastConnectedDevice(uiList)
            if (uiList.isEmpty()) {
                _deviceListStateFlow.emit(UiState.Empty)
            } else {
                _deviceListStateFlow.emit(UiState.Success(uiList))
            }
        } else if (deviceListResult is Result.Failure) {
            _deviceListStateFlow.emit(UiState.Error(deviceListResult) {})
        }
    }

    // The currently selected device takes precedence over the last connected one.
    private fun selectByLastConnectedDevice(items: List<UnitItem>) {
        val lastConnectedSerialNumber = connectedDeviceDataSource.getLastConnectedDevice()?.serialNumber
        // Example: if the current device is "A" and the last connected device is "B", "A" is
        // searched for. With no current device, "B" is searched for. If no item matches, nothing
        // is preselected.
        val serialNumber = getLastSelectedUnitItemId() ?: lastConnectedSerialNumber
        serialNumber?.let { id ->
            items.find { it.id == id }?.apply {
                isChecked = true
                changeSelectedItem(this)
            }
        }
    }

    private fun changeSelectedItem(selectedUnit: UnitItem?) {
        // Outside reselect mode the button is always enabled. In reselect mode it is enabled only
        // when the choice differs from the current device. Picking the current device again
        // disables it, and clearing the selection enables it when a current device exists.
        _isNextButtonEnabledFlow.value = !isReselect || selectedUnit?.id != getLastSelectedUnitItemId()
        _selectedUnitStateFlow.value = selectedUnit
    }

    fun onNextButtonClick() {
        // Nothing happens while no unit is selected. The checks run in order (network, type
        // support, update need), and the unit is applied only when all of them pass.
        _selectedUnitStateFlow.value?.let { selected ->
            when {
                // The dialog's retry action calls this method again, so all checks rerun.
                !connectionManager.isNetworkConnected() -> emit(UnitSelectDialogNavigation.NoInternetConnection {
                    onNextButtonClick()
                })
                !currentDeviceDataHolder.isICGSupportedByDeviceType(selected.type, true) -> unitSelectionNavigationUseCase.onDeviceIncompatible()
                selected.needToUpdate -> unitSelectionNavigationUseCase.onDeviceUpdateRequired(selected.type)
                else -> {
                    // applySelectedUnit only launches a coroutine, so onSelectionCompleted does
                    // not wait for setCurrentDevice to finish.
                    applySelectedUnit(selected)
                    unitSelectionNavigationUseCase.onSelectionCompleted()
                }
            }
        }
    }

    private fun applySelectedUnit(selectedUnit: UnitItem) = viewModelScope.launch {
        // This lookup relies on item ids matching serial numbers in deviceInfoList; first throws
        // if nothing matches.
        currentDeviceDataHolder.setCurrentDevice(deviceInfoList.first { it.serialNumber == selectedUnit.id })
    }

    fun onItemStateChanged(key: String, isSelected: Boolean) {
        val state = _deviceListStateFlow.value
        if (state is UiState.Success) {
            // Unchecking an item passes null and clears the selection, and a key that is not in
            // the list also clears it. Clicks are ignored until the list has loaded.
            changeSelectedItem(if (isSelected) state.data.firstOrNull { it.id == key } else null)
        }
    }

    fun onBackButtonClick() {
        viewModelScope.launch { unitSelectionNavigationUseCase.onBackNavigation(isReselect) }
    }

    fun onBackToConnectionClick() = viewModelScope.launch {
        currentDeviceDataHolder.setCurrentDevice(null)
        // The navigation is launched only after setCurrentDevice has returned, so the current
        // device is cleared first.
        viewModelScope.launch {
            unitSelectionNavigationUseCase.onBackToConnection()
        }
    }

    fun tryAgain() {
        fetchDevices()
    }

    private fun emit(navigation: UnitSelectDialogNavigation) = viewModelScope.launch {
        _dialogNavigation.send(navigation)
    }

    companion object {
        const val ARG_IS_RESELECT = "arg_is_reselect"
    }
}
