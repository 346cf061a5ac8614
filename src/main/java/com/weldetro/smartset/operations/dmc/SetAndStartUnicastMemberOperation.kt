/*
 * Chooses a group member for unicast and starts it. The CAIP9 packet asks for a SET with the
 * member's id and its three address parts, while the CAIP64 packet sends START with the member id.
 * Success comes from the unicast service data holder once its current rider carries this member's
 * id. The delay is passed to the base operation as delayBeforeCommand.
 */
package com.weldetro.smartset.operations.dmc

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.dmc.DMCUnicast
import com.weldetro.bluetooth.packet.messeges.services.Rider
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.SetGroupUnicast
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.UnicastParameter
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.DMCUnicastService
import com.weldetro.smartset.domain.models.intercom.IntercomGroupMember

class SetAndStartUnicastMemberOperation(private val groupMember: IntercomGroupMember, operationDelay: Long) :
    Operation(delayBeforeCommand = operationDelay), Observer<DMCUnicastService?> {

    override fun subscribeToLiveDataUpdates() {
        Device.dmcService.dmcUnicastService.dmcPrivateChatDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.dmcService.dmcUnicastService.dmcPrivateChatDataHolder.unsubscribeFromLiveData(this)
    }

    override fun getPacketToSendCAIP9(): CAIPProtocol {
        return DMCUnicast(
            Rider(
                groupMember.memberId,
                groupMember.mBDAddressHigh,
                groupMember.mBDAddressMid,
                groupMember.mBDAddressLow
            ),
            DMCUnicast.Request.SET
        )
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol =
        SetGroupUnicast(UnicastParameter.START, groupMember.memberId)

    override fun onChanged(value: DMCUnicastService?) {
        // Only the member id is compared, so the started state itself is never checked here.
        if (value?.unicastRider?.memberId == groupMember.memberId) {
            onOperationSuccess()
        }
    }
}
