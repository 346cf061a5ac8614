/*
 * Bridges device events from DeviceConnection to a transport and a protocol handler. When a device
 * is reported, BLE and classic transports are both started, the classic one a second later. A
 * transport that reports BLUETOOTH_BLE or BLUETOOTH_CLASSIC on the main-looper handler becomes
 * chatService, picks the CAIP64 or CAIP9 messages handler and stops the other transport. Once
 * connected, a GetVersion request goes out, and its reply marks the device connected. State
 * changes are posted on the default EventBus, and a shared lock flag can hold back new connections
 * across all instances.
 */
package com.weldetro.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.weldetro.caip64_bluetooth.BluetoothCommunication
import com.weldetro.caip64_bluetooth.BluetoothFactory
import com.weldetro.caip64_bluetooth.BluetoothType
import com.weldetro.caip64_bluetooth.CAIP64MessagesHandler
import com.weldetro.caip64_bluetooth.DeviceConnection
import com.weldetro.caip64_bluetooth.HandlerType
import com.weldetro.caip64_bluetooth.MessagesHandler
import com.weldetro.caip64_bluetooth.ble.BLEService
import com.weldetro.caip64_bluetooth.data.prefs.CachedDeviceDataSource
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.caip64_bluetooth.listeners.DeviceConnectionListener
import com.weldetro.caip64_bluetooth.listeners.DeviceStateListener
import com.weldetro.caip64_bluetooth.listeners.SendingMessagesListener
import com.weldetro.caip64_bluetooth.models.CachedDevice
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.GetVersion
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CAIPConnectionHandler(val context: Context, val vendorsID: Int) : DeviceConnectionListener,
  DeviceStateListener, SendingMessagesListener, KoinComponent {

  private val TAG = "CAIPConnectionHandler"
  /**
   * Set only when a transport reports in handler and cleared by stopService; while it is null,
   * forwarded states and the outgoing GetVersion request are skipped.
   */
  var messagesHandler: MessagesHandler? = null
  var caipType = CAIPType.CAIP9

  private val deviceConnection = DeviceConnection(context, this)

  /**
   * The transport that won; all outgoing bytes go through it, and nothing is sent while it is
   * null. stopService stops it but does not clear it.
   */
  private var chatService: BluetoothCommunication? = null
  private var chatServiceBLE: BluetoothCommunication? = null
  private var chatServiceClassic: BluetoothCommunication? = null

  /**
   * The last device reported by DeviceConnection, kept even when the lock refuses to connect, so
   * tryReconnect and restarts can reuse it.
   */
  var cardoDevice: BluetoothDevice? = null
  var currentState: ConnectionState? = null
  private val cachedDeviceDataSource: CachedDeviceDataSource by inject()

  fun start() {
    stopService()
    deviceConnection.startBluetoothConnection()
  }

  fun stop() {
    stopService()
    deviceConnection.stopBluetoothConnection()
  }

  fun tryReconnect() {
    // Dropping the BLE transport and clearing currentState makes the check in
    // onConnectedDeviceListeners pass, so a fresh pair of transports is built.
    cardoDevice?.let {
      chatServiceBLE?.stopConnection()
      chatServiceBLE = null
      currentState = null
      onConnectedDeviceListeners(it)
    }
  }

  fun reconnectBLE() {
    notifyListeners(ConnectionState.CONNECTING)
    if (cardoDevice != null) {
      // Only a BLEService can reconnect; with any other transport type this does nothing after
      // CONNECTING has been posted.
      val service =  chatServiceBLE as? BLEService
      service?.reconnectBLE()
    }
  }

  @SuppressLint("MissingPermission")
  override fun onConnectedDeviceListeners(cardoDevice: BluetoothDevice) {
    this.cardoDevice = cardoDevice
    if (lock) {
      Log.i(TAG, "OTAU lock: onConnectedDeviceListeners method.")
      return
    }
    // Reconnects unless the same cached device is already connected. For example, a device
    // matching the last cached address while currentState is CONNECTED is ignored, but the same
    // address in any other state starts over.
    if (cardoDevice.address != getLastCardoDevice()?.address || currentState != ConnectionState.CONNECTED) {
      stopService()
      chatServiceBLE = BluetoothFactory.getCommunicationType(BluetoothType.BLE)
      chatServiceClassic = BluetoothFactory.getCommunicationType(BluetoothType.CLASSIC)
      connect(cardoDevice)
    }
  }


  private fun notifyListeners(any: Any) {
    EventBus.getDefault().post(any)
  }

  private fun getLastCardoDevice(): CachedDevice? {
    return cachedDeviceDataSource.getLastConnected()
  }

  private fun stopServiceAndLeaveBleIfSupported() {
    // With no cached device, or one that is not BLE-only, every transport is stopped; otherwise
    // the current transport is left running and only the classic reference is dropped.
    if (getLastCardoDevice() == null || getLastCardoDevice()?.supportsOnlyBleConnection == false) {
      chatService?.stopConnection()
      chatService = null
      chatServiceBLE = null
      chatServiceClassic = null
    }
    else {
      chatServiceClassic = null
    }
  }

  fun stopService() {
    // With no messages handler, incoming states are ignored until a transport reports again. The
    // active chatService and any candidate transports are stopped, then dropped.
    messagesHandler = null
    chatService?.stopConnection()
    // The identity checks avoid stopping the winning transport a second time.
    if (chatServiceBLE !== chatService) chatServiceBLE?.stopConnection()
    if (chatServiceClassic !== chatService) chatServiceClassic?.stopConnection()
    chatServiceBLE = null
    chatServiceClassic = null
  }

  private fun connect(device: BluetoothDevice?) {
    if (device != null) {
      chatServiceBLE?.connect(device, context, handler)
      // Captured so the delayed attempt runs only if the same classic transport is still current;
      // a BLE win or stopService in the meantime nulls or replaces it, and the attempt is skipped.
      val classic = chatServiceClassic
      // The classic connection is attempted one second after the BLE one
      GlobalScope.launch {
        delay(1000)
        // Posted to the main-looper handler, so the check and the connect run on the same thread
        // as handleMessage.
        handler.post {
          if (classic != null && classic === chatServiceClassic) classic.connect(device, context, handler)
        }
      }
      notifyListeners(ConnectionState.CONNECTING)
    }
  }
  private fun changeToTurnOffState() {
    currentState = ConnectionState.TURN_OFF
    stopServiceAndLeaveBleIfSupported()
  }

  private fun changeToTurnOffBluetoothState() {
    currentState = ConnectionState.TURN_OFF
    stopService()
  }

  override fun bluetoothStateChangedLister(isBluetoothTurned: Boolean) {
    if (isBluetoothTurned) {
      notifyListeners(BluetoothEnableState.ON)
    } else {
      notifyListeners(BluetoothEnableState.OFF)
      changeToTurnOffBluetoothState()
    }
  }

  override fun deviceWasDisconnected() {
    // After a turn-off the transports were already handled, so DISCONNECTED is not posted again;
    // NOT_CONNECTED is posted in every case.
    if (currentState != ConnectionState.TURN_OFF) {
      notifyListeners(ConnectionState.DISCONNECTED)
      stopServiceAndLeaveBleIfSupported()
    }
    currentState = null
    notifyListeners(ConnectionState.NOT_CONNECTED)
  }

  override fun deviceWasTurnOff() {
    notifyListeners(ConnectionState.TURN_OFF)
    changeToTurnOffState()
  }

  override fun deviceWasReset() {
    deviceConnection.clearBondedDevice()
    cachedDeviceDataSource.clearLastConnected()
    stopService()
  }

  override fun requestBLEApprove() {
    notifyListeners(BlePairingRequest())
  }

  override fun requestBLERestartPhone() {
    notifyListeners(BlePairingRestartPhoneRequest())
  }

  override fun connectionStarted() {
  }

  override fun connectionFinished() {
  }

  override fun stateNeedToRestart() {
    cardoDevice?.let {
      chatServiceClassic?.connect(it, context, handler)
    }
  }

  private val handler: Handler =
    @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {

      override fun handleMessage(msg: Message) {
        when (HandlerType.from(msg.what)) {
          HandlerType.MESSAGE_GET_VERSION -> {
            // The version reply, requested in stateConnected, marks the device connected with
            // DeviceConnection before the messages handler processes it.
            deviceConnection.caipConnected()
            messagesHandler?.handleStates(msg)
          }
          HandlerType.BLUETOOTH_BLE -> {
            chatService = chatServiceBLE
            caipType = CAIPType.CAIP64
            messagesHandler = CAIP64MessagesHandler(this@CAIPConnectionHandler, this@CAIPConnectionHandler)
            chatServiceClassic?.stopConnection()
            chatServiceClassic = null
            notifyListeners(caipType)
          }
          HandlerType.BLUETOOTH_CLASSIC -> {
            chatService = chatServiceClassic
            caipType = CAIPType.CAIP9
            messagesHandler = CAIP9MessagesHandler(this@CAIPConnectionHandler, this@CAIPConnectionHandler, vendorsID)
            chatServiceBLE?.stopConnection()
            chatServiceBLE = null
            notifyListeners(caipType)
          }
          HandlerType.STATE_NEED_RESTART -> {
            stateNeedToRestart()
          }
          else -> {
            messagesHandler?.handleStates(msg)
          }
        }
      }
    }

  override fun stateConnecting() {

  }

  override fun stateConnected() {
    currentState = ConnectionState.CONNECTED
    // The request is skipped when no messages handler has been chosen yet.
    messagesHandler?.sendEventToHeadset(GetVersion(), HandlerType.MESSAGE_GET_VERSION)
  }

  override fun stateDisconnected() {
    deviceWasDisconnected()
  }

  override fun sendMessage(data: ByteArray) {
    sendDataToDevice(data)
  }

  override fun sendMessage(data: ByteArray, handlerType: HandlerType) {
    sendDataToDevice(data, handlerType)
  }

  private fun sendDataToDevice(data: ByteArray) {
    chatService?.sendMessage(data)
  }

  private fun sendDataToDevice(data: ByteArray, sendingType: HandlerType) {
    chatService?.sendMessage(data, sendingType)
  }

  companion object {
    /**
     * Shared by every instance; while it is true, reported devices are recorded but not connected.
     */
    private var lock = false
    fun lock(){
      lock = true
    }
    fun unlock(){
      lock = false
    }
  }
}
