/*
 * Sends one group member to the device as a CAIP9 rider packet. It marks itself successful once
 * the rider data holder delivers a matching reply. No callback is passed to the base Operation.
 */
package com.weldetro.smartset.operations.dmc

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.dmc.DMCSetRider
import com.weldetro.bluetooth.packet.messeges.services.Rider
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.models.intercom.IntercomGroupMember

class DMCSendMemberToDeviceOperation(
    val member: IntercomGroupMember,
) : Operation(null), Observer<ByteArray?> {

    private val SUB_SERVICE_INDEX = 5

    override fun onChanged(data: ByteArray?) {
        // Null data is ignored. Success needs the byte at SUB_SERVICE_INDEX to equal 0x04; any
        // other reply leaves the operation pending.
        data?.takeIf { it[SUB_SERVICE_INDEX] == 0x04.toByte() }?.let {
            onOperationSuccess()
        }
    }

    override fun subscribeToLiveDataUpdates() {
        Device.setRiderDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.setRiderDataHolder.unsubscribeFromLiveData(this)
    }

    /**
     * Maps the member's name, ID, three address parts and capabilities into a Rider, in that
     * order.
     */
    override fun getPacketToSendCAIP9(): CAIPProtocol {
        val rider = Rider(
            member.name,
            member.memberId,
            member.mBDAddressHigh,
            member.mBDAddressMid,
            member.mBDAddressLow,
            member.capabilities,
        )

        return DMCSetRider(rider)
    }
}
