/*
 * Keeps the info of each group member as a state flow, one entry per bluetooth address. The list
 * is seeded with an entry for the connected device itself when its supported features and address
 * are known.
 */
package com.weldetro.smartset.device.services.dmc.receive

import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.MemberInfo
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.IService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MemberInfoService(
    private val device: Device = Device,
) :
    IService.Base<MemberInfoService>() {
    private val TAG = "MemberInfoService"
    /**
     * The initial value is computed when the service is built, so it reflects only what is known
     * at that moment.
     */
    private val memberInfoStateFlow = MutableStateFlow(defaultMemberInfoList())
    val memberInfoFlow = memberInfoStateFlow as StateFlow<List<MemberInfo>>

    /**
     * Replaces the member with the same address or appends a new one. After clear empties the
     * list, the device's own entry is restored first; for example, new info for A in [self, A]
     * replaces A in place.
     */
    fun handleData(memberInfo: MemberInfo) {
        val currentMemberList = memberInfoStateFlow.value.toMutableList()
        if (currentMemberList.isEmpty())
            currentMemberList.addAll(defaultMemberInfoList())
        val existingMemberIndex =
            currentMemberList.indexOfFirst { it.bluetoothAddress == memberInfo.bluetoothAddress }
        if (existingMemberIndex == -1)
            currentMemberList.add(memberInfo)
        else currentMemberList[existingMemberIndex] = memberInfo
        memberInfoStateFlow.tryEmit(currentMemberList)
    }

    fun clear() {
        memberInfoStateFlow.value = emptyList()
    }

    /**
     * Empty when the supported features or the device address are unknown. The name length is the
     * name's character count as a byte, and 0 without a name.
     */
    private fun defaultMemberInfoList() =
        device.dmcServiceNew.dmcSupportedFeaturesService.state?.let { dmcSupportedFeatureState ->
            device.deviceConfigsService.bluetoothAddress?.let { id ->
                listOf(
                    MemberInfo(
                        dmcSupportedFeatureState = dmcSupportedFeatureState,
                        bluetoothAddress = id,
                        nameLength = (device.deviceNameService.deviceName?.length
                            ?: 0).toByte(),
                        name = device.deviceNameService.deviceName ?: ""
                    )
                )
            }
        } ?: emptyList()
}
