/*
 * Drives one BLE device session and publishes its connection states through EventBus. When
 * DeviceConnection reports a device, a BLE service is created and connected with a main-looper
 * Handler, and CONNECTING is posted. The service's BLUETOOTH_BLE message makes it the active
 * service and creates a CAIP64MessagesHandler; every other message goes to that handler's
 * handleStates. Outgoing messages go only through the active service. A TURN_OFF state changes how
 * a later disconnect is reported.
 */
package com.weldetro.caip64_bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.caip64_bluetooth.listeners.DeviceConnectionListener
import com.weldetro.caip64_bluetooth.listeners.DeviceStateListener
import com.weldetro.caip64_bluetooth.listeners.SendingMessagesListener
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.GetVersion
import org.greenrobot.eventbus.EventBus

class CAIP64HandlerTest(
    val context: Context,
    val vendorsID: Int
) : DeviceConnectionListener, DeviceStateListener, SendingMessagesListener {

    /**
     * Last device reported by onConnectedDeviceListeners.
     */
    var cardoDevice: BluetoothDevice? = null
    /**
     * Service all sends go through; it stays null until BLUETOOTH_BLE arrives, so earlier sends
     * are dropped.
     */
    private var chatService: BluetoothCommunication? = null
    /**
     * Service created per reported device; it can be the same object as chatService.
     */
    private var chatServiceBLE: BluetoothCommunication? = null
    var messagesHandler: CAIP64MessagesHandler? = null
    /**
     * TURN_OFF here makes deviceWasDisconnected skip the DISCONNECTED event and the second stop.
     */
    var currentState: ConnectionState? = null

    /**
     * Compared with the first three address groups in isMatchedMACAddress.
     */
    private val MAC_ADDRESS_FIRST = "00"
    private val MAC_ADDRESS_SECOND = "02"
    private val MAC_ADDRESS_THIRD = "5B"

    private val deviceConnection = DeviceConnection(context, this)

    /**
     * Runs on the main looper, so service callbacks reach handleMessage on the main thread.
     */
    private val handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (HandlerType.from(msg.what)) {
                HandlerType.BLUETOOTH_BLE -> {
                    // the BLE service becomes the active one and gets a fresh messages handler
                    chatService = chatServiceBLE
                    messagesHandler = CAIP64MessagesHandler(this@CAIP64HandlerTest, this@CAIP64HandlerTest)
                }

                else -> messagesHandler?.handleStates(msg)

            }
        }
    }

    fun startBluetoothConnection() {
        deviceConnection.startBluetoothConnection()

    }

    fun stop() {
        stopService()
        deviceConnection.stopBluetoothConnection()
    }

    fun isBluetoothTurnedOn() = deviceConnection.isBluetoothAvailable()

    // device listeners
    override fun onConnectedDeviceListeners(device: BluetoothDevice) {
        cardoDevice = device
        chatServiceBLE = BluetoothFactory.getCommunicationType(BluetoothType.BLE)
        connect(cardoDevice)
    }

    private fun notifyListeners(objectToSend: Any) {
        EventBus.getDefault().post(objectToSend)
    }

    // connection management
    private fun stopService() {
        chatService?.stopConnection()
        // Identity check keeps the same object from being stopped twice once the BLE service is
        // active.
        if (chatServiceBLE !== chatService) chatServiceBLE?.stopConnection()
        // chatService is kept here; deviceWasDisconnected clears it.
        chatServiceBLE = null
    }

    private fun getCardoBluetoothDevice(devicesList: List<BluetoothDevice>?) : BluetoothDevice? {
        devicesList?.forEach {
            val address = it.address
            if (isMatchedMACAddress(address)) return it
        }
        return null
    }

    private fun isMatchedMACAddress(address: String) : Boolean {
        // For "00:02:5B:11:22:33", substrings 0-2, 3-5 and 6-8 give "00", "02" and "5B", so it
        // matches; shorter strings never match.
        if (address.length >= 9) {
            val firstGroup = address.substring(0,2)
            val secondGroup = address.substring(3,5)
            val thirdGroup = address.substring(6,8)

            return firstGroup == MAC_ADDRESS_FIRST && secondGroup == MAC_ADDRESS_SECOND &&
                    thirdGroup == MAC_ADDRESS_THIRD
        }
        return false
    }

    // device connection

    private fun connect(device: BluetoothDevice?) {
        // A null device does nothing, and no CONNECTING is posted.
        device?.let {
            chatServiceBLE?.connect(it, context, handler)
            notifyListeners(ConnectionState.CONNECTING)
        }
    }

    private fun changeToTurnOffState() {
        // Set before stopping so a later deviceWasDisconnected sees TURN_OFF.
        currentState = ConnectionState.TURN_OFF
        stopService()
    }

    override fun bluetoothStateChangedLister(isBluetoothTurned: Boolean) {
        if (!isBluetoothTurned) {
            changeToTurnOffState()
        }
    }

    override fun deviceWasDisconnected() {
        if (currentState != ConnectionState.TURN_OFF) {
            notifyListeners(ConnectionState.DISCONNECTED)
            stopService()
        }
        // State and active service are always reset and NOT_CONNECTED is posted, even after a
        // turn-off.
        chatService = null
        currentState = null
        notifyListeners(ConnectionState.NOT_CONNECTED)
    }

    override fun deviceWasTurnOff() {
        notifyListeners(ConnectionState.TURN_OFF)
        changeToTurnOffState()
    }

    /**
     * These callbacks are no-ops.
     */
    override fun deviceWasReset() = Unit

    override fun stateConnecting() = Unit

    override fun stateDisconnected() {
        deviceWasDisconnected()
    }

    override fun stateNeedToRestart() = Unit

    override fun requestBLEApprove() = Unit

    override fun requestBLERestartPhone() = Unit

    override fun stateConnected() {
        currentState = ConnectionState.CONNECTED
        // If BLUETOOTH_BLE has not yet arrived, messagesHandler is null and no version request is
        // sent.
        messagesHandler?.sendEventToHeadset(GetVersion(), HandlerType.MESSAGE_GET_VERSION)
    }

    // send data to the device
    override fun sendMessage(data: ByteArray) = sendDataToDevice(data)

    override fun sendMessage(data: ByteArray, handlerType: HandlerType) {
        sendDataToDevice(data, handlerType)
    }

    override fun connectionStarted() = Unit

    override fun connectionFinished() = Unit

    /**
     * With no active service the data is silently dropped.
     */
    private fun sendDataToDevice(data: ByteArray) {
        chatService?.sendMessage(data)
    }

    private fun sendDataToDevice(data: ByteArray, sendingType: HandlerType) {
        chatService?.sendMessage(data, sendingType)
    }


}
