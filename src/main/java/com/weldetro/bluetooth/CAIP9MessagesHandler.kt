/*
 * Runs a headset session by turning Handler messages into protocol steps, outgoing packets and
 * EventBus events. A version reply builds a VersionChecker and, if the device is supported, starts
 * a settings read. That reply may lead to an additional-settings read, and if that one succeeds
 * the handler subscribes to services after 500 ms. Later MESSAGE_READ packets are routed by byte 2
 * to settings or service parsing, and service packets by byte 3 to setup methods that store their
 * results in serviceMessagesHandler. headsetConfigsHelper and versionChecker carry state between
 * these steps, and packets leave through sendingMessagesListener.
 */
package com.weldetro.bluetooth

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log

import com.weldetro.bluetooth.packet.messeges.services.BatteryStatusService
import com.weldetro.bluetooth.packet.messeges.services.ConnectivityAckReq
import com.weldetro.bluetooth.packet.messeges.services.ConnectivityO2OReq
import com.weldetro.bluetooth.packet.messeges.services.ConnectivityService
import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService
import com.weldetro.bluetooth.packet.messeges.services.DeviceNameService
import com.weldetro.bluetooth.packet.messeges.services.DisconnectService
import com.weldetro.bluetooth.packet.messeges.services.FMSharingService
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.bluetooth.packet.messeges.services.RegisterServices
import com.weldetro.bluetooth.packet.messeges.services.ServiceMessagesHandler
import com.weldetro.bluetooth.packet.messeges.services.SettingGroupResponse
import com.weldetro.bluetooth.packet.messeges.services.UpdateTopologyService
import com.weldetro.bluetooth.packet.messeges.settings.GetSettings
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker
import com.weldetro.bluetooth.utils.StringToHexConverter
import com.weldetro.caip64_bluetooth.HandlerType
import com.weldetro.caip64_bluetooth.MessagesHandler
import com.weldetro.caip64_bluetooth.extensions.toHexString
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.caip64_bluetooth.listeners.DeviceStateListener
import com.weldetro.caip64_bluetooth.listeners.SendingMessagesListener
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.GetVersionResponse

import org.greenrobot.eventbus.EventBus

/**
 * vendorType is passed to every VersionChecker built here, so support checks depend on it as well
 * as on the headset data.
 */
