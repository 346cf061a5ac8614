/*
 * Turns Android Handler messages from the Bluetooth link into app events. Connection-state
 * messages go straight to DeviceStateListener, and written packets are logged as hex into
 * messagesFlow. Read packets are routed by their first byte to a parser, and the parsed object is
 * posted as a sticky EventBus event. A version response starts a chain of one-time requests:
 * riders info, activation and serial number, then friendly name, speed dial and config params,
 * then service subscription and finally a delayed CONNECTED event. Group header, member and
 * topology updates are merged into one shared CurrentDMCGroupInfo under groupInfoLock.
 */
package com.weldetro.caip64_bluetooth

import android.os.Message
import android.util.Log

import com.weldetro.caip64_bluetooth.extensions.toHexString
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.caip64_bluetooth.listeners.DeviceStateListener
import com.weldetro.caip64_bluetooth.listeners.SendingMessagesListener
import com.weldetro.caip64_bluetooth.packet.AgnosticsServiceFlags
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.SpecificServiceFlags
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
import com.weldetro.caip64_bluetooth.packet.messeges.ic.IntercomActionReceived
import com.weldetro.caip64_bluetooth.packet.messeges.ic.IntercomSelectedTypeReceived
import com.weldetro.caip64_bluetooth.packet.messeges.ic.MicControlAckReceived
import com.weldetro.caip64_bluetooth.packet.messeges.ic.MicControlReceived
import com.weldetro.caip64_bluetooth.packet.messeges.services.CurrentDMCGroupInfo
import com.weldetro.caip64_bluetooth.packet.messeges.services.SubscribeToServices
import com.weldetro.caip64_bluetooth.packet.messeges.services.SubscribeToServicesResponse
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateBatteryService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateConfigParameters
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateConnectivityService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateDMCICBridgeService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateDisconnectService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateGroupEventService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateGroupHeaderService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateGroupMemberDataService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateGroupTopologyService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateMobileBridgeService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateMusicSharingService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateStateService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateUnicastService
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.DataCollectionAvailabilityHandler
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.RidePackage0
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.RidePackage1
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.RidePackage2
import com.weldetro.caip64_bluetooth.packet.messeges.services.intercom.UpdateICChannelStateService
import com.weldetro.caip64_bluetooth.packet.messeges.services.intercom.UpdateICOverallStateService
import com.weldetro.caip64_bluetooth.packet.messeges.services.intercom.UpdateICRidersInfoService
import com.weldetro.caip64_bluetooth.packet.messeges.services.ppf.PaidFeaturesTimerMessage
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.ConfigsParamsHolder
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.OTAState
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.shimano.ShimanoConfigTable
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.shimano.ShimanoConnectionService
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.GetConfigParams
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.GetDeviceActivation
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.GetFriendlyName
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.GetRidersInfo
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.GetSerialNumber
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.GetSpeedDial
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.GetVersionResponse
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.RidingDataService
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.UpdateDeviceActivation
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.UpdateFriendlyName
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.UpdateSerialNumber
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.UpdateSpeedDial
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Disconnect
import com.weldetro.caip64_bluetooth.packet.messeges.voip.VoipControl
import com.weldetro.caip64_bluetooth.packet.messeges.voip.VoipMusicControl
import com.weldetro.caip64_bluetooth.packet.messeges.voip.VoipStateReceived

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

import org.greenrobot.eventbus.EventBus

/**
 * Receives every Handler message through handleStates and keeps the latest parsed value of each
 * service. It sends outgoing packets through sendingMessagesListener, and events built from
 * incoming packets reach subscribers only through the default EventBus.
 */
