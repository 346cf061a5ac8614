/*
 * Keeps the riders in range as a list of integers, empty by default, and passes itself to its data
 * holder on updateLiveData.
 */
package com.weldetro.smartset.device.services

import com.weldetro.smartset.device.data_holders.services.OnRangeTopologyDataHolder

class TopologyService : IService {

    val onRangeTopologyServiceDataHolder = OnRangeTopologyDataHolder()
    var ridersInRange: List<Int> = ArrayList()

    override fun updateLiveData() {
        onRangeTopologyServiceDataHolder.updateLiveData(this)
    }
}
