/*
 * Runs an over-the-air firmware upgrade of a Bluetooth device by binding to GAIAGATTBLEService and
 * turning its handler messages into IOTAUServiceCallback calls. startUpgrade stores the device,
 * file and callback, registers an adapter-state receiver and binds. When the binding connects, the
 * device is connected and ActivityHandler is registered; its main-looper messages are routed by
 * their what code to connection, GAIA-ready, GATT, upgrade and error handlers. On GAIA-ready the
 * service is configured from remote configuration and the upgrade starts two seconds later, with
 * lockMTUChange blocking a repeat until completion or an error clears it. destroyService undoes
 * the binding and the receiver.
 */
package com.weldetro.smartset.services.ota.gaia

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
import androidx.core.content.ContextCompat
import com.weldetro.ota_framework.ota.services.GAIAGATTBLEService
import com.weldetro.ota_framework.ota.vmupgradelibrary.UpgradeError
import com.weldetro.otau_service.ConnectionState
import com.weldetro.otau_service.IOTAUService
import com.weldetro.otau_service.IOTAUServiceCallback
import com.weldetro.otau_service.UpgradeStage
import com.weldetro.smartset.utils.remote_config.RemoteConfiguration
import com.weldetro.smartset.utils.system.intExtra
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.util.concurrent.TimeUnit

class GAIAUpgradeManager(val context: Context) : IOTAUService {
    private var service: GAIAGATTBLEService? = null
    /**
     * Milliseconds between the upgrade-finished message and the onUpgradeCompleted callback.
     */
    private val DELAY_COUNT = 8000L
    private var mHandler: ActivityHandler? = null

    private var device: BluetoothDevice? = null
    private var callback: IOTAUServiceCallback? = null
    private var file: File? = null
    private val TAG = "UpgradeManagerHandler"
    private val handleMessage = "Handle a message from BLE service: "
    /**
     * Set by gaiaReady once setup is done. Cleared after the delayed completion, on an upgrade
     * error, on the different-file confirmation and on any connection error. While it is true,
     * later GAIA-ready messages skip setup and do not start the upgrade again.
     */
    var lockMTUChange: Boolean = false

    /**
     * Runs 30 s in total with 10 s ticks that do nothing, so only onFinish acts.
     * connectionStateHasChanged starts it on a disconnect during an upgrade and cancels it on a
     * reconnect, so a reconnect is only requested after 30 s without a link.
     */
    private var reconnectTimer: CountDownTimer = object : CountDownTimer(TimeUnit.SECONDS.toMillis(30), 10_000L) {
        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {
            Log.d(TAG, "timer finished, reconnecting to device")
            service?.reconnectToDevice()
        }

    }

