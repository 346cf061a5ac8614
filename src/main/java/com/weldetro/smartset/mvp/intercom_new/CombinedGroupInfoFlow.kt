/*
 * Merges seven upstream flows into one stream of GroupInfo and recomputes it whenever any upstream
 * flow emits. The combined values are read by position: group, connected member IDs, own member,
 * bridge connected, bridge in call, room and last participant event. Each pass decides whether the
 * group is active from its intercom type, then marks, sorts and extends the member list. It then
 * overlays live online, mute and speaking state and emits a copy of the group, or null when there
 * is no group.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.weldetro.smartset.mvp.intercom_new

import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.core.group.domain.IntercomType
import com.pelrorel.voip.core.group.domain.MemberInfo
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.Room
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class CombinedGroupInfoFlow(
    private val flows: Array<Flow<Any?>>,
    private val model: IntercomNewViewModel
) : Flow<GroupInfo?> {
    /**
     * The arrayOfNulls factory gives one buffer slot per flow, and the lambda reads fixed indices
     * 0 to 6, so callers must pass at least seven flows in exactly this order.
     */
    override suspend fun collect(collector: FlowCollector<GroupInfo?>) = combineInternal(
        collector, flows, { arrayOfNulls(flows.size) },
        {
            val groupInfo = it[0] as GroupInfo?
            val connectedMemberIds = it[1] as Set<String>
            val selfMember = it[2] as MemberInfo?
            val isBridgeConnected = it[3] as Boolean
            val isBridgeInCall = it[4] as Boolean
            val room = it[5] as Room?
            val lastParticipantEvent = it[6] as RoomEvent?

            val isActive = when (groupInfo?.intercomType) {
                null, IntercomType.BLUETOOTH -> false
                IntercomType.ROOM -> {
                    room?.name == groupInfo?.id
                }
                IntercomType.DMC -> {
                    isBridgeConnected && isBridgeInCall
                }
            }

            // Sorting puts local members first and connected ones next, so [remote offline, remote
            // connected, local] becomes [local, remote connected, remote offline].
            val processedMembers = model.applyDefaultNameForMembers(groupInfo?.members)
                ?.map { it.copy(isConnected = it.id in connectedMemberIds) }
                ?.sortedWith(compareByDescending<MemberInfo> { it.isLocal }
                    .thenByDescending { it.isConnected })
                ?.toMutableList().orEmpty().toMutableList()

            // The own member goes right after the first entry, unless a DMC bridge is part of the group
            if (processedMembers.find { it.id == "DmcBridgeMemberId" } == null && groupInfo?.id != "bluetooth" && selfMember != null && processedMembers.size >= 1) {
                // Index 1 is valid because the size check guarantees an entry at 0.
                processedMembers.add(1, selfMember)
            }

            val mappedMembers = processedMembers.map {
                when (groupInfo?.intercomType) {
                    IntercomType.DMC -> {
                        // Only the local, non-bridge member follows the group's active state.
                        if (it.isLocal && !it.isBridge) it.copy(isOnline = isActive)
                        else it
                    }
                    IntercomType.ROOM -> {
                        // The local participant always counts as online and reads its mute and
                        // speaking state live from the room, while remote members use their
                        // matching participant.
                        val localParticipantId = room?.localParticipant?.identity?.value
                        val participant = room?.remoteParticipants?.values?.firstOrNull { participant ->
                            participant.identity?.value == it.id
                        }
                        it.copy(
                            isOnline = if (it.id == localParticipantId) true else participant != null,
                            isMuted = if (it.id == localParticipantId) {
                                !room!!.localParticipant.isMicrophoneEnabled
                            } else {
                                // Until any participant event has arrived, remote members keep
                                // their stored mute flag.
                                if (lastParticipantEvent == null) it.isMuted
                                else if (participant != null) !participant.isMicrophoneEnabled else it.isMuted
                            },
                            isSpeaking = if (it.id == localParticipantId) room!!.localParticipant.isSpeaking
                            else participant?.isSpeaking ?: it.isSpeaking
                        )
                    }
                    else -> it
                }
            }

            emit(
                groupInfo?.copy(
                    isActive = isActive,
                    members = mappedMembers,
                )
            )
        }
    )
}
