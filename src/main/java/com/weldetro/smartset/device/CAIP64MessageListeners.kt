/*
 * Receives decoded CAIP64 Bluetooth messages from the default EventBus on the main thread and
 * copies their fields into the service objects held by the given Device. Each subscriber handles
 * one message type by writing values onto a Device service and then calling that service's
 * updateLiveData, handleState or handleData so observers see the change. Some handlers depend on
 * state that others write: stored DMC group info decides whether member-list and private-chat
 * messages are handled. Group-info and topology updates both end in updateRiderWithTopologyInfo,
 * which joins dmcService.riderList with topologyService.ridersInRange. A companion flag allows
 * registration only once per process.
 */
package com.weldetro.smartset.device

import android.os.RemoteException
import android.util.Log

import com.weldetro.bluetooth.BlePairingRequest
import com.weldetro.bluetooth.BlePairingRestartPhoneRequest
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCActiveGroupingRecord
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker
import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.AcknowledgeReceived
import com.weldetro.caip64_bluetooth.packet.messeges.crash_detection.CrashDetectionAccidentStateAckReceived
import com.weldetro.caip64_bluetooth.packet.messeges.crash_detection.CrashDetectionAccidentStateReceived
import com.weldetro.caip64_bluetooth.packet.messeges.crash_detection.CrashDetectionAvailabilityAck
import com.weldetro.caip64_bluetooth.packet.messeges.crash_detection.CrashDetectionConfigParamAck
import com.weldetro.caip64_bluetooth.packet.messeges.crash_detection.CrashDetectionEnableAck
import com.weldetro.caip64_bluetooth.packet.messeges.crash_detection.CrashDetectionResetAck
import com.weldetro.caip64_bluetooth.packet.messeges.crash_detection.CrashDetectionSosAck
import com.weldetro.caip64_bluetooth.packet.messeges.crash_detection.CrashDetectionStartAck
import com.weldetro.caip64_bluetooth.packet.messeges.crash_detection.CrashDetectionState
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.AmITalkingStateReceived
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.DmcGroupInfoReceived
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.DmcGroupMemberListReceived
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.DmcPrivateChatPlusStateReceived
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.DmcSetPrivateChatPlusReceived
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.DmcSupportedFeaturesReceived
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.DmcUpdateMemberInfoReceived
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.DmcUpdateRemoteMemberState
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.GroupState
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.PrivateChatInfo
import com.weldetro.caip64_bluetooth.packet.messeges.ic.IntercomActionReceived
import com.weldetro.caip64_bluetooth.packet.messeges.ic.IntercomSelectedTypeReceived
import com.weldetro.caip64_bluetooth.packet.messeges.ic.MicControlAckReceived
import com.weldetro.caip64_bluetooth.packet.messeges.ic.MicControlReceived
import com.weldetro.caip64_bluetooth.packet.messeges.services.CurrentDMCGroupInfo
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateBatteryService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateDMCICBridgeService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateDisconnectService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateGroupEventService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateGroupTopologyService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateMobileBridgeService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateMusicSharingService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateStateService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateUnicastService
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.DataCollectionState
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.RidePackage0
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.RidePackage1
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.RidePackage2
import com.weldetro.caip64_bluetooth.packet.messeges.services.intercom.UpdateICChannelStateService
import com.weldetro.caip64_bluetooth.packet.messeges.services.intercom.UpdateICOverallStateService
import com.weldetro.caip64_bluetooth.packet.messeges.services.intercom.UpdateICRidersInfoService
import com.weldetro.caip64_bluetooth.packet.messeges.services.ppf.PaidFeaturesTimerMessage
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.ASRThresholdConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.CaipProtocolCapabilities
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.ConfigsParamsHolder
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.DeviceCapabilitiesConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.DeviceCapabilitiesConfigParam2
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.EqualizerProfilesConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.FMStationParamConfig
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.HardwareConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.OTAState
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.PaidFeaturesConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.PublicSWVersionParamConfig
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.SWInternalVersionConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.SupportedLanguageListConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.UserConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.UserConfigParam2
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.VolumesConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.shimano.ShimanoConfigTable
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.shimano.ShimanoConnectionService
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.RidingDataService
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.UpdateDeviceActivation
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.UpdateFriendlyName
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.UpdateSerialNumber
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.UpdateSpeedDial
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ActiveGroupEvent
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ActiveGroupRole
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.State
import com.weldetro.caip64_bluetooth.packet.messeges.voip.VoipControl
import com.weldetro.caip64_bluetooth.packet.messeges.voip.VoipMusicControl
import com.weldetro.caip64_bluetooth.packet.messeges.voip.VoipStateReceived
import com.weldetro.smartset.device.services.AudioProfile
import com.weldetro.smartset.device.services.BluetoothChannel
import com.weldetro.smartset.device.services.BluetoothRider
import com.weldetro.smartset.device.services.DisconnectState
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.models.firmware.FirmwareVersion

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements CAIPListener and forwards every received message into the Device it wraps; it keeps
 * no state of its own apart from the shared registration flag.
 */