    private val bluetoothAdapterReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                // Only STATE_TURNING_OFF reaches the callback. STATE_ON is only logged, and every
                // other state, including the ERROR default, is ignored.
                when (intent.intExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    BluetoothAdapter.STATE_ON -> {
                        Log.d(TAG, "mBluetoothAdapterReceiver ---> STATE_ON")
                    }

                    BluetoothAdapter.STATE_TURNING_OFF -> {
                        callback?.onConnectingStateChange(ConnectionState.BT_TURN_OFF)
                        Log.d(TAG, "mBluetoothAdapterReceiver ---> STATE_TURNING_OFF")
                    }
                }
            }
        }
    }

    fun reconnectBLE() {
        service?.reconnectBLE()
    }

    override fun startUpgrade(
        bluetoothDevice: BluetoothDevice,
        file: File,
        version: String,
        languageCode: String,
        callback: IOTAUServiceCallback
    ) {
        // These are stored before binding because onServiceConnected and gaiaReady read them
        // later, asynchronously.
        this.device = bluetoothDevice
        this.callback = callback
        this.file = file
        // The receiver is registered on every call. destroyService unregisters it and catches the
        // IllegalArgumentException raised when it was never registered.
        ContextCompat.registerReceiver(this.context, bluetoothAdapterReceiver, IntentFilter(
            BluetoothAdapter.ACTION_STATE_CHANGED
        ), ContextCompat.RECEIVER_EXPORTED)
        // The handler must exist before binding so that onServiceConnected can add it to the
        // service.
        mHandler = ActivityHandler()
        startService()
    }

    override fun cancelUpgrade() {
        service?.abortUpgrade()
    }

    override fun isUpgrading(): Boolean {
        return service?.isUpgrading ?: false
    }

    override fun isBLEDeviceConnected(): Boolean {
        return service?.isGattReady ?: false
    }

    /**
     * Teardown order: abort, detach the handler so no further messages arrive, unbind, then
     * disconnect through the still-held reference before dropping it.
     */
    override fun destroyService() {
        if (service != null) {
            service?.abortUpgrade()
            service?.removeHandler(mHandler)
            this.context.unbindService(mServiceConnection)
            service?.disconnectDevice()
            service = null
        }
        try {
            this.context.unregisterReceiver(bluetoothAdapterReceiver)
        } catch (e: IllegalArgumentException) {
            Log.d(TAG, "bluetoothAdapterReceiver was not registered")
        }
    }

    private fun startService() {
        val service = Intent(this.context, GAIAGATTBLEService::class.java)
        // BIND_AUTO_CREATE creates the service if needed. The service reference arrives later, in
        // mServiceConnection.
        this.context.bindService(service, mServiceConnection, Context.BIND_AUTO_CREATE)
    }

    private val mServiceConnection: ServiceConnection = ActivityServiceConnection()

    inner class ActivityServiceConnection : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, rawBinder: IBinder) {
            Log.e(TAG, "onServiceConnected")
            // The cast only holds when the binder is the service's LocalBinder, which means the
            // service runs in the same process.
            service = (rawBinder as GAIAGATTBLEService.LocalBinder).service

            if (service != null) {
                // A false result is only logged. Enabling the upgrade and registering the handler
                // still go ahead.
                if (!service!!.connectToDevice(device)) {
                    Log.e(TAG, "connection failed")
                }
            }
            service?.enableUpgrade(true)
            service?.addHandler(mHandler)
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            Log.e(TAG, "onServiceDisconnected")
            service = null
        }
    }

    /**
     * Messages run on the main looper, as do the timer and every postDelayed block, so the mutable
     * fields are only touched from the main thread.
     */
    inner class ActivityHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            handleMessageFromService(msg)
        }
    }

    /**
     * Upgrade message codes: 1 confirmation request, 0 finished, 2 step change, 4 percentage, 3
     * error.
     */
    private fun onReceiveUpgradeMessage(message: Int, data: Any?) {
        when (message) {
            // request confirmation
            1 -> {
                data?.let {
                    it as Int
                    Log.d(
                        TAG,
                        "onReceiveUpgradeMessage: UpgradeMessage.UPGRADE_REQUEST_CONFIRMATION $it"
                    )
                    askForConfirmation(it)

                }
            }

            // upgrade finished
            0 -> {
                // Completion is reported 8000 ms after the finished message, and lockMTUChange
                // stays set until then.
                Handler(Looper.getMainLooper()).postDelayed({
                    Log.d(
                        TAG,
                        "onReceiveUpgradeMessage: UpgradeMessage.UPGRADE_FINISHED"
                    )
                    callback?.onUpgradeCompleted()
                    lockMTUChange = false
                }, DELAY_COUNT)

            }

            // upgrade step has changed
            2 -> {
                data?.let {
                    it as Int
                    // Only the low 8 bits survive the byte conversion, so 256 becomes 0 and maps
                    // to DATA_TRANSFER. Values outside 0..4 give null, and then no callback is
                    // made.
                    val byte = it.toByte()
                    Log.d(
                        TAG,
                        "onReceiveUpgradeMessage: UpgradeMessage.UPGRADE_STEP_HAS_CHANGED ${byte.toInt()}"
                    )
                    val step = when (byte.toInt()) {
                        0 -> UpgradeStage.DATA_TRANSFER
                        1 -> UpgradeStage.VALIDATION
                        2 -> UpgradeStage.TRANSFER_COMPLETE
                        3 -> UpgradeStage.IN_PROGRESS
                        4 -> UpgradeStage.COMMIT
                        else -> null
                    }

                    step?.let { s ->
                        callback?.onUpgradeStageChange(s)
                    }
                }

            }

            // upload percentage has changed
            4 -> {
                // Unlike the other cases, this cast has no null check, so a null or non-Double
                // payload throws here.
                val percentage = (data as Double)
                callback?.onPercentageChange(percentage)
            }

            // upgrade error
            3 -> {
                if (data != null) {
                    lockMTUChange = false
                    // fromCode maps the library's numeric error code to an entry. Unknown codes
                    // become other.
                    val error = (data as UpgradeError).error
                    val error2 = UpgradeGAIAError.fromCode(error)

                    Log.d(
                        TAG,
                        "onReceiveUpgradeMessage: UpgradeMessage.UPGRADE_ERROR " + error2.message()
                    )
                    callback?.onUpgradeFailed(error2)
                }
            }
        }
    }

    /**
     * Sends a positive confirmation 200 ms later on the main thread. Any exception is recorded to
     * Crashlytics instead of being thrown.
     */
    private fun safeSendDelayedConfirmation(confirmationType: Int) {
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                service?.sendConfirmation(confirmationType, true)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }, 200L)
    }

    /**
     * Types 4 and 5 notify the callback, while types 1, 2 and 3 are only logged.
     */
    private fun askForConfirmation(confirmationType: Int) {
        when (confirmationType) {
            1 -> {
                Log.d(TAG, "askForConfirmation: ConfirmationType.TRANSFER_COMPLETE")
            }

            4 -> {
                // Reports the stage and then the failure, and clears the lock so that a later
                // GAIA-ready can run setup again.
                callback?.onUpgradeStageChange(UpgradeStage.WARNING_FILE_IS_DIFFERENT)
                callback?.onUpgradeFailed(UpgradeGAIAError.differentFile)
                lockMTUChange = false
                Log.d(TAG, "askForConfirmation: ConfirmationType.WARNING_FILE_IS_DIFFERENT")
            }

            2 -> {
                Log.d(TAG, "askForConfirmation: ConfirmationType.COMMIT")
            }

            3 -> {
                Log.d(TAG, "askForConfirmation: ConfirmationType.IN_PROGRESS")
            }

            5 -> {
                callback?.onUpgradeStageChange(UpgradeStage.BATTERY_LOW_ON_DEVICE)
                Log.d(TAG, "askForConfirmation: ConfirmationType.BATTERY_LOW_ON_DEVICE")
            }
        }

        // Type 4 is declined after failure was reported; every other type, including unlisted
        // ones, answers true.
        if (confirmationType == 4) {
            try {
                // Unlike the positive answers, the decline is sent at once, with no delay.
                service?.sendConfirmation(confirmationType, false)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        } else {
            safeSendDelayedConfirmation(confirmationType)
        }
    }

    /**
     * Only RSSI (code 2) reaches the callback; the other codes are only logged. Each cast throws
     * if the payload has a different type.
     */
    private fun onReceiveGattMessage(GAIAmessage: Int, data: Any?) {
        when (GAIAmessage) {
            7 -> {
                val enabled = (data as Boolean)
                Log.d(TAG, "RWCP_ENABLED $enabled")
            }

            6 -> {
                val supported = (data as Boolean)
                Log.d(TAG, "RWCP_SUPPORTED $supported")
            }

            9 -> {
                val supported = (data as Boolean)
                Log.e(TAG, "MTU_SUPPORTED $supported")
            }

            10 -> {
                val size = (data as Int)
                Log.d(TAG, "MTU_UPDATED $size")
            }

            8 -> {
                Log.e(TAG, "TRANSFER_FAILED")
            }

            2 -> {
                val rssi = (data as Int)
                callback?.onRSSILevelUpdate(rssi)
                Log.d(TAG, "RSSI_LEVEL $rssi")
            }
        }
    }

    /**
     * Only code 0 is handled, and it is reported to the callback as a timeout failure.
     */
    private fun onReceiveBLEMessage(error: Int, data: Any?) {
        when (error) {
            // timeout error
            0 -> {
                Log.d(TAG, "TIMEOUT_ERROR")
                callback?.onUpgradeFailed(UpgradeGAIAError.timeout)
            }
        }
    }

    /**
     * what codes: 0 connection state, 1 bond state, 4 GAIA ready, 6 GATT message, 7 upgrade
     * message, 8 connection error; 2 and 5 are only logged.
     */
    private fun handleMessageFromService(msg: Message) {
        when (msg.what) {
            0 -> connectionStateHasChanged(msg)
            1 -> deviceBondStateHasChanged(msg)
            2 -> Log.d(TAG, handleMessage + "GATT_SUPPORT")
            5 -> Log.d(TAG, handleMessage + "GATT_READY")
            4 -> gaiaReady()
            // ignored
            3 -> { }
            7 -> upgradeMessage(msg)
            6 -> gattMessage(msg)
            8 -> connectionErrorMessage(msg)
            else -> Log.d(TAG, handleMessage + "UNKNOWN MESSAGE: " + msg.what)
        }
    }

    private fun connectionStateHasChanged(msg: Message) {
        val cState = msg.obj as Int
        // A code with no matching ConnectionState is reported as DISCONNECTED, but the timer
        // switch below still uses the raw code.
        var state: ConnectionState? = ConnectionState.entries.find { it.code == cState }

        if (state == null) {
            state = ConnectionState.DISCONNECTED
        }

        callback?.onConnectingStateChange(state)

        // The timer is only managed while an upgrade runs: 0 starts it and 2 cancels it. Any other
        // code, for example 1, leaves it as it is.
        if (service?.isUpgrading == true) {
            when (cState) {
                // disconnected: try to reconnect when the timer runs out
                0 -> {
                    reconnectTimer.start()
                    Log.d(TAG, "timer started $cState")
                }
                // connected
                2 -> {
                    reconnectTimer.cancel()
                    Log.d(TAG, "timer canceled $cState")
                }
            }

        }

        Log.d(TAG, handleMessage + "CONNECTION_STATE_HAS_CHANGED: $cState")
    }

    private fun deviceBondStateHasChanged(msg: Message) {
        val bond = msg.obj as Int

        val str: String = when (bond) {
            BluetoothDevice.BOND_BONDING -> "BONDING"
            BluetoothDevice.BOND_BONDED -> "BONDED"
            else -> "BOND NONE"
        }

        // The toast also shows when service is null, because a null isUpgrading is not true.
        if (service?.isUpgrading != true) {
            Toast.makeText(
                this.context, "CONNECTION_STATE_HAS_CHANGED" + " " + str, Toast.LENGTH_SHORT
            ).show()
        }

        Log.d(TAG, handleMessage + "DEVICE_BOND_STATE_HAS_CHANGED: $str")
    }

    private fun gaiaReady() {
        Log.d(TAG, handleMessage + "GAIA_READY")
        // Blocks a second setup and a second startUpgrade when GAIA-ready repeats, for example
        // after the timer's reconnect.
        if (lockMTUChange) {
            Log.d("OTATest", "Locked mtu change.")
            return
        }

        service?.let {
            it.enableDebugLogs(false)
            it.enableUpgrade(true)
            it.enableRWCP(true)
            it.setRWCPInitialWindow(RemoteConfiguration.otauConfig.icwSize)
            it.setRWCPMaximumWindow(RemoteConfiguration.otauConfig.mcwSize)
            it.setMtuSize(RemoteConfiguration.otauConfig.mtuSize)
            it.startRssiUpdates(true)
        }

        // The upgrade starts 2000 ms after setup. service and file are read when the block runs,
        // so if service has been nulled by then, nothing starts.
        Handler(Looper.getMainLooper()).postDelayed({
            service?.startUpgrade(file)
        }, 2000)
        // The lock is set even if service was null and no setup took place.
        lockMTUChange = true

        callback?.onConnectingStateChange(ConnectionState.READY)
    }

    private fun gattMessage(msg: Message) {
        val GAIAmessage = msg.arg1
        Log.d(TAG, handleMessage + "GATT_MESSAGE " + GAIAmessage)
        val data = msg.obj
        // A null obj throws here before dispatch.
        onReceiveGattMessage(GAIAmessage, data!!)
    }

    private fun connectionErrorMessage(msg: Message) {
        val error = msg.arg1
        Log.d(TAG, handleMessage + "CONNECTION_ERROR_MESSAGE " + error)
        val data = msg.obj
        // The lock is cleared for every error code, not only for the timeout handled below.
        lockMTUChange = false
        onReceiveBLEMessage(error, data!!)
    }

    private fun upgradeMessage(msg: Message) {
        // obj may be null. onReceiveUpgradeMessage skips null data for codes 1, 2 and 3, but not
        // for 4.
        onReceiveUpgradeMessage(msg.arg1, msg.obj)
    }
}
