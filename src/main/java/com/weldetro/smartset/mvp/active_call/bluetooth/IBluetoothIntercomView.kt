/*
 * Lists the screen callbacks that ActiveCallBluetoothIntercomPresenter drives: channel count,
 * paired, active and unpaired channel states, disconnect notices, a lock on all buttons, and the
 * failed-pairing dialog.
 */
package com.weldetro.smartset.mvp.active_call.bluetooth

import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.device.services.BluetoothChannel
import com.weldetro.smartset.device.services.BluetoothRider

interface IBluetoothIntercomView : IBaseView {

    fun setInitialBluetoothChannelsQuantity(channels: Int)

    fun setPairedChannelState(channel: BluetoothRider)

    fun setActiveChannelState(channel: BluetoothChannel)

    fun disconnectByICPairing()

    fun disconnectByConference()

    fun setUnPairedStateForAllChannels()

    /**
     * The presenter passes false on each tap and true once that tap's operation callback returns.
     */
    fun enableDisableAllButtons(enable: Boolean)

    fun showUnsuccessfulPairingDialog(channel: BluetoothChannel)

    fun hideUnsuccessfulPairingDialog()
}