internal class CAIP64MessageListeners(val device: Device) : CAIPListener {

    private val TAG = "CAIP64MessageListeners"

    companion object {
        /**
         * Shared by all instances. Once the first instance registers and sets this to true, any
         * later instance skips registration and gets no events. Nothing in this class resets the
         * flag.
         */
        private var registered = false
    }

    init {
        if (!registered) {
            // EventBus delivers each posted event to every @Subscribe method whose parameter type
            // matches the event's class. Only the parameter types matter for routing, so overloads
            // with the same name below still receive different messages.
            EventBus.getDefault().register(this)
            registered = true
        }
    }

    /**
     * A null message clears the stored name. The crash detection service is told that a
     * friendly-name answer arrived whether or not a name was present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onDeviceNameService(name: UpdateFriendlyName?) {
        device.deviceNameService.deviceName = name?.friendlyName
        device.deviceNameService.updateLiveData()
        device.crashDetectionCAIPService.onFriendlyNameAck()
        Log.e(TAG, "Device name ${name?.friendlyName}")
    }

    /**
     * Copies both timer fields, nulls included, before a single live data refresh so observers
     * never see one field updated without the other.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onPaidFeaturesTimerService(timer: PaidFeaturesTimerMessage?) {
        device.paidFeaturesTimerService.timerStatus = timer?.timerStatus
        device.paidFeaturesTimerService.currentTime = timer?.currentTime
        device.paidFeaturesTimerService.updateLiveData()
    }

    /**
     * Only the action is kept. A null message stores a null action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onVoipMusicControlService(voipMusicControl: VoipMusicControl?) {
        device.voipMusicControlService.musicControl = voipMusicControl?.action
        device.voipMusicControlService.updateLiveData()
    }

    /**
     * Shares the control field with onVoipStateService.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onVoipControlService(voipControl: VoipControl?) {
        device.voipControlService.control = voipControl?.action
        device.voipControlService.updateLiveData()
    }

    /**
     * VoipStateReceived writes the same control field as VoipControl, so the stored control is
     * whichever of the two arrived last.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onVoipStateService(voipState: VoipStateReceived?) {
        device.voipControlService.control = voipState?.action
        device.voipControlService.updateLiveData()
    }

    /**
     * Passes the intercom type through, or null when the message is null; handleState decides what
     * a null means.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onIntercomSelectedTypeReceived(intercomSelected: IntercomSelectedTypeReceived?) {
        device.intercomTypeService.handleState(intercomSelected?.intercomType)
    }

    /**
     * Actions go to the nested action service, not to the intercom type service itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onIntercomSelectedActionReceived(intercomActionReceived: IntercomActionReceived?) {
        device.intercomTypeService.actionService.handleState(
            intercomActionReceived?.intercomAction
        )
    }

    /**
     * Handles the mic state pushed by the device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMicControlService(micControl: MicControlReceived?) {
        device.microphoneControlService.handleState(micControl?.micState)
    }

    /**
     * The ack carries a mic state and feeds the same handleState as the unsolicited message, so
     * the stored mic state follows whichever message came last.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMicAckControlService(micControl: MicControlAckReceived?) {
        device.microphoneControlService.handleState(micControl?.micState)
    }

    /**
     * Same method name as the ack handler above, but the AmITalkingStateReceived parameter routes
     * this one to the DMC talking-state service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMicAckControlService(amITalkingStateReceived: AmITalkingStateReceived?) {
        device.dmcServiceNew.amITalkingService.handleState(
            amITalkingStateReceived?.talkingState
        )
    }

    /**
     * Walks the params in list order and routes each known type to its service. Types not listed
     * in the when are skipped. After the loop, the DMC AGC flag is set from the whole batch, and
     * deviceConfigsService refreshes its live data once for all params together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onParamsConfigsUpdate(configs: ConfigsParamsHolder) {
        for (config in configs.paramsListConfig) {
            when (config) {
                is UserConfigParam -> {
                    // The user config is stored first. Its equalizer profile index is then turned
                    // into an AudioProfile, and the index may be null if the config has no
                    // profile.
                    device.deviceConfigsService.updateConfigs(config)
                    device.equalizerProfilesService.equalizerProfile = (
                        AudioProfile.fromCAIP64(config.equalizerProfile?.index)
                    )
                    device.equalizerProfilesService.updateLiveData()
                }

                is VolumesConfigParam -> {
                    device.deviceConfigsService.updateConfigs(config)
                }

                is FMStationParamConfig -> {
                    // Replaces the whole FM station list with the one in this config.
                    device.stateService.fmService.stationList = config.stationList
                    device.stateService.fmService.updateLiveData()
                }

                is SupportedLanguageListConfigParam -> {
                    device.deviceConfigsService.updateConfigs(config)
                }

                is HardwareConfigParam -> {
                    // The speaker-swap flag comes from the lrSpeakers value and is set before the
                    // full hardware config is handed to hardwareConfigsService.
                    device.deviceConfigsService.reverseLeftRightSpeakerValue = (
                        device.deviceConfigsService.getLRSpeakerValue(config.lrSpeakers)
                    )
                    device.hardwareConfigsService.updateConfigs(config)
                }

                is ASRThresholdConfigParam -> {
                    device.deviceConfigsService.updateConfigs(config)
                }

                is PublicSWVersionParamConfig -> {
                    // Major and minor are converted to Int. For example, major 2 and minor 5 give
                    // FirmwareVersion(2, 5).
                    device.deviceConfigsService.publicHSVersion =
                        FirmwareVersion(config.major.toInt(), config.minor.toInt())
                }

                is SWInternalVersionConfigParam -> {
                    // Joins the three parts with dots. For example, version 1, subVersion 4 and
                    // revision 12 give "1.4.12".
                    val internalVersion =
                        config.version.toString() + "." + config.subVersion.toString() + "." + config.softwareRevision.toString()
                    device.deviceConfigsService.internalSWVersion = internalVersion
                }

                is DeviceCapabilitiesConfigParam -> {
                    device.deviceConfigsService.deviceCapabilitiesService.updateCapabilities(config)
                    // Called right after the capabilities update, so they run once the new
                    // capabilities are stored.
                    device.deviceConfigsService.updateVoiceControlSupport()
                    // Read after updateCapabilities, so the value comes from the capabilities just
                    // stored.
                    device.deviceConfigsService.supportsAutomaticVolume = device.deviceConfigsService.deviceCapabilitiesService.isAutomaticVolumeSupport
                }

                is EqualizerProfilesConfigParam -> {
                    // Stores the supported profile list from the device, then refreshes the
                    // equalizer observers.
                    device.equalizerProfilesService.updateListOfSupportedProfiles(config.equalizerProfiles)
                    device.equalizerProfilesService.updateLiveData()
                }

                is UserConfigParam2 -> {
                    device.deviceConfigsService.updateConfigs(config)
                }

                is DeviceCapabilitiesConfigParam2 -> {
                    // Unlike the first capabilities param, this one does not refresh voice control
                    // support or automatic volume.
                    device.deviceConfigsService.deviceCapabilitiesService.updateCapabilities(config)
                }

                is PaidFeaturesConfigParam -> {
                    // Stores the paid feature set and refreshes its observers.
                    device.paidFeaturesConfigService.paidFeatures = config.paidFeatures
                    device.paidFeaturesConfigService.updateLiveData()
                }

                is CaipProtocolCapabilities -> {
                    // Protocol capabilities go to the separate caipConfigService, not to
                    // deviceConfigsService.
                    device.caipConfigService.updateConfigs(config)
                }
            }
        }
        // Depends only on the current batch. It is true when any UserConfigParam2 is present and
        // false otherwise, even if an earlier batch contained one.
        device.deviceConfigsService.deviceCapabilitiesService.isDMCAGCSupported =
            configs.paramsListConfig.any {
                it is UserConfigParam2
            }
        // Runs once after the whole batch, so observers see every config from this message
        // together.
        device.deviceConfigsService.updateLiveData()

        Log.e(TAG, "$configs")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onOTAUpdateState(state: OTAState?) {
        // Both OTAState subscribers receive each OTA event. This one only stores the raw state,
        // and onOTAStateUpdate passes it to updateState.
        device.otaUpdateService.otaState = state
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onDeviceActivationUpdate(deviceActivation: UpdateDeviceActivation) {
        // postValue queues the value for the main thread, so observers see it after this handler
        // returns even though the handler already runs on main.
        device.deviceActivationService.isDeviceActivated().postValue(
            deviceActivation.isDeviceActivated
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onGroupEventUpdate(service: UpdateGroupEventService?) {
        // PASS, REJECTED and IDLE all map to the REJECTED notification. A null message or an
        // unlisted event changes nothing, but live data is still refreshed at the end.
        when (service?.groupEvent) {
            ActiveGroupEvent.NEW_MEMBER -> {
                device.dmcGroupingService.groupingNotification = GroupingRecord.GroupNotificationType.JOINED
            }

            ActiveGroupEvent.PASS -> {
                device.dmcGroupingService.groupingNotification = GroupingRecord.GroupNotificationType.REJECTED
            }

            ActiveGroupEvent.REJECTED -> {
                device.dmcGroupingService.groupingNotification = GroupingRecord.GroupNotificationType.REJECTED
            }

            ActiveGroupEvent.FULL -> {
                device.dmcGroupingService.groupingNotification = GroupingRecord.GroupNotificationType.FULL
            }

            ActiveGroupEvent.START -> {
                // A new group start clears any pending notification before the role is applied.
                device.dmcGroupingService.groupingNotification = null
                device.dmcGroupingService.groupingStatus = (
                    when (service.groupRole) {
                        ActiveGroupRole.MEMBER -> DMCActiveGroupingRecord.GroupingStatus.MEMBER
                        ActiveGroupRole.MASTER -> DMCActiveGroupingRecord.GroupingStatus.MASTER
                        else -> {
                            DMCActiveGroupingRecord.GroupingStatus.IDLE
                        }
                    }
                )
            }

            ActiveGroupEvent.IDLE -> {
                device.dmcGroupingService.groupingNotification = GroupingRecord.GroupNotificationType.REJECTED
            }

            else -> {}
        }

        // Runs for every event, including those that changed nothing.
        device.dmcGroupingService.updateLiveData()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onIntercomStateUpdate(state: UpdateICChannelStateService?) {
        // The bridge is active only when rider A is CONNECTED. A null message gives false.
        device.dmcService.dmcBridgeService.isDmcBridgeStateActive = (
            state?.riderAState == UpdateICChannelStateService.RiderState.CONNECTED
        )
        // Each connected rider's isActive is recomputed from its channel index. With a null
        // message the safe call leaves isActive null.
        device.bluetoothIntercomService.connectedChannels.forEach { rider ->
            rider.isActive = state?.checkIfActiveChannel(rider.channel?.index)
        }
        BluetoothChannel.fromCAIP64(state?.activeChannel?.index)
        // Observers are refreshed after every rider's flag is updated.
        device.bluetoothIntercomService.updateLiveData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onIntercomOverallStateUpdate(state: UpdateICOverallStateService?) {
        // Call and pairing flags come from the same overall state, so at most one of them is true.
        // A null message sets both to false.
        device.bluetoothIntercomService.isICCallActive = (
            state?.overallState == UpdateICOverallStateService.State.DIRECT_CALL
        )
        device.bluetoothIntercomService.isICStatePairing = (
            state?.overallState == UpdateICOverallStateService.State.PAIRING
        )
        device.bluetoothIntercomService.updateLiveData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onICRidersInfoUpdate(service: UpdateICRidersInfoService?) {

        // Bridge availability is checked with the raw list, including null, before the rider list
        // is rebuilt.
        device.dmcService.updateIfDMCBridgeIsAvailable(service?.connectedRiders)

        // A non-empty list adds each rider. A null or empty list makes the chain yield null, so
        // the run branch clears all riders instead.
        service?.connectedRiders?.takeIf { it.isNotEmpty() }?.forEach {
            // Riders start inactive; onIntercomStateUpdate later sets isActive from the channel
            // state.
            val rider = BluetoothRider(
                channel = BluetoothChannel.fromCAIP64(it.channel?.index),
                btAddress = it.btAddress,
                friendlyName = it.riderName,
                isActive = false
            )

            device.bluetoothIntercomService.addRider(rider)

        } ?: run {
            device.bluetoothIntercomService.clearRiders()
        }

        // Refreshes the rider observers in both the add and clear cases.
        device.bluetoothIntercomService.updateBluetoothRidersLiveData()

        Log.e(
            TAG,
            device.bluetoothIntercomService.connectedChannels.toString()
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onSerialNumberUpdate(service: UpdateSerialNumber?) {
        // Every field is copied, including nulls, so a null message clears the stored serial
        // number, raw serial, address and type.
        device.deviceConfigsService.serialNumber = service?.serialNumber
        device.deviceConfigsService.serialNumberRaw = service?.serialNumberRawWithZeroPadding
        device.deviceConfigsService.bluetoothAddress = service?.bluetoothAddress
        device.deviceConfigsService.deviceType = DeviceType.fromCAIP64(service?.deviceType)

        // Any recognised device type marks the version as SUPPORTED. An unknown type, which
        // includes a null message, sets IGNORE.
        if (device.deviceConfigsService.deviceType != DeviceType.unknown) {
            device.versionStatusService.versionStatus = VersionChecker.DeviceStatus.SUPPORTED
        } else {
            device.versionStatusService.versionStatus = VersionChecker.DeviceStatus.IGNORE
        }

        device.deviceConfigsService.updateLiveData()
        Log.e(
            TAG,
            "version status ${service?.serialNumber}"
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMusicSharingUpdate(service: UpdateMusicSharingService?) {
        // At most one sharing direction is true. A null message or any other state sets both to
        // false.
        device.stateService.musicService.outgoingSharing =
            service?.state == UpdateMusicSharingService.SharingState.OUTGOING
        device.stateService.musicService.incomingSharing =
            service?.state == UpdateMusicSharingService.SharingState.INCOMING
        device.stateService.musicService.updateLiveData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onDMCGroupInfoChange(service: CurrentDMCGroupInfo?) {
        // Group info is applied before the in-range pass, so that pass runs on whatever rider list
        // updateGroupInfo leaves.
        service?.let {
            device.dmcService.updateGroupInfo(it)
            updateRiderWithTopologyInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onUnicastServiceChange(service: UpdateUnicastService?) {
        // A null message is ignored.
        service?.let { device.dmcService.updateUnicastService(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onDMCICBridgeStateChange(service: UpdateDMCICBridgeService?) {
        // Only the bridge state is passed on; a null message is ignored.
        service?.let { device.dmcService.updateDMCBridgeState(it.state) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMobileBridgeStateChange(service: UpdateMobileBridgeService?) {
        // Same pattern for the mobile bridge; a null message is ignored.
        service?.let { device.dmcService.updateMobileBridgeState(it.state) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onDmcGroupMemberListUpdate(service: DmcGroupMemberListReceived?) {
        service?.let {
            // Member lists are dropped while the stored group state is INVALID. With no group info
            // stored, the left side is null, which is not INVALID, so the list is still handled.
            if (device.dmcServiceNew.groupInfoService.groupInfo?.dmcGroupCapabilities?.groupState != GroupState.INVALID) {
                device.dmcServiceNew.groupMemberListReceivedService.handleData(
                    it,
                    it.memberIdBluetoothList
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onDmcGroupPrivateChatPlusStateUpdate(service: DmcPrivateChatPlusStateReceived?) {
        service?.let {

            // Pairs the chat state with the address of the member it refers to.
            val data = PrivateChatInfo(
                service.state,
                service.caipBluetoothAddress
            )

            device.dmcServiceNew.privateChatPlusStateService.handleState(
                data
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onDmcUpdateMemberInfoUpdate(service: DmcUpdateMemberInfoReceived?) {
        // Skipped when either the message or its member info is null.
        service?.let { receivedMessage ->
            receivedMessage.memberInfo?.let { memberInfo ->
                device.dmcServiceNew.memberInfoService.handleData(memberInfo)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onDmcDmcUpdateRemoteMemberStateUpdate(service: DmcUpdateRemoteMemberState?) {
        // Skipped when the message is null or it yields no member state.
        service?.let { receivedMessage ->
            receivedMessage.getDmcMemberState()?.let { memberState ->
                device.dmcServiceNew.memberStateService.handleData(memberState)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onDmcUpdateRemoteMemberStateUpdate(service: DmcSetPrivateChatPlusReceived?) {
        service?.let {
            // Uses the same INVALID group gate as the member-list handler, so private chat plus
            // data is also handled when no group info is stored yet.
            if (device.dmcServiceNew.groupInfoService.groupInfo?.dmcGroupCapabilities?.groupState != GroupState.INVALID) {
                device.dmcServiceNew.privateChatPlusService.handleData(
                    it,
                    it.membersBluetoothAddressList
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onDmcGroupInfoUpdate(service: DmcGroupInfoReceived?) {
        service?.let {
            // clearCurrentGroupInfo runs before the new info is stored, so whatever it clears is
            // reset first and not mixed with the new group.
            device.dmcServiceNew.clearCurrentGroupInfo()
            device.dmcServiceNew.groupInfoService.handleState(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onDmcGroupInfoUpdate(service: DmcSupportedFeaturesReceived?) {
        service?.let {
            device.dmcServiceNew.dmcSupportedFeaturesService.handleState(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onAcknowledgeReceived(service: AcknowledgeReceived?) {
        service?.let {
            // A null message is ignored.
            device.acknowledgeService.handleAcknowledge(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onDisconnectServiceUpdate(service: UpdateDisconnectService?) {
        // The raw disconnect value, or null, is mapped through DisconnectState.from64.
        device.disconnectService.disconnectStatus = (
            DisconnectState.from64(service?.disconnect?.value)
        )
        device.disconnectService.updateLiveData()

        Log.e(
            TAG,
            "version status ${service?.disconnect}"
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onSpeedDialServiceUpdate(service: UpdateSpeedDial?) {
        // A null message clears the stored number.
        device.speedDialService.speedDialNumber = service?.phoneNumber
        device.speedDialService.updateLiveData()
        Log.e(
            TAG,
            " device.speedDialService ${device.speedDialService.speedDialNumber}"
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onOTAStateUpdate(state: OTAState?) {
        // Receives the same OTAState events as onOTAUpdateState and passes each one to
        // updateState.
        device.otaUpdateService.updateState(state)
    }

    // Ble Pairing request codes
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onBleRequested(bleRequest: BlePairingRequest) {
        // The request content is not read; the event only makes the pairing service refresh its
        // observers.
        device.blePairingService.updateLiveData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onBleRestartPhone(blePairingRestartPhoneRequest: BlePairingRestartPhoneRequest) {
        // Also content-free: it only refreshes the restart-phone observers.
        device.bleRestartPhoneService.updateLiveData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onBatteryServiceUpdate(service: UpdateBatteryService?) {

        // Only an explicit true isMasterDevice updates the primary battery. Anything else,
        // including a null message, marks a secondary battery as present. For example, a
        // non-master message at 40 percent while charging sets secondary percent to 40 and
        // secondary charging to true. A null message sets charging to false and keeps the old
        // secondary percent.
        if (service?.isMasterDevice == true) {
            device.batteryService.isBatteryCharging = service.isCharging
            device.batteryService.batteryPercent = service.batteryPercent
        } else {
            device.batteryService.isSecondaryBatteryPresent = true
            device.batteryService.isSecondaryBatteryCharging = service?.isCharging == true
            service?.let {
                device.batteryService.secondaryBatteryPercent = it.batteryPercent
            }
        }
        device.batteryService.updateLiveData()
        Log.e(
            TAG,
            "device.batteryService.batteryPercent ${service?.batteryPercent}"
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onStateServiceUpdate(service: UpdateStateService?) {

        // State, call and FM fields are copied with nulls included. Music playing is true only
        // when the state is MUSIC_ACTIVE.
        device.stateService.state = service?.state
        device.stateService.musicService.isMusicPlaying = service?.state == State.MUSIC_ACTIVE

        device.stateService.mobileCallService.callState = service?.callState
        device.stateService.mobileCallService.callDirection = service?.callDirection
        device.stateService.fmService.fmState = service?.fmState
        // The current station and preset index keep their previous values when the message leaves
        // them null.
        service?.currentStation?.let { device.stateService.fmService.currentStation = it }
        service?.currentSelectedIndex?.let {
            device.stateService.fmService.currentSelectedPreset = (
                it
            )
        }


        // The DMC group state goes to dmcService, even when null.
        device.dmcService.updateDMCGroupStateService(service?.dmcGroupState)

        // All four services are refreshed after every write, so each observer sees the complete
        // update.
        device.stateService.updateLiveData()
        device.stateService.fmService.updateLiveData()
        device.stateService.musicService.updateLiveData()
        device.stateService.mobileCallService.updateLiveData()

        Log.e(
            TAG,
            "version status $service"
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onUpdateTopologyServiceUpdate(service: UpdateGroupTopologyService?) {
        // A null message or null member list empties the list, so every rider is marked out of
        // range in the following pass.
        device.topologyService.ridersInRange = service?.members?.toList() ?: emptyList()

        updateRiderWithTopologyInfo()
        Log.e(TAG, service.toString())

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onRidingDataServiceUpdate(service: RidingDataService?) {
        // Unlike the package handlers, this passes a null message straight through to
        // handleRideDataAcknowledge.
        device.rideDataCollectionService.handleRideDataAcknowledge(service)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onRideDataPackage0Update(ride: RidePackage0?) {
        // Each ride package type has its own handler; null packages are skipped.
        ride?.let {
            device.rideDataCollectionService.handleRidePackage0(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onRideDataPackage1Update(ride: RidePackage1?) {
        ride?.let {
            device.rideDataCollectionService.handleRidePackage1(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onRideDataPackage2Update(ride: RidePackage2?) {
        ride?.let {
            device.rideDataCollectionService.handleRidePackage2(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onDataCollectionAvailabilityUpdate(dataCollectionState: DataCollectionState?) {
        dataCollectionState?.let {
            // A null state is ignored; otherwise availability is handed to the ride data service.
            device.rideDataCollectionService.updateDataCollectionAvailability(it)
        }
    }

    /**
     * Declared for callers that see this method through Java, where the delegate's RemoteException
     * would otherwise be unchecked.
     */
    @Throws(RemoteException::class)
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onCrashDetectionState(state: CrashDetectionState?) {
        // Passes the state on unchanged, null included.
        device.crashDetectionCAIPService.onCrashDetectionState(state)
    }

