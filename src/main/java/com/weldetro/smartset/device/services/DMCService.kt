/*
 * Keeps the app's view of the headset's DMC intercom group, private chat (unicast) and bridge
 * state, filled from either of two packet families through overloaded update methods. Group
 * updates rebuild the rider lists, then re-match the unicast partner against them, then push every
 * holder, so group fields must be set before the rider lookup. Unicast and bridge updates change
 * only their sub-service and push its live data.
 */
package com.weldetro.smartset.device.services

import android.content.Context
import com.weldetro.bluetooth.packet.messeges.services.GroupRole
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.bluetooth.packet.messeges.services.Status
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCBridgeRecord
import com.weldetro.bluetooth.packet.messeges.services.modules.ICRecord
import com.weldetro.caip64_bluetooth.packet.messeges.services.CurrentDMCGroupInfo
import com.weldetro.caip64_bluetooth.packet.messeges.services.GroupMember
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateUnicastService
import com.weldetro.caip64_bluetooth.packet.messeges.services.intercom.Channel
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.BridgeState
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.DMCGroupState
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.UnicastState
import com.weldetro.smartset.R
import com.weldetro.smartset.device.data_holders.services.DMCServiceDataHolder
import com.weldetro.smartset.domain.models.intercom.IntercomGroupMember
import java.util.Locale

class DMCService(val context: Context) : IService {
    val dmcServiceDataHolder = DMCServiceDataHolder()
    val dmcUnicastService = DMCUnicastService()
    val dmcGroupStateService = DMCGroupStateService()
    val dmcBridgeService = DMCBridgeService()

    var hasActiveDMCGroup = false
    var groupRole: GroupRole = GroupRole.MEMBER
    var memberId = 0
    var numberOfUnits = 0
    var maximumNumberOfUnits = 0
    var maskLSB = 0
    var maskMSB = 0
    var dmcChannel = 0
    var dmcVersion = 0
    /**
     * The other-rider list excludes this headset's own member id on the CurrentDMCGroupInfo path,
     * while the WithMe list keeps every member.
     */
    var riderIds: List<Int> = ArrayList()
    var unicastIds: List<Int> = ArrayList()
    var riderList: List<IntercomGroupMember> = ArrayList()
    var riderListWithMe: List<IntercomGroupMember> = ArrayList()
    var name = ""
    var currentGroupName: String? = null

    override fun updateLiveData() {
        // update main service livedata
        dmcServiceDataHolder.updateLiveData(this)

        // send info to private chat service
        updatePrivateChatLiveData()
    }

    fun updateDMCGroupStateService(groupState: DMCGroupState?) {
        dmcGroupStateService.dmcGroupState = groupState
        dmcGroupStateService.updateLiveData()
    }


    /**
     * With status ACTIVE the active id is used, otherwise the configured id; either is narrowed to
     * a byte before the rider lookup.
     */
    fun updateUnicastService(activeMemberID: Int, confMemberID: Int, status: Status) {
        dmcUnicastService.apply {
            this.isUnicastStateActive = status == Status.ACTIVE
            unicastMemberId = if (isUnicastStateActive) {
                activeMemberID.toByte()
            } else {
                confMemberID.toByte()
            }
        }
        updateUnicastMemberInfo()
    }

    fun updatePrivateChatLiveData() {
        dmcUnicastService.updateLiveData()
    }


