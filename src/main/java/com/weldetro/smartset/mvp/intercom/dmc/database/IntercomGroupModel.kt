/*
 * Room entity for one intercom group row, keyed by groupId, so inserting a group with an existing
 * id replaces that row. New instances default to the IDLE state and take their creation time as
 * lastActive.
 */
package com.weldetro.smartset.mvp.intercom.dmc.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.weldetro.bluetooth.packet.messeges.services.GroupRole
import java.util.Date

@Entity(tableName = "intercom_groups")
data class IntercomGroupModel(

    @PrimaryKey
    var groupId: String,
    val memberId: Int,
    var groupName: String,
    val numberOfUnits: Int,
    val maxNumberOfUnits: Int,
    val ridersIDs: List<Int>,
    val unicastIDs: List<Int>,
    val maskLSB: Int,
    val maskMSB: Int,
    val groupRole: GroupRole?,
    var groupState: GroupState = GroupState.IDLE,
    val lastActive: Date = Date(),
    val membersList: List<IntercomGroupMember>
)
