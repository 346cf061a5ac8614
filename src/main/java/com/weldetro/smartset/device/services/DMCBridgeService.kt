/*
 * Groups bridge availability and state flags; updateLiveData hands the whole service to its data
 * holder instead of single values.
 */
package com.weldetro.smartset.device.services

import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.BridgeState
import com.weldetro.smartset.device.data_holders.services.DMCBridgeDataHolder

class DMCBridgeService : IService {
    val dmcBridgeDataHolder = DMCBridgeDataHolder()
    var isDmcBridgeAvailable = false
    /**
     * Initial state is PENDING, and every boolean flag starts false.
     */
    var mobileBridgeState = BridgeState.PENDING

    var isMobileBridgeStateActive = false
    var isDmcBridgeStateActive = false

    override fun updateLiveData() {
        dmcBridgeDataHolder.updateLiveData(this)
    }


}
