/*
 * Holds the single app-wide model of the connected headset: the connection handler, one service
 * object per kind of headset state, and the protocol-specific listener that feeds them. initDevice
 * registers the object on EventBus, replaces any connection with a freshly started
 * CAIPConnectionHandler and keeps the context weakly. EventBus events then drive the state: a
 * CAIPType event picks the CAIP9 or CAIP64 listener, and connection or Bluetooth events reset or
 * clear service data. Outgoing traffic goes through sendMessage or the DeviceQueueHandler queue,
 * and both drop requests while the headset is pairing or an OTA update has started.
 */
package com.weldetro.smartset.device

import android.content.Context

import com.weldetro.bluetooth.BluetoothEnableState
import com.weldetro.bluetooth.CAIPConnectionHandler
import com.weldetro.bluetooth.CAIPType
import com.weldetro.caip64_bluetooth.data.prefs.CachedDeviceDataSource
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.OTAState
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.GetRidersInfo
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.State
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.data_holders.BaseDataHolder
import com.weldetro.smartset.device.data_holders.services.SetRiderDataHolder
import com.weldetro.smartset.device.services.ASRVoiceRecognitionHelper
import com.weldetro.smartset.device.services.BLEConnectionService
import com.weldetro.smartset.device.services.BLEPairingService
import com.weldetro.smartset.device.services.BLERestartPhoneService
import com.weldetro.smartset.device.services.BatteryService
import com.weldetro.smartset.device.services.BluetoothIntercomService
import com.weldetro.smartset.device.services.BluetoothStateService
import com.weldetro.smartset.device.services.CaipTypeService
import com.weldetro.smartset.device.services.ConnectionService
import com.weldetro.smartset.device.services.DMCGroupingService
import com.weldetro.smartset.device.services.DMCService
import com.weldetro.smartset.device.services.DeviceActivationService
import com.weldetro.smartset.device.services.DeviceNameService
import com.weldetro.smartset.device.services.DisconnectService
import com.weldetro.smartset.device.services.DisconnectState
import com.weldetro.smartset.device.services.EqualizerProfilesService
import com.weldetro.smartset.device.services.FirmwareVersionStatus
import com.weldetro.smartset.device.services.IntercomTypeService
import com.weldetro.smartset.device.services.OTAUpdateService
import com.weldetro.smartset.device.services.SpeedDialService
import com.weldetro.smartset.device.services.StateService
import com.weldetro.smartset.device.services.TopologyService
import com.weldetro.smartset.device.services.acknowledge.AcknowledgeServiceReceived
import com.weldetro.smartset.device.services.caip.CaipConfigService
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.device.services.configs.HardwareConfigService
import com.weldetro.smartset.device.services.crash_detection.CrashDetectionCaipService
import com.weldetro.smartset.device.services.data_collection.RideDataCollectionService
import com.weldetro.smartset.device.services.dmc.receive.DMCServiceNew
import com.weldetro.smartset.device.services.ppf.PaidFeaturesConfigService
import com.weldetro.smartset.device.services.ppf.PaidFeaturesTimerService
import com.weldetro.smartset.device.services.shimano.ShimanoConfigService
import com.weldetro.smartset.device.services.voip.MicrophoneControlService
import com.weldetro.smartset.device.services.voip.VoipControlService
import com.weldetro.smartset.device.services.voip.VoipMusicControlService
import com.weldetro.smartset.domain.models.firmware.FirmwareVersion
import com.weldetro.smartset.services.crash_detection.CrashDetectionServiceHelper
import com.weldetro.smartset.utils.DeviceSupportUtils
import com.weldetro.smartset.utils.SharedPreferenceUtils
import com.weldetro.smartset.utils.analytics.AnalyticsService
import com.polidea.rxandroidble2.RxBleConnection

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Milliseconds reconnectDevice waits between stopping the old connection and initialising again, 5
 * seconds.
 */
private const val DELAY_TO_RECONNECT = 5_000L

object Device : KoinComponent {

