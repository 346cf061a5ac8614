/*
 * Renames the device and confirms the rename by watching the device name service. Both protocol
 * packets carry the same string. The operation succeeds once the service reports back exactly that
 * name.
 */
package com.weldetro.smartset.operations.device

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.settings.SetDeviceName
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.SetFriendlyName
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.DeviceNameService

class SaveFriendlyNameOperation(private val name: String) : Operation(),
    Observer<DeviceNameService?> {

    /**
     * CAIP9 uses SetDeviceName and CAIP64 uses SetFriendlyName, but both carry the constructor's
     * name.
     */
    override fun getPacketToSendCAIP9(): CAIPProtocol {
        return SetDeviceName(name)
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        return SetFriendlyName(name)
    }

    override fun onChanged(t: DeviceNameService?) {
        //specific for set device friendly name
        if (name == t?.deviceName) {
            onOperationSuccess()
        }
    }

    override fun subscribeToLiveDataUpdates() {
        // Unsubscribe must pass this same instance for the observer to be removed.
        Device.deviceNameService.deviceNameDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.deviceNameService.deviceNameDataHolder.unsubscribeFromLiveData(this)
    }
}
