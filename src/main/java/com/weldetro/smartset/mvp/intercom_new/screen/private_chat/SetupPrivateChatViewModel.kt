/*
 * Loads a group's members, lets the user check at most one remote member for private chat, and
 * sends the choice to the device. Each group update from the init observer fills both
 * initialMembers and _members. Clicks rewrite only _members, and hasUnsavedChanges compares the
 * two lists. Saving builds an address list headed by the local device, sends it through the
 * service, and on success stores it and closes the screen. Navigation events pass through a
 * channel, so each one reaches a single collector.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.private_chat

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldetro.smartset.base.view.BaseActivityDialogsHelper
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.dmc.send.DmcSetPrivateChatPlusService
import com.weldetro.smartset.mvp.intercom_new.component.members.checkable.CheckableMemberInfo
import com.weldetro.smartset.mvp.intercom_new.model.GroupRef
import com.pelrorel.voip.core.group.usecase.ObserveGroupUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SetupPrivateChatViewModel(
    groupRef: GroupRef,
    observeGroupUseCase: ObserveGroupUseCase,
) : ViewModel() {

    companion object {
        const val ARG_GROUP_REF = "ARG_GROUP_REF"
    }

    private val initialMembers = MutableStateFlow<List<CheckableMemberInfo>>(emptyList())
    private val _members = MutableStateFlow<List<CheckableMemberInfo>>(emptyList())
    val members: Flow<List<CheckableMemberInfo>>
        get() = _members

    /**
     * True when the current list differs from the last loaded list, since copied items compare by
     * value, including isChecked. Eager sharing keeps the value current even before anything
     * collects it.
     */
    val hasUnsavedChanges: StateFlow<Boolean> =
        initialMembers
            .combine(members) { initial, current -> initial != current }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val _isProgress = MutableStateFlow(false)
    val isProgress: Flow<Boolean>
        get() = _isProgress

    private val _navigation = Channel<SetupPrivateChatNavigation>()
    val navigation: Flow<SetupPrivateChatNavigation> = _navigation.receiveAsFlow()

    /**
     * Stays "" until the first group update, and also when the group has no local member.
     */
    private var localDeviceBD: String = ""

    init {
        observeGroupUseCase.execute(groupRef.id)
            .onEach { group ->
                if (group == null) {
                    emit(SetupPrivateChatNavigation.Close)
                    return@onEach
                }
                localDeviceBD = group
                    .members
                    ?.firstOrNull { it.isLocal }
                    ?.deviceBTAddress ?: ""
                // Only remote members that support private chat are offered, each pre-checked from
                // its current private chat membership.
                val members = (group.members ?: emptyList())
                    .filter { !it.isLocal && it.isSupportPrivateChat }
                    .map { CheckableMemberInfo(it, it.isPrivateChatMember) }
                // Both flows get the same list, so a group update discards pending edits and
                // resets hasUnsavedChanges to false.
                initialMembers.emit(members)
                _members.emit(members)
            }
            .catch {
                Log.e("SetupPrivateChatViewModel", it.toString())
                BaseActivityDialogsHelper.getInstance().showSomethingWentWrongDialog()
            }
            .launchIn(viewModelScope)
    }

    fun onItemClicked(position: Int) {
        viewModelScope.launch {
            // Only the clicked item can remain checked; all others are unchecked
            val members = _members.value.mapIndexed { index, item ->
                item.copy(isChecked = index == position && !item.isChecked)
            }
            _members.emit(members)
        }
    }

    fun onResetAllClicked() {
        viewModelScope.launch {
            val members = _members.value.map {
                it.copy(isChecked = false)
            }
            _members.emit(members)
        }
    }

    fun onSaveClicked() {
        // A member without an address contributes "".
        val checkedDevices = _members.value
            .filter { it.isChecked }
            .map { it.memberInfo.deviceBTAddress ?: "" }
        // The local address always comes first, followed by the checked remote addresses, for
        // example [local, B].
        val resultList = arrayListOf(localDeviceBD) + checkedDevices
        viewModelScope.launch {
            val service = DmcSetPrivateChatPlusService()
            val result = service.sendList(resultList)

            // On failure nothing is stored and the screen stays open.
            if (result) {
                Device.dmcServiceNew.privateChatPlusService.setData(resultList)
                emit(SetupPrivateChatNavigation.Close)
            }
        }
    }

    fun close() {
        emit(SetupPrivateChatNavigation.Close)
    }

    /**
     * Sending in a launched coroutine keeps emit non-blocking, because send on this unbuffered
     * channel suspends until a collector receives.
     */
    private fun emit(
        navigationEvent: SetupPrivateChatNavigation,
    ) = viewModelScope.launch {
        _navigation.send(navigationEvent)
    }
}