internal class CAIP64MessagesHandler(
    private val deviceStateListener: DeviceStateListener,
    private val sendingMessagesListener: SendingMessagesListener
) : MessagesHandler {
    /**
     * Log tag used for the unknown-type error and the two OTA debug lines.
     */
    private val TAG = "MessagesHandler"
    /**
     * Has a name but no dispatcher. Coroutines launched on it without one run on
     * Dispatchers.Default, so the version-response request sequence does not run on the main
     * thread.
     */
    private val coroutineScope = CoroutineScope(CoroutineName("CAIP64MessagesHandler"))
    /**
     * Index of the opcode byte in a received packet. handleReadMessages reads data[OPCODE_OFFSET],
     * so any value here must stay below the length of every non-empty packet.
     */
    private var OPCODE_OFFSET = 0

    //region Parameters
    private var groupTopologyService: UpdateGroupTopologyService? = null
    private var groupHeaderService: UpdateGroupHeaderService? = null
    private var groupMemberDataService: UpdateGroupMemberDataService? = null
    var groupEventService: UpdateGroupEventService? = null
    var disconnectService: UpdateDisconnectService? = null
    var stateService: UpdateStateService? = null
    var connectivityService: UpdateConnectivityService? = null
    var unicastService: UpdateUnicastService? = null
    private var mobileBridgeService: UpdateMobileBridgeService? = null
    var musicSharingService: UpdateMusicSharingService? = null
    private var dmcicBridgeService: UpdateDMCICBridgeService? = null
    var icChannelStateService: UpdateICChannelStateService? = null
    var icOverallStateService: UpdateICOverallStateService? = null
    var icRiderInfoServiceService: UpdateICRidersInfoService? = null
    var batteryService: UpdateBatteryService? = null
    var speedDialUpdate: UpdateSpeedDial? = null
    var friendlyNameUpdate: UpdateFriendlyName? = null
    var deviceActivationUpdate: UpdateDeviceActivation? = null
    var serialNumberUpdate: UpdateSerialNumber? = null
    private var versionResponse: GetVersionResponse? = null
    private var subscribeToServiceResponse: SubscribeToServicesResponse? = null
    /**
     * Rendezvous channel with no buffer. trySend succeeds only while a collector is suspended
     * waiting on messagesFlow, so log lines sent while nobody is collecting are dropped rather
     * than queued.
     */
    private val messagesChannel = Channel<String>()
    /**
     * receiveAsFlow fans out. With several collectors, each log line reaches only one of them.
     */
    override val messagesFlow: Flow<String> = messagesChannel.receiveAsFlow()
    /**
     * Aggregate of group header, member list and topology. It is changed only inside
     * synchronized(groupInfoLock), because topology updates are merged from an IO coroutine while
     * the other updates arrive on the handler thread.
     */
    var currentDMCGroupInfo = CurrentDMCGroupInfo()
    /**
     * Plain monitor object guarding every mutation of currentDMCGroupInfo in this class.
     */
    private val groupInfoLock = Any()
    /**
     * Accumulates config parameters across UPDATE_PARAM replies. checkIfAllConfigsAreFetched
     * compares its size with the required parameter count.
     */
    var configsParamsHolder = ConfigsParamsHolder()
    /**
     * True until the first config-params reply after a version response sends the subscription.
     * handleGetVersionResponse sets it back to true.
     */
    private var isNotSubscribedToService = true
    //endregion

    //region flags
    private var isGetParamsForFirstTime = true
    private var isGetSpeedDialForFirstTime = true
    private var isGetFriendlyNameForFirstTime = true
    private var isNotConnectedBefore = true
    //endregion

    override fun handleStates(msg: Message?) {
        // Maps msg.what to a HandlerType. Any value that matches none of the branches below only
        // logs an error.
        val messageEnum = HandlerType.from(msg?.what)

        when (messageEnum) {
            HandlerType.MESSAGE_GET_VERSION -> {
                // For the three data cases, msg.obj is expected to hold a ByteArray. The version
                // response is parsed separately from ordinary reads.
                handleGetVersionResponse(msg?.obj as ByteArray)
            }

            HandlerType.MESSAGE_READ -> {
                handleReadMessages(msg?.obj as ByteArray)
            }

            HandlerType.MESSAGE_WRITE -> {
                val buffer = msg?.obj as ByteArray
                handleWriteHandle(buffer)
            }

            // The four state cases only forward to deviceStateListener. No packet data is read.
            HandlerType.STATE_CONNECTING -> {
                deviceStateListener.stateConnecting()
            }

            HandlerType.STATE_DISCONNECT -> {
                deviceStateListener.stateDisconnected()
            }

            HandlerType.STATE_CONNECTED -> {
                deviceStateListener.stateConnected()
            }

            HandlerType.STATE_NEED_RESTART -> {
                deviceStateListener.stateNeedToRestart()
            }

            else -> {
                Log.e(TAG, "Wrong sending type")
            }
        }
    }

    /**
     * Logs the packet, then dispatches on its first byte. Each branch hands the whole packet,
     * opcode byte included, to its parser as a List view of the array.
     */
    private fun handleReadMessages(data: ByteArray) {
        // Guards data[OPCODE_OFFSET] below, which would throw on an empty array.
        if (data.isEmpty()) return

        // Each byte becomes a hex string, and the list's toString wraps them in brackets separated
        // by commas.
        val hexString = data.map { value -> value.toHexString() }
        messagesChannel.trySend("CAIP msg received from device - $hexString")

        // The raw byte is compared with each Opcode rawValue. A byte that matches none of the
        // branches is ignored once the log line above has been sent.
        val opcode = data[OPCODE_OFFSET]

        when (opcode) {
            // Config-params replies do more than post an event: they also trigger service
            // subscription and the CONNECTED check.
            Opcode.CAIP_UPDATE_PARAM.rawValue -> {
                handleConfigParamsResponse(data.asList())
            }

            Opcode.CAIP_SERVICE_SET.rawValue -> {
                handleResponseIfServicesWereSubscribed(data.asList())
            }

            Opcode.CAIP_SRVC_STATE.rawValue -> {
                handleStateServiceUpdate(data.asList())
            }

            Opcode.CAIP_SRVC_BATTERY.rawValue -> {
                handleBatteryServiceUpdate(data.asList())
            }

            Opcode.CAIP_SRVC_CONNECTIVITY.rawValue -> {
                handleConnectivityServiceUpdate(data.asList())
            }

            Opcode.CAIP_SRVC_DISCONNECT.rawValue -> {
                handleDisconnectServiceUpdate(data.asList())
            }

            Opcode.CAIP_SRVC_GROUP_HEADER.rawValue -> {
                handleGroupHeaderServiceUpdate(data.asList())
            }

            Opcode.CAIP_SRVC_GROUP_MEMBER_DATA.rawValue -> {
                handleGroupMemberDataServiceUpdate(data.asList())
            }

            Opcode.CAIP_SRVC_DMC_TOPOLOGY.rawValue -> {
                handleGroupTopologyServiceUpdate(data.asList())
            }

            Opcode.CAIP_SRVC_DMC_EVENT.rawValue -> {
                handleGroupEventServiceUpdate(data.asList())
            }

            Opcode.CAIP_SRVC_UNICAST.rawValue -> {
                handleUnicastServiceUpdate(data.asList())
            }

            Opcode.CAIP_SRVC_MOBILE_BRIDGE.rawValue -> {
                handleMobileBridgeServiceUpdate(data.asList())
            }

            Opcode.CAIP_SRVC_MUSIC_SHARING.rawValue -> {
                handleMusicSharingServiceUpdate(data.asList())
            }

            Opcode.CAIP_SRVC_IC_CHANNEL_STATE.rawValue -> {
                handleICChannelsStateService(data.asList())
            }

            Opcode.CAIP_SRVC_IC_MODULE_STATE.rawValue -> {
                handleICOverallStateService(data.asList())
            }

            Opcode.CAIP_IC_UPDATE_RIDER.rawValue -> {
                handleICRiderInfoService(data.asList())
            }

            // Serial number, friendly name and speed dial updates each also advance the startup
            // request chain described at handleSerialNumberUpdate.
            Opcode.CAIP_UPDATE_SPEED_DIAL.rawValue -> {
                handleSpeedDialUpdate(data.asList())
            }

            Opcode.CAIP_UPDATE_FRIENDLY_NAME.rawValue -> {
                handleFriendlyNameUpdate(data.asList())
            }

            Opcode.CAIP_UPDATE_DEVICE_ACTIVATED.rawValue -> {
                handleDeviceActivationUpdate(data.asList())
            }

            Opcode.CAIP_UPDATE_SERIAL_NUMBER.rawValue -> {
                handleSerialNumberUpdate(data.asList())
            }

            Opcode.CAIP_SRVC_DMC_BT_IC_BRIDGE.rawValue -> {
                handleICBridgeServiceUpdate(data.asList())
            }

            // The two OTA opcodes ignore the payload and post a fixed OTAState value.
            Opcode.CAIP_OTA_READY.rawValue -> {
                handleOTAReadyUpdate()
            }

            Opcode.CAIP_LANG_UPDATE_OTA.rawValue -> {
                handleOTALangUpdateRequired()
            }

            Opcode.CAIP_UPDATE_PAID_FEATURES_TIMER.rawValue -> {
                handlePaidFeaturesTimer(data.asList())
            }

            Opcode.CAIP_REQUEST_USE_DATA_ACK.rawValue -> {
                handleUseDataUpdate(data.asList())
            }

            Opcode.CAIP_UPDATE_RIDE_DATA_PACKAGE_0.rawValue -> {
                handleRideDataPackage0(data.asList())
            }

            Opcode.CAIP_UPDATE_RIDE_DATA_PACKAGE_1.rawValue -> {
                handleRideDataPackage1(data.asList())
            }

            Opcode.CAIP_UPDATE_RIDE_DATA_PACKAGE_2.rawValue -> {
                handleRideDataPackage2(data.asList())
            }

            Opcode.CAIP_UPDATE_DATA_COLLECTION.rawValue -> {
                handleDataCollectionAvailability(data.asList())
            }

            Opcode.CAIP_CRASH_DETECTION_STATE.rawValue -> {
                handleCrashDetectionState(data.asList())
            }

            Opcode.CAIP_CRASH_DETECTION_ACCIDENT_STATE.rawValue -> {
                handleCrashDetectionAccidentState(data.asList())
            }

            Opcode.CAIP_CRASH_DETECTION_ACCIDENT_STATE_ACK.rawValue -> {
                handleCrashDetectionAccidentStateAck(data.asList())
            }

            Opcode.CAIP_CRASH_DETECTION_ENABLE_ACK.rawValue -> {
                handleCrashDetectionEnableAck(data.asList())
            }

            Opcode.CAIP_CRASH_DETECTION_START_ACK.rawValue -> {
                handleCrashDetectionStartAck(data.asList())
            }

            Opcode.CAIP_CRASH_DETECTION_RESET_ACK.rawValue -> {
                handleCrashDetectionResetAck(data.asList())
            }

            Opcode.CAIP_CRASH_DETECTION_CONFIG_ACK.rawValue -> {
                handleCrashDetectionConfigAck(data.asList())
            }

            Opcode.CAIP_CRASH_DETECTION_AVAILABILITY_ACK.rawValue -> {
                handleCrashDetectionNotAvailableAck(data.asList())
            }

            Opcode.CAIP_CRASH_DETECTION_SOS_ACK.rawValue -> {
                handleCrashDetectionSOSAck(data.asList())
            }

            Opcode.CAIP_MIC_STATE.rawValue -> {
                handleMicState(data.asList())
            }

            Opcode.CAIP_MIC_STATE_ACK.rawValue -> {
                handleMicAckState(data.asList())
            }

            Opcode.CAIP_VOIP_MUSIC_CTRL.rawValue -> {
                handleMusicControl(data.asList())
            }

            Opcode.CAIP_VOIP_CTRL.rawValue -> {
                handleVoipControl(data.asList())
            }

            Opcode.CAIP_VOIP_STATE.rawValue -> {
                handleVoipState(data.asList())
            }

            Opcode.CAIP_INTERCOM_SELECTED.rawValue -> {
                handleIntercomSelected(data.asList())
            }

            Opcode.CAIP_ACKNOWLEDGE.rawValue -> {
                handleAcknowledge(data.asList())
            }

            Opcode.CAIP_AM_I_TALKING_STATE.rawValue -> {
                handleAmITalkingState(data.asList())
            }

            Opcode.CAIP_DMC_SUPPORTED_FEATURES.rawValue -> {
                handleDmcSupportedFeatures(data.asList())
            }

            Opcode.CAIP_DMC_GROUP_INFO.rawValue -> {
                handleDmcGroupInfo(data.asList())
            }

            Opcode.CAIP_DMC_GROUP_MEMBER_LIST.rawValue -> {
                handleDmcGroupMemberList(data.asList())
            }

            Opcode.CAIP_DMC_UPDATE_MEMBER_INFO.rawValue -> {
                handleDmcMemberInfo(data.asList())
            }

            Opcode.CAIP_DMC_UPDATE_REMOTE_MEMBER_STATE.rawValue -> {
                handleDmcUpdateRemoteMemberState(data.asList())
            }

            Opcode.CAIP_DMC_SET_PRIVATE_CHAT_PLUS.rawValue -> {
                handleDmcSetPrivateChatPlus(data.asList())
            }

            Opcode.CAIP_DMC_PRIVATE_CHAT_PLUS_STATE.rawValue -> {
                handleDmcPrivateChatState(data.asList())
            }

            Opcode.CAIP_INTERCOM_ACTION.rawValue -> {
                handleIntercomAction(data.asList())
            }

            Opcode.CAIP_SHIMANO_CONFIG_TABLE.rawValue -> {
                handleShimanoActionsTable(data.asList())
            }

            Opcode.CAIP_SHIMANO_CONNECTION.rawValue -> {
                handleShimanoConnections(data.asList())
            }
        }
    }

    /**
     * Parses the same packet twice: whole as the connection status, and from index 2 onward as a
     * config table. subList throws if the packet has fewer than two bytes. The table is posted
     * before the status.
     */
    private fun handleShimanoConnections(data: List<Byte>) {
        val configStatus = ShimanoConnectionService(data)
        val table = ShimanoConfigTable(data.subList(2, data.size))
        notifyListeners(table)
        notifyListeners(configStatus)
    }

    private fun handleShimanoActionsTable(data: List<Byte>) {
        val shimanoConfigTable = ShimanoConfigTable(data)
        notifyListeners(shimanoConfigTable)
    }

    private fun handleVoipState(data: List<Byte>) {
        val voipStateReceived = VoipStateReceived(data)
        notifyListeners(voipStateReceived)
    }

    /**
     * postSticky keeps the latest event of each class on the default bus, so subscribers that
     * register later still receive the last value. A newer event of the same class replaces the
     * stored one.
     */
    fun notifyListeners(any: Any?) {
        EventBus.getDefault().postSticky(any)
    }

    private fun handleAcknowledge(data: List<Byte>) {
        val acknowledge = AcknowledgeReceived(data)
        notifyListeners(acknowledge)
    }

    private fun handleAmITalkingState(data: List<Byte>) {
        val amITalking = AmITalkingStateReceived(data)
        notifyListeners(amITalking)
    }

    private fun handleDmcSupportedFeatures(data: List<Byte>) {
        val dmcSupportFeatures = DmcSupportedFeaturesReceived(data)
        notifyListeners(dmcSupportFeatures)
    }

    private fun handleDmcGroupInfo(data: List<Byte>) {
        val dmcGroupInfo = DmcGroupInfoReceived(data)
        notifyListeners(dmcGroupInfo)
    }

    private fun handleDmcGroupMemberList(data: List<Byte>) {
        val groupMemberList = DmcGroupMemberListReceived(data)
        notifyListeners(groupMemberList)
    }

    private fun handleDmcMemberInfo(data: List<Byte>) {
        val groupMemberInfo = DmcUpdateMemberInfoReceived(data)
        notifyListeners(groupMemberInfo)
    }

    private fun handleDmcUpdateRemoteMemberState(data: List<Byte>) {
        val dmcUpdateRemoteMemberState = DmcUpdateRemoteMemberState(data)
        notifyListeners(dmcUpdateRemoteMemberState)
    }

    private fun handleDmcSetPrivateChatPlus(data: List<Byte>) {
        val privateChatPlus = DmcSetPrivateChatPlusReceived(data)
        notifyListeners(privateChatPlus)
    }

    private fun handleDmcPrivateChatState(data: List<Byte>) {
        val privateChatPlusState = DmcPrivateChatPlusStateReceived(data)
        notifyListeners(privateChatPlusState)
    }

    fun handleMicState(data: List<Byte>) {
        val micControlReceived = MicControlReceived(data)
        notifyListeners(micControlReceived)
    }

    fun handleMicAckState(data: List<Byte>) {
        val micControlAckReceived = MicControlAckReceived(data)
        notifyListeners(micControlAckReceived)
    }

    fun handleMusicControl(data: List<Byte>) {
        val voipMusicControl = VoipMusicControl(data)
        notifyListeners(voipMusicControl)
    }

    fun handleVoipControl(data: List<Byte>) {
        val voipControl = VoipControl(data)
        notifyListeners(voipControl)
    }

    fun handleIntercomSelected(data: List<Byte>) {
        val intercomSelectedTypeReceived = IntercomSelectedTypeReceived(data)
        notifyListeners(intercomSelectedTypeReceived)
    }

    fun handleIntercomAction(data: List<Byte>) {
        val intercomActionReceived = IntercomActionReceived(data)
        notifyListeners(intercomActionReceived)
    }

    private fun handleUseDataUpdate(data: List<Byte>) {
        val useDataUpdate = RidingDataService(data)
        notifyListeners(useDataUpdate)
    }

    private fun handleRideDataPackage0(data: List<Byte>) {
        val rideDataPackage0 = RidePackage0(data)
        notifyListeners(rideDataPackage0)
    }

    private fun handleRideDataPackage1(data: List<Byte>) {
        val rideDataPackage1 = RidePackage1(data)
        notifyListeners(rideDataPackage1)
    }

    private fun handleRideDataPackage2(data: List<Byte>) {
        val rideDataPackage2 = RidePackage2(data)
        notifyListeners(rideDataPackage2)
    }

    /**
     * Only the parsed state is posted, not the parser object itself, so subscribers match on the
     * state's class.
     */
    private fun handleDataCollectionAvailability(data: List<Byte>) {
        val dataCollectionAvailabilityHandler = DataCollectionAvailabilityHandler(data)
        notifyListeners(dataCollectionAvailabilityHandler.state)
    }

    private fun handleCrashDetectionState(data: List<Byte>) {
        val state = CrashDetectionState(data)
        notifyListeners(state)
    }

    private fun handleCrashDetectionAccidentState(data: List<Byte>) {
        val state = CrashDetectionAccidentStateReceived(data)
        notifyListeners(state)
    }

    private fun handleCrashDetectionAccidentStateAck(data: List<Byte>) {
        val state = CrashDetectionAccidentStateAckReceived(data)
        notifyListeners(state)
    }

    private fun handleCrashDetectionEnableAck(data: List<Byte>) {
        val crashDetectionEnableAck = CrashDetectionEnableAck(data)
        notifyListeners(crashDetectionEnableAck)
    }

    private fun handleCrashDetectionSOSAck(data: List<Byte>) {
        val crashDetectionSosAck = CrashDetectionSosAck(data)
        notifyListeners(crashDetectionSosAck)
    }

    private fun handleCrashDetectionNotAvailableAck(data: List<Byte>) {
        val crashDetectionAvailabilityAck = CrashDetectionAvailabilityAck(data)
        notifyListeners(crashDetectionAvailabilityAck)
    }

    private fun handleCrashDetectionStartAck(data: List<Byte>) {
        val state = CrashDetectionStartAck(data)
        notifyListeners(state)
    }

    private fun handleCrashDetectionResetAck(data: List<Byte>) {
        val crashDetectionResetAck = CrashDetectionResetAck(data)
        notifyListeners(crashDetectionResetAck)
    }

    private fun handleCrashDetectionConfigAck(data: List<Byte>) {
        val configParamAck = CrashDetectionConfigParamAck(data)
        notifyListeners(configParamAck)
    }

    private fun handlePaidFeaturesTimer(data: List<Byte>) {
        val paidFeaturesTimerMessage = PaidFeaturesTimerMessage(data)
        notifyListeners(paidFeaturesTimerMessage)
    }

    /**
     * Both OTA handlers post OTAState constants. Since sticky events are kept per class, a later
     * one replaces the earlier one for late subscribers.
     */
    private fun handleOTAReadyUpdate() {
        notifyListeners(OTAState.READY_FOR_UPDATE)
        Log.d(TAG, "OTA READY")
    }

    private fun handleOTALangUpdateRequired() {
        notifyListeners(OTAState.LANGUAGE_REQUIRES_UPDATE)
        Log.d(TAG, "OTA Lang Update")
    }

    /**
     * First link of the chain started by the version response: the first serial number reply
     * requests the friendly name. Later serial number updates are only posted.
     */
    private fun handleSerialNumberUpdate(data: List<Byte>) {
        serialNumberUpdate = UpdateSerialNumber(data)
        notifyListeners(serialNumberUpdate)

        if (isGetFriendlyNameForFirstTime) {
            sendEventToHeadset(GetFriendlyName())
            isGetFriendlyNameForFirstTime = false
        }
    }

    /**
     * The first friendly name reply requests the speed dial, so the order is serial number,
     * friendly name, speed dial, config params.
     */
    private fun handleFriendlyNameUpdate(data: List<Byte>) {
        friendlyNameUpdate = UpdateFriendlyName(data)
        notifyListeners(friendlyNameUpdate)

        if (isGetSpeedDialForFirstTime) {
            sendEventToHeadset(GetSpeedDial())
            isGetSpeedDialForFirstTime = false
        }
    }

    private fun handleDeviceActivationUpdate(data: List<Byte>) {
        deviceActivationUpdate = UpdateDeviceActivation(data)
        notifyListeners(deviceActivationUpdate)
    }

    /**
     * The first speed dial reply requests config params. Their reply in turn leads to service
     * subscription and the CONNECTED check in handleConfigParamsResponse.
     */
    private fun handleSpeedDialUpdate(data: List<Byte>) {
        speedDialUpdate = UpdateSpeedDial(data)
        notifyListeners(speedDialUpdate)
        if (isGetParamsForFirstTime) {
            sendEventToHeadset(GetConfigParams(GetConfigParams.allNeededParams))
            isGetParamsForFirstTime = false
        }
    }

    /**
     * Outgoing packets are only logged here. The send itself goes through sendingMessagesListener.
     */
    private fun handleWriteHandle(data: ByteArray) {
        val hexString = data.map { value -> value.toHexString() }
        messagesChannel.trySend("CAIP msg sent to device - $hexString")
    }

    private fun handleMobileBridgeServiceUpdate(data: List<Byte>) {
        mobileBridgeService = UpdateMobileBridgeService(data)
        notifyListeners(mobileBridgeService)
    }

    private fun handleICBridgeServiceUpdate(data: List<Byte>) {
        dmcicBridgeService = UpdateDMCICBridgeService(data)
        notifyListeners(dmcicBridgeService)
    }

    private fun handleUnicastServiceUpdate(data: List<Byte>) {
        unicastService = UpdateUnicastService(data)
        notifyListeners(unicastService)
    }

    private fun handleGroupEventServiceUpdate(data: List<Byte>) {
        groupEventService = UpdateGroupEventService(data)
        notifyListeners(groupEventService)
    }

    /**
     * The topology object is posted at once. The merge into currentDMCGroupInfo runs 200 ms later
     * on a new IO-dispatcher scope, and it reads groupTopologyService only after the delay. So if
     * a second topology packet arrives within those 200 ms, both coroutines merge the newer
     * members.
     */
    private fun handleGroupTopologyServiceUpdate(data: List<Byte>) {
        groupTopologyService = UpdateGroupTopologyService(data)
        notifyListeners(groupTopologyService)

        CoroutineScope(Dispatchers.IO).launch {
            delay(200)
            // Locked because this runs on an IO thread while the header and member handlers mutate
            // the same object elsewhere.
            synchronized(groupInfoLock) {
                groupTopologyService?.members?.let { currentDMCGroupInfo.updateGroupTopology(it) }
            }
            notifyListeners(currentDMCGroupInfo)
        }
    }

    /**
     * Unlike most services, the instance is created once and then re-parsed in place. Every later
     * post therefore sends the same object reference, and earlier receivers see its contents
     * change.
     */
    private fun handleICChannelsStateService(data: List<Byte>) {
        if (icChannelStateService == null) {
            icChannelStateService = UpdateICChannelStateService(data)
        } else {
            icChannelStateService?.let { icChannelStateService ->
                icChannelStateService.parseData(data)
            }
        }
        notifyListeners(icChannelStateService)
    }

    private fun handleICOverallStateService(data: List<Byte>) {
        icOverallStateService = UpdateICOverallStateService(data)
        notifyListeners(icOverallStateService)
    }

    /**
     * Same create-once pattern as the channel state: later packets go to updateRidersInfo on the
     * existing instance, which is then posted again.
     */
    private fun handleICRiderInfoService(data: List<Byte>) {
        if (icRiderInfoServiceService == null) {
            icRiderInfoServiceService = UpdateICRidersInfoService(data)
        } else {
            icRiderInfoServiceService?.let { icRidersInfoService ->
                icRidersInfoService.updateRidersInfo(data)
            }
        }
        notifyListeners(icRiderInfoServiceService)
    }

    /**
     * Merges the parsed member into the shared group info under the lock. It then posts the
     * aggregate first and the single member second.
     */
    private fun handleGroupMemberDataServiceUpdate(data: List<Byte>) {
        groupMemberDataService = UpdateGroupMemberDataService(data)

        groupMemberDataService?.let { serviceData ->
            synchronized(groupInfoLock) {
                currentDMCGroupInfo.updateMemberList(serviceData.groupMember)
            }
        }
        notifyListeners(currentDMCGroupInfo)
        notifyListeners(groupMemberDataService?.groupMember)
    }

    private fun handleGroupHeaderServiceUpdate(data: List<Byte>) {
        // An empty list yields no header and leaves the current group info unchanged.
        if (data.isEmpty()) return
        groupHeaderService = UpdateGroupHeaderService(data)
        synchronized(groupInfoLock) {
            // The !! holds because the field was assigned on the previous line.
            currentDMCGroupInfo.updateGroupHeader(groupHeaderService!!.groupHeader)
        }
        notifyListeners(currentDMCGroupInfo)
        notifyListeners(groupHeaderService)
    }

    /**
     * The reason is posted first. REGULAR and SHUT_DOWN both report the device as turned off,
     * RESET_PAIRING reports a reset, and any other reason is only posted.
     */
    private fun handleDisconnectServiceUpdate(data: List<Byte>) {
        disconnectService = UpdateDisconnectService(data)
        notifyListeners(disconnectService)

        if (disconnectService?.disconnect == Disconnect.REGULAR) {
            deviceStateListener.deviceWasTurnOff()
        } else if (disconnectService?.disconnect == Disconnect.SHUT_DOWN) {
            deviceStateListener.deviceWasTurnOff()
        }

        if (disconnectService?.disconnect == Disconnect.RESET_PAIRING) {
            deviceStateListener.deviceWasReset()
        }
    }

    private fun handleMusicSharingServiceUpdate(data: List<Byte>) {
        musicSharingService = UpdateMusicSharingService(data)
        notifyListeners(musicSharingService)
    }

    private fun handleConnectivityServiceUpdate(data: List<Byte>) {
        connectivityService = UpdateConnectivityService(data)
        notifyListeners(connectivityService)
    }

    private fun handleBatteryServiceUpdate(data: List<Byte>) {
        batteryService = UpdateBatteryService(data)
        notifyListeners(batteryService)
    }

    private fun handleStateServiceUpdate(data: List<Byte>) {
        stateService = UpdateStateService(data)
        notifyListeners(stateService)
    }

    private fun handleResponseIfServicesWereSubscribed(data: List<Byte>) {
        subscribeToServiceResponse = SubscribeToServicesResponse(data)
        notifyListeners(subscribeToServiceResponse)
    }

    /**
     * Order matters: params are merged, service subscription is sent once, the holder is posted,
     * and then the count is checked for the CONNECTED event.
     */
    private fun handleConfigParamsResponse(data: List<Byte>) {
        val updateConfigParameters = UpdateConfigParameters(data)
        configsParamsHolder.updateParams(updateConfigParameters.parametersList)
        subscribeToAllServices()
        notifyListeners(configsParamsHolder)
        checkIfAllConfigsAreFetched()
    }

    /**
     * Fires once per version response, when the held parameter count reaches the required count.
     * For example, with 10 required params, a first reply holding 6 does nothing and a later reply
     * bringing the total to 10 schedules CONNECTED. The flag is cleared at once rather than after
     * the 4 s delay, so replies arriving during the delay don't schedule a second event.
     */
    private fun checkIfAllConfigsAreFetched() {
        if (configsParamsHolder.paramsListConfig.size >= GetConfigParams.requiredParams.size && isNotConnectedBefore) {
            // Launched on the main dispatcher, and it posts only after 4000 ms. No cancellation is
            // kept, so the event still fires after the delay even if the link changes meanwhile.
            coroutineScope.launch(Dispatchers.Main) {
                delay(4000)
                notifyListeners(ConnectionState.CONNECTED)
            }
            isNotConnectedBefore = false
        }
    }

    /**
     * Subscribes to every agnostic and every specific service flag in one packet. This happens at
     * most once per version response.
     */
    private fun subscribeToAllServices() {
        if (isNotSubscribedToService) {
            val subscribeToServices =
                SubscribeToServices(
                    AgnosticsServiceFlags.valuesList(),
                    SpecificServiceFlags.valuesList()
                )
            sendEventToHeadset(subscribeToServices)
            isNotSubscribedToService = false
        }
    }

    /**
     * A version response marks a fresh session. It posts the version, re-arms all one-time flags
     * so the startup chain can run again, and starts the chain with three requests spaced 500 ms
     * apart.
     */
    private fun handleGetVersionResponse(data: ByteArray) {
        val version = GetVersionResponse(data.toList())
        versionResponse = version
        notifyListeners(version)
        isNotSubscribedToService = true
        isGetParamsForFirstTime = true
        isGetSpeedDialForFirstTime = true
        isGetFriendlyNameForFirstTime = true
        isNotConnectedBefore = true

        // Runs on coroutineScope, which means Dispatchers.Default. The delays keep the three
        // requests from reaching the device back to back.
        coroutineScope.launch {
            sendEventToHeadset(GetRidersInfo())
            delay(500)
            sendEventToHeadset(GetDeviceActivation())
            delay(500)
            sendEventToHeadset(GetSerialNumber())
        }
        val hexString = data.map { value -> value.toHexString() }
    }

    private fun isDeviceIsTurnedOFF() =
        disconnectService?.disconnect == Disconnect.SHUT_DOWN

    /**
     * Convenience overload that tags every packet with MESSAGE_READ. The startup chain and the
     * subscription use this one.
     */
    fun sendEventToHeadset(bluetoothPacket: CAIPProtocol) {
        sendingMessagesListener.sendMessage(
            bluetoothPacket.byteArrayToSend(),
            HandlerType.MESSAGE_READ
        )
    }

    /**
     * Same serialization via byteArrayToSend, but the caller picks the HandlerType that is passed
     * on with the bytes.
     */
    override fun sendEventToHeadset(
        bluetoothPacket: CAIPProtocol,
        handlerType: HandlerType
    ) {
        sendingMessagesListener.sendMessage(
            bluetoothPacket.byteArrayToSend(),
            handlerType
        )
    }
}
