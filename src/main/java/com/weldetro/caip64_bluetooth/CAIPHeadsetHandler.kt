/*
 * Connects the app to an Android Bluetooth headset. DeviceConnection reports device lists and
 * Bluetooth state back into this object. This object picks the first device whose address starts
 * with the fixed prefix, sets up a BLE BluetoothCommunication and connects to that device.
 * Connection changes go out as ConnectionState values on the default EventBus, while service and
 * settings updates go straight to separate optional listener fields. Outgoing bytes from the
 * messages handler go through sendMessage to the current chatService, and incoming handler
 * Messages reach CAIP64MessagesHandler.handleStates on the main looper. chatService, proDevice,
 * CAIP64MessagesHandler, currentState and connectedJob are shared state that the connect,
 * reconnect and disconnect paths all rewrite.
 */
package com.weldetro.caip64_bluetooth

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message

import com.weldetro.caip64_bluetooth.listeners.BatteryServiceListener
import com.weldetro.caip64_bluetooth.listeners.BridgeUpdateServiceListener
import com.weldetro.caip64_bluetooth.listeners.CommunicationListener
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.caip64_bluetooth.listeners.CurrentGroupInfoUpdateListener
import com.weldetro.caip64_bluetooth.listeners.DeviceConnectionListener
import com.weldetro.caip64_bluetooth.listeners.DeviceStateListener
import com.weldetro.caip64_bluetooth.listeners.FriendlyNameListener
import com.weldetro.caip64_bluetooth.listeners.GetEmergencyDialListener
import com.weldetro.caip64_bluetooth.listeners.GetSpeedDialListener
import com.weldetro.caip64_bluetooth.listeners.GroupEventUpdateListener
import com.weldetro.caip64_bluetooth.listeners.GroupHeaderUpdateListener
import com.weldetro.caip64_bluetooth.listeners.GroupMemberRequestUpdateListener
import com.weldetro.caip64_bluetooth.listeners.GroupMemberUpdateListener
import com.weldetro.caip64_bluetooth.listeners.GroupTopologyUpdateListener
import com.weldetro.caip64_bluetooth.listeners.GroupUnicastUpdateListener
import com.weldetro.caip64_bluetooth.listeners.SendingMessagesListener
import com.weldetro.caip64_bluetooth.listeners.SettingsSetListener
import com.weldetro.caip64_bluetooth.listeners.StateServiceListener
import com.weldetro.caip64_bluetooth.packet.messeges.services.CurrentDMCGroupInfo
import com.weldetro.caip64_bluetooth.packet.messeges.services.GroupMember
import com.weldetro.caip64_bluetooth.packet.messeges.services.SubscribeToServicesResponse
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateBatteryService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateBridgeService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateConnectivityService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateDisconnectService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateGroupEventService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateGroupHeaderService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateGroupTopologyService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateStateService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateUnicastService
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ConfigsParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.GetVersion
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.UpdateEmergencyNumber
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.UpdateFriendlyName
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.UpdateSerialNumber
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.UpdateSpeedDial
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Disconnect

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * Main class of SDK.
 * You need to create an object of this class to have full usage of package.
 * */
