/*
 * Exposes isActiveCallStarted, which is true only while the connection holder reports a connected
 * device and the call holder reports an establishing or active call. Both inputs come from
 * callbackFlowOn. Null call states are dropped, so nothing is emitted until a non-null call state
 * arrives. The scope runs on the main dispatcher under job, which unsubscribeFromLiveData cancels
 * and initView replaces.
 */
package com.weldetro.smartset.device.services

import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.MobileCallState
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.extensions.callbackFlowOn

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

class ActiveCallService : CoroutineScope {

    private val uiContext: CoroutineContext = Dispatchers.Main
    private var job: Job = Job()

    /**
     * The getter reads job on every use, so launches made after initView run under the new job.
     */
    override val coroutineContext: CoroutineContext
        get() = uiContext + job

    private val callState: Flow<MobileCallState> =
        callbackFlowOn(
            Device.stateService.mobileCallService.mobileCallStateDataHolder,
            initValue = null
        ) { service ->
            service?.callState
        }.filterNotNull()

    private val connectionState: StateFlow<Boolean> =
        callbackFlowOn(
            Device.connectionService.deviceConnectionDataHolder,
            initValue = false
        ) {state ->
            state != null && state.isConnected()
        }



    val isActiveCallStarted: Flow<Boolean> =
        connectionState.combine(callState) { connectionStarted, state ->
            if (connectionStarted) {
                when (state) {
                    MobileCallState.ESTABLISHING,
                    MobileCallState.ACTIVE_SCO,
                    MobileCallState.ACTIVE_NO_SCO -> true
                    else -> false
                }
            } else {
                false
            }
        }

    /**
     * Call this after unsubscribeFromLiveData and before launching in this scope again, because a
     * cancelled job cancels any new child at once.
     */
    fun initView() {
        job = Job()
    }

    fun unsubscribeFromLiveData() {
        job.cancel()
    }

    companion object {
        val instance = ActiveCallService()
    }
}
