/*
 * Applies CAIP9 headset messages, delivered as EventBus events on the main thread, to the service
 * objects of the Device passed in. Each handler copies fields of its message into one or more
 * services and then calls their updateLiveData so observers see the change. Eleven of the thirteen
 * handlers take a nullable message, and some of those still overwrite service fields with null
 * when it is absent. Registration happens in init behind a companion flag shared by all instances
 * and never cleared here, so only the first instance constructed is subscribed and any later
 * instance receives nothing from EventBus.
 */
package com.weldetro.smartset.device

import android.util.Log

import com.weldetro.bluetooth.packet.messeges.services.BatteryStatusService
import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService
import com.weldetro.bluetooth.packet.messeges.services.DeviceNameService
import com.weldetro.bluetooth.packet.messeges.services.DisconnectService
import com.weldetro.bluetooth.packet.messeges.services.FMSharingService
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord.GroupNotificationType
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.bluetooth.packet.messeges.services.SettingGroupResponse
import com.weldetro.bluetooth.packet.messeges.services.UpdateTopologyService
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService
import com.weldetro.bluetooth.packet.messeges.services.modules.SharingStatus
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.DMCGroupState
import com.weldetro.smartset.device.services.BluetoothChannel
import com.weldetro.smartset.device.services.BluetoothRider
import com.weldetro.smartset.device.services.DisconnectState

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class CAIP9MessageListeners(val device: Device): CAIPListener {

    private val TAG = "CAIP9MessageListeners"



    companion object {
        // Only the first instance is subscribed to the EventBus
        private var registered = false
    }

    init {
        if (!registered) {
            // EventBus finds the @Subscribe methods below by reflection. From then on it calls
            // each one on the main thread for every posted event whose type matches its parameter.
            EventBus.getDefault().register(this)
            registered = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceNameService(name: DeviceNameService?) {
        device.deviceNameService.deviceName = name?.deviceName
        device.deviceNameService.updateLiveData()
        Log.e(TAG, "Device name ${name?.deviceName}")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFirmwareVersionStatus(status: VersionChecker.DeviceStatus?) {
        // A null status is stored as is, which clears any earlier version status.
        device.versionStatusService.versionStatus = status
        device.versionStatusService.updateLiveData()
        Log.e(TAG, "version status ${status?.name}")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHeadsetConfigsUpdate(configs: HeadsetConfigsHelper?) {
        // The station list is replaced by a new ArrayList copy only when the stations array is
        // present; otherwise the previous list and its live data stay untouched.
        configs?.fmStationConfig?.stationsArray?.let {
            device.stateService.fmService.stationList = ArrayList(it.toList())
            device.stateService.fmService.updateLiveData()
        }

        configs?.let {
            device.deviceConfigsService.updateConfigs(it)
        }
        // These steps run even for a null configs: the equalizer count is updated from null and
        // the speed dial number is set to null. The JBL check must follow updateConfigs because it
        // reads deviceConfigsService, which that call has just refreshed.
        device.equalizerProfilesService.updateNumberOfSupportedEqualizersProfile(configs)
        device.equalizerProfilesService.checkIfDeviceSupportJBLActivation(device.deviceConfigsService)
        device.equalizerProfilesService.updateLiveData()
        device.speedDialService.speedDialNumber = configs?.hotDialConfig?.phoneNumber
        device.speedDialService.updateLiveData()
        Log.e(TAG, configs.toString())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupingStateChanged(status: GroupNotificationType?) {
        // Only the notification changes here; groupingStatus is written by onStateServiceUpdate,
        // which also resets this notification to NONE.
        device.dmcGroupingService.groupingNotification = status
        device.dmcGroupingService.updateLiveData()
        Log.e(TAG, status.toString())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDMCPrivateChatServiceUpdate(service: DMCUnicastService?) {
        // A null event is ignored.
        service?.let {
            device.dmcService.updateUnicastService(it.memberId, it.confMemberId, it.status)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRiderSetted(response: SettingGroupResponse) {
        // Writes to the holder on the Device object directly; this handler's response parameter is
        // not nullable.
        Device.setRiderDataHolder.updateLiveData(response.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStateServiceUpdate(service: HeadsetStateHelper?) {
        device.bluetoothIntercomService.updateBluetoothIntercomService(service)
        device.equalizerProfilesService.updateEqualizerProfile(service)

        // When the state carries a grouping status, it is stored and any pending grouping
        // notification is reset to NONE before updateLiveData below publishes both. Without a
        // status, both fields keep their values.
        val groupingStatus = service?.dmcActiveGroupingRecord?.groupingStatus
        groupingStatus?.let {
            device.dmcGroupingService.groupingStatus = it
            device.dmcGroupingService.groupingNotification = GroupNotificationType.NONE
        }

        device.dmcService.updateDMCBridgeState(service)
        // The group state index is narrowed to a Byte. If the message, its DMC record or the state
        // is missing, null is passed to DMCGroupState.from.
        device.dmcService.updateDMCGroupStateService(DMCGroupState.from(service?.dmcRecord?.state?.index?.toByte()))
        device.dmcGroupingService.updateLiveData()
        device.stateService.updateStateService(service)
        Log.e(TAG, service.toString())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBatteryStatusUpdate(statusService: BatteryStatusService?) {
        // A missing charge keeps the last percent, but the live data is still republished.
        statusService?.charge?.let {
            device.batteryService.batteryPercent = it
        }
        device.batteryService.updateLiveData()
        Log.e(TAG, statusService.toString())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFMSharingServiceUpdate(service: FMSharingService?) {
        // Sharing counts as active only for status ACTIVE; a null service or any other status sets
        // it to false.
        device.stateService.fmService.isFmSharingServiceActive = service?.status == SharingStatus.ACTIVE
        device.stateService.fmService.updateLiveData()
        Log.e(TAG, service.toString())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectedChannelUpdate(connectedChannel: O2OConnectivityService) {
        // Each connected channel is added as a new BluetoothRider. Bridge availability is then
        // recomputed from the full connected channel list, so addRider must run first.
        device.bluetoothIntercomService.addRider(BluetoothRider(BluetoothChannel.fromCAIP9(connectedChannel.channel.channelIndex), connectedChannel.bdAddress, connectedChannel.friendlyName, false))
        device.dmcService.updateDMCBridgeIsAvailable(device.bluetoothIntercomService.connectedChannels)
        device.bluetoothIntercomService.updateBluetoothRidersLiveData()
        Log.e(TAG, device.bluetoothIntercomService.connectedChannels.toString())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDisconnectServiceStatusUpdate(status: DisconnectService.DisconnectStatus?) {
        // A null status, or a status with no value, clears disconnectStatus to null; otherwise the
        // value is mapped through DisconnectState.from9.
        device.disconnectService.disconnectStatus = status?.value?.let { DisconnectState.from9(it) }
        device.disconnectService.updateLiveData()
        Log.e(TAG, status.toString())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupingUpdateService(service: GroupingRecord?) {
        // A null record skips the group update but is still logged.
        service?.let {
            device.dmcService.updateGroupInfo(it)
        }
        Log.e(TAG, service.toString())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateTopologyServiceUpdate(service: UpdateTopologyService.Topology?) {
        // A null topology leaves an empty in-range list.
        device.topologyService.ridersInRange = service?.ridersInRange ?: ArrayList()
        // A rider counts as in range only when more than one rider is reported
        device.dmcService.riderList.map { rider ->
            rider.isOnRange = service?.ridersInRange?.let {
                // Example: ridersInRange [5] marks rider 5 out of range because the size is 1,
                // while [5, 7] marks riders 5 and 7 in range. Every other rider, and every rider
                // on a null topology, gets false.
                it.contains(rider.memberId) && it.size > 1
            } ?: false
        }
        // Only the topology live data is republished; the isOnRange flags are changed in place on
        // the rider objects, with no dmcService live data update here.
        device.topologyService.updateLiveData()
        Log.e(TAG, service.toString())
    }
}
