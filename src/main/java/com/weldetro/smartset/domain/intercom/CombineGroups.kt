/*
 * Builds the intercom group list shown to the user from remote groups, an optional offline DMC
 * group and the current LiveKit room. When connected, a public mesh entry and a Bluetooth entry
 * may lead the list, depending on device support. Remote groups then follow with default groups
 * first. Each one is either merged with the offline group or updated with in-call, mute, speaking
 * and online flags taken from room participants.
 */
package com.weldetro.smartset.domain.intercom

import com.weldetro.smartset.device.Device
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.core.group.domain.callIdOrNull
import io.livekit.android.room.Room

internal suspend fun IntercomGroupsDataSource.combineGroups(
    groups: List<GroupInfo>,
    isConnected: Boolean,
    publicMeshFeatureEnabled: Boolean,
    room: Room?,
    offline: GroupInfo.DMC?,
    publicMesh: GroupInfo?,
): List<GroupInfo> {

    // Shadows the parameter so it can be swapped for copies marked offline.
    var groups = groups
    val result = mutableListOf<GroupInfo>()

    if (isConnected) {
        val supportFeature = Device.dmcServiceNew.dmcSupportedFeaturesService.state
        if (supportFeature?.isSupportPublicGroup == true) {
            // Falls back to GroupInfo.PublicMesh when no public mesh group is supplied.
            result.add(publicMesh ?: GroupInfo.PublicMesh )
        }

        // The Bluetooth entry's isAtLeastOneChannelConnected comes from publicMeshFeatureEnabled,
        // not from any channel state.
        if (Device.deviceConfigsService.deviceCapabilitiesService.isBluetoothICSupport) result.add(
            GroupInfo.Bluetooth(isAtLeastOneChannelConnected = publicMeshFeatureEnabled)
        )
    }

    if (offline != null) {
        // The offline group is added only when no remote group has its id, and only then are all
        // remote groups marked offline.
        if (groups.firstOrNull { it.id == offline.id } == null) {
            result.add(offline)
            groups = groups
                .map { it.copy(isOffline = true) }
        }
    }

    // sortedByDescending is stable, so default groups move ahead while keeping their relative
    // order.
    result.addAll(
        groups.map { group ->
            when {
                group.callIdOrNull == offline?.callId && group is GroupInfo.DMC -> {
                    val shouldHasCall =
                        groups.firstOrNull { it.isDefault && it.callIdOrNull != offline?.callId } == null
                    mergeDmcRemoteGroupWithOffline(
                        group,
                        offline,
                        shouldHasCall
                    )
                }

                else -> {
                    val isSelected = room?.name == group.id
                    group.copy(
                        isInCall = isSelected,
                        members = group.members?.map {
                            val isMuted = when {
                                // When the group id equals the local participant's name, every
                                // member takes the local microphone state.
                                group.id == room?.localParticipant?.name -> !room!!.localParticipant.isMicrophoneEnabled

                                room != null -> {
                                    // Members match remote participants by member id equal to
                                    // participant name; unmatched members keep their stored value.
                                    room?.remoteParticipants?.values?.firstOrNull { item -> it.id == item.name }
                                        ?.let { participant -> !participant.isMicrophoneEnabled }
                                        ?: it.isMuted
                                }

                                else -> it.isMuted
                            }
                            val isSpeaking = when {
                                group.id == room?.localParticipant?.name ->
                                    room!!.localParticipant.isSpeaking

                                room != null -> {
                                    room?.remoteParticipants?.values?.firstOrNull { item -> it.id == item.name }?.isSpeaking
                                        ?: it.isSpeaking
                                }

                                else -> it.isSpeaking
                            }
                            // With no room this is false, so every member is shown as out of the
                            // call.
                            val isOnline =
                                group.id == room?.localParticipant?.name || room?.remoteParticipants?.values?.firstOrNull { item -> it.id == item.name } != null
                            it.copy(
                                isMuted = isMuted,
                                isSpeaking = isSpeaking,
                                isInCall = isOnline,
                            )
                        }
                    )
                }
            }
        }.sortedByDescending { it.isDefault }
    )
    return result
}
