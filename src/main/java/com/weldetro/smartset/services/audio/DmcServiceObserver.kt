/*
 * Forwards each DMCBridgeService update, including null, to the service's onDmcServiceUpdated.
 */
package com.weldetro.smartset.services.audio

import com.weldetro.smartset.device.services.DMCBridgeService

class DmcServiceObserver(private val receiver: AudioRecorderService) : (DMCBridgeService?) -> Unit {
    override fun invoke(service: DMCBridgeService?) {
        receiver.onDmcServiceUpdated(service)
    }
}
