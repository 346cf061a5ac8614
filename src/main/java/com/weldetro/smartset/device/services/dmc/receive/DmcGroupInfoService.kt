/*
 * Holds the last received group info, which others can read but only this class can set. Received
 * info and clear notify the base live data with the service itself, while setGroupInfo changes the
 * value without notifying.
 */
package com.weldetro.smartset.device.services.dmc.receive

import com.weldetro.caip64_bluetooth.packet.messeges.dmc.DmcGroupInfoReceived
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcGroupInfoData
import com.weldetro.smartset.device.services.IService

class DmcGroupInfoService :
    IService.Base<DmcGroupInfoService>() {
        var groupInfo: DmcGroupInfoData? = null
            private set

    fun handleState(dmcPrivateChatPlusState: DmcGroupInfoReceived) {
        groupInfo = dmcPrivateChatPlusState.dmcGroupInfoData
        updateLiveData(this)
    }

    fun setGroupInfo(groupInfo: DmcGroupInfoData) {
        this.groupInfo = groupInfo
    }

    fun clear() {
        groupInfo = null
        updateLiveData(this)
    }
}
