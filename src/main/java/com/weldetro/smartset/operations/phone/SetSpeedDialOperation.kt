/*
 * Writes a speed-dial number to the headset. CAIP9 sends it as a HotDialConfig inside SetSettings,
 * and CAIP64 sends a SetSpeedDial message. The operation completes on the next update from the
 * speed-dial service.
 */
package com.weldetro.smartset.operations.phone

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings
import com.weldetro.bluetooth.packet.messeges.settings.configs.HotDialConfig
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.SetSpeedDial
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.SpeedDialService

class SetSpeedDialOperation(
    val number: String
) : Operation(), Observer<SpeedDialService?> {
    override fun subscribeToLiveDataUpdates() {
        Device.speedDialService.speedDialServiceDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.speedDialService.speedDialServiceDataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(t: SpeedDialService?) {
        // Any update, including null, counts as success. The published value is never compared
        // with number.
        onOperationSuccess()
    }

    override fun getPacketToSendCAIP9(): CAIPProtocol = SetSettings(HotDialConfig(number))

    override fun getPacketToSendCAIP64(): CAIPProtocol = SetSpeedDial(number)

}