    fun updateGroupInfo(groupRecord: GroupingRecord) {
        // A name that is empty or made only of 'F' or only of '0' characters, such as "FFFF" or
        // "0000", counts as no group.
        hasActiveDMCGroup = !isNoGroupAvailable(groupRecord.groupHeader.name)
        memberId = groupRecord.groupHeader.memberID
        numberOfUnits = groupRecord.groupHeader.numberOfUnits
        name = groupRecord.groupHeader.name
        maximumNumberOfUnits = groupRecord.groupHeader.maxNumber
        groupRole = groupRecord.gropeRole
        maskLSB = groupRecord.groupHeader.maskLSB
        maskMSB = groupRecord.groupHeader.maskMSB
        riderIds = groupRecord.groupHeader.riderIds
        unicastIds = groupRecord.groupHeader.unicastIds
        riderList = groupRecord.riderList.map {
            IntercomGroupMember(
                it.riderId, it.capabilities, it.riderName, it.bdAddressHigh, it.bdAddressMid, it.bdAddressLow, it.isRiderOnRange)
        }
        riderListWithMe = groupRecord.riderListWithMe.map {
            IntercomGroupMember(
                it.riderId, it.capabilities, it.riderName, it.bdAddressHigh, it.bdAddressMid, it.bdAddressLow, it.isRiderOnRange)
        }


        // The rider list is rebuilt first because the unicast rider is looked up in it.
        updateUnicastMemberInfo()

        updateLiveData()
    }

    private fun updateUnicastMemberInfo() {
        // Ids are compared as ints after widening the stored byte; with UNICAST_MEMBER_NOT_DEFINED
        // (-1) no rider matches unless one has id -1, so the rider becomes null.
        dmcUnicastService.unicastRider = riderList.firstOrNull {
            it.memberId == dmcUnicastService.unicastMemberId.toInt()
        }
        dmcUnicastService.updateLiveData()
    }

    fun updateUnicastService(service: UpdateUnicastService) {
        dmcUnicastService.apply {
            // The first active id wins, then the first configured id; for example active [] and
            // configured [3] gives 3, and two empty lists give UNICAST_MEMBER_NOT_DEFINED.
            this.unicastMemberId = if (service.activeList.isNotEmpty()) {
                service.activeList[0].toByte()
            } else if (service.configuredList.isNotEmpty()) {
                service.configuredList[0].toByte()
            } else {
                UNICAST_MEMBER_NOT_DEFINED
            }
            isUnicastStateActive = service.state == UnicastState.ACTIVE
        }

        // While PENDING, the id and flag are stored, but the rider is not re-matched and nothing
        // is pushed until a later update.
        if (service.state != UnicastState.PENDING) {
            updateUnicastMemberInfo()
        }
    }

    fun updateGroupInfo(currentDMCGroupInfo: CurrentDMCGroupInfo) {
        val groupHeader = currentDMCGroupInfo.groupHeader
        // A missing header sets every numeric field to 0, the name to empty and the role to
        // MEMBER, and counts as no active group.
        hasActiveDMCGroup = groupHeader != null && !groupHeader.isEmptyGroup()
        memberId = groupHeader?.memberId ?: 0
        numberOfUnits = groupHeader?.numberOfUnits ?: 0
        name = groupHeader?.name ?: ""
        maximumNumberOfUnits = groupHeader?.maximumNumberOfUnits ?: 0
        // Index 0 of the id mask feeds the LSB field and index 1 feeds the MSB field.
        maskLSB = groupHeader?.idMask?.get(0)?.toInt() ?: 0
        maskMSB = groupHeader?.idMask?.get(1)?.toInt() ?: 0
        dmcChannel = groupHeader?.dmcChannel?.toInt() ?: 0
        dmcVersion = groupHeader?.dmcVersion?.toInt() ?: 0
        // Only a role value of 1 maps to CREATOR; any other value or a missing header gives
        // MEMBER.
        groupRole = if (groupHeader?.groupRole?.value == 1) {
            GroupRole.CREATOR
        } else {
            GroupRole.MEMBER
        }
        // memberId must already be set above, because this filter drops the entry for this headset
        // itself.
        riderList = currentDMCGroupInfo.groupMembersList.filter {
            it.memberId.toInt() != memberId
        }.map {
            IntercomGroupMember(
                it.memberId.toInt(),
                capabilities = null,
                name = getLocalizedMemberName(it),
                mBDAddressHigh = it.bdAddresLap[0].toByte().toInt(),
                mBDAddressMid = it.bdAddresLap[1].toByte().toInt(),
                mBDAddressLow = it.bdAddresLap[2].toByte().toInt(),
                isOnRange = it.isOnRange)
        }
        riderListWithMe = currentDMCGroupInfo.groupMembersList.map {
            IntercomGroupMember(
                it.memberId.toInt(), capabilities = null, name = getLocalizedMemberName(it),
                mBDAddressHigh = it.bdAddresLap[0].toByte().toInt(),
                mBDAddressMid = it.bdAddresLap[1].toByte().toInt(),
                mBDAddressLow = it.bdAddresLap[2].toByte().toInt(),
                isOnRange = it.isOnRange)
        }

        updateUnicastMemberInfo()
        updateLiveData()
    }

