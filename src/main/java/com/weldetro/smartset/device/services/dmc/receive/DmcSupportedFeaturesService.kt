/*
 * Holds the supported feature state last received from the device and notifies the base live data
 * on receipt. clear resets it to null without notifying, and MemberInfoService reads this state to
 * build its default list.
 */
package com.weldetro.smartset.device.services.dmc.receive

import com.weldetro.caip64_bluetooth.packet.messeges.dmc.DmcSupportedFeaturesReceived
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcSupportedFeatureState
import com.weldetro.smartset.device.services.IService

class DmcSupportedFeaturesService :
    IService.Base<DmcSupportedFeaturesService>() {
          var state: DmcSupportedFeatureState? = null
            private set

    fun handleState(dmcSupportedFeaturesReceived: DmcSupportedFeaturesReceived) {
        state = dmcSupportedFeaturesReceived.dmcSupportedFeatureState
        updateLiveData(this)
    }

    fun clear() {
        state = null
    }
}
