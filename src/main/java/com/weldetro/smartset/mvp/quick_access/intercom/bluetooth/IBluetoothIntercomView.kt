/*
 * Declares the calls the intercom presenter makes on its screen: channel count and paired or
 * active state, enabling buttons around pending operations, failure dialogs, hint messages and
 * disconnect notices.
 */
package com.weldetro.smartset.mvp.quick_access.intercom.bluetooth

import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.device.services.BluetoothChannel
import com.weldetro.smartset.device.services.BluetoothRider

import java.util.HashSet

interface IBluetoothIntercomView : IBaseView {
    fun setInitialBluetoothChannelsQuantity(channels: Int)
    fun setPairedChannels(pairedRiders: HashSet<BluetoothRider>)
    fun setActiveChannelState(channel: BluetoothChannel)
    /**
     * Called when the device reports CONNECTED after startICPairing, with the channel and pairing
     * kind passed to that call.
     */
    fun checkLastConnectedChannel(channel: BluetoothChannel, isCardoDevicePairing: Boolean)
    fun setUnPairedStateForAllChannels()
    fun enableButton(channel: BluetoothChannel, enable: Boolean)
    fun showUnsuccessfullICCallDialog(channel: BluetoothChannel)
    fun showUnsuccessfullPairingDialog(channel: BluetoothChannel, isCardoDevicePairing: Boolean)
    fun showHintIcPairing()
    fun showHintStartCall()
    fun showHintStartConference()
    fun showHintAddToConference()
    fun disconnectByConference()
    fun disconnectByICPairing()
    fun hideHintMessage()
}