    /**
     * Null until initConnection starts a handler, and again after stopService.
     */
    var connection: CAIPConnectionHandler? = null
    /**
     * Set only by initDevice, so onCaipTypeUpdated checks isInitialized before reading it;
     * initDeviceIfNeeded alone never sets it.
     */
    private lateinit var contextWeak: WeakReference<Context>
    /**
     * Replaced on every CAIPType event.
     */
    internal var caipListener: CAIPListener? = null

    /**
     * Written by CAIP9MessageListeners when a set-rider response arrives.
     */
    val setRiderDataHolder = SetRiderDataHolder()

    val asrVoiceRecognitionHelper = ASRVoiceRecognitionHelper.instance
    /**
     * liveDataList captures the data holders of the service instances present when this object is
     * initialised, so a holder belonging to a service assigned here later is not in that list.
     */
    var deviceNameService = DeviceNameService()
    var batteryService = BatteryService()
    var stateService = StateService()
    var speedDialService = SpeedDialService()
    var deviceConfigsService = DeviceConfigsService()
    var dmcGroupingService = DMCGroupingService()
    var bluetoothIntercomService = BluetoothIntercomService()
    var disconnectService = DisconnectService()
    var topologyService = TopologyService()
    var versionStatusService = FirmwareVersionStatus()
    var connectionService = ConnectionService()
    var bleConnectionService = BLEConnectionService()
    var bluetoothStateService = BluetoothStateService()
    var equalizerProfilesService = EqualizerProfilesService()
    var otaUpdateService = OTAUpdateService()
    var deviceActivationService = DeviceActivationService()
    var blePairingService = BLEPairingService()
    var bleRestartPhoneService = BLERestartPhoneService()
    var caipTypeService = CaipTypeService()

    /**
     * Stays CAIP9 until onCaipTypeUpdated receives a type.
     */
    var caipType: CAIPType = CAIPType.CAIP9

    /**
     * Rebuilt with the weak context on every initDevice.
     */
    var hardwareConfigsService: HardwareConfigService = HardwareConfigService()
    var paidFeaturesConfigService = PaidFeaturesConfigService()
    var paidFeaturesTimerService = PaidFeaturesTimerService()
    var caipConfigService = CaipConfigService()

    var voipMusicControlService = VoipMusicControlService()
    var voipControlService = VoipControlService()
    var microphoneControlService = MicrophoneControlService()

    var intercomTypeService = IntercomTypeService()

    internal val shimanoConfigService = ShimanoConfigService()

    /**
     * Koin resolves these lazily on first access. liveDataList reads dmcService while this object
     * initialises, so Koin must already be started before Device is first touched.
     */
    val dmcService: DMCService by inject()
    val dmcServiceNew: DMCServiceNew by inject()

    val acknowledgeService: AcknowledgeServiceReceived by inject()

    val analyticsService: AnalyticsService by inject()

    val rideDataCollectionService: RideDataCollectionService by inject()

    internal val crashDetectionCAIPService: CrashDetectionCaipService by inject()
    private val crashDetectionServiceHelper: CrashDetectionServiceHelper by inject()

    internal val cachedDeviceDataSource: CachedDeviceDataSource by inject()

    /**
     * Every holder here is cleared when the connection is lost. Services whose holders are absent,
     * such as topology, version status and equalizer profiles, keep their values across a
     * disconnect.
     */
    private val liveDataList = mutableListOf<BaseDataHolder<*>>(
        deviceNameService.deviceNameDataHolder,
        batteryService.batteryStatusDataHolder,
        stateService.serviceStateDataHolder,
        stateService.fmService.fmServiceDataHolder,
        stateService.mobileCallService.mobileCallStateDataHolder,
        stateService.musicService.musicServiceDataHolder,
        bluetoothIntercomService.bluetoothIntercomServiceDataHolder,
        speedDialService.speedDialServiceDataHolder,
        deviceConfigsService.deviceConfigsDataHolder,
        dmcGroupingService.dmcGroupingDataHolder,
        dmcService.dmcServiceDataHolder,
        dmcService.dmcUnicastService.dmcPrivateChatDataHolder,
        dmcService.dmcBridgeService.dmcBridgeDataHolder,
        dmcService.dmcGroupStateService.dmcGroupStateDataHolder,
        disconnectService.disconnectServiceDataHolder,
        blePairingService.blePairingServiceDataHolder,
        bleRestartPhoneService.bleRestartPhoneDataHolder,
        caipTypeService.caipTypeServiceDataHolder,
        paidFeaturesConfigService.dataHolder,
        paidFeaturesTimerService.dataHolder,
        voipControlService.dataHolder,
    )

