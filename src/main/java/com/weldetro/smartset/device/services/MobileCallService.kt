/*
 * Maps headset state reports onto a call state and a call direction, then pushes this service to
 * its data holder. updateMobileCallService switches on the report's stateType. Establishing states
 * set both fields, while active and idle states set only the state. Any other or null stateType
 * leaves both fields unchanged but still triggers a live-data update.
 */
package com.weldetro.smartset.device.services

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.bluetooth.packet.messeges.services.StateType
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.MobileCallDirection
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.MobileCallState
import com.weldetro.smartset.device.data_holders.services.MobileCallStateDataHolder

class MobileCallService : IService {

    var callState: MobileCallState? = MobileCallState.IDLE
    var callDirection: MobileCallDirection? = MobileCallDirection.NONE
    val mobileCallStateDataHolder = MobileCallStateDataHolder()

    fun updateMobileCallService(service: HeadsetStateHelper?){
        when(service?.stateType){
            StateType.headsetActiveCallSCO ->  callState = MobileCallState.ACTIVE_SCO
            StateType.headsetActiveCallNoSCO -> callState = MobileCallState.ACTIVE_NO_SCO
            StateType.headsetIncomingCallEstablish -> {
                callState = MobileCallState.ESTABLISHING
                callDirection = MobileCallDirection.INCOMING
            }
            StateType.headsetOutgoingCallEstablish -> {
                callState = MobileCallState.ESTABLISHING
                callDirection = MobileCallDirection.OUTGOING
            }
            // Connected, intercom-active and FM-active reports all mean no call. callDirection is
            // not reset here, so it keeps INCOMING or OUTGOING from the last establishing call.
            StateType.headsetConnected, StateType.icStateActive, StateType.fmStateActive -> {
                callState = MobileCallState.IDLE
            }
            else -> Unit
        }
        updateLiveData()
    }

    override fun updateLiveData() {
        mobileCallStateDataHolder.updateLiveData(this)
    }
}
