/*
 * Manages a single BLE link through RxAndroidBle and reports its progress both to an Android
 * Handler and on the default EventBus. The three-argument connect creates the client and then
 * calls connect(device), which subscribes to connection-state changes and opens the connection,
 * retrying failed attempts every five seconds unless the shared retry lock is set. When a
 * connection arrives, its services are discovered to build a CachedDevice, and notifications on
 * the read characteristic are forwarded to the handler. Writes go to the write characteristic. The
 * cached device is saved when a CONNECTED ConnectionState event arrives, and cleared by a later
 * disconnect.
 */
package com.weldetro.caip64_bluetooth.ble

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Handler
import android.util.Log

import com.weldetro.caip64_bluetooth.BluetoothCommunication
import com.weldetro.caip64_bluetooth.HandlerType
import com.weldetro.caip64_bluetooth.data.prefs.CachedDeviceDataSource
import com.weldetro.caip64_bluetooth.extensions.toHexString
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.caip64_bluetooth.models.CachedDevice
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import com.polidea.rxandroidble2.exceptions.BleException

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

import java.util.UUID
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Milliseconds waited before each new connection attempt in the retryWhen of
 * connect(RxBleDevice?).
 */
private const val DELAY_CONNECTION_RETRY = 5_000L

class BLEService : BluetoothCommunication, KoinComponent {

    private val TAG = "BLEService_CardoConnect"

    private val DISCONNECTED_PEER_USER = 19
    private val DISCONNECTED_PEER_DEVICE_ERROR = 0x85
    private val DISCONNECTED_PEER_LOCAL_HOST = 22
    private val DISCONNECTED_PEER_TIMEOUT = 8
    /**
     * Requested in setupNotification; the granted value is only logged.
     */
    private val MTU_SIZE = 64

    private var client: RxBleClient? = null

    private var connection: RxBleConnection? = null
    private var connectionDisposable: Disposable? = null
    private var readDisposable: Disposable? = null
    private var writeDisposable: Disposable? = null
    private var connectDisposable: Disposable? = null
    private var mtuDisposable: Disposable? = null
    private var stateDisposable: Disposable? = null

    private var cachedDevice: CachedDevice? = null
    /**
     * Becomes true only on a CONNECTED EventBus event, so a disconnect before that point sends no
     * STATE_DISCONNECT to the handler.
     */
    private var isDeviceFullyConnected = false

    private var handler: Handler? = null
    private var rxDevice: RxBleDevice? = null
    /**
     * Message code for the next notification. It is reset to MESSAGE_READ after each notification,
     * so a type passed to sendMessage tags exactly one response.
     */
    private var responseType = HandlerType.MESSAGE_READ.value

    private val cachedDeviceDataSource: CachedDeviceDataSource by inject()


