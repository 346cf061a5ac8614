/*
 * Builds a stream of the local member's intercom status from device services. Microphone state,
 * the device's own talking state and the Bluetooth connection flag are combined. Each emission
 * becomes a MemberInfo marked local, with the Bluetooth address from the device configs used as
 * both id and address.
 */
package com.weldetro.smartset.domain.intercom

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.MicState
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.TalkingState
import com.weldetro.smartset.device.Device
import com.pelrorel.voip.core.group.domain.MemberInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.channels.awaitClose

class CurrentMemberInfo {

    /**
     * SupervisorJob keeps a failing child from cancelling the scope that hosts the eagerly shared
     * connection flow.
     */
    private val scope = CoroutineScope(SupervisorJob())

    private val micState: MutableStateFlow<MicState> = Device.microphoneControlService.micState
    private val amITalking: StateFlow<TalkingState> = Device.dmcServiceNew.amITalkingService.talkingState

    /**
     * Bridges the holder's LiveData observer into a StateFlow. It starts collecting at
     * construction and holds false until the first callback; flowOn runs the subscription on the
     * main dispatcher.
     */
    private val isDeviceConnectedFlow: StateFlow<Boolean> = callbackFlow {
        // A null connection state counts as disconnected.
        val listener = Observer<ConnectionState?> { trySend(it?.isConnected() ?: false) }
        val deviceConnectionStateHolder = Device.connectionService.deviceConnectionDataHolder
        deviceConnectionStateHolder.subscribeToLiveData(listener)
        // Keeps the observer registered while collection lasts, then removes it.
        awaitClose { deviceConnectionStateHolder.unsubscribeFromLiveData(listener) }
    }.flowOn(Dispatchers.Main.immediate)
        .stateIn(scope, SharingStarted.Eagerly, false)


    // The connection flag is not used in the result; it only makes the info re-emit on connection changes.
    val value: Flow<MemberInfo> = combine(micState, amITalking, isDeviceConnectedFlow) { mic, talking, _ ->
        MemberInfo(
            id = Device.deviceConfigsService.bluetoothAddress.orEmpty(),
            name = "",
            isSpeaking = talking == TalkingState.TALKING,
            deviceBTAddress = Device.deviceConfigsService.bluetoothAddress.orEmpty(),
            isLocal = true,
            isMuted = mic == MicState.MUTE
        )
    }
}
