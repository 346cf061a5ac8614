package com.weldetro.headset.sim

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.content.Intent
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.ParcelUuid
import java.io.IOException
import java.io.PipedOutputStream
import java.util.UUID
import java.util.concurrent.BlockingQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.ShadowBluetoothDevice

/**
 * Stand-in for the rider's headset (stubs/headset): the radio side of a unit, attached to
 * Robolectric 4.18.1's Bluetooth shadows, so that the app's own transports (BLEService over
 * RxAndroidBle, the classic RFCOMM BluetoothService) run unchanged. What the unit answers is
 * decided by a [Caip64Unit] or [Caip9Unit] set as [responder].
 *
 * Frames: every byte array the app writes (one GATT write, or one OutputStream.write call) lands
 * in [received] and is passed to [responder]; each frame the responder returns, and each frame
 * given to [send], goes back to the app (a GATT notification, or one chunk on the socket's
 * InputStream) from the headset's own thread ("radio"), never from the app's threads.
 *
 * Create it inside the test or the start harness (after Robolectric has set up the application).
 */
class SimulatedHeadset(
    val address: String = "00:0A:9B:12:34:56",
    val name: String = "Sim Headset",
    val serviceUuid: UUID = UUID.fromString("CD007F83-8B0B-11E6-AE22-56B6B6499611"),
    val writeUuid: UUID = UUID.fromString("cd007f81-8b0b-11e6-ae22-56b6b6499611"),
    val notifyUuid: UUID = UUID.fromString("cd007f82-8b0b-11e6-ae22-56b6b6499611"),
    val rfcommUuid: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"),
) : AutoCloseable {

    enum class Transport { NONE, BLE, RFCOMM }

    companion object {
        val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        val GAIA_SERVICE: UUID = UUID.fromString("00001100-d102-11e1-9b23-00025b00a5a5")
        val GAIA_COMMAND: UUID = UUID.fromString("00001101-d102-11e1-9b23-00025b00a5a5")
        val GAIA_RESPONSE: UUID = UUID.fromString("00001102-d102-11e1-9b23-00025b00a5a5")
        val OTA_SERVICE: UUID = UUID.fromString("0000ff12-0000-1000-8000-00805f9b34fb")
        val OTA_WRITE: UUID = UUID.fromString("0000ff15-0000-1000-8000-00805f9b34fb")
        val OTA_NOTIFY: UUID = UUID.fromString("0000ff14-0000-1000-8000-00805f9b34fb")
    }

    val context: Context = RuntimeEnvironment.getApplication()
    val adapter: BluetoothAdapter = context.getSystemService(BluetoothManager::class.java).adapter

    /**
     * The one BluetoothDevice instance the app will get: ShadowBluetoothAdapter caches
     * getRemoteDevice(address), and RxAndroidBle's getBleDevice(mac) goes through it. Interceptors
     * set on any other instance with the same address (e.g. ShadowBluetoothDevice.newInstance)
     * never see the app's connectGatt.
     */
    val device: BluetoothDevice = adapter.getRemoteDevice(address)

    /** Frames from the app, in order, on any transport. */
    val received: BlockingQueue<ByteArray> = LinkedBlockingQueue()
    /** Frames this headset delivered to the app. */
    val sent: MutableList<ByteArray> = CopyOnWriteArrayList()
    /** Frames that could not be delivered (no link, or the app had not enabled notifications). */
    val dropped: MutableList<ByteArray> = CopyOnWriteArrayList()
    /** Answers to one frame from the app; runs on the headset's thread. */
    @Volatile var responder: (ByteArray) -> List<ByteArray> = { emptyList() }
    /** Answers to one write on the GAIA command characteristic (firmware upgrade link). */
    var gaiaResponder: (ByteArray) -> List<ByteArray>
        get() = gaia.responder
        set(value) { gaia.responder = value }
    /** Answers to one write on the OTA service of the units updated by ABOta. */
    var otaResponder: (ByteArray) -> List<ByteArray>
        get() = ota.responder
        set(value) { ota.responder = value }

    @Volatile var transport = Transport.NONE
        private set

    private val radio: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "sim-headset-radio").apply { isDaemon = true }
    }

    // ------------------------------------------------------------------ the phone's view of it

    private val bonded = LinkedHashSet<BluetoothDevice>()

    /**
     * Makes the headset visible the way an app looks for it: adapter on, bonded, connected on
     * HFP (and A2DP). Adapter state and profile changes are NOT broadcast by the shadows; use
     * [broadcastAclConnected] / [broadcastAdapterState] for apps that listen.
     */
    fun installOnPhone(
        bonded: Boolean = true,
        hfpConnected: Boolean = true,
        a2dpConnected: Boolean = true,
        otherBondedDevices: Collection<BluetoothDevice> = emptyList(),
    ): SimulatedHeadset {
        val sa = shadowOf(adapter)
        sa.setEnabled(true)                        // getState() is 0 (not even STATE_OFF) until set
        shadowOf(device).apply {
            setName(name)
            setBondState(if (bonded) BluetoothDevice.BOND_BONDED else BluetoothDevice.BOND_NONE)
            setType(BluetoothDevice.DEVICE_TYPE_DUAL)
            setUuids(arrayOf(ParcelUuid(rfcommUuid)))
        }
        this.bonded.clear()
        this.bonded.addAll(otherBondedDevices)
        if (bonded) this.bonded.add(device)
        sa.setBondedDevices(this.bonded)
        if (hfpConnected) {
            val headset = Shadow.newInstanceOf(BluetoothHeadset::class.java)
            shadowOf(headset).addConnectedDevice(device)
            sa.setProfileProxy(BluetoothProfile.HEADSET, headset)
            sa.setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED)
            // Connected on HFP, its SCO link is one of the phone's communication devices.
            shadowOf(context.getSystemService(AudioManager::class.java)).setAvailableCommunicationDevices(
                listOf(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_SCO).build()))
        }
        if (a2dpConnected) {
            val a2dp = Shadow.newInstanceOf(BluetoothA2dp::class.java)
            shadowOf(a2dp).addDevice(device, BluetoothProfile.STATE_CONNECTED)
            sa.setProfileProxy(BluetoothProfile.A2DP, a2dp)
            sa.setProfileConnectionState(BluetoothProfile.A2DP, BluetoothProfile.STATE_CONNECTED)
        }
        return this
    }

    fun broadcastAclConnected() = context.sendBroadcast(
        Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device))

    fun broadcastAclDisconnected() = context.sendBroadcast(
        Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device))

    fun broadcastAdapterState(state: Int) {
        val old = adapter.state
        shadowOf(adapter).setState(state)
        context.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
            .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, old)
            .putExtra(BluetoothAdapter.EXTRA_STATE, state))
    }

    // ------------------------------------------------------------------ BLE peripheral

    val gattService = BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY)
    val writeCharacteristic = BluetoothGattCharacteristic(
        writeUuid,
        BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
        BluetoothGattCharacteristic.PERMISSION_WRITE)
    val notifyCharacteristic = BluetoothGattCharacteristic(
        notifyUuid,
        BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_READ,
        BluetoothGattCharacteristic.PERMISSION_READ)

    /**
     * A further GATT service of the unit, used on its own link (firmware update): one write
     * characteristic whose frames go to [responder], one notify characteristic for the answers.
     */
    inner class ExtraService(serviceUuid: UUID, val writeUuid: UUID, notifyUuid: UUID) {
        val service = BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val notify = BluetoothGattCharacteristic(
            notifyUuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ)
        @Volatile var responder: (ByteArray) -> List<ByteArray> = { emptyList() }
        /** The client that enabled the notifications. */
        @Volatile var client: BluetoothGatt? = null

        init {
            notify.addDescriptor(BluetoothGattDescriptor(
                CCCD, BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
            service.addCharacteristic(BluetoothGattCharacteristic(
                writeUuid, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
            service.addCharacteristic(notify)
        }

        fun deliver(frame: ByteArray) {
            val g = client ?: return
            val sg = shadowOf(g)
            if (!sg.isConnected || sg.isClosed) return
            notify.value = frame
            sg.getGattCallback().onCharacteristicChanged(g, notify, frame)
        }

        /** Headset-side loss of this link (the unit restarts). */
        fun drop() = client?.let { shadowOf(it).notifyDisconnection(address) }
    }

    val gaia = ExtraService(GAIA_SERVICE, GAIA_COMMAND, GAIA_RESPONSE)
    val ota = ExtraService(OTA_SERVICE, OTA_WRITE, OTA_NOTIFY)
    private val extras = listOf(gaia, ota)

    init {
        // RxAndroidBle's setupNotification needs the CCC descriptor, and checks the properties.
        notifyCharacteristic.addDescriptor(BluetoothGattDescriptor(
            CCCD, BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
        gattService.addCharacteristic(writeCharacteristic)
        gattService.addCharacteristic(notifyCharacteristic)
    }

    /** The GATT client of the latest connectGatt by the app. */
    @Volatile var gatt: BluetoothGatt? = null
        private set
    /** The clients that enabled notifications of the CAIP and of the GAIA characteristic. */
    @Volatile private var caipGatt: BluetoothGatt? = null
    @Volatile var mtu: Int = 23
        private set
    /** The shadow grants whatever MTU the app asks for; the tap reports min(asked, maxMtu) instead. */
    @Volatile var maxMtu: Int = 517
    @Volatile var notificationsEnabled = false
        private set
    val gattConnections = AtomicInteger()
    /** false = headset off / out of range: connection attempts end with status 133, as on phones. */
    @Volatile var acceptGattConnections = true

    val isBleConnected: Boolean
        get() = (caipGatt ?: gatt)?.let { shadowOf(it).isConnected && !shadowOf(it).isClosed } ?: false

    /** Start answering the app's connectGatt on [device]. */
    fun startBlePeripheral(): SimulatedHeadset {
        shadowOf(device).setGattConnectionInterceptor { g -> onNewGattClient(g) }
        return this
    }

    // Runs inside the app's connectGatt (RxAndroidBle's bluetooth-interaction thread), right after
    // the shadow stored the app's callback. Connection completes later, from the radio thread.
    private fun onNewGattClient(g: BluetoothGatt) {
        val sg = shadowOf(g)
        sg.addDiscoverableService(gattService)
        sg.allowCharacteristicNotification(notifyCharacteristic)
        extras.forEach {
            sg.addDiscoverableService(it.service)
            sg.allowCharacteristicNotification(it.notify)
        }
        sg.setGattCallback(GattTap(sg.getGattCallback(), g))
        gatt = g
        notificationsEnabled = false
        transport = Transport.BLE
        gattConnections.incrementAndGet()
        radio.execute {
            if (acceptGattConnections) sg.notifyConnection(address)
            else sg.getGattCallback().onConnectionStateChange(g, 133, BluetoothProfile.STATE_DISCONNECTED)
        }
    }

    /** Headset-side link loss (power off, out of range). */
    fun dropBle() = onRadio {
        (caipGatt ?: gatt)?.let { shadowOf(it).notifyDisconnection(address) }
        notificationsEnabled = false
    }

    // Every callback the shadow makes goes through here first. The shadow has no listener for the
    // app's writes (only getLatestWrittenBytes, which keeps the last one), so the headset sees
    // them by wrapping the app's BluetoothGattCallback (ShadowBluetoothGatt.setGattCallback).
    private inner class GattTap(private val app: BluetoothGattCallback, private val client: BluetoothGatt) : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
            app.onConnectionStateChange(gatt, status, newState)
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = app.onServicesDiscovered(gatt, status)
        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            val granted = minOf(mtu, maxMtu)
            this@SimulatedHeadset.mtu = granted
            app.onMtuChanged(gatt, granted, status)
        }
        override fun onCharacteristicWrite(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            val frame = c.value?.copyOf()
            app.onCharacteristicWrite(gatt, c, status)
            if (c.uuid == writeUuid && frame != null) fromApp(frame)
            extras.firstOrNull { it.writeUuid == c.uuid }?.let { extra ->
                if (frame != null) radio.execute { extra.responder(frame).forEach { extra.deliver(it) } }
            }
        }
        @Deprecated("framework API") override fun onCharacteristicRead(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) =
            app.onCharacteristicRead(gatt, c, status)
        override fun onCharacteristicRead(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, value: ByteArray, status: Int) =
            app.onCharacteristicRead(gatt, c, value, status)
        @Deprecated("framework API") override fun onCharacteristicChanged(gatt: BluetoothGatt, c: BluetoothGattCharacteristic) =
            app.onCharacteristicChanged(gatt, c)
        override fun onCharacteristicChanged(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, value: ByteArray) =
            app.onCharacteristicChanged(gatt, c, value)
        override fun onDescriptorWrite(gatt: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) {
            extras.firstOrNull { d.uuid == CCCD && it.notify.uuid == d.characteristic.uuid }?.client = client
            if (d.uuid == CCCD && d.characteristic.uuid == notifyUuid) {
                caipGatt = client
                notificationsEnabled = d.value != null &&
                    (d.value.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) ||
                        d.value.contentEquals(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE))
            }
            app.onDescriptorWrite(gatt, d, status)
        }
        @Deprecated("framework API") override fun onDescriptorRead(gatt: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) =
            app.onDescriptorRead(gatt, d, status)
        override fun onDescriptorRead(gatt: BluetoothGatt, d: BluetoothGattDescriptor, status: Int, value: ByteArray) =
            app.onDescriptorRead(gatt, d, status, value)
        override fun onReliableWriteCompleted(gatt: BluetoothGatt, status: Int) = app.onReliableWriteCompleted(gatt, status)
        override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) = app.onReadRemoteRssi(gatt, rssi, status)
        override fun onPhyUpdate(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) = app.onPhyUpdate(gatt, txPhy, rxPhy, status)
        override fun onPhyRead(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) = app.onPhyRead(gatt, txPhy, rxPhy, status)
        override fun onServiceChanged(gatt: BluetoothGatt) = app.onServiceChanged(gatt)
        // @hide in the SDK, public in android-all; RxAndroidBle overrides it, the shadow calls it
        // from requestConnectionPriority.
        override fun onConnectionUpdated(gatt: BluetoothGatt, interval: Int, latency: Int, timeout: Int, status: Int) =
            app.onConnectionUpdated(gatt, interval, latency, timeout, status)
        override fun onSubrateChange(gatt: BluetoothGatt, subrateFactor: Int, latency: Int, contNum: Int, timeout: Int, status: Int) =
            app.onSubrateChange(gatt, subrateFactor, latency, contNum, timeout, status)
    }

    private fun deliverBle(frame: ByteArray): Boolean {
        val g = caipGatt ?: gatt ?: return false
        val sg = shadowOf(g)
        if (!sg.isConnected || sg.isClosed || !notificationsEnabled) return false
        // What BluetoothGatt does for an incoming notification on API 33+: set the value, then call
        // the 3-argument callback (whose default implementation calls the old 2-argument one that
        // RxAndroidBle 1.17 overrides).
        notifyCharacteristic.value = frame
        sg.getGattCallback().onCharacteristicChanged(g, notifyCharacteristic, frame)
        return true
    }

    // ------------------------------------------------------------------ RFCOMM peer

    /** The socket the app gets from createRfcommSocketToServiceRecord. */
    @Volatile var socket: BluetoothSocket? = null
        private set

    val isRfcommConnected: Boolean get() = socket?.isConnected == true

    /**
     * Robolectric returns ONE static BluetoothSocket from every createRfcommSocketToServiceRecord
     * call (any device, any UUID) until ShadowBluetoothDevice.reset(); so the headset creates it
     * first and replaces its OutputStream with a tap (ShadowBluetoothSocket.setOutputStream), which
     * gives one frame per app write() and no Piped-stream thread checks on the app's side.
     * Call before the app connects; again (rearmRfcomm) before the app reconnects.
     */
    fun startRfcommPeer(): SimulatedHeadset {
        val s = device.createRfcommSocketToServiceRecord(rfcommUuid)
        shadowOf(s).setOutputStream(AppWriteTap())
        socket = s
        transport = Transport.RFCOMM
        return this
    }

    /** A closed socket stays closed (connect() throws "socket closed"): drop it so the next
     *  createRfcommSocketToServiceRecord gets a fresh one, and tap that one. */
    fun rearmRfcomm(): SimulatedHeadset {
        onRadio { socket?.let { runCatching { shadowOf(it).inputStreamFeeder.close() } } }
        ShadowBluetoothDevice.reset()
        return startRfcommPeer()
    }

    /** Headset-side link loss: the app's read() returns -1 (a device would throw IOException). */
    fun dropRfcomm() = onRadio {
        socket?.let {
            it.close()
            runCatching { shadowOf(it).inputStreamFeeder.close() }
        }
    }

    /** Next connect() attempt fails with [error] (headset off / not in range). */
    fun refuseRfcomm(error: IOException = IOException("read failed, socket might closed or timeout, read ret: -1")) {
        val s = socket ?: error("startRfcommPeer() first")
        shadowOf(s).setConnectException(error)
        s.close()
    }

    private inner class AppWriteTap : PipedOutputStream() {
        override fun write(b: Int) = write(byteArrayOf(b.toByte()), 0, 1)
        override fun write(b: ByteArray, off: Int, len: Int) {
            if (len > 0) fromApp(b.copyOfRange(off, off + len))
        }
        override fun flush() {}
        override fun close() {}
    }

    private fun deliverRfcomm(frame: ByteArray): Boolean {
        val s = socket ?: return false
        if (!s.isConnected) return false
        // One read() per frame, as with a real RFCOMM link: wait until the app took the last one.
        val input = s.inputStream
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(2)
        while (input.available() > 0 && System.nanoTime() < deadline) Thread.sleep(1)
        return try {
            // Written from the long-lived radio thread: PipedInputStream fails reads with
            // "Write end dead" / "Pipe broken" once the last writing thread has died.
            shadowOf(s).inputStreamFeeder.apply { write(frame); flush() }
            true
        } catch (e: IOException) {
            false
        }
    }

    // ------------------------------------------------------------------ frames, both transports

    private fun fromApp(frame: ByteArray) {
        received.add(frame)
        radio.execute { responder(frame).forEach { deliver(it) } }
    }

    /** Unsolicited frame from the headset. */
    fun send(frame: ByteArray) = radio.execute { deliver(frame) }

    private fun deliver(frame: ByteArray) {
        val ok = when (transport) {
            Transport.BLE -> deliverBle(frame)
            Transport.RFCOMM -> deliverRfcomm(frame)
            Transport.NONE -> false
        }
        (if (ok) sent else dropped).add(frame)
    }

    /** Runs [block] on the headset's thread and waits for it (and for everything queued before it). */
    fun <T> onRadio(block: () -> T): T = radio.submit(block).get(5, TimeUnit.SECONDS)

    /** Waits until the headset has handled everything queued so far. */
    fun awaitRadioIdle() = onRadio { }

    fun nextFrameFromApp(timeoutMs: Long = 5_000): ByteArray? = received.poll(timeoutMs, TimeUnit.MILLISECONDS)

    override fun close() {
        shadowOf(device).setGattConnectionInterceptor(null)
        runCatching { onRadio { socket?.let { runCatching { shadowOf(it).inputStreamFeeder.close() } } } }
        radio.shutdownNow()
    }
}
