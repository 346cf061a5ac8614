/*
 * Pushes an intercom group and its members to the connected device, picking the packet format from
 * Device.caipType. For CAIP9, the group header is sent first. After that, each matching
 * SettingGroupResponse received over EventBus sends the next member, one per response. When the
 * copied member list is empty, the object unregisters itself. For CAIP64, the EventBus path is
 * switched off and a background coroutine sends all members, pauses, then sends the header.
 * Construct the object, then call getPacketToSend once.
 */
package com.weldetro.smartset.operations.dmc

import android.util.Log
import com.weldetro.bluetooth.CAIPType
import com.weldetro.bluetooth.packet.messeges.dmc.DMCSetGroupHeader
import com.weldetro.bluetooth.packet.messeges.dmc.DMCSetRider
import com.weldetro.bluetooth.packet.messeges.services.GroupHeader
import com.weldetro.bluetooth.packet.messeges.services.Rider
import com.weldetro.bluetooth.packet.messeges.services.SettingGroupResponse
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.SendGroupHeader
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.SendGroupMember
import com.weldetro.caip64_bluetooth.packet.messeges.services.GroupMember
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.models.intercom.IntercomGroup
import com.weldetro.smartset.domain.models.intercom.IntercomGroupMember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DMCSendGroupToDeviceOperation(val group: IntercomGroup) {

    /**
     * Copy of the group's members, used as a queue. Entries are removed from the front as they are
     * sent, so group.membersList itself is never shrunk.
     */
    private var ridersList = ArrayList<IntercomGroupMember>(group.membersList)

    private val SUB_SERVICE_INDEX = 5

    /**
     * Registration happens at construction, so responses can arrive before getPacketToSend is
     * called. The check avoids a second register call.
     */
    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRiderSetted(response: SettingGroupResponse) {
        // A response advances the queue only when its byte at SUB_SERVICE_INDEX is 0x04. Any other
        // response sends nothing.
        if (response.data[SUB_SERVICE_INDEX] == 0x04.toByte() && ridersList.isNotEmpty()) {
            val member = ridersList[0]
            member?.let {
                Log.e("TAG",
                    "rider - $ridersList[0")
                val rider = Rider(
                    member.name,
                    member.memberId,
                    member.mBDAddressHigh,
                    member.mBDAddressMid,
                    member.mBDAddressLow,
                    member.capabilities,
                )
                Device.sendMessage(DMCSetRider(rider))
                // Removing after sending means the next matching response sends the following
                // member, so riders go out one per response.
                ridersList.removeAt(0)
            }
        }
        // This runs for every response. An empty group therefore unregisters on the first response
        // even if its byte does not match.
        if (ridersList.isEmpty() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun getPacketToSend() {
        when (Device.caipType) {
            CAIPType.CAIP9 -> getPacketToSendCAIP9()
            else -> getPacketToSendCAIP64()
        }
    }

    fun getPacketToSendCAIP9() {
        Log.e("DMCSendGroup", "model $group")
        val groupHeader = GroupHeader(
            group.memberId,
            group.numberOfUnits,
            group.maxNumberOfUnits,
            group.maskMSB,
            group.maskLSB,
            group.ridersIDs,
            group.unicastIDs,
            group.groupId,
        )

        Device.sendMessage(DMCSetGroupHeader(groupHeader))
    }

    fun getPacketToSendCAIP64() {
        // Unregistering first keeps the CAIP64 path from also answering SettingGroupResponse
        // events with CAIP9 rider packets.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            ridersList.map {
                GroupMember(
                    it.mBDAddressHigh.toByte(),
                    it.mBDAddressMid.toByte(),
                    it.mBDAddressLow.toByte(),
                    it.memberId.toByte(),
                    it.name,
                )
            }.forEach {
                Device.sendMessage(SendGroupMember(it))
            }
            // All members are sent before the one-second pause, and the header follows. This is
            // the reverse of the CAIP9 order, where the header goes first.
            delay(1000)
            // The mask is packed LSB first, then MSB. Each ID and address value above keeps only
            // its low 8 bits through toByte, so 300 becomes 44. A null groupRole passes null as
            // its index.
            val groupHeader = com.weldetro.caip64_bluetooth.packet.messeges.services.GroupHeader(
                group.memberId,
                group.numberOfUnits,
                group.maxNumberOfUnits,
                arrayListOf(group.maskLSB.toByte(), group.maskMSB.toByte()),
                group.dmcChannel,
                group.dmcVersion,
                group.groupRole?.index,
            )
            Device.sendMessage(SendGroupHeader(groupHeader))
        }
    }
}
