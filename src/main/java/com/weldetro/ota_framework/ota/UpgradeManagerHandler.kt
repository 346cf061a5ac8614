/*
 * Binds to the BLE upgrade service on construction, connects it to the given device and relays the
 * service's messages to the listener. Messages arrive in ActivityHandler, handleMessageFromService
 * dispatches them by msg.what, and the GATT and upgrade sub-codes carried in arg1 go to two
 * further dispatchers. mService is shared state set in the connection callback, so startUpgrade,
 * abortUpgrade and setEnableLogs do nothing until the binding completes. Confirmations the upgrade
 * asks for are answered after a 3-second delay on a background thread. destroyService detaches the
 * handler, unbinds and disconnects.
 */
package com.weldetro.ota_framework.ota

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.util.Log
import android.widget.Toast
import com.weldetro.ota_framework.ota.services.GAIAGATTBLEService
import com.weldetro.ota_framework.ota.vmupgradelibrary.UpgradeError
import java.io.File
import java.util.concurrent.Executors

class UpgradeManagerHandler(
    val activity: Activity,
    val listener: UpgradeManagerListener,
    val device: BluetoothDevice
) {
    /**
     * Milliseconds to wait after the upgrade-finished message before listener.onUpgradeComplited
     * is called.
     */
    private val DELAY_COUNT: Long = 8000
    private var mService: GAIAGATTBLEService? = null
    private val TAG = "UpgradeManagerHandler"
    /**
     * The same instance passed to bindService must later be passed to unbindService, so it is
     * created once and kept.
     */
    private val mServiceConnection: ActivityServiceConnection = ActivityServiceConnection()
    /**
     * Set true right after bindService without checking its result; destroyService relies on it to
     * decide whether to unbind.
     */
    private var mBound = false

    private var mHandler = ActivityHandler()

    /**
     * When true, the GAIA-ready step skips configuring the transport and does not report state 4
     * to the listener.
     */
    var lockMTUChange = false

    inner class ActivityServiceConnection : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, service: IBinder) {
            Log.e(TAG, "onServiceConnected")
            // The binder is assumed to be the service's LocalBinder; any other binder type throws
            // ClassCastException here.
            mService = (service as GAIAGATTBLEService.LocalBinder).service
            if(mService != null) {
                // A failed connect is only logged; upgrade is still enabled and the handler still
                // registered below.
                if(mService?.connectToDevice(device) == false) {
                    Log.e(TAG, "connection failed")
                }
            }
            mService?.enableUpgrade(true)
            // From here on, service messages reach mHandler and are handled on the main looper.
            mService?.addHandler(mHandler)

        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            Log.e(TAG, "onServiceDisconnected")
            // Only the reference is cleared; mBound stays true, so destroyService still unbinds.
            mService = null
        }
    }

    init {
        // The service reference arrives later in onServiceConnected, not during construction.
        startService()
    }

    fun startUpgrade(file: File) {
        // Any running upgrade is aborted before the new file is started.
        abortUpgrade()
        mService?.startUpgrade(file)
    }

    fun abortUpgrade(){
        mService?.abortUpgrade()
    }

    fun setEnableLogs(isEnable: Boolean) {
        mService?.enableDebugLogs(isEnable)
    }

    /**
     * The handler is removed before unbinding, so no further messages reach this object. The
     * device is disconnected through the still-held reference after unbinding. The binding is
     * released even if the service was never connected.
     */
    fun destroyService() {
        mService?.removeHandler(mHandler)
        if(mBound) {
            activity.unbindService(mServiceConnection)
            mBound = false
        }
        if(mService != null) {
            mService?.disconnectDevice()
            mService = null
        }
    }

    private fun startService() {
        val bindIntent = Intent(activity, GAIAGATTBLEService::class.java)
        activity.bindService(bindIntent, mServiceConnection, Context.BIND_AUTO_CREATE)
        mBound = true
    }

    private fun onReceiveUpgradeMessage(message: Int, content: Any?) {
        when(message) {
            // upgrade finished
            0 -> {
                // The no-argument Handler uses the calling thread's looper, which is the main
                // looper because messages come through ActivityHandler.
                Handler().postDelayed({
                    Log.d(TAG, "onReceiveUpgradeMessage: UpgradeMessage.UPGRADE_FINISHED")
                    listener.onUpgradeComplited()
                }, DELAY_COUNT)
            }
            // upgrade requests a confirmation
            1 -> {
                // A confirmation request with null content is ignored.
                content?.let {
                    Log.d(
                        TAG,
                        "onReceiveUpgradeMessage: UpgradeMessage.UPGRADE_REQUEST_CONFIRMATION ${content as Int}"
                    )
                    askForConfirmation(content as Int)
                }
            }
            // upgrade step has changed
            2 -> {
                content?.let {
                    Log.d(
                        TAG,
                        "onReceiveUpgradeMessage: UpgradeMessage.UPGRADE_STEP_HAS_CHANGED ${content as Int}"
                    )
                    listener.onUpgradeMessageChange(content as Int)
                }
            }
            // upgrade error
            3 -> {
                content?.let {
                    Log.d(TAG, "onReceiveUpgradeMessage: UpgradeMessage.UPGRADE_ERROR ${it as UpgradeError}")
                    listener.onUpgradeErrorReceive(it as UpgradeError)
                }
            }
            // upload progress in percent
            4 -> {
                // Content is cast straight to Double as the percentage and passed on.
                listener.onUpgradePercentageChange(content as Double)
            }
            else -> {}
        }
    }

    private fun safeSendDelayedConfirmation(confirm: Int) {
        // A new single-thread executor is made for each confirmation; shutdown after execute lets
        // the queued task finish, after which the thread ends.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            // The 3000 ms sleep runs on the executor thread, so the main looper is not blocked.
            Thread.sleep(3000)
            try {
                mService?.sendConfirmation(confirm, true)
            } catch (e: Exception) {
                // Send failures go to listener.logException instead of escaping the executor
                // thread.
                listener?.logException(e)
            }
        }
        executor.shutdown()
    }

    private fun askForConfirmation(confirm: Int) {
        // Types 1, 2 and 3 are each answered with a positive confirmation; 4 and 5 are only logged
        // and receive no answer.
        when (confirm) {
            1 -> {
                safeSendDelayedConfirmation(confirm)
                Log.d(TAG, "askForConfirmation: ConfirmationType.TRANSFER_COMPLETE")
            }
            2 -> {
                safeSendDelayedConfirmation(confirm)
                Log.d(TAG, "askForConfirmation: ConfirmationType.COMMIT")
            }

            3 -> {
                safeSendDelayedConfirmation(confirm)
                Log.d(TAG, "askForConfirmation: ConfirmationType.IN_PROGRESS")
            }

            4 -> {
                Log.d(TAG, "askForConfirmation: ConfirmationType.WARNING_FILE_IS_DIFFERENT")

            }
            5 -> {
                Log.d(TAG, "askForConfirmation: ConfirmationType.BATTERY_LOW_ON_DEVICE")
            }
            else -> {}
        }
    }
    /**
     * Each sub-code casts data to its own type, so a payload of the wrong type throws
     * ClassCastException.
     */
    private fun onReceiveGattMessage(gattMessage: Int, data: Any) {
        when (gattMessage) {
            6 -> {
                Log.d(TAG, "RWCP_SUPPORTED ${data as Boolean}")

            }
            7 -> {
                Log.d(TAG, "RWCP_ENABLED ${data as Boolean}")

            }
            8 -> {
                Log.e(TAG, "TRANSFER_FAILED")
            }
            9 -> {
                Log.e(TAG, "MTU_SUPPORTED ${data as Boolean}")
            }
            10 -> {
                Log.d(TAG, "MTU_UPDATED ${data as Int}")
            }
        }
    }

    private fun handleMessageFromService(msg: Message) {
        when (msg.what) {
            //response to connection stage
            0 -> {
                val state = msg.obj as Int
                // Connection state reaches the listener only while no upgrade runs; the check also
                // passes when mService is null.
                if (mService?.isUpgrading != true)
                    listener.onConnectingStateChange(state)
            }
            // bond state has changed
            1 -> {
                var bondedState = ""
                // BOND_BONDED and BOND_BONDING get their own labels; every other value is labelled
                // "BOND NONE".
                when (msg.obj as Int) {
                    BluetoothDevice.BOND_BONDED -> bondedState = "BONDED"
                    BluetoothDevice.BOND_BONDING -> bondedState = "BONDING"
                    else -> bondedState = "BOND NONE"
                }
                // The toast is suppressed during an upgrade, but the log line below is always
                // written.
                if(mService?.isUpgrading != true)
                    Toast.makeText(activity, "CONNECTION_STATE_HAS_CHANGED $bondedState", Toast.LENGTH_SHORT).show()
                Log.d(TAG, "Handle a message from BLE service: DEVICE_BOND_STATE_HAS_CHANGED: $bondedState")
            }
            2 -> {
                Log.d(TAG, "Handle a message from BLE service: GATT_SUPPORT")

            }
            3 -> {
            }
            // GAIA ready: configure the upgrade transport
            4 -> {
                Log.d(TAG, "Handle a message from BLE service: GAIA_READY")


                if(lockMTUChange){
                    Log.d("OTATest", "Locked mtu change.")
                } else {
                    // Transport setup: upgrade and RWCP enabled, RWCP window starting at 15 and
                    // capped at 32, MTU set to 64; only then is state 4 sent to the listener.
                    mService?.enableDebugLogs(false)
                    mService?.enableUpgrade(true)
                    mService?.enableRWCP(true)
                    mService?.setRWCPInitialWindow(15)
                    mService?.setRWCPMaximumWindow(32)
                    mService?.mtuSize = 64
                    listener.onConnectingStateChange(4)
                }

            }
            5 -> {
                Log.d(TAG, "Handle a message from BLE service: GATT_READY")
            }
            // GATT message
            6 -> {
                // For GATT and upgrade messages, arg1 carries the sub-code and obj the payload.
                val gattMessage = msg.arg1
                Log.d(TAG, "Handle a message from BLE service: GATT_MESSAGE $gattMessage")
                onReceiveGattMessage(gattMessage, msg.obj)
            }

            // upgrade message
            7 -> {
                val upgradeMessage = msg.arg1
                onReceiveUpgradeMessage(upgradeMessage, msg.obj)
            }
            else -> {
                Log.d(TAG, "Handle a message from BLE service: UNKNOWN MESSAGE: ${msg.what}")
            }
        }
    }

    /**
     * Bound to the main looper, so handleMessageFromService and the listener callbacks it triggers
     * run on the main thread whatever thread the service posts from.
     */
    inner class ActivityHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            handleMessageFromService(msg)
        }
    }
}
