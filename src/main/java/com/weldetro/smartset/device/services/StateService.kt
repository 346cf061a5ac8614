/*
 * Aggregates the music, FM and call services and feeds each headset state report to all three
 * before deciding standby. Each sub-service publishes its own live data, and this service
 * publishes itself last, after its children are updated.
 */
package com.weldetro.smartset.device.services

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.bluetooth.packet.messeges.services.StateType
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.State
import com.weldetro.smartset.device.data_holders.services.ServiceStateDataHolder

class StateService : IService {

    val serviceStateDataHolder = ServiceStateDataHolder()
    var state: State? = State.STAND_BY
    var isInStandByMode = true
    var musicService = MusicService()
    var fmService = FMService()
    var mobileCallService = MobileCallService()

    fun updateStateService(service: HeadsetStateHelper?){
        musicService.updateMusicService(service)
        fmService.updateFMService(service)
        mobileCallService.updateMobileCallService(service)

        // Standby only when the report is headsetConnected; a null report yields false. The state
        // field is not changed here.
        isInStandByMode = service?.stateType == StateType.headsetConnected
        updateLiveData()
    }

    override fun updateLiveData() {
        serviceStateDataHolder.updateLiveData(this)
    }
}
