/*
 * Keeps no state, and each updateLiveData call posts true to its restart-phone data holder.
 */
package com.weldetro.smartset.device.services

import com.weldetro.smartset.device.data_holders.services.BLERestartPhoneDataHolder

class BLERestartPhoneService : IService {
    val bleRestartPhoneDataHolder = BLERestartPhoneDataHolder()

    override fun updateLiveData() {
        bleRestartPhoneDataHolder.updateLiveData(true)
    }
}
