/*
 * Toggles a private unicast chat with a group rider. If the device's unicast service reports an
 * active chat, it asks to stop; otherwise it asks to start. Building the packet records the chosen
 * request and rider. onChanged then checks the reported unicast state against them before
 * finishing and unsubscribing.
 */
package com.weldetro.smartset.operations.dmc

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.dmc.DMCUnicast
import com.weldetro.bluetooth.packet.messeges.services.Rider
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.ToggleStartStopUnicast
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.UnicastParameter
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.DMCUnicastService
import com.weldetro.smartset.domain.models.intercom.IntercomGroupMember

class DMCUnicastOperation(
    callback: OperationCallback?,
    override val clearQueue: Boolean = false,
) : Operation(callback), Observer<DMCUnicastService?> {

    /**
     * Overwritten each time a packet is built, and START until then. It decides which state change
     * onChanged waits for.
     */
    var unicastParameter: DMCUnicast.Request =
        com.weldetro.bluetooth.packet.messeges.dmc.DMCUnicast.Request.START
    /**
     * Rider captured when the packet is built. A started chat counts as success only if its rider
     * has this memberId.
     */
    var unicastMember: IntercomGroupMember? = null

    override fun onChanged(data: DMCUnicastService?) {
        when (unicastParameter) {
            com.weldetro.bluetooth.packet.messeges.dmc.DMCUnicast.Request.START ->
                data?.takeIf { it.isUnicastStateActive }?.let {
                    // If both the recorded and the reported rider are null, the IDs compare equal
                    // and START still succeeds.
                    if (it.unicastRider?.memberId == unicastMember?.memberId) {
                        onOperationSuccess()
                    }
                }
            com.weldetro.bluetooth.packet.messeges.dmc.DMCUnicast.Request.STOP ->
                data?.takeIf { !it.isUnicastStateActive }?.let {
                    onOperationSuccess()
                }
            else -> {
            }
        }
    }

    override fun onOperationSuccess() {
        // Unsubscribing before the base success stops later state updates from reaching onChanged
        // and succeeding again.
        unsubscribeFromLiveDataUpdates()
        super.onOperationSuccess()
    }

    override fun subscribeToLiveDataUpdates() {
        Device.dmcService.dmcUnicastService.dmcPrivateChatDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.dmcService.dmcUnicastService.dmcPrivateChatDataHolder.unsubscribeFromLiveData(this)
    }

    /**
     * The apply block sets unicastMember and unicastParameter while the first argument is
     * evaluated, so the second argument already holds the toggled request. With no current rider,
     * the return inside the elvis makes the method return null instead of a packet.
     */
    override fun getPacketToSendCAIP9(): DMCUnicast? { return DMCUnicast(Device.dmcService.dmcUnicastService.apply {
        unicastMember = unicastRider
        unicastParameter =
            if (isUnicastStateActive) DMCUnicast.Request.STOP else DMCUnicast.Request.START
    }.unicastRider?.run {
        Rider(memberId, mBDAddressHigh, mBDAddressMid, mBDAddressLow)
    } ?: return null, unicastParameter) }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        val dmcUnicastService = Device.dmcService.dmcUnicastService
        dmcUnicastService.let {
            unicastMember = it.unicastRider
            unicastParameter =
                if (it.isUnicastStateActive) DMCUnicast.Request.STOP else DMCUnicast.Request.START
        }

        // Unlike the CAIP9 path, there is no rider check here. The request's value is converted
        // straight into the toggle parameter.
        val parameter = UnicastParameter.from(unicastParameter.value)
        return ToggleStartStopUnicast(parameter)
    }
}