    // Crash detection
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onCrashDetectionAccidentStateAck(stateAck: CrashDetectionAccidentStateAckReceived) {
        device.crashDetectionCAIPService.onCrashDetectionAccidentStateAck()
    }

    /**
     * Same name as the ack handler, but the CrashDetectionAccidentStateReceived parameter gets the
     * accident state itself and passes it on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onCrashDetectionAccidentStateAck(stateAck: CrashDetectionAccidentStateReceived) {
        device.crashDetectionCAIPService.onCrashDetectionAccidentState(stateAck)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onCrashDetectionEnableAck(stateAck: CrashDetectionEnableAck) {
        // Crash detection counts as enabled only when the field is exactly 1; any other value
        // reports disabled.
        device.crashDetectionCAIPService.onCrashDetectionEnableAck(stateAck.crashDetectionEnable == 1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onCrashDetectionStartAck(stateAck: CrashDetectionStartAck) {
        device.crashDetectionCAIPService.onCrashDetectionStartAck()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onCrashDetectionSOSAck(sosAck: CrashDetectionSosAck) {
        device.crashDetectionCAIPService.onCrashDetectionSOSAck()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onCrashDetectionNotAvailable(notAvailableAck: CrashDetectionAvailabilityAck) {
        // Reports unavailability; the ack's content is not read.
        device.crashDetectionCAIPService.onCrashDetectionNotAvailableAck()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onCrashDetectionResetAck(stateAck: CrashDetectionResetAck) {
        device.crashDetectionCAIPService.onCrashDetectionResetAck()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onCrashDetectionConfigAck(stateAck: CrashDetectionConfigParamAck) {
        device.crashDetectionCAIPService.onCrashDetectionConfigAck()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onShimanoConfigUpdate(configTable: ShimanoConfigTable) {
        // Passes the whole config table to the Shimano service.
        device.shimanoConfigService.handleConfigs(configTable)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onShimanoConnectionUpdate(shimanoConnectionService: ShimanoConnectionService) {
        // Connection updates go to the same service as the config table, through handleShimano.
        device.shimanoConfigService.handleShimano(shimanoConnectionService)
    }

    /**
     * Sets isOnRange on every rider in dmcService.riderList and then refreshes topology observers.
     * It is called after both group-info and topology updates, so a change to either the rider
     * list or the range list recomputes the flags.
     */
    private fun updateRiderWithTopologyInfo() {
        // Marks each group member as in range when the topology reports its id
        device.dmcService.riderList.map {
            // True only when the rider's memberId appears in the latest ridersInRange; an empty
            // range list marks every rider false.
            it.isOnRange = it.memberId in device.topologyService.ridersInRange
        }
        device.topologyService.updateLiveData()
    }
}