class CAIPHeadsetHandler(
    val context: Context,
    val vendorsID: Int,
) : DeviceConnectionListener, DeviceStateListener, CommunicationListener, SendingMessagesListener {
    /**
     * These three constants are compared with the first, second and third octets of a device
     * address in isMatchedMACAddress, using exact string equality, so letter case matters.
     */
    private val MAC_ADDRESS_FIRST = "00"
    private val MAC_ADDRESS_SECOND = "0A"
    private val MAC_ADDRESS_THIRD = "9B"
    /**
     * Every listener field is optional, and every forwarding call uses a safe call, so an update
     * that arrives while its listener is null is dropped without error.
     */
    private var currentGroupInfoUpdateListener: CurrentGroupInfoUpdateListener? = null
    private var stateServiceListener: StateServiceListener? = null
    private var batteryServiceListener: BatteryServiceListener? = null
    private var bridgeServiceListener: BridgeUpdateServiceListener? = null
    private var settingsSetListener: SettingsSetListener? = null
    private var friendlyNameListener: FriendlyNameListener? = null
    private var speedDialListener: GetSpeedDialListener? = null
    private var emergencyDialListener: GetEmergencyDialListener? = null
    private var groupTopologyUpdateListener: GroupTopologyUpdateListener? = null
    private var groupMemberUpdateListener: GroupMemberUpdateListener? = null
    private var groupEventService: GroupEventUpdateListener? = null
    private var groupHeaderUpdateListener: GroupHeaderUpdateListener? = null
    private var groupUnicastUpdateListener: GroupUnicastUpdateListener? = null
    private var groupMemberRequestService: GroupMemberRequestUpdateListener? = null
    /**
     * Created lazily in onConnectedDeviceListeners and set to null by stopService, so the next
     * device list builds a fresh BLE communication object.
     */
    private var chatService: BluetoothCommunication? = null
    /**
     * Replaced with a new instance on every reconnect with a non-null device; while it is null,
     * handler messages and the delayed GetVersion request are skipped.
     */
    var CAIP64MessagesHandler: CAIP64MessagesHandler? = null
    /**
     * Holds the headset chosen from the last device list, or null if nothing matched;
     * stateNeedToRestart reconnects to this value.
     */
    var proDevice: BluetoothDevice? = null
    private val deviceConnection: DeviceConnection = DeviceConnection(context, this)
    /**
     * Set to STATE_DISCONNECT on disconnect, and to STATE_CONNECTED only after the two-second
     * delay in stateConnected.
     */
    var deviceStateType: StateType? = null
    /**
     * Only TURN_OFF is ever stored here. It marks that the headset announced its own shutdown, so
     * deviceWasDisconnected can skip the DISCONNECTED notice and a second stopService.
     */
    private var currentState: ConnectionState? = null
    /**
     * Kept so that a newer connect or a disconnect can cancel a pending delayed GetVersion.
     */
    private var connectedJob: Job? = null
    /**
     * Bound to the main looper, so handleStates runs on the main thread whatever thread the
     * communication layer posts from.
     */
    private val handler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                CAIP64MessagesHandler?.handleStates(msg)
            }
        }

    // Listener methods
    fun notifyListeners(any: Any?) {
        // Posts to the default EventBus instance, so only subscribers registered there receive the
        // ConnectionState values sent by the connection callbacks.
        EventBus.getDefault().post(any)
    }
    ///////////////////////////////////////
    //       Device Connection           //
    ///////////////////////////////////////

    fun startBluetoothConnection() {
        deviceConnection.startBluetoothConnection()
    }

    fun stopBluetoothConnection() {
        deviceConnection.stopBluetoothConnection()
    }

    fun isBluetoothTurnedOn(): Boolean {
        return deviceConnection.isBluetoothAvailable()
    }

    ///////////////////////////////////////
    //       Device Connection Interfaces //
    ///////////////////////////////////////
    override fun onConnectedDeviceListeners(bluetoothDevicesList: List<BluetoothDevice>?) {
        // Set the type of connection
        if (chatService == null) {
            // An existing chatService is reused, so the handler setup and restart below apply to
            // it rather than to a new object.
            chatService = BluetoothFactory.getCommunicationType(BluetoothType.BLE)
        }
        // Arrange the handler that will set the messages states.
        chatService?.setupHandler(handler)
        // Restart the connection service
        chatService?.reStart()
        // Look for the headset in the device list
        proDevice = getProBluetoothDevice(bluetoothDevicesList)
        // Connect to headset
        proDevice?.let {
            // reconnect also replaces CAIP64MessagesHandler. CONNECTING is posted only when a
            // matching device was found, so an empty or unmatched list posts no new state.
            reconnect(it)
            notifyListeners(ConnectionState.CONNECTING)
        }
    }

    override fun bluetoothStateChangedLister(isBluetoothTurned: Boolean) {
        // CONNECTING is posted when Bluetooth is on, NOT_CONNECTED when it is off.
        notifyListeners(if (isBluetoothTurned) ConnectionState.CONNECTING else ConnectionState.NOT_CONNECTED)
    }

    override fun connectionFinished() {
        notifyListeners(ConnectionState.NOT_CONNECTED)
    }

    override fun connectionStarted() {

    }

    override fun deviceWasTurnOff() {

    }

    /**
     * Example: if updateDisconnectService already reported REGULAR or SHUT_DOWN, currentState is
     * TURN_OFF and only NOT_CONNECTED is posted. Otherwise DISCONNECTED is posted, the service is
     * stopped, and then NOT_CONNECTED follows.
     */
    override fun deviceWasDisconnected() {
        // Cancelling first stops a pending delayed job from marking the state CONNECTED and
        // sending GetVersion after the link is gone.
        connectedJob?.cancel()
        deviceStateType = StateType.STATE_DISCONNECT
        // Stop connection
        chatService?.stopConnection()
        // If the device was not turned off
        if (currentState != ConnectionState.TURN_OFF) {
            notifyListeners(ConnectionState.DISCONNECTED)
            stopService()
        }

        // Cleared so the next disconnect is treated as an ordinary one unless a new shutdown
        // notice arrives.
        currentState = null
        notifyListeners(ConnectionState.NOT_CONNECTED)
    }

    override fun stateDisconnected() {
        deviceWasDisconnected()
    }

    override fun stateConnected() {
        connectedJob?.cancel()
        // The wait runs on GlobalScope. A second stateConnected within the two seconds cancels the
        // earlier job, so only one GetVersion is sent.
        connectedJob = GlobalScope.launch {
            delay(2000)
            deviceStateType = StateType.STATE_CONNECTED
            CAIP64MessagesHandler?.sendEventToHeadset(GetVersion(), StateType.MESSAGE_GET_VERSION)
        }

    }

    override fun stateConnecting() {
    }

    override fun stateNeedToRestart() {
        // Does nothing when proDevice is null.
        reconnect(proDevice)
    }

    override fun sendMessage(data: ByteArray) {
        sendDataToDevice(data)
    }

    override fun sendMessage(data: ByteArray, sendingType: StateType) {
        sendDataToDevice(data, sendingType)
    }

    override fun getVersionNumberResponse(version: Int?) {
    }

    override fun subscribedServices(subscribedServicesResponse: SubscribeToServicesResponse?) {
    }

    override fun updateGroupMemberService(groupMember: GroupMember?) {
        groupMemberUpdateListener?.onUpdateGroupMemberService(groupMember)
    }


    ///////////////////////////////////////
    //           Services                //
    ///////////////////////////////////////
    override fun paramsConfigResponse(paramsListConfig: HashSet<ConfigsParam>?) {
        settingsSetListener?.onParamsReceived(paramsListConfig)
    }

    override fun updateEmergencyDialNumber(emergencyDialUpdate: UpdateEmergencyNumber?) {
        emergencyDialListener?.onUpdateEmergencyNumber(emergencyDialUpdate?.phoneNumber)
    }

    override fun updateFriendlyName(friendlyNameUpdate: UpdateFriendlyName?) {
        friendlyNameListener?.onUpdateFriendlyName(friendlyNameUpdate?.friendlyName)
    }

    override fun updateGroupMemberService(id: Byte) {
        groupMemberRequestService?.onUpdateGroupMemberService(id)
    }

    override fun updateConnectivityService(connectivityService: UpdateConnectivityService?) {
    }

    override fun updateStateService(stateService: UpdateStateService?) {
        stateServiceListener?.onUpdateStateService(stateService)
    }

    override fun updateBatteryService(batteryService: UpdateBatteryService?) {
        batteryServiceListener?.onUpdateBatteryService(batteryService)
    }

    override fun updateDisconnectService(disconnectService: UpdateDisconnectService?) {
        // Any other Disconnect value, or a null service or field, leaves the connection untouched.
        if (disconnectService?.disconnect == Disconnect.REGULAR || disconnectService?.disconnect == Disconnect.SHUT_DOWN) {
            notifyListeners(ConnectionState.TURN_OFF)
            // Set before the link drops, so the later deviceWasDisconnected call sees TURN_OFF and
            // skips its own stopService.
            currentState = ConnectionState.TURN_OFF
            stopService()
        }
    }

    override fun updateGroupHeaderService(groupHeaderService: UpdateGroupHeaderService?) {
        groupHeaderUpdateListener?.updateGroupHeaderList(groupHeaderService?.groupHeader)
    }

    override fun updateGroupTopologyService(groupTopologyService: UpdateGroupTopologyService?) {
        groupTopologyUpdateListener?.updateGroupTopology(groupTopologyService)
    }

    override fun updateGroupEventService(groupEventService: UpdateGroupEventService?) {
        this.groupEventService?.onUpdateGroupEventService(groupEventService)
    }

    override fun updateUnicastService(unicastService: UpdateUnicastService?) {
        groupUnicastUpdateListener?.updateUnicastService(unicastService)
    }

    override fun updateBridgeService(bridgeService: UpdateBridgeService?) {
        bridgeServiceListener?.onBridgeStateUpdateListener(bridgeService?.state)
    }

    override fun updateSerialNumber(serialNumberUpdate: UpdateSerialNumber?) {
    }

    override fun updateSpeedDialNumber(speedDialUpdate: UpdateSpeedDial?) {
        speedDialListener?.onUpdateSpeedDial(speedDialUpdate?.phoneNumber)
    }

    override fun updateCurrentDMCGroupInfo(currentDMCGroupInfo: CurrentDMCGroupInfo?) {
        currentGroupInfoUpdateListener?.updateCurrentGroupInfo(currentDMCGroupInfo)
    }

    ///////////////////////////////////////
    //         Private methods           //
    ///////////////////////////////////////

    // Shutdown Bluetooth Service
    private fun stopService() {
        chatService?.stopConnection()
        // Nulling chatService forces onConnectedDeviceListeners to create a new BLE communication
        // on the next device list.
        chatService = null
    }

    /**
     * Returns the first device in list order whose address matches; a null or empty list, or no
     * match, gives null.
     */
    private fun getProBluetoothDevice(bluetoothDevicesList: List<BluetoothDevice>?): BluetoothDevice? {
        var proDevice: BluetoothDevice? = null
        if (bluetoothDevicesList != null) {
            for (btDevice in bluetoothDevicesList) {
                val tempName = btDevice.address
                val isProDevice = isMatchedMACAddress(tempName)
                if (isProDevice) {
                    proDevice = btDevice
                    break
                }
            }
        }
        return proDevice
    }

    // Compares the first three octets of the address with the headset prefix
    private fun isMatchedMACAddress(address: String): Boolean {
        // Example: "00:0A:9B:12:34:56" yields "00", "0A" and "9B" from indices 0–1, 3–4 and 6–7,
        // so it matches. The separators at indices 2 and 5 are not checked, and a lowercase "0a"
        // fails. Addresses shorter than nine characters return false before any substring call.
        if (address.length >= 9) {
            val mm1 = address.substring(0, 2)
            val mm2 = address.substring(3, 5)
            val mm3 = address.substring(6, 8)
            return mm1 == MAC_ADDRESS_FIRST && mm2 == MAC_ADDRESS_SECOND && mm3 == MAC_ADDRESS_THIRD
        }
        return false
    }

    /**
     * Does nothing when chatService is null, for example after stopService; both overloads drop
     * the data in that case.
     */
    private fun sendDataToDevice(data: ByteArray) {
        chatService?.sendMessage(data)
    }

    private fun sendDataToDevice(data: ByteArray, sendingType: StateType) {
        chatService?.sendMessage(data, sendingType)
    }

    /**
     * A null device is ignored. Otherwise stopConnection is called, and connect runs on
     * GlobalScope after 300 ms. The new CAIP64MessagesHandler is assigned at once, so it is in
     * place before connect is called.
     */
    private fun reconnect(device: BluetoothDevice?) {
        device?.let {
            chatService?.stopConnection()
            GlobalScope.launch {
                delay(300)
                chatService?.connect(it, context)
            }

            CAIP64MessagesHandler = CAIP64MessagesHandler(this, this)
        }
    }
}
