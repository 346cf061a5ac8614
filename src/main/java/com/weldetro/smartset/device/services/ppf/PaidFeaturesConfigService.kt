/*
 * Keeps the paid-feature list from the device and hands the whole service to its data holder
 * whenever updateLiveData is called.
 */
package com.weldetro.smartset.device.services.ppf

import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.PaidFeature
import com.weldetro.smartset.device.data_holders.ppf.PaidFeaturesConfigDataHolder
import com.weldetro.smartset.device.services.IService

class PaidFeaturesConfigService : IService {

    /**
     * Starts empty; assigning it publishes nothing until updateLiveData runs.
     */
    var paidFeatures: List<PaidFeature> = listOf()
    val dataHolder = PaidFeaturesConfigDataHolder()

    override fun updateLiveData() {
        dataHolder.updateLiveData(this)
    }
}
