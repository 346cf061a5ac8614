/*
 * Bundles an intercom group's identity, rider and unicast id lists, masks, channel data, role and
 * members.
 */
package com.weldetro.smartset.domain.models.intercom

import com.weldetro.bluetooth.packet.messeges.services.GroupRole
import java.util.Date

/**
 * groupState starts as IDLE and lastActive takes the construction time unless given. Changing a
 * var field changes this data class's equality and hash.
 */
data class IntercomGroup(
    var groupId: String,
    val memberId: Int,
    var groupName: String,
    val numberOfUnits: Int,
    val maxNumberOfUnits: Int,
    val ridersIDs: List<Int>,
    val unicastIDs: List<Int>,
    val maskLSB: Int,
    val maskMSB: Int,

    val dmcChannel: Int,
    val dmcVersion: Int,
    val groupRole: GroupRole?,
    var groupState: GroupState = GroupState.IDLE,
    val lastActive: Date = Date(),

    val membersList: List<IntercomGroupMember>
)
