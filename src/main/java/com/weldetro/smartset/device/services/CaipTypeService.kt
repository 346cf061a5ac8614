/*
 * Stores a CAIPType and pushes it into its data holder whenever updateLiveData is called.
 */
package com.weldetro.smartset.device.services

import com.weldetro.bluetooth.CAIPType
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.data_holders.services.CaipTypeServiceDataHolder

class CaipTypeService : IService {
    val caipTypeServiceDataHolder = CaipTypeServiceDataHolder()
    /**
     * Copied from Device.caipType once, when the service is constructed.
     */
    var caipType : CAIPType = Device.caipType
    override fun updateLiveData() {
        caipTypeServiceDataHolder.updateLiveData(caipType)
    }
}
