/*
 * Groups the DMC receive services and keeps their state consistent when the group member list
 * changes or the device disconnects. The member info and member state services are created lazily
 * on first use.
 */
package com.weldetro.smartset.device.services.dmc.receive

import com.weldetro.smartset.device.services.acknowledge.base.send.BaseSequenceAcknowledge

class DMCServiceNew {
    val groupMemberListReceivedService = BaseSequenceAcknowledge<String>()
    val privateChatPlusStateService = DmcPrivateChatPlusStateService()
    val privateChatPlusService = BaseSequenceAcknowledge<String>()
    val memberInfoService: MemberInfoService by lazy { MemberInfoService() }
    val memberStateService: MemberStateService by lazy { MemberStateService() }
    val groupInfoService = DmcGroupInfoService()
    val dmcSupportedFeaturesService = DmcSupportedFeaturesService()
    val amITalkingService = AmITalkingService()

    /**
     * A new group clears all member states and the private chat. For the same group, only states
     * of members no longer listed are dropped, and the chat is cleared only if a chat participant
     * left. For example, with the same group, list [A,B] and chat [A,C], the chat is cleared.
     */
    fun setMemberList(bluetoothMemberList: List<String>, isGroupTheSame: Boolean = false) {
        groupMemberListReceivedService.setData(bluetoothMemberList)
        if (isGroupTheSame) memberStateService.removeUnavailableMemberState(bluetoothMemberList)
        else clearMembersState()
        if (!isGroupTheSame || !bluetoothMemberList.containsAll(privateChatPlusService.getData()))
            clearPrivateChat()
    }

    fun clearMembersState() {
        memberStateService.clear()
    }

    private fun clearPrivateChat() {
        privateChatPlusStateService.clear()
        privateChatPlusService.clear()
    }

    fun clearCurrentGroupInfo() {
        groupInfoService.clear()
        groupMemberListReceivedService.clear()
        clearMembersState()
        clearPrivateChat()
    }

    /**
     * Also clears the supported features, on top of the group clear.
     */
    fun clearDmcInfoOnDisconnect() {
        dmcSupportedFeaturesService.clear()
        clearCurrentGroupInfo()
    }
}
