/*
 * Stores the maximum packet size from the CAIP protocol capabilities and publishes the service
 * itself through updateLiveData.
 */
package com.weldetro.smartset.device.services.caip

import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.CaipProtocolCapabilities
import com.weldetro.smartset.device.services.IService

class CaipConfigService : IService.Base<CaipConfigService>() {
    /**
     * Stays 0 until updateConfigs runs.
     */
    var maxPacketSize: Byte = 0
        private set

    fun updateConfigs(config: CaipProtocolCapabilities) {
        maxPacketSize = config.maxPacketSize
        updateLiveData(this)
    }
}