    /**
     * The order matters: register for events, stop and drop any old connection, start a new one,
     * then store the context and rebuild the hardware configs with it.
     */
    fun initDevice(context: Context) {
        registerToDeviceUpdates()
        stopService()
        initConnection(context, true)
        contextWeak = WeakReference(context)
        hardwareConfigsService = HardwareConfigService(contextWeak)

        asrVoiceRecognitionHelper.subscribeToServices(context)
    }

    /**
     * Starts a connection only when none exists, and unlike initDevice leaves the context and
     * hardware configs unchanged.
     */
    fun initDeviceIfNeeded(context: Context) {
        registerToDeviceUpdates()
        initConnection(context, connection == null)
    }

    fun stopService() {
        connection?.stop()
        connection = null
    }

    /**
     * Stops at once and waits on the caller's dispatcher; initDevice then runs on Main because it
     * registers on EventBus and starts the connection handler.
     */
    suspend fun reconnectDevice(context: Context) {
        stopService()

        delay(DELAY_TO_RECONNECT)

        withContext(Dispatchers.Main) {
            initDevice(context)
        }
    }

    private fun initConnection(context: Context, shouldStart: Boolean) {
        // With shouldStart false, any existing connection is left as it is.
        if (shouldStart) {
            connection = CAIPConnectionHandler(context, 0).also {
                it.start()
            }
        }
    }