    /**
     * Unnamed members get the localized rider string formatted with their member id in the default
     * locale.
     */
    private fun getLocalizedMemberName(member: GroupMember): String {
        var memberName = member.name

        if (memberName.isEmpty()) {
            memberName = String.format(
                Locale.getDefault(),
                context.getString(R.string.bluetoothIntercomPairedRidersRider),
                member.memberId)
        }

        return memberName
    }

    fun updateDMCBridgeIsAvailable(connectedChannels: HashSet<BluetoothRider>) {
        // Available only when some connected rider sits on channel A and is not empty; an empty
        // set gives false.
        dmcBridgeService.isDmcBridgeAvailable = connectedChannels.any { it.channel == BluetoothChannel.A && !it.isRiderEmpty() }
        dmcBridgeService.updateLiveData()
    }

    fun updateIfDMCBridgeIsAvailable(channels: HashSet<com.weldetro.caip64_bluetooth.packet.messeges.services.intercom.Rider>?) {
        // A null set or one without a non-empty channel A rider leaves the bridge unavailable.
        dmcBridgeService.isDmcBridgeAvailable = channels?.any { it.channel == Channel.A && !it.isRiderInfoEmpty() } ?: false
        dmcBridgeService.updateLiveData()
    }

    fun updateDMCBridgeState(service: HeadsetStateHelper?) {
        // Active if the bridge record reports ON or the first intercom channel is ACTIVE; a null
        // helper makes both checks false.
        dmcBridgeService.isDmcBridgeStateActive = service?.dmcBridgeRecord?.bridgeState == DMCBridgeRecord.BridgeState.ON ||
                service?.icRecord?.channelStatusList?.get(0) == ICRecord.ChannelStatus.ACTIVE
        // On this path the mobile bridge flag just mirrors the DMC bridge flag.
        dmcBridgeService.isMobileBridgeStateActive = dmcBridgeService.isDmcBridgeStateActive
        dmcBridgeService.updateLiveData()
    }

    fun updateDMCBridgeState(state: BridgeState?) {
        dmcBridgeService.isDmcBridgeStateActive = state == BridgeState.ACTIVE
        dmcBridgeService.updateLiveData()
    }

    fun updateMobileBridgeState(state: BridgeState?) {
        dmcBridgeService.isMobileBridgeStateActive = state == BridgeState.ACTIVE
        // A null state is stored as PENDING while the active flag becomes false.
        dmcBridgeService.mobileBridgeState = state ?: BridgeState.PENDING
        dmcBridgeService.updateLiveData()
    }


    private fun isNoGroupAvailable(groupName: String): Boolean =
        groupName.isEmpty() || checkIfGroupNameOnlySomeCharacter(groupName, 'F') || checkIfGroupNameOnlySomeCharacter(groupName, '0')

    /**
     * Returns false at the first character that differs, so a mixed name like "F0F0" is neither
     * all 'F' nor all '0'.
     */
    private fun checkIfGroupNameOnlySomeCharacter(groupName: String, characterToCheck: Char): Boolean {
        groupName.forEach {
            if (it != characterToCheck) {
                return false
            }
        }

        return true
    }

}
