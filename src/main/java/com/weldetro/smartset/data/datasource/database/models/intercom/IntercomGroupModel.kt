package com.weldetro.smartset.data.datasource.database.models.intercom

import com.weldetro.bluetooth.packet.messeges.services.GroupRole
import com.weldetro.smartset.domain.models.intercom.GroupState
import java.util.Date

data class IntercomGroupModel(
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
    val lastActive: Date=Date(),
    val membersList: List<IntercomGroupMemberModel>
){
    // Combines the MSB and LSB mask bytes into one 16-bit id
    fun getFullMaskId():Int{
        // Masking with 0xFF keeps only the low eight bits, so a sign-extended byte such as -1
        // counts as 255 rather than making the sum negative.
        val lsbUnsignedInt = 0xFF
        val msbUnsignedInt = 0xFF
        // For example, MSB 0x12 and LSB 0x34 give 18*256+52 = 4660; the result always lies in
        // 0..65535.
        return (maskMSB and msbUnsignedInt)  * 256 + (maskLSB and lsbUnsignedInt)
    }

}
