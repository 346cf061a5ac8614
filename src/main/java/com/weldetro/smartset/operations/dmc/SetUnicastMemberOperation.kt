/*
 * Sets the group member used as the unicast target, without the START step. Both packet builders
 * carry the member's id: the CAIP9 one sends Request.SET along with the three address parts, and
 * the CAIP64 one sends UnicastParameter.SET. Completion is watched on the unicast service's data
 * holder through the subscribe and unsubscribe overrides. The optional callback and the delay,
 * which defaults to zero, go to the base operation.
 */
package com.weldetro.smartset.operations.dmc

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.dmc.DMCUnicast
import com.weldetro.bluetooth.packet.messeges.services.Rider
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.SetGroupUnicast
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.UnicastParameter
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.DMCUnicastService
import com.weldetro.smartset.domain.models.intercom.IntercomGroupMember

class SetUnicastMemberOperation(
    private val groupMember: IntercomGroupMember,
    callback: OperationCallback?,
    operationDelay: Long = 0
) : Operation(callback, operationDelay), Observer<DMCUnicastService?> {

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

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        return SetGroupUnicast(UnicastParameter.SET, groupMember.memberId)
    }

    override fun onChanged(value: DMCUnicastService?) {
        // Success as soon as the reported rider's member id equals this member's, and no other
        // rider field is compared.
        if (value?.unicastRider?.memberId == groupMember.memberId) {
            onOperationSuccess()
        }
    }
}
