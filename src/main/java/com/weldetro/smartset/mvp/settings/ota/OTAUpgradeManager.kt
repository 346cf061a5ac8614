/*
 * Runs a firmware upgrade on one Bluetooth device through a bound GAIAGATTBLEService and relays
 * its events to the fragment's upgradeManagerListener. Construction registers an adapter-state
 * receiver and starts binding. Once the service connects, it connects to the device and attaches
 * the main-thread handler. From then on, service messages are dispatched by what and arg1 to small
 * handlers that log them, forward them, answer confirmations, or run the reconnect timer.
 * destroyService must be called to undo the registration and binding.
 */
package com.weldetro.smartset.mvp.settings.ota

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.util.Log
import android.widget.Toast

import com.weldetro.ota_framework.ota.services.GAIAGATTBLEService
import com.weldetro.ota_framework.ota.vmupgradelibrary.UpgradeError
import com.weldetro.smartset.mvp.settings.ota.update.updating.SettingsUpdatingFWFragment
import com.weldetro.smartset.utils.remote_config.RemoteConfiguration
import com.weldetro.smartset.utils.system.intExtra

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Drives an OTA firmware upgrade through the GAIA GATT BLE service and reports progress to the fragment.
 */
class OTAUpgradeManager(val fragment: SettingsUpdatingFWFragment,
                        val device: BluetoothDevice) {

    /**
     * Delay in milliseconds (8000) between the finished upgrade message 0 and the
     * onUpgradeComplited callback.
     */
    private val DELAY_COUNT: Long = 8 * 1000
    private val TAG = "UpgradeManagerHandler"
    private val handleMessage = "Handle a message from BLE service: "

    private var service: GAIAGATTBLEService? = null
    private var isBound = false

    /**
     * Counts down 30 s and ignores its 10 s ticks. It is started on a disconnect during an upgrade
     * and cancelled on a reconnect, so only a disconnect lasting the full 30 s triggers onFinish.
     */
    private var reconnectTimer: CountDownTimer = object : CountDownTimer(TimeUnit.SECONDS.toMillis(30), 10000) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            Log.d(TAG, "timer finished, reconnecting to device")
            // If the service has been unbound by the time the timer ends, nothing happens.
            service?.reconnectToDevice()
        }
    }

    /**
     * Only STATE_TURNING_OFF reaches the listener. STATE_ON is just logged and every other adapter
     * state is ignored.
     */
    private val bluetoothAdapterReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED == intent.action) {
                // ERROR is the fallback, so an intent without the extra lands in the empty else
                // branch.
                val state = intExtra(intent,
                        BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                when (state) {
                    BluetoothAdapter.STATE_ON -> Log.d(TAG, "mBluetoothAdapterReceiver ---> STATE_ON")
                    BluetoothAdapter.STATE_TURNING_OFF -> {
                        // Reported through the same onConnectingStateChange channel as the
                        // service's connection states 0 and 2 and the 4 sent by gaiaReady.
                        fragment.upgradeManagerListener.onConnectingStateChange(5)
                        Log.d(TAG, "mBluetoothAdapterReceiver ---> STATE_TURNING_OFF")
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private val mServiceConnection: ServiceConnection = ActivityServiceConnection()

    private var mHandler: ActivityHandler = ActivityHandler()
    /**
     * When true, gaiaReady leaves the service configuration unchanged but still reports state 4.
     */
    var lockMTUChange:Boolean = false
    /**
     * Binding is asynchronous. Until onServiceConnected runs, service is null and the public
     * methods below do nothing.
     */
    init {
        fragment.requireContext().registerReceiver(bluetoothAdapterReceiver,
                IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )
        startService()
    }

    /**
     * Silently ignored if the service is not bound yet.
     */
    fun startUpgrade(file: File) {
        service?.startUpgrade(file)
    }

    fun abortUpgrade() {
        service?.abortUpgrade()
    }

    /**
     * False both before binding completes and while GATT is not ready.
     */
    fun isBLEEnabled(): Boolean {
        return service != null && service!!.isGattReady()
    }

    fun reconnectBLE() {
        service?.reconnectBLE()
    }

    /**
     * The abort, handler removal and disconnect are issued before service is cleared. The else
     * branch still unregisters and unbinds when a bind was requested but never connected.
     */
    fun destroyService() {
        if (service != null) {
            service?.abortUpgrade()
            service?.removeHandler(mHandler)
            releaseBindings()
            service?.disconnectDevice()
            service = null
        } else {
            releaseBindings()
        }
    }

    private fun releaseBindings() {
        // The isBound guard makes a second call return early, so unregisterReceiver is not
        // repeated (it throws IllegalArgumentException for a receiver that is no longer
        // registered).
        if (!isBound) return
        isBound = false
        fragment.requireContext().unregisterReceiver(bluetoothAdapterReceiver)
        fragment.requireContext().unbindService(mServiceConnection)
    }

    private fun startService() {
        val intent = Intent(fragment.requireContext(), GAIAGATTBLEService::class.java)
        fragment.requireContext().bindService(intent, mServiceConnection,
                Context.BIND_AUTO_CREATE)
        // Set right after bindService regardless of its result, so releaseBindings will always try
        // to unbind.
        isBound = true
    }

    /**
     * Connects to the device once the GAIA GATT BLE service is bound and registers the message handler.
     */
    internal inner class ActivityServiceConnection : ServiceConnection {
        override fun onServiceConnected(cName: ComponentName, iBinder: IBinder) {
            Log.e(TAG, "onServiceConnected")
            // Assumes the binder is the service's LocalBinder.
            service = (iBinder as GAIAGATTBLEService.LocalBinder).service
            if (service != null) {
                // A failed connect is only logged. Upgrade mode and the handler are still set up
                // below.
                if (!service!!.connectToDevice(device)) {
                    Log.e(TAG, "connection failed")
                }
            }
            service?.enableUpgrade(true)
            service?.addHandler(mHandler)
        }

        override fun onServiceDisconnected(cName: ComponentName) {
            Log.e(TAG, "onServiceDisconnected")

            // service is cleared, but isBound is left true, so destroyService still unregisters
            // and unbinds.
            service = null
        }
    }

    /**
     * Receives messages from the BLE service on the main thread.
     */
    @SuppressLint("HandlerLeak")
    internal inner class ActivityHandler : Handler(Looper.getMainLooper()) {
        /**
         * Runs on the main looper, so every listener callback and Toast reached from here runs on
         * the UI thread.
         */
        override fun handleMessage(msg: Message) {
            handleMessageFromService(msg)
        }
    }

    /**
     * Handles an upgrade message: 0 finished, 1 confirmation request, 2 step changed, 3 error, 4 percentage.
     */
    private fun onReceiveUpgradeMessage(message: Int, content: Any?) {
        when (message) {
            0 -> {
                // Handler() takes the current thread's looper, which is the main one when called
                // from ActivityHandler. The callback fires DELAY_COUNT ms later even if the
                // manager was destroyed in between.
                Handler().postDelayed({
                    Log.d(TAG, "onReceiveUpgradeMessage: UpgradeMessage.UPGRADE_FINISHED")
                    fragment.upgradeManagerListener.onUpgradeComplited()
                }, DELAY_COUNT)

            }
            1 -> {
                if (content == null) return
                // Valid types are handled in askForConfirmation.
                val confirmType = content as Int
                Log.d(TAG, "onReceiveUpgradeMessage: UpgradeMessage.UPGRADE_REQUEST_CONFIRMATION $confirmType")
                askForConfirmation(confirmType)
            }
            3 -> if (content == null) {
            } else {
                val error = content as UpgradeError
                Log.d(TAG, "onReceiveUpgradeMessage: UpgradeMessage.UPGRADE_ERROR $error")
                fragment.upgradeManagerListener.onUpgradeErrorReceive(error)
            }
            2 -> {
                if (content == null) return
                val step = content as Int
                Log.d(TAG, "onReceiveUpgradeMessage: UpgradeMessage.UPGRADE_STEP_HAS_CHANGED $step")
                fragment.upgradeManagerListener.onUpgradeMessageChange(step)
            }
            4 -> {
                // The payload is passed straight through as a Double.
                val percentage = content as Double
                fragment.upgradeManagerListener.onUpgradePercentageChange(percentage)
            }
        }
    }

    /**
     * Posting 200 ms later on the main looper answers after the listener has been told. Exceptions
     * from sendConfirmation go to logException instead of escaping into the looper.
     */
    private fun safeSendDelayedConfirmation(confirmType: Int) {
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.postDelayed({
            try {
                service?.sendConfirmation(confirmType, true)
            } catch (e: Exception) {
                fragment.upgradeManagerListener.logException(e)
            }
        }, 200)
    }

    private fun askForConfirmation(confirmType: Int) {
        // The listener is told before any answer is sent, for every type, including values not
        // matched below.
        fragment.upgradeManagerListener.onAskForConfirmation(confirmType)
        when (confirmType) {
            1 ->
                Log.d(TAG, "askForConfirmation: ConfirmationType.TRANSFER_COMPLETE")
            2 ->
                Log.d(TAG, "askForConfirmation: ConfirmationType.COMMIT")
            3 ->
                Log.d(TAG, "askForConfirmation: ConfirmationType.IN_PROGRESS")
            4 -> {
                // For type 4, onUpgradeFailed is called first, then false is sent right away
                // rather than after a delay.
                fragment.upgradeManagerListener.onUpgradeFailed()
                Log.d(TAG, "askForConfirmation: ConfirmationType.WARNING_FILE_IS_DIFFERENT")
            }
            5 ->
                Log.d(TAG, "askForConfirmation: ConfirmationType.BATTERY_LOW_ON_DEVICE")
        }
        // Type 4 is declined after onUpgradeFailed; every other type is answered with true 200 ms
        // later.
        if (confirmType == 4) {
            try {
                service?.sendConfirmation(confirmType, false)
            } catch (e: Exception) {
                fragment.upgradeManagerListener.logException(e)
            }
        } else {
            safeSendDelayedConfirmation(confirmType)
        }
    }

    /**
     * Handles a GATT message such as RSSI, RWCP and MTU updates.
     */
    private fun onReceiveGattMessage(gattMessage: Int, data: Any) {
        when (gattMessage) {
            // Only the RSSI value reaches the listener. The other cases are only logged.
            2 -> {
                val rssi = data as Int
                fragment.upgradeManagerListener.onRSSILevelUpdate(rssi)
                Log.d(TAG, "RSSI_LEVEL $rssi")
            }
            6 -> {
                val rwcpSupported = data as Boolean
                Log.d(TAG, "RWCP_SUPPORTED $rwcpSupported")
            }
            7 -> {
                val rwcpEnabled = data as Boolean
                Log.d(TAG, "RWCP_ENABLED $rwcpEnabled")
            }
            8 -> Log.e(TAG, "TRANSFER_FAILED")
            9 -> {
                val mtuSupported = data as Boolean
                Log.e(TAG, "MTU_SUPPORTED $mtuSupported")
            }
            10 -> {
                val mtuValue = data as Int
                Log.d(TAG, "MTU_UPDATED $mtuValue")
            }
            else -> {
            }
        }
    }

    /**
     * Every connection error code other than 0 is ignored.
     */
    private fun onReceiveBLEMessage(bleMessage: Int, data: Any) {
        // 0 is a connection timeout
        if (bleMessage == 0) {
            Log.d(TAG, "TIMEOUT_ERROR")
            fragment.upgradeManagerListener.onUpgradeFailed()
        }
    }

    private fun handleMessageFromService(msg: Message) {

        // Dispatch on msg.what: 0 connection state, 1 bond state, 4 GAIA ready, 6 GATT, 7 upgrade,
        // 8 connection error. Codes 2 and 5 are only logged, and 3 is dropped silently.
        when (msg.what) {
            0 -> {
                connectionStateHasChanged(msg)
            }
            2 -> Log.d(TAG, handleMessage + "GATT_SUPPORT")
            5 -> Log.d(TAG, handleMessage + "GATT_READY")
            3 -> {
                return
            }
            4 -> gaiaReady()
            1 -> {
                deviceBondStateHasChanged(msg)
            }
            7 -> upgradeMessage(msg)
            6 -> gattMessage(msg)
            8 -> connectionErrorMessage(msg)
            else -> Log.d(TAG, handleMessage + "UNKNOWN MESSAGE: " + msg.what)
        }

    }

    private fun connectionStateHasChanged(msg: Message) {
        // The listener sees every state. The timer reacts only while an upgrade is running.
        val state = msg.obj as Int
        fragment.upgradeManagerListener.onConnectingStateChange(state)
        if (service != null && service!!.isUpgrading) {
            // 0 is disconnected, 2 is connected
            when (state) {
                0 -> {
                    Log.d(TAG, "timer started $state")
                    // Example: the link drops mid-upgrade (state 0) and the timer starts. If state
                    // 2 arrives within 30 s the timer is cancelled; otherwise reconnectToDevice
                    // runs.
                    reconnectTimer.start()
                }
                2 -> {
                    reconnectTimer.cancel()
                    Log.d(TAG, "timer canceled $state")
                }
            }
        }
        Log.d(TAG, handleMessage + "CONNECTION_STATE_HAS_CHANGED: $state")
    }

    private fun deviceBondStateHasChanged(msg: Message) {
        val bondState = msg.obj as Int
        // BOND_NONE and any unexpected value both map to "BOND NONE".
        val bond: String = when (bondState) {
            BluetoothDevice.BOND_BONDING -> "BONDING"
            BluetoothDevice.BOND_BONDED -> "BONDED"
            else -> "BOND NONE"
        }
        // During an upgrade, bond changes are only logged, with no Toast.
        if (service == null || !service!!.isUpgrading) {
            Toast.makeText(fragment.requireContext(), "CONNECTION_STATE_HAS_CHANGED $bond", Toast.LENGTH_SHORT).show()
        }
        Log.d(TAG, handleMessage + "DEVICE_BOND_STATE_HAS_CHANGED: $bond")
    }

    private fun gaiaReady() {
        Log.d(TAG, handleMessage + "GAIA_READY")
        if (lockMTUChange) {
            Log.d("OTATest", "Locked mtu change.")
            return
        } else {
            // Runs on every GAIA-ready message while unlocked. Debug logs are turned off, upgrade
            // and RWCP are turned on, the initial and maximum RWCP windows and the MTU size are
            // taken from RemoteConfiguration.otauConfig, and RSSI updates start.
            service?.apply {
                enableDebugLogs(false)
                enableUpgrade(true)
                enableRWCP(true)
                setRWCPInitialWindow(RemoteConfiguration.otauConfig.icwSize)
                setRWCPMaximumWindow(RemoteConfiguration.otauConfig.mcwSize)
                setMtuSize(RemoteConfiguration.otauConfig.mtuSize)
                startRssiUpdates(true)
            }

        }

        // Sent even when the setup was skipped because of the lock or a null service.
        fragment.upgradeManagerListener.onConnectingStateChange(4)
    }

    private fun upgradeMessage(msg: Message) {
        // For upgrade, GATT and connection-error messages, arg1 holds the sub-type and obj holds
        // its payload.
        val message = msg.arg1
        val content = msg.obj
        onReceiveUpgradeMessage(message, content)
    }

    private fun gattMessage(msg: Message) {
        val message = msg.arg1
        Log.d(TAG, handleMessage + "GATT_MESSAGE " + message)
        val data = msg.obj
        onReceiveGattMessage(message, data)

    }

    private fun connectionErrorMessage(msg: Message) {
        val message = msg.arg1
        Log.d(TAG, handleMessage + "CONNECTION_ERROR_MESSAGE "
                + message)
        val data = msg.obj
        onReceiveBLEMessage(message, data)
    }
}
