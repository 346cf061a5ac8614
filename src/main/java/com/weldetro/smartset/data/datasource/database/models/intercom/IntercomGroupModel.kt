/*
 * Room entity holding one intercom group's stored state, keyed by group id: unit counts, rider and
 * unicast id lists, a mask split into two halves, channel and version values, the user's role, a
 * runtime state and the member list. getFullMaskId rebuilds the single mask value from the stored
 * halves.
 */
package com.weldetro.smartset.data.datasource.database.models.intercom

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.weldetro.bluetooth.packet.messeges.services.GroupRole
import com.weldetro.smartset.domain.models.intercom.GroupState
import java.util.Date

/**
 * No table name is given, so Room names the table after the class; groupState has no ColumnInfo,
 * so its column takes the property name.
 */
@Entity
data class IntercomGroupModel(
    @PrimaryKey
    @ColumnInfo(name = "group_id")
    var groupId: String,
    @ColumnInfo(name = "member_id")
    val memberId: Int,
    @ColumnInfo(name = "group_name")
    var groupName: String,
    @ColumnInfo(name = "number_of_units")
    val numberOfUnits: Int,
    @ColumnInfo(name = "max_number_of_units")
    val maxNumberOfUnits: Int,
    @ColumnInfo(name = "riders_ids")
    val ridersIDs: List<Int>,
    @ColumnInfo(name = "unicast_ids")
    val unicastIDs: List<Int>,
    @ColumnInfo(name = "mask_lsb")
    val maskLSB: Int,
    @ColumnInfo(name = "mask_msb")
    val maskMSB: Int,
    @ColumnInfo(name = "dmc_channel")
    val dmcChannel: Int,
    @ColumnInfo(name = "dmc_version")
    val dmcVersion: Int,
    @ColumnInfo(name = "user_group_role")
    val groupRole: GroupRole?,
    var groupState: GroupState = GroupState.IDLE,
    @ColumnInfo(name = "modified_at")
    val lastActive: Date=Date(),
    @ColumnInfo(name = "members_list")
    val membersList: List<IntercomGroupMemberModel>
){
    // Combines the MSB and LSB mask bytes into one 16-bit id
    fun getFullMaskId():Int{
        val lsbUnsignedInt = 0xFF
        val msbUnsignedInt = 0xFF
        // Masking keeps only the low 8 bits of each half, so a negative byte value reads as
        // unsigned: maskMSB = 1 and maskLSB = -1 give 1 * 256 + 255 = 511.
        return (maskMSB and msbUnsignedInt)  * 256 + (maskLSB and lsbUnsignedInt)
    }

}
