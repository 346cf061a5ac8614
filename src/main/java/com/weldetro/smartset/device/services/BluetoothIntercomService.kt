/*
 * Tracks the intercom call flags and a set of riders, one per channel, and publishes them through
 * two data holders. A headset state update sets the active channel, marks which rider is active
 * and refreshes the flags. Queries read through connectedChannels, which stays empty until
 * addRider runs.
 */
package com.weldetro.smartset.device.services

import com.weldetro.bluetooth.packet.messeges.Channel
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.bluetooth.packet.messeges.services.StateType
import com.weldetro.smartset.device.data_holders.services.BluetoothChannelsDataHolder
import com.weldetro.smartset.device.data_holders.services.BluetoothIntercomServiceDataHolder

class BluetoothIntercomService : IService {
    var isICCallActive = false
    var isICStateConnecting = false
    var isICStatePairing = false
    var activeChannel: Channel? = Channel.NONE

    val bluetoothIntercomServiceDataHolder =
        BluetoothIntercomServiceDataHolder()
    val bluetoothChannelsDataHolder = BluetoothChannelsDataHolder()

    private var _connectedChannels: HashSet<BluetoothRider>? = null

    /**
     * While no set is stored, this returns a new empty set each time, so changes made through it
     * are not kept.
     */
    val connectedChannels: HashSet<BluetoothRider>
        get() = _connectedChannels ?: HashSet()

    fun updateBluetoothIntercomService(service: HeadsetStateHelper?) {
        activeChannel = service?.getICRecord()?.getActiveChannel()
        updateChannelStates()

        // A null service leaves all three flags false and activeChannel null.
        isICCallActive = service?.stateType == StateType.icStateActive
        isICStatePairing = service?.stateType == StateType.icStatePairing
        isICStateConnecting = service?.stateType == StateType.icStateConnecting
        updateLiveData()
    }

    fun updateBluetoothRidersLiveData() {
        updateChannelStates()
        bluetoothChannelsDataHolder.updateLiveData(_connectedChannels)
        bluetoothChannelsDataHolder.clearLiveData()
        updateLiveData()
    }

    fun isChannelActive(channel: BluetoothChannel): Boolean =
        connectedChannels.any {
            channel.index == it.channel?.index && it.isActive == true
        }

    fun isRidersNotEmpty(): Boolean =
        connectedChannels.any { !it.isRiderEmpty() }

    private fun updateChannelStates() {
        // A rider is active only when its channel index equals the active channel's index. map is
        // used here only for this side effect.
        connectedChannels.map {
            it.isActive = it.channel?.index == activeChannel?.getChannelIndex()
        }
    }

    fun getActiveChannel(): BluetoothRider? =
        connectedChannels.firstOrNull{ it.isActive == true }

    fun getActiveChannels(): List<BluetoothRider> =
        connectedChannels.filter { it.isActive == true }

    fun addRider(rider: BluetoothRider) {
        // The stored set is created first, so the removal and the add below act on it and not on a
        // throwaway empty set.
        if(_connectedChannels == null){
            _connectedChannels = HashSet()
        }
        // BluetoothRider equality uses only the channel, so without this removal add would keep
        // the old rider for that channel and drop the new one.
        connectedChannels.removeIf{
            it.channel == rider.channel
        }
        connectedChannels.add(rider)
    }

    override fun updateLiveData() {
        bluetoothIntercomServiceDataHolder.updateLiveData(this)
    }

    fun clearRiders() {
        _connectedChannels =  null
    }
}
