/*
 * Keeps the state of each group member as a read-only state flow that starts empty, with one entry
 * per bluetooth address.
 */
package com.weldetro.smartset.device.services.dmc.receive

import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcMemberState
import com.weldetro.smartset.device.services.IService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class MemberStateService :
    IService.Base<MemberInfoService>() {
    private val TAG = "MemberStateService"
    private val _memberStateFlow = MutableStateFlow(listOf<DmcMemberState>())
    val memberStateFlow = _memberStateFlow.asStateFlow()

    /**
     * Replaces the entry with the same address or appends a new one, then emits a new list so
     * collectors see the change.
     */
    fun handleData(memberState: DmcMemberState) {
        val currentMemberList = _memberStateFlow.value.toMutableList()
        val existingMemberIndex = currentMemberList.indexOfFirst {
            it.bluetoothAddress == memberState.bluetoothAddress
        }
        if (existingMemberIndex == -1)
            currentMemberList.add(memberState)
        else currentMemberList[existingMemberIndex] = memberState
        _memberStateFlow.tryEmit(currentMemberList)
    }

    /**
     * Keeps only states whose address is in the given list; for example, states for A, B, C with
     * the list [A, C] leave A and C.
     */
    fun removeUnavailableMemberState(memberList: List<String>) {
        _memberStateFlow.tryEmit(_memberStateFlow.value.filter {
            memberList.contains(
                it.bluetoothAddress
            )
        })
    }

    fun clear() {
        _memberStateFlow.value = emptyList()
    }
}
