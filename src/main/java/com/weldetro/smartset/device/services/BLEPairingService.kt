/*
 * Keeps no state, and each updateLiveData call posts true to its pairing data holder.
 */
package com.weldetro.smartset.device.services

import com.weldetro.smartset.device.data_holders.services.BLEPairingServiceDataHolder

class BLEPairingService : IService {
    val blePairingServiceDataHolder = BLEPairingServiceDataHolder()

    override fun updateLiveData() {
        blePairingServiceDataHolder.updateLiveData(true)
    }
}