    /**
     * Installs a process-wide RxJava error handler. An UndeliverableException caused by a
     * BleException is logged and dropped, while any other error is rethrown. If the plugins are
     * locked, setErrorHandler throws IllegalStateException, which is only printed.
     */
    init {
        try {
            RxJavaPlugins.setErrorHandler { e ->
                if (e is UndeliverableException && e.cause is BleException) {
                    Log.e(TAG, "RxJavaPlugins.setErrorHandler", e);
                    return@setErrorHandler;
                }
                throw RuntimeException(
                    "Unexpected Throwable in RxJavaPlugins error handler",
                    e
                );
            };
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

        registerToDeviceUpdates()
    }

    private fun registerToDeviceUpdates() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().apply {
                // Sticky events are cleared from the whole default bus before registering, so no
                // earlier sticky event reaches this instance. The isRegistered check keeps
                // repeated calls from registering twice.
                removeAllStickyEvents()
                register(this@BLEService)
            }
        }
    }

    /**
     * lockRetry is shared by every instance. While it is set, connection errors end the retry
     * chain, and both the success and failure callbacks only log.
     */
    companion object {
        private var lockRetry = false
        fun lock() {
            lockRetry = true
        }

        fun unlock() {
            lockRetry = false
        }
    }

    /**
     * Must run before connect(device): it creates the client. Without a client, rxDevice stays
     * null and every ?. chain below is skipped.
     */
    override fun connect(device: BluetoothDevice, context: Context, handler: Handler) {
        this.handler = handler
        client = RxBleClient.create(context)
        connect(device)
    }

    override fun reStart() {

    }

    override fun sendMessage(array: ByteArray) {
        sendMessageToDevice(array)
    }

    override fun sendMessage(array: ByteArray, responseType: HandlerType) {
        // Set before the write so that the notification answering this message is sent with this
        // code.
        this.responseType = responseType.value
        sendMessageToDevice(array)
    }

    private fun safeDispose(disposable: Disposable?) {
        try {
            disposable?.dispose()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun stopConnection() {
        safeDispose(connectionDisposable)
        safeDispose(readDisposable)
        safeDispose(writeDisposable)
        safeDispose(connectDisposable)
        safeDispose(mtuDisposable)
        mtuDisposable = null
        connectionDisposable = null
        readDisposable = null
        connectDisposable = null
        writeDisposable = null
        Log.e(TAG, "stopConnection")
    }

    /**
     * Reuses the last looked-up rxDevice and clears the lock first, so that failures are retried
     * again.
     */
    fun reconnectBLE() {
        Log.e(TAG, "reconnectBLE")
        stopConnection()
        unlock()
        connect(rxDevice)
    }

    /**
     * Cancels the previous subscriptions, resolves the device by MAC address, and forwards its
     * state changes on the main thread before the connection is opened.
     */
    fun connect(device: BluetoothDevice) {
        stopConnection()
        rxDevice = client?.getBleDevice(device.address)
        stateDisposable = rxDevice?.observeConnectionStateChanges()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { state -> onConnectionStateChange(state) }
        connect(rxDevice)
    }

    private fun connect(rxBleDevice: RxBleDevice?) {
        // establishConnection(false) asks for a direct rather than an automatic connection. In
        // retryWhen, a timer emission resubscribes; for example, a drop while unlocked triggers a
        // new attempt five seconds later. Observable.error instead ends the chain and reaches the
        // error callback.
        connectionDisposable = rxBleDevice?.establishConnection(false)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.retryWhen { throwableObservable ->
                // unless locked, every connection error is retried after a delay
                throwableObservable.flatMap { it ->
                    if (lockRetry) {
                        Log.i(TAG, "OTAU lock: retry method.")
                        Observable.error(it)
                    } else {
                        val state = (it as? BleDisconnectedException)?.state
                        Log.e(
                            TAG,
                            "Connecting error, status: $state retrying: true"
                        )
                        Observable.timer(
                            DELAY_CONNECTION_RETRY,
                            TimeUnit.MILLISECONDS
                        )
                    }
                }
            }?.subscribe({ rxBleConnection: RxBleConnection? ->
                connection = rxBleConnection
                // Service discovery runs on its own untracked subscription, so cachedDevice is
                // filled asynchronously and may still be null when onConnectionReceived runs.
                updateCachedDeviceByUUID(rxBleConnection!!, rxBleDevice.macAddress)
                if (lockRetry) {
                    Log.i(TAG, "OTAU lock: onConnectionReceived() method.")
                }else{
                    onConnectionReceived()
                }
            }
            ) { e ->
                if (lockRetry) {
                    Log.i(TAG, "OTAU lock: onConnectionFailure() method.")
                }else{
                    onConnectionFailure(e)
                }
            }
    }

    private fun updateCachedDeviceByUUID(
        rxBleConnection: RxBleConnection,
        macAddress: String
    ) {
        rxBleConnection.discoverServices()
            .subscribe({
                // The UUID comparison ignores case. If discovery fails, the error is dropped and
                // cachedDevice is cleared.
                val isCAIPUUID = it.bluetoothGattServices.firstOrNull() { service ->
                    UUIDService.CAIP_UUID_BLE_ONLY.equals(
                        service.uuid.toString(),
                        true
                    )
                } != null

                cachedDevice = CachedDevice(isCAIPUUID, macAddress)
            }) {
                cachedDevice = null
            }
    }

    /**
     * Every state is posted to EventBus as an RxBleConnectionState object, separately from the
     * ConnectionState values this class also posts.
     */
    private fun onConnectionStateChange(newState: RxBleConnectionState) {
        Log.e(TAG, "onConnectionStateChange - $newState, class - $this")
        notifyListeners(newState)
        if(RxBleConnectionState.DISCONNECTED == newState) {
            if(isDeviceFullyConnected) {
                notify(HandlerType.STATE_DISCONNECT.value, byteArrayOf())
                cachedDevice = null
                isDeviceFullyConnected = false
            }
        }
    }

    /**
     * Synchronized on this instance. Both arg1 and arg2 are always -1, and a null handler silently
     * drops the message.
     */
    @Synchronized
    private fun notify(state: Int, message: Any?) {
        if (handler != null) {
            handler!!.obtainMessage(state, -1, -1, message)?.sendToTarget()
        }
    }

    private fun onConnectionFailure(throwable: Throwable) {
        Log.e(TAG, "Connection error: $throwable")
    }

    private fun onSetupNotificationFailure(throwable: Throwable) {
        Log.e(TAG, "onSetupNotificationFailure: $throwable")
    }

    private fun onReadNotificationFailure(throwable: Throwable) {
        Log.e(TAG, "onReadNotificationFailure: $throwable")
    }

    /**
     * The handler learns of the BLE link first; notification setup follows.
     */
    private fun onConnectionReceived() {
        notify(HandlerType.BLUETOOTH_BLE.value, null)
        setupNotification(connection)
        Log.d(TAG, "Connection received")
    }

    private fun notifyListeners(any: Any?) {
        EventBus.getDefault().post(any)
    }

    /**
     * Disposes any earlier notification subscription and posts CONNECTING. It then requests the
     * MTU and sets up notifications concurrently.
     */
    private fun setupNotification(connection: RxBleConnection?) {
        safeDispose(connectDisposable)
        safeDispose(readDisposable)
        notifyListeners(ConnectionState.CONNECTING)

        mtuDisposable = connection?.requestMtu(MTU_SIZE)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ i: Int? -> Log.e(TAG, "MTU subscribe $i") }) { e ->
                Log.e(TAG, "MTU error $e")
            }

        connectDisposable = connection?.setupNotification(UUID.fromString(UUIDService.UUID_READ))
            ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ notificationObservable ->
                notify(HandlerType.STATE_CONNECTED.value, byteArrayOf())
                readDisposable = notificationObservable.subscribe({ characteristic ->
                    notify(responseType, characteristic)
                    responseType = HandlerType.MESSAGE_READ.value
                }) { throwable: Throwable? -> onReadNotificationFailure(throwable!!) }
            }
            ) { throwable -> onSetupNotificationFailure(throwable) }
    }

    private fun sendMessageToDevice(array: ByteArray) {
        val bytes = array.map { b: Byte -> b.toHexString() }

        // A failed write sleeps one second on the io thread and is retried once. On success, the
        // written bytes go to the handler as MESSAGE_WRITE. With no connection, nothing is sent.
        writeDisposable = connection?.writeCharacteristic(
            UUID.fromString(UUIDService.UUID_WRITE),
            array
        )
            ?.subscribeOn(Schedulers.io())
            ?.retry(1) { throwable ->
                Log.e(TAG, "Characteristic write error", throwable)
                Thread.sleep(1000)
                true
            }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ b ->
                notify(HandlerType.MESSAGE_WRITE.value, b)
            }, { t ->
                Log.e(TAG, "Characteristic write error", t)
            })
    }

    /**
     * Called on the main thread. A CONNECTED event persists cachedDevice, which may still be null,
     * and marks the link as fully connected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceConnectionStateChange(state: ConnectionState) {
        if(state == ConnectionState.CONNECTED) {
            Log.i(TAG, "device to cache: ${cachedDevice?.toString() ?: "null"}")
            cachedDeviceDataSource.saveConnected(cachedDevice)
            isDeviceFullyConnected = true
        }
    }

}
