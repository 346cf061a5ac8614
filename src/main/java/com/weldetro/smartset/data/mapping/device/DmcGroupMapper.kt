/*
 * Builds the DMC group data for a Bluetooth packet from the app's current group, or from no group
 * at all. toLeft fills every field of DmcGroupInfoData and takes fixed defaults for missing
 * values: call id 0, max size 15, empty creator address and channels 0. It compares the creator's
 * address with the device's own Bluetooth address to set noteId. toRight always returns null, so
 * the mapping runs in one direction only.
 */
package com.weldetro.smartset.data.mapping.device

import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.CallId
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcGroupCapabilities
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcGroupInfoData
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.GroupState
import com.weldetro.smartset.data.mapping.base.Mapper
import com.weldetro.smartset.device.Device
import com.pelrorel.voip.core.group.domain.GroupInfo

class DmcGroupMapper(val device: Device = Device) : Mapper<DmcGroupInfoData, GroupInfo?> {

    override fun toLeft(right: GroupInfo?): DmcGroupInfoData {
        // Without a group only the local device is counted
        val dataSize = right?.members?.size ?: 1
        // With no group the left side is null, so isCreator is false unless the local address is
        // null as well.
        val isCreator = right?.creatorDevice?.btAddress == device.deviceConfigsService.bluetoothAddress

        // callId comes only from a GroupInfo.DMC, so other group kinds and null send 0. Sizes and
        // channels are narrowed with toByte, which keeps only the low 8 bits, so 200 members would
        // be sent as -56.
        return DmcGroupInfoData(
            callId = CallId(value = (right as? GroupInfo.DMC)?.callId ?: 0u),
            dmcGroupCapabilities = DmcGroupCapabilities(
                groupState = if (dataSize == 1) {
                    GroupState.INITIALIZED
                } else {
                    GroupState.GROUPING_COMPLETED
                },
                isPublic = false,
                isPrivateChatEnabled = right?.dmcGroupCapabilities?.isPrivateChatAvailable ?: false,
                maxGroupSize = right?.maxSize?.toByte() ?: 15
            ),
            creatorBluetoothAddress = right?.creatorDevice?.btAddress ?: "",
            dmc2xChannel = right?.dmcGroupCapabilities?.dmc2Channel?.toByte() ?: 0,
            dmc3xChannel = right?.dmcGroupCapabilities?.dmc3Channel?.toByte() ?: 0,
            noteId = (if (isCreator) 1 else 0).toByte(),
            groupSize = dataSize.toByte()
        )
    }

    /**
     * The reverse direction is not mapped, and any packet yields null.
     */
    override fun toRight(left: DmcGroupInfoData): GroupInfo? = null
}
