/*
 * Builds the live state of the public mesh intercom group from the device services as one
 * StateFlow. Connection state and intercom type come from LiveData observers bridged into flows,
 * and member names and member states come from the public group services. Each flow is started
 * eagerly in one scope, and a change in any of them rebuilds the group. That group holds the
 * current member plus every remote member known by address that is in a call.
 */
package com.weldetro.smartset.domain.intercom

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.IntercomType
import com.weldetro.smartset.device.Device
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.core.group.domain.MemberInfo as GroupMemberInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

class PublicGroupDataSource(
    currentMemberInfo: CurrentMemberInfo = CurrentMemberInfo()
) {

    /**
     * Holds every eagerly started flow; with SupervisorJob, a failure in one collector does not
     * cancel the others.
     */
    private val scope = CoroutineScope(SupervisorJob())

    // Lets values through only while the device is in DMC public group mode
    private fun <T> publicGroupFilter(flow: Flow<T>, initialValue: T): StateFlow<T> =
        flow
            .filter { Device.intercomTypeService.intercomType == IntercomType.DMC_PUBLIC_GROUP }
            .stateIn(scope, SharingStarted.Eagerly, initialValue)

    /**
     * The mode is checked when a list arrives, so lists arriving outside public group mode are
     * dropped and the last accepted list stays.
     */
    private val groupMembersNames = publicGroupFilter(
        Device.dmcServiceNew.memberInfoService.memberInfoFlow,
        emptyList()
    )

    private val groupMembersStates = publicGroupFilter(
        Device.dmcServiceNew.memberStateService.memberStateFlow,
        emptyList()
    )

    /**
     * Rebuilt from scratch on each combine emission, starting with the current member.
     */
    private var members = mutableListOf<GroupMemberInfo>()

    /**
     * A null connection state counts as disconnected; the value itself is ignored by the combine,
     * but each change forces the group to be rebuilt.
     */
    private val isDeviceConnectedFlow: StateFlow<Boolean> =
        callbackFlow {
            val observer = Observer<ConnectionState?> { state ->
                trySend(state?.isConnected() ?: false)
            }
            val deviceConnectionDataHolder = Device.connectionService.deviceConnectionDataHolder
            deviceConnectionDataHolder.subscribeToLiveData(observer)
            // Keeps the flow open and removes the observer when collection stops.
            awaitClose {
                deviceConnectionDataHolder.unsubscribeFromLiveData(
                    observer
                )
            }
        }
            .flowOn(Dispatchers.Main.immediate)
            .stateIn(scope, SharingStarted.Eagerly, false)

    // Starts with false so the combined group is emitted before the first intercom type arrives
    private val intercomModeFlow: Flow<Any> =
        callbackFlow {
            // Null types are forwarded here and dropped by filterNotNull below.
            val observer = Observer<IntercomType?> { state ->
                trySend(state)
            }
            val dataHolder = Device.intercomTypeService.dataHolder
            dataHolder.subscribeToLiveData(observer)
            awaitClose {
                dataHolder.unsubscribeFromLiveData(observer)
            }
        }
            .flowOn(Dispatchers.Main.immediate)
            .stateIn(scope, SharingStarted.Eagerly, false)
            .filterNotNull()

    /**
     * Combine emits only after all five sources have emitted at least once.
     */
    val publicMeshGroup: StateFlow<GroupInfo?> = combine(
        isDeviceConnectedFlow,
        intercomModeFlow,
        groupMembersNames,
        groupMembersStates,
        currentMemberInfo.value
    ) { _, intercomType, groupMembersNames, mebersState, currentMemberInfo ->
        members = mutableListOf(currentMemberInfo)

        // Any type other than DMC public group, including the initial false, gives a group holding
        // only the current member, with size 1.
        when {
            intercomType != IntercomType.DMC_PUBLIC_GROUP ->
                GroupInfo.PublicMesh.copy(members = members, size = members.size)

            else -> {
                (groupMembersNames.map { meshMember -> meshMember.bluetoothAddress } +
                        mebersState.map { memberState -> memberState.bluetoothAddress })
                    .distinct()
                    .forEach { address ->
                        val isInList = members.any { it.deviceBTAddress == address }
                        // Names and states are merged by address, so names [A, B] and states [B,
                        // C] add A, B and C, skipping an address already present.
                        if (!isInList) members.add(
                            MemberInfo(address)
                        )
                    }
                // Only members in a call are kept, and this filter applies to the current member
                // too, so size is the number left after it.
                members = members.map { it.tryUpdateName(groupMembersNames) }
                    .map { it.tryUpdateState(mebersState) }
                    .filter { it.isInCall }
                    .toMutableList()

                GroupInfo.PublicMesh.copy(
                    members = members, size = members.size
                )

            }
        }
    }.stateIn(scope, SharingStarted.Eagerly, null)
}
