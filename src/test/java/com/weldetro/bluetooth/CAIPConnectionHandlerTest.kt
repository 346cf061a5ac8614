/*
 * Drives CAIPConnectionHandler against a SimulatedHeadset on Robolectric and judges each run only
 * by what reaches the default EventBus. Sticky events give the latest state, and the Posted
 * subscriber's list gives order. Each test sets up the simulated transports, attaches a CAIP64 or
 * CAIP9 unit and starts the handler. It then waits on the main looper until the expected events
 * appear. tearDown stops the handler first, then unregisters, closes the headset and clears sticky
 * events, Rx hooks and Koin, so no state carries into the next test.
 */
package com.weldetro.bluetooth

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Looper
import com.weldetro.caip64_bluetooth.data.prefs.CachedDeviceDataSource
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.ConfigsParamsHolder
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.UserConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.UpdateFriendlyName
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.UpdateSerialNumber
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.bluetooth.packet.messeges.services.DeviceNameService
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.headset.sim.Caip64Unit
import com.weldetro.headset.sim.Caip9Unit
import com.weldetro.headset.sim.MainLooperSync.awaitOnMain
import com.weldetro.headset.sim.SimulatedHeadset
import io.reactivex.plugins.RxJavaPlugins
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CAIPConnectionHandlerTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var headset: SimulatedHeadset
    private var connection: CAIPConnectionHandler? = null
    private val posted = Posted()

    /** Everything the protocol handlers post on the bus. */
    class Posted {
        // A CopyOnWriteArrayList is used because EventBus delivers on the posting thread by
        // default. That thread need not be the test thread, which reads and clears this list at
        // the same time.
        val events: MutableList<Any> = CopyOnWriteArrayList()
        // Subscribing to Any receives every posted event, since EventBus by default also matches
        // subscribers registered for an event's supertypes.
        @Subscribe fun on(event: Any) { events += event }
        // Returns the most recent event of type T, or null if none arrived. Unlike the sticky
        // lookup, it also sees events that were posted without being sticky.
        inline fun <reified T> last(): T? = events.filterIsInstance<T>().lastOrNull()
    }

    @Before
    fun setUp() {
        // startKoin throws if a Koin application is already running, so each test depends on the
        // previous tearDown having called stopKoin.
        startKoin { modules(module { single { CachedDeviceDataSource(app) } }) }
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        headset = SimulatedHeadset()
        EventBus.getDefault().register(posted)
    }

    @After
    fun tearDown() {
        connection?.stop()
        EventBus.getDefault().unregister(posted)
        headset.close()
        // Sticky events live in the process-wide default bus. Without clearing them, the next
        // test's sticky lookups could see this test's CONNECTED state or config holder.
        EventBus.getDefault().removeAllStickyEvents()
        RxJavaPlugins.reset()
        stopKoin()
    }

    /**
     * Returns null when nothing of type T was ever posted as sticky, which is why the wait
     * conditions fall back to a size of 0.
     */
    private inline fun <reified T> sticky(): T? = EventBus.getDefault().getStickyEvent(T::class.java)

    @Test
    fun caip64UnitOverBleReachesConnectedWithItsSerialNameAndConfigs() {
        // RFCOMM is refused, so only the BLE path can bring this CAIP64 unit up.
        headset.installOnPhone().startBlePeripheral().startRfcommPeer().refuseRfcomm()
        val unit = Caip64Unit(headset).attach().apply {
            serial = "PT0009876543"
            name = "Road Unit"
            language = Language.FRENCH.value64.toInt()
        }

        connection = CAIPConnectionHandler(app, 0).also { it.start() }

        // The wait ends once the sticky holder has at least seven params. idleFor then moves the
        // main looper clock five seconds ahead, so steps posted after that point settle before the
        // asserts.
        awaitOnMain(20_000, "config params") {
            (sticky<ConfigsParamsHolder>()?.paramsListConfig?.size ?: 0) >= 7
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        assertEquals(ConnectionState.CONNECTED, sticky<ConnectionState>())
        assertEquals(CAIPType.CAIP64, connection!!.caipType)
        assertEquals(unit.serial, sticky<UpdateSerialNumber>()!!.serialNumber)
        // The address is compared with its colons removed, so the event must carry it as twelve
        // bare hex digits.
        assertEquals("00:0A:9B:12:34:56".replace(":", ""), sticky<UpdateSerialNumber>()!!.bluetoothAddress)
        assertEquals("Road Unit", sticky<UpdateFriendlyName>()!!.friendlyName)
        val userConfig = sticky<ConfigsParamsHolder>()!!.paramsListConfig.filterIsInstance<UserConfigParam>().single()
        assertEquals(Language.FRENCH, userConfig.selectedLanguage)
    }

    @Test
    fun caip64LinkDropIsReportedAndTheUnitIsConnectedAgain() {
        headset.installOnPhone().startBlePeripheral().startRfcommPeer().refuseRfcomm()
        Caip64Unit(headset).attach()
        connection = CAIPConnectionHandler(app, 0).also { it.start() }
        awaitOnMain(20_000, "first handshake") { (sticky<ConfigsParamsHolder>()?.paramsListConfig?.size ?: 0) >= 7 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(ConnectionState.CONNECTED, sticky<ConnectionState>())
        // Clearing the list here means the index checks below only see events that came after the
        // drop.
        posted.events.clear()

        headset.dropBle()

        awaitOnMain(5_000, "DISCONNECTED") { ConnectionState.DISCONNECTED in posted.events }
        awaitOnMain(30_000, "CONNECTED again", clockStepMs = 20) {
            // indexOf finds the DISCONNECTED already awaited, so this needs a CONNECTED posted
            // after it; lastIndexOf is -1 until one arrives.
            posted.events.lastIndexOf(ConnectionState.CONNECTED) > posted.events.indexOf(ConnectionState.DISCONNECTED)
        }
        // Two GATT connections in all, the first one and one reconnect, so any extra connect
        // attempt fails this check.
        assertEquals(2, headset.gattConnections.get())
    }

    @Test
    fun tryReconnectWhileConnectedConnectsTheUnitAgain() {
        headset.installOnPhone().startBlePeripheral().startRfcommPeer().refuseRfcomm()
        Caip64Unit(headset).attach()
        connection = CAIPConnectionHandler(app, 0).also { it.start() }
        awaitOnMain(20_000, "first handshake") { (sticky<ConfigsParamsHolder>()?.paramsListConfig?.size ?: 0) >= 7 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        posted.events.clear()

        // Called while the unit is connected; the GATT count of two below allows exactly one new
        // connection.
        connection!!.tryReconnect()

        awaitOnMain(30_000, "CONNECTED again", clockStepMs = 20) { ConnectionState.CONNECTED in posted.events }
        assertEquals(2, headset.gattConnections.get())
    }

    @Test
    fun bluetoothOffStopsTheLinkOnAgainReconnectsTheBleOnlyUnitAndBondingAsksToApprove() {
        headset.installOnPhone().startBlePeripheral().startRfcommPeer().refuseRfcomm()
        Caip64Unit(headset).attach()
        connection = CAIPConnectionHandler(app, 0).also { it.start() }
        awaitOnMain(20_000, "first handshake") { (sticky<ConfigsParamsHolder>()?.paramsListConfig?.size ?: 0) >= 7 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        posted.events.clear()

        // Turning the adapter off must both post OFF and close the BLE link.
        headset.broadcastAdapterState(BluetoothAdapter.STATE_OFF)
        awaitOnMain(5_000, "Bluetooth off") { BluetoothEnableState.OFF in posted.events }
        awaitOnMain(5_000, "link closed") { !headset.isBleConnected }

        headset.broadcastAdapterState(BluetoothAdapter.STATE_ON)
        awaitOnMain(30_000, "CONNECTED again", clockStepMs = 20) {
            BluetoothEnableState.ON in posted.events && ConnectionState.CONNECTED in posted.events
        }

        // A BOND_BONDING change for the headset's own device must lead to a BlePairingRequest on
        // the bus.
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            .putExtra(BluetoothDevice.EXTRA_DEVICE, headset.device)
            .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDING))
        awaitOnMain(5_000, "pairing request") { posted.events.any { it is BlePairingRequest } }
    }

    @Test
    fun caip9UnitOverRfcommReachesConnectedWithItsSettingsAndName() {
        // Only an RFCOMM peer is started and no BLE peripheral, so this unit can only come up over
        // RFCOMM.
        headset.installOnPhone().startRfcommPeer()
        val unit = Caip9Unit(headset).attach().apply {
            serial = "PT5550001111"
            name = "Old Packtalk"
            // The raw value 0x28 is expected back as Language.FRENCH through the settings reply
            // below.
            language = 0x28
        }

        connection = CAIPConnectionHandler(app, 0).also { it.start() }

        // CAIP9 results are read from the Posted list rather than from sticky events.
        awaitOnMain(20_000, "CONNECTED", clockStepMs = 50) { posted.last<ConnectionState>() == ConnectionState.CONNECTED }

        assertEquals(CAIPType.CAIP9, connection!!.caipType)
        assertEquals("Old Packtalk", posted.last<DeviceNameService>()!!.deviceName)
        val settings = posted.last<HeadsetConfigsHelper>()!!
        assertEquals(unit.serial, settings.hsSerialNumberConfig.serialNumber)
        assertEquals(Language.FRENCH, settings.languageConfig.language)
    }
}
