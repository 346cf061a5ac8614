/*
 * Function adapter that passes each TopologyService value to the service's onTopologyUpdated.
 */
package com.weldetro.smartset.services.audio

import com.weldetro.smartset.device.services.TopologyService

class AudioRecorderServiceTopologyObserver(private val receiver: AudioRecorderService) : Function1<TopologyService, Unit> {
    override fun invoke(service: TopologyService) {
        receiver.onTopologyUpdated(service)
    }
}
