/*
 * Forwards each list of DmcMemberState values emitted by a collected flow to the service's
 * dmcNewMembersStateUpdated, one emission at a time.
 */
package com.weldetro.smartset.services.audio

import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcMemberState
import kotlinx.coroutines.flow.FlowCollector

class CdmcBoostMembersStateCollector(private val service: AudioRecorderService) :
    FlowCollector<List<DmcMemberState>> {
    override suspend fun emit(value: List<DmcMemberState>) {
        service.dmcNewMembersStateUpdated(value)
    }
}