    private fun registerToDeviceUpdates() {
        // Registration happens once. Before it, all sticky events on the default bus are removed,
        // so none posted earlier are delivered on registering.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().removeAllStickyEvents()
            EventBus.getDefault().register(this)
        }
    }

    fun initServicesWhichShouldBeUpdated() {
        // Called on each CONNECTED event, so a disconnect status left over from the previous
        // session does not carry over.
        disconnectService.disconnectStatus = DisconnectState.NONE
    }

    fun sendMessage(protocol: CAIPProtocol) {
        // Messages are dropped without notice while the state is PAIRING, while an OTA update has
        // started, or when there is no connection.
        if (stateService.state != State.PAIRING && otaUpdateService.otaState != OTAState.UPDATE_STARTED) {
            connection?.run {
                sendMessage(protocol.byteArrayToSend())
            }
        }
    }

    fun putOperationInQueue(operation: Operation) {
        // Uses the same pairing and OTA guard as sendMessage before queueing.
        if (stateService.state != State.PAIRING && otaUpdateService.otaState != OTAState.UPDATE_STARTED) {
            DeviceQueueHandler.putOperationInQueue(operation)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBleConnectionManager(newState: RxBleConnection.RxBleConnectionState) {
        // Stores the raw BLE state separately from the headset connection state.
        bleConnectionService.connectionState = newState
        bleConnectionService.updateLiveData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceConnectionStateChange(newConnectionState: ConnectionState?) {
        newConnectionState?.let {
            connectionService.connectionState = it

            if (connectionService.connectionState == ConnectionState.CONNECTED) {
                startCrashDetection()
            }

            if (deviceConfigsService.deviceType == DeviceType.unknown) {
                connectionService.connectionState = ConnectionState.NOT_CONNECTED
            }

            clearStatesAfterEsteblishedConnection(newConnectionState)
            clearStatesOnDisconnection(newConnectionState)

            connectionService.updateLiveData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCaipTypeUpdated(caipType: CAIPType) {
        this.caipType = caipType
        caipTypeService.caipType = caipType
        caipTypeService.updateLiveData()

        caipListener = when (caipType) {
            CAIPType.CAIP9 -> CAIP9MessageListeners(this)
            CAIPType.CAIP64 -> CAIP64MessageListeners(this)
        }

        // The type is persisted only after initDevice has stored a context and while that context
        // is still reachable.
        if (this::contextWeak.isInitialized) {
            contextWeak.get()?.let { context ->
                saveConnectedDeviceType(context)
            }
        }
    }

    private fun clearStatesAfterEsteblishedConnection(newConnectionState: ConnectionState) {
        if (newConnectionState == ConnectionState.CONNECTED) {
            clearOTAStates()
            initServicesWhichShouldBeUpdated()
        }
    }

    private fun clearStatesOnDisconnection(newConnectionState: ConnectionState) {
        // Clears the listed live data and the connected channels. Bridge availability is then
        // recomputed from the now empty channel list, so the clear must come first.
        if (newConnectionState.isDisconnected()) {
            intercomTypeService.handleState(null)

            liveDataList.forEach { it.clearLiveData() }
            bluetoothIntercomService.connectedChannels.clear()

            bluetoothIntercomService.bluetoothChannelsDataHolder.clearLiveData()

            dmcService.updateDMCBridgeIsAvailable(bluetoothIntercomService.connectedChannels)

            dmcServiceNew.clearDmcInfoOnDisconnect()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBluetoothStateChangedListener(enableState: BluetoothEnableState) {
        // Any state other than ON counts as disabled.
        bluetoothStateService.isEnable = enableState == (BluetoothEnableState.ON)
        bluetoothStateService.updateLiveData()

        if (bluetoothStateService.isEnable.not()) {
            // Turning Bluetooth off forces DISCONNECTED and clears state as if the headset had
            // dropped.
            connectionService.connectionState = ConnectionState.DISCONNECTED
            clearStatesOnDisconnection(connectionService.connectionState)
        }
    }

    private fun startCrashDetection() {
        // Crash detection is enabled when the pro feature is activated; otherwise its service is
        // stopped.
        if (DeviceSupportUtils.isPacktalkProActivated()) {
            crashDetectionServiceHelper.sendEnableStateAndCreateServiceIfAutoMode()
        } else {
            crashDetectionServiceHelper.stopService()
        }
    }

    fun isSupportIntercomAudioVolumeMixing(): Boolean {
        // Example: a type in the after-update list is supported from version 2.2, but not at 2.1,
        // because the comparison is strict. A type in neither list is not supported.
        return if (DeviceSupportUtils.supportICAudioMixingVolumeAfterUpdate.contains(deviceConfigsService.deviceType)) {
            deviceConfigsService.publicHSVersion > FirmwareVersion(2, 1)
        } else {
            DeviceSupportUtils.supportICAudioMixingVolumeByDefault.contains(deviceConfigsService.deviceType)
        }
    }

    private fun saveConnectedDeviceType(context: Context) {
        // Stored as the enum name, for example CAIP9.
        SharedPreferenceUtils.saveConnectedDeviceType(context, caipType.name)

    }

    /**
     * Clears disconnect states when the last connected device supports only a BLE connection.
     */
    fun applyDisconnectLogicForOnlyBleSupportedDevices() {
        // A null result, when there is no last connected device or no flag, goes to the else
        // branch just like false.
        when (cachedDeviceDataSource.getLastConnected()?.supportsOnlyBleConnection) {
            true -> {
                // Only a PAIRING status is reset. The riders info request is written straight to
                // the connection, so unlike sendMessage it is sent regardless of the pairing or
                // OTA state.
                if (disconnectService.disconnectStatus == DisconnectState.PAIRING) {
                    disconnectService.disconnectStatus = DisconnectState.NONE
                    bluetoothIntercomService.connectedChannels.clear()
                    bluetoothIntercomService.bluetoothChannelsDataHolder.clearLiveData()

                    connection?.run {
                        sendMessage(GetRidersInfo().byteArrayToSend())
                    }
                }

                // Runs for every device that supports only BLE, whether or not the status was
                // PAIRING.
                disconnectService.disconnectServiceDataHolder.clearLiveData()
            }

            else -> Unit
        }
    }

    private fun clearOTAStates() {
        // Reset on connect so the OTA guard in sendMessage and putOperationInQueue stops blocking
        // after reconnection.
        otaUpdateService.otaState = null
    }

}
