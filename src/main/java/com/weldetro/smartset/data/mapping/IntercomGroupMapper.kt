/*
 * Converts intercom groups between the domain model and the database model in both directions,
 * copying each field by name and mapping the member list element by element. It also builds the
 * network migration model from a stored group. That model has a fixed DMC group type, the mask id
 * from the stored model, a creator picked from the member list, and one member device entry per
 * list slot.
 */
package com.weldetro.smartset.data.mapping

import com.weldetro.smartset.data.datasource.database.models.intercom.IntercomGroupMemberModel
import com.weldetro.smartset.data.datasource.database.models.intercom.IntercomGroupModel
import com.weldetro.smartset.data.datasource.network.models.intercom.CreatorDevice
import com.weldetro.smartset.data.datasource.network.models.intercom.DmcGroupCapabilities
import com.weldetro.smartset.data.datasource.network.models.intercom.IntercomGroupMigrationModel
import com.weldetro.smartset.data.datasource.network.models.intercom.Member
import com.weldetro.smartset.data.datasource.network.models.intercom.MemberDevice
import com.weldetro.smartset.domain.models.intercom.IntercomGroup
import com.weldetro.smartset.domain.models.intercom.IntercomGroupMember
import com.pelrorel.voip.core.group.domain.IntercomType

/**
 * Null member slots stay null, so list positions are kept.
 */
internal fun IntercomGroup.toModel(): IntercomGroupModel {
    // All arguments are named, so field order does not matter here; each member goes through
    // IntercomGroupMember.toModel below.
    return IntercomGroupModel(
        groupId = groupId,
        memberId = memberId,
        groupName = groupName,
        numberOfUnits = numberOfUnits,
        maxNumberOfUnits = maxNumberOfUnits,
        ridersIDs = ridersIDs,
        unicastIDs = unicastIDs,
        maskLSB = maskLSB,
        maskMSB = maskMSB,
        dmcChannel = dmcChannel,
        dmcVersion = dmcVersion,
        groupRole = groupRole,
        groupState = groupState,
        lastActive = lastActive,
        membersList = membersList.map { it.toModel() }
    )
}

/**
 * Inverse of IntercomGroup.toModel: the same fields are copied back, with each member converted by
 * toMember.
 */
internal fun IntercomGroupModel.toGroup(): IntercomGroup {
    return IntercomGroup(
        groupId = groupId,
        memberId = memberId,
        groupName = groupName,
        numberOfUnits = numberOfUnits,
        maxNumberOfUnits = maxNumberOfUnits,
        ridersIDs = ridersIDs,
        unicastIDs = unicastIDs,
        maskLSB = maskLSB,
        maskMSB = maskMSB,
        dmcChannel = dmcChannel,
        dmcVersion = dmcVersion,
        groupRole = groupRole,
        groupState = groupState,
        lastActive = lastActive,
        membersList = membersList.map { it.toMember() }
    )
}

/**
 * Field-for-field copy; a new member field has to be added here and in toMember.
 */
internal fun IntercomGroupMember.toModel(): IntercomGroupMemberModel {
    return IntercomGroupMemberModel(
        memberId = memberId,
        capabilities = capabilities,
        name = name,
        mBDAddressHigh = mBDAddressHigh,
        mBDAddressMid = mBDAddressMid,
        mBDAddressLow = mBDAddressLow,
        isOnRange = isOnRange,
    )
}

/**
 * Inverse of IntercomGroupMember.toModel; both must list the same fields for a round trip to keep
 * every value.
 */
internal fun IntercomGroupMemberModel.toMember(): IntercomGroupMember {
    return IntercomGroupMember(
        memberId = memberId,
        capabilities = capabilities,
        name = name,
        mBDAddressHigh = mBDAddressHigh,
        mBDAddressMid = mBDAddressMid,
        mBDAddressLow = mBDAddressLow,
        isOnRange = isOnRange,
    )
}

/**
 * maskId comes from getFullMaskId(). The member with memberId 0 is taken as creator; with none,
 * the creator address is null.
 */
internal fun IntercomGroupModel.toIntercomGroupMigrationModel(): IntercomGroupMigrationModel {
    // groupType is DMC for every migrated group, and dmcCapabilities carries only the stored
    // dmcChannel. If several members have memberId 0, firstOrNull takes the earliest in the list.
    // members keeps one entry per slot, null slots included. Example: slots [A, null] give two
    // members, the second with a null address and maxGroupSize 0.
    return IntercomGroupMigrationModel(
        name = this.groupName,
        groupType = IntercomType.DMC, // Hardcoded
        maskId = this.getFullMaskId(),
        creatorDevice = CreatorDevice(
            btAddress = this.membersList.firstOrNull { it != null && it.memberId == 0 }?.fullBluetoothAddress
        ),
        members = this.membersList.map { Member(it.toMemberDevice()) },
        dmcCapabilities = DmcGroupCapabilities(this.dmcChannel)
    )
}

/**
 * Nullable receiver: a null member or missing capabilities gives maxGroupSize 0.
 */
internal fun IntercomGroupMemberModel?.toMemberDevice(): MemberDevice {
    // Every field is read through safe calls, so a null member is never dereferenced; a member
    // whose capabilities report maxGroupMembers 8 gives maxGroupSize 8.
    return MemberDevice(
        btAddress = this?.fullBluetoothAddress,
        maxGroupSize = this?.capabilities?.maxGroupMembers ?: 0
    )
}
