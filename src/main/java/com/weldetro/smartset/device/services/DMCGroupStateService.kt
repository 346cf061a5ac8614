/*
 * Holds a DMC group state, starting at READY, and forwards it to its data holder on
 * updateLiveData.
 */
package com.weldetro.smartset.device.services

import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.DMCGroupState
import com.weldetro.smartset.device.data_holders.services.DMCGroupStateDataHolder

class DMCGroupStateService : IService {
    val dmcGroupStateDataHolder = DMCGroupStateDataHolder()
    /**
     * Nullable, so null can reach the holder as well as a state.
     */
    var dmcGroupState : DMCGroupState? = DMCGroupState.READY
    override fun updateLiveData() {
        dmcGroupStateDataHolder.updateLiveData(dmcGroupState)
    }

}
