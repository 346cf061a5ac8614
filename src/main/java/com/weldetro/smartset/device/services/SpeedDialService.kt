/*
 * Holds a speed dial number, null until set, and passes this service to its data holder on
 * updateLiveData.
 */
package com.weldetro.smartset.device.services

import com.weldetro.smartset.device.data_holders.services.SpeedDialServiceDataHolder

class SpeedDialService : IService {
    var speedDialNumber: String? = null
    val speedDialServiceDataHolder = SpeedDialServiceDataHolder()

    override fun updateLiveData() {
        speedDialServiceDataHolder.updateLiveData(this)
    }
}