internal class CAIP9MessagesHandler(
    private val deviceStateListener: DeviceStateListener,
    private val sendingMessagesListener: SendingMessagesListener,
    private val vendorType: Int
) :
    MessagesHandler {
    private val TAG = "CAIP9MessagesHandler"

    /**
     * Stays null until the first settings reply; that reply creates it, and later replies parse
     * into the same instance.
     */
    private var headsetConfigsHelper: HeadsetConfigsHelper? = null
    /**
     * First built from byte 0 of the version reply, then rebuilt from headsetConfigsHelper after
     * every settings parse, so the latest parse decides the status.
     */
    private var versionChecker: VersionChecker? = null
    private var versionResponse: GetVersionResponse? = null

    /**
     * Public holder of the latest parsed service records; the setup methods below both write to it
     * and read back from it.
     */
    val serviceMessagesHandler = ServiceMessagesHandler()

    /**
     * Always null here.
     */
    override val messagesFlow: Nothing? = null

    /**
     * Sends the packet bytes tagged with MESSAGE_READ, the type whose branch in handleStates
     * routes packets through messagesHandler.
     */
    fun sendEventToHeadset(bluetoothPacket: CAIPProtocol) {
        sendingMessagesListener.sendMessage(bluetoothPacket.byteArrayToSend(), HandlerType.MESSAGE_READ)
    }

    /**
     * Requests such as the settings reads pass a type that handleStates has its own branch for,
     * such as MESSAGE_READ_INIT_SETTINGS_SERVICES.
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

    /**
     * Null values are skipped, so nothing is posted when a lookup such as getDeviceStatus() yields
     * null.
     */
    fun notifyListeners(any: Any?) {
        any?.let {
            EventBus.getDefault().post(it)
        }
    }

    /**
     * Dispatches on msg.what; every data branch expects msg.obj to hold the packet bytes, and
     * unknown types fall through to the empty else.
     */
    override fun handleStates(msg: Message?) {
        when (HandlerType.from(msg?.what)) {
            HandlerType.MESSAGE_GET_VERSION -> {
                // First step of setup: the version reply decides whether a settings read is sent.
                handleGetVersionResponse(msg?.obj as kotlin.ByteArray)
            }

            HandlerType.MESSAGE_READ -> {
                messagesHandler(msg?.obj as kotlin.ByteArray)
                Log.d(
                    TAG,
                    "mHandler - MESSAGE_READ ${StringToHexConverter.stringToHexConverter(msg.obj as ByteArray)}"
                )
            }

            HandlerType.MESSAGE_WRITE -> {
                handleWriteHandle(msg?.obj as ByteArray)
            }

            HandlerType.STATE_CONNECTING -> {
                deviceStateListener.stateConnecting()
            }

            HandlerType.STATE_CONNECTED -> {
                deviceStateListener.stateConnected()
            }

            HandlerType.STATE_DISCONNECT -> {
                deviceStateListener.stateDisconnected()
            }

            HandlerType.STATE_NEED_RESTART -> {
                deviceStateListener.stateNeedToRestart()
            }

            HandlerType.MESSAGE_READ_INIT_SETTINGS_SERVICES -> {
                settingsMessageHandler(msg?.obj as ByteArray)
                // settingsMessageHandler has just rebuilt versionChecker, so this tests the status
                // derived from the settings; any status other than SUPPORTED is posted.
                if (versionChecker?.getDeviceStatus() != VersionChecker.DeviceStatus.SUPPORTED) {
                    notifyListeners(versionChecker?.getDeviceStatus())
                }
                // OUT_DATED and NOT_SUPPORTED end setup here; SUPPORTED, or any other status, goes
                // on to the additional-settings read.
                if (versionChecker?.getDeviceStatus() != VersionChecker.DeviceStatus.OUT_DATED &&
                    versionChecker?.getDeviceStatus() != VersionChecker.DeviceStatus.NOT_SUPPORTED) {
                    readAdditionalSettingsRequest()
                }

                Log.d(
                    TAG,
                    "mHandler - MESSAGE_READ_INIT_SETTINGS_SERVICES "
                )
                Log.d(TAG, StringToHexConverter.stringToHexConverter(msg.obj as ByteArray))

            }

            HandlerType.MESSAGE_READ_ADDITIONAL_SETTINGS -> {
                settingsAdditionalMessageHandler(msg?.obj as ByteArray)
                // Services are subscribed only after the additional settings confirm support;
                // otherwise the session stops after posting the status.
                versionChecker?.let {
                    if (it.isDeviceSupported()) {
                        registerAllServices()
                    }
                }
                Log.d(
                    TAG,
                    "mHandler - MESSAGE_READ_ADDITIONAL_SETTINGS "
                )
                Log.d(TAG, StringToHexConverter.stringToHexConverter(msg.obj as ByteArray))
            }

            HandlerType.MESSAGE_READ_SETTINGS -> {
                // Unlike the init branch, this only parses and posts, with no follow-up request.
                settingsMessageHandler(msg?.obj as ByteArray)
                Log.d(
                    TAG,
                    "mHandler - MESSAGE_READ_SETTINGS "
                )
                Log.d(TAG, StringToHexConverter.stringToHexConverter(msg.obj as ByteArray))
            }

            else -> {

            }
        }
    }

    private fun handleGetVersionResponse(data: ByteArray) {
        versionResponse = GetVersionResponse(data.toList())
        // Byte 0 of the reply is the version value passed to the checker; an empty array would
        // throw here.
        versionChecker = VersionChecker(data[0].toInt(), vendorType)
        versionChecker?.let {
            if (it.isDeviceSupported()) {
                // The reply to this request comes back under MESSAGE_READ_INIT_SETTINGS_SERVICES,
                // which continues setup in handleStates.
                getDeviceSettings(HandlerType.MESSAGE_READ_INIT_SETTINGS_SERVICES)
            } else {
                notifyListeners(versionChecker?.getDeviceStatus())
            }
        }
        Log.d(
            TAG, "VERSION NUMBER RESPONSE - ${data.map{ it.toHexString()}}"
        )
    }

    private fun subscribeToAllServices() {
        // The nine ids are exactly the ones serviceMessageHandler has branches for.
        sendEventToHeadset(
            RegisterServices(
                listOf(
                    0x2, 0x0, 0x15, 0x3, 0x1, 0x5, 0x6, 0x12, 0x7,
                )
            )
        )
    }

    private fun subscribeToAllServiceWithDelay(delay: Int) {
        // Posts to the main looper, so the subscription runs on the main thread after the delay; a
        // new Handler is created on each call and nothing cancels earlier posts, so repeated calls
        // each send.
        Handler(Looper.getMainLooper()).postDelayed({
            subscribeToAllServices()
        }, delay.toLong())
    }

    private fun getDeviceSettings(responseType: HandlerType) {
        sendEventToHeadset(GetSettings(), responseType)
    }

    /**
     * Does nothing before the first settings reply; otherwise it records the type in the helper
     * before requesting that one setting.
     */
    private fun getDeviceSettings(settingsType: SettingsType) {
        if (headsetConfigsHelper != null) {
            headsetConfigsHelper?.addHeadsetSettings(settingsType)
            sendEventToHeadset(GetSettings(settingsType))
        }
    }

    /**
     * Marks every setting as requested so the coming reply is parsed as a full set, then sends
     * GetSettings with no type.
     */
    private fun getAllDeviceSettings() {
        headsetConfigsHelper?.setHeadsetSettings(HeadsetConfigsHelper.ALL_AVAILABLE_SETTINGS)
        sendEventToHeadset(GetSettings())
    }

    /**
     * Requests whatever settings the helper currently reports, with the reply routed to the
     * additional-settings branch.
     */
    private fun getAdditionalSettings() {
        sendEventToHeadset(
            GetSettings(
                headsetConfigsHelper?.getHeadsetSettings()
            ), HandlerType.MESSAGE_READ_ADDITIONAL_SETTINGS
        )
    }

    /**
     * Shared by the init, settings and MESSAGE_READ 0x01/0x81 paths; every call also posts the
     * helper.
     */
    private fun settingsMessageHandler(data: ByteArray) {
        when (headsetConfigsHelper) {
            null -> {
                headsetConfigsHelper = HeadsetConfigsHelper(data)
            }

            else -> {
                headsetConfigsHelper?.parseData(data)
            }
        }
        versionChecker = VersionChecker(headsetConfigsHelper, vendorType)

        notifyListeners(headsetConfigsHelper)
    }

    /**
     * Without a helper the parse is skipped, yet the checker is still rebuilt and both values are
     * posted.
     */
    private fun settingsAdditionalMessageHandler(data: ByteArray) {
        headsetConfigsHelper?.let {
            it.parseData(data)
        }
        versionChecker = VersionChecker(headsetConfigsHelper, vendorType)
        notifyListeners(versionChecker?.getDeviceStatus())
        notifyListeners(headsetConfigsHelper)
    }

    private fun registerAllServices() {
        subscribeToAllServiceWithDelay(500)
    }

    private fun readAdditionalSettingsRequest() {
        getAdditionalSettings()
    }

    private fun messagesHandler(data: ByteArray) {
        // Byte 2 is the command byte, so packets of three bytes or fewer are ignored.
        if (data.size <= 2) return
        when (data[2].toInt()) {
            // A change notice: byte 3 names the changed setting, and it is only read when present.
            0x02 -> {
                if (
                    data.size > 3) {
                    // Settings in CONFIGS_REQUESTED_ALL_SETTINGS force a full read; other known
                    // types re-read just that setting, and an unknown byte (valueOf gives null) is
                    // ignored.
                    if (SettingsType.valueOf(data[3].toInt()) in HeadsetConfigsHelper.CONFIGS_REQUESTED_ALL_SETTINGS) {
                        getAllDeviceSettings()
                    } else {
                        SettingsType.valueOf(data[3].toInt())?.let { getDeviceSettings(it) }
                    }
                }
            }

            // Kotlin bytes are signed, so 0x82 read from data[2] becomes -126; the literal is
            // converted the same way, because plain 0x82 (130) would never match.
            0x82.toByte().toInt() -> {
                serviceMessageHandler(data)
            }

            // Drops the grouping record so the next grouping packet builds a new one, then
            // subscribes again after 800 ms.
            0x2a -> {
                serviceMessagesHandler.setGroupingRecord(null)
                subscribeToAllServiceWithDelay(800)
            }

            0x01 -> {
                settingsMessageHandler(data)
            }

            0x81.toByte().toInt() -> {
                // Resets the requested set to all settings before parsing, the same as
                // getAllDeviceSettings does.
                headsetConfigsHelper?.setHeadsetSettings(HeadsetConfigsHelper.ALL_AVAILABLE_SETTINGS)
                settingsMessageHandler(data)
            }
        }
    }

    private fun setupStateService(data: ByteArray) {
        serviceMessagesHandler.setHeadsetStateHelper(HeadsetStateHelper(data))
        // The unicast record is taken from the state packet, so a state update also replaces the
        // unicast service.
        serviceMessagesHandler.setDMCUnicastService(
            DMCUnicastService(
                serviceMessagesHandler.getHeadsetStateHelper().getDMCUnicastRecord()
            )
        )
        notifyListeners(serviceMessagesHandler.getHeadsetStateHelper())
        notifyListeners(serviceMessagesHandler.getDMCUnicastService())
        Log.e(TAG, "CAIPEvents.STATE")
    }

    private fun setupBatteryService(data: ByteArray) {
        serviceMessagesHandler.setBatteryStatus(BatteryStatusService(data))
        notifyListeners(serviceMessagesHandler.getBatteryStatus())
        Log.e(TAG, "CAIPEvents.BATTERY")
    }

    private fun setupFmSharingService(data: ByteArray) {
        serviceMessagesHandler.setFMSharingService(FMSharingService(data))
        notifyListeners(serviceMessagesHandler.getFMSharingService())
        Log.e(TAG, "CAIPEvents.FM_SHARING ")
    }

    /**
     * An IC channel is acknowledged; the O2O path runs only when there is no IC part and the O2O
     * part has a channel.
     */
    private fun setupConnectivityService(data: ByteArray) {
        val connectivityService = ConnectivityService(data)
        if (connectivityService.getICConnectivityService() != null) {
            connectivityService.getICConnectivityService().channel?.let {
                sendEventToHeadset(
                    ConnectivityAckReq(
                        ConnectivityAckReq.ConnectivityType.IC, it
                    )
                )
            }
        } else if (connectivityService.getO2OConnectivityService() != null && connectivityService.getO2OConnectivityService().channel != null) {
            // Requests the O2O link and keeps the record in the connected channels before posting
            // it.
            sendEventToHeadset(ConnectivityO2OReq(connectivityService.getO2OConnectivityService().channel))
            serviceMessagesHandler.getConnectedChannels().add(
                connectivityService.getO2OConnectivityService()
            )
            notifyListeners(connectivityService.getO2OConnectivityService())
            Log.e(TAG, "CAIPEvents.CONNECTIVITY")
            Log.d(
                TAG,
                "IC channel: ${connectivityService.getO2OConnectivityService().channel}"
            )
        }
    }

    private fun setupDisconnectService(data: ByteArray) {
        serviceMessagesHandler.setDisconnectService(DisconnectService(data))
        notifyListeners(serviceMessagesHandler.getDisconnectService()?.getStatus())

        // Both regular and shutdown statuses report the device as turned off; any other status, or
        // null, only posts the status.
        when (serviceMessagesHandler.getDisconnectService()?.getStatus()) {
            DisconnectService.DisconnectStatus.regular -> {
                deviceStateListener.deviceWasTurnOff()
            }

            DisconnectService.DisconnectStatus.shutdown -> {
                deviceStateListener.deviceWasTurnOff()
            }

            else -> {
            }
        }
        Log.e(TAG, "CAIPEvents.DISCONNECT")
    }

    private fun setupUnicastService(data: ByteArray) {
        serviceMessagesHandler.setDMCUnicastService(DMCUnicastService(data))
        notifyListeners(serviceMessagesHandler.getDMCUnicastService())
        Log.e(TAG, "CAIPEvents.UNICAST")
    }

    private fun setupGroupingV2Service(data: ByteArray) {
        // Byte 5 equal to 0x04 also yields a SettingGroupResponse event; shorter packets would
        // throw here.
        if (data[5].toInt() == 0x04) {
            notifyListeners(SettingGroupResponse(data))
        }
        // The first grouping packet creates the record; later ones update its riders until the
        // 0x2a command clears it.
        when (serviceMessagesHandler.getGroupingRecord()) {
            null -> {
                serviceMessagesHandler.setGroupingRecord(
                    GroupingRecord(
                        data,
                        this
                    )
                )
            }

            else -> {
                serviceMessagesHandler.getGroupingRecord().parseRiders(data)
            }
        }
        // Applies the latest topology's in-range riders, because the topology update may arrive
        // before or after the grouping packet.
        serviceMessagesHandler.getGroupingRecord()
                ?.setRidersOnRangeState(
                    serviceMessagesHandler.getUpdateService()?.getTopology()
                        ?.getRidersInRange()
                )

        notifyListeners(serviceMessagesHandler.getGroupingRecord())
        Log.e(TAG, "CAIPEvents.GROUPING_V2")

    }

    private fun setupUpdateService(data: ByteArray) {
        serviceMessagesHandler.setUpdateService(UpdateTopologyService(data))
        // Mirrors the grouping step, so whichever message comes second brings the record's
        // in-range state up to date.
        serviceMessagesHandler.getGroupingRecord()
                ?.setRidersOnRangeState(
                    serviceMessagesHandler.getUpdateService()?.getTopology()
                        ?.getRidersInRange()
                )

        notifyListeners(serviceMessagesHandler.getUpdateService()?.getTopology())
        Log.e(TAG, "CAIPEvents.UPDATE")
    }
    private var deviceName: String? = null
    private fun setupNameService(data: ByteArray) {
        val deviceNameService = DeviceNameService(data)
        deviceName = deviceNameService.deviceName
        notifyListeners(deviceNameService)
        // The name reply is what posts the CONNECTED state.
        notifyListeners(ConnectionState.CONNECTED)
        // Clears any earlier disconnect record now that the device is reporting again.
        serviceMessagesHandler.setDisconnectService(null)
        Log.e(TAG, "CAIPEvents.FRIENDLY_NAME")
    }

    private fun serviceMessageHandler(data: ByteArray) {
        // Byte 3 is the service id; ids not listed are only logged.
        when (data[3].toInt()) {
            0x00 -> {
                setupStateService(data)
            }

            0x07 -> {
                setupUnicastService(data)
            }

            0x12 -> {
                setupFmSharingService(data)
            }

            0x06 -> {
                setupUpdateService(data)
            }

            0x05 -> {
                setupGroupingV2Service(data)
            }

            0x01 -> {
                setupBatteryService(data)
            }

            0x02 -> {
                setupConnectivityService(data)
            }

            0x15 -> {
                setupNameService(data)
            }

            0x03 -> {
                setupDisconnectService(data)
            }

            else -> {
                Log.e(TAG, "Not implemented service type ${data[3].toInt()}")
            }
        }
    }

    /**
     * Write confirmations are only logged.
     */
    private fun handleWriteHandle(data: ByteArray) {
        Log.d(TAG, "MESSAGE_WRITE - ${data.map{ it.toHexString()}}")
    }
}
