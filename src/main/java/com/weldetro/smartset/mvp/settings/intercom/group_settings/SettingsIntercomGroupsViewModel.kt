/*
 * Keeps the intercom group settings for the UI in two flows. One is a list with a model per
 * IntercomSettingsType, built from the config service's private and public DMC open flags. The
 * other is the item currently selected. setGroupCallSetting must choose an item before
 * setNormallyOpenedClosed can queue a device operation. The view model passes itself as that
 * operation's callback, so onSuccess rereads both flows from the config service.
 */
package com.weldetro.smartset.mvp.settings.intercom.group_settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.mvp.settings.intercom.group_settings.models.IntercomGroupSettingsModel
import com.weldetro.smartset.mvp.settings.intercom.group_settings.models.IntercomSettingsType
import com.weldetro.smartset.operations.settings.SetPrivateNormallyOpenedClosedOperation
import com.weldetro.smartset.operations.settings.SetPublicNormallyOpenedClosedOperation
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SettingsIntercomGroupsViewModel: ViewModel(), OperationCallback {

    /**
     * Stays null until refreshOptionsList first emits, so collectors can tell "not loaded yet"
     * from an empty list.
     */
    private val _groupsSettingsItems = MutableStateFlow<List<IntercomGroupSettingsModel>?>(null)
    val groupSettingsItems: StateFlow<List<IntercomGroupSettingsModel>?> = _groupsSettingsItems

    /**
     * Null means nothing is selected, and then setNormallyOpenedClosed sends nothing.
     */
    private val _currentGroupTypeSettingState = MutableStateFlow<IntercomGroupSettingsModel?>(null)
    val currentGroupTypeSettingState = _currentGroupTypeSettingState as StateFlow<IntercomGroupSettingsModel?>

    fun refreshOptionsList() = viewModelScope.launch {
        // Builds one model per enum entry, in declaration order. The when has no else branch, so a
        // new entry needs a mapping here. For example, with isPrivateDmcOpened true and
        // isPublicDmcOpened false, the list is [DMC open, PUBLIC_MESH closed].
        val list = IntercomSettingsType.entries.map {
            IntercomGroupSettingsModel(
                type = it,
                normallyOpened = when (it) {
                    IntercomSettingsType.DMC -> Device.deviceConfigsService.isPrivateDmcOpened
                    IntercomSettingsType.PUBLIC_MESH -> Device.deviceConfigsService.isPublicDmcOpened
                }
            )
        }
        _groupsSettingsItems.emit(list)
    }

    private fun refreshCurrentGroupTypeState() = viewModelScope.launch {
        // Keeps the selected type but rereads its flag, so the flow holds the value the config
        // service now reports. With no selection nothing is emitted.
        _currentGroupTypeSettingState.value?.let {
            _currentGroupTypeSettingState.emit(IntercomGroupSettingsModel(
                type = it.type,
                normallyOpened = when (it.type) {
                    IntercomSettingsType.DMC -> Device.deviceConfigsService.isPrivateDmcOpened
                    IntercomSettingsType.PUBLIC_MESH -> Device.deviceConfigsService.isPublicDmcOpened
                }
            ))
        }
    }

    fun setNormallyOpenedClosed(isNormallyOpened: Boolean) {
        // The selected type picks which operation to queue. The requested value is not written
        // into either flow here; the flows change only after the callback.
        val key = _currentGroupTypeSettingState.value?.type
        when (key) {
            IntercomSettingsType.DMC -> {
                sendOperation(SetPrivateNormallyOpenedClosedOperation(
                    isEnabled = isNormallyOpened,
                    operation = this
                ))
            }

            IntercomSettingsType.PUBLIC_MESH -> {
                sendOperation(SetPublicNormallyOpenedClosedOperation(
                    isEnabled = isNormallyOpened,
                    operation = this
                ))
            }

            null -> {}
        }
    }

    /**
     * StateFlow skips a value equal to the current one, so reselecting an equal item does not
     * notify collectors.
     */
    fun setGroupCallSetting(item: IntercomGroupSettingsModel?) = viewModelScope.launch {
        _currentGroupTypeSettingState.emit(item)
    }

    private fun sendOperation(operation: Operation) {
        Device.putOperationInQueue(operation)
    }

    /**
     * Refreshes from the config service after the device operation reports success, so the UI
     * shows the stored state rather than the requested one.
     */
    override fun onSuccess() {
        refreshCurrentGroupTypeState()
        refreshOptionsList()
    }

    override fun onError() {

    }
}
