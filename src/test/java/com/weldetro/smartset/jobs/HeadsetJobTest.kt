package com.weldetro.smartset.jobs

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.weldetro.caip64_bluetooth.ble.BLEService
import com.weldetro.headset.sim.Caip64Unit
import com.weldetro.headset.sim.SimulatedHeadset
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.utils.NotifyMicMuteHandler
import com.weldetro.smartset.utils.SharedPreferenceUtils
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.robolectric.Shadows.shadowOf

/**
 * Base of the tests that need a headset: a simulated CAIP64 unit bonded to the phone, and the app
 * brought to its home screen with that unit connected, as a returning user sees it.
 */
abstract class HeadsetJobTest : JobTest() {

    protected lateinit var headset: SimulatedHeadset
    protected lateinit var unit: Caip64Unit

    /** The phone with Bluetooth on, the unit bonded and in range (not yet connected by the app). */
    protected fun headsetInRange(): Caip64Unit {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        headset = SimulatedHeadset().installOnPhone().startBlePeripheral().startRfcommPeer()
        headset.refuseRfcomm()
        unit = Caip64Unit(headset).attach()
        return unit
    }

    /** Pumps the app until [condition] holds (wall-clock [timeoutMs]). */
    protected fun waitFor(what: String, timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) {
                "timed out waiting for $what: on ${screen.current?.javaClass?.simpleName} ${fragments()}, " +
                    "${Device.connectionService.connectionState}, ${screen.texts()}" +
                    if (::headset.isInitialized) ", headset: ${headset.transport} gatt ${headset.gattConnections} frames ${headset.received.size}" else ""
            }
            screen.pump(200)
        }
    }

    /** The fragments the current screen shows. */
    protected fun fragments(): List<String> =
        (screen.current as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty().map { it.javaClass.simpleName }

    /** Opens the app as a returning user (terms accepted) and waits until it reaches its home screen. */
    protected fun openHome() {
        SharedPreferenceUtils.putRegistrationSkipped(app)
        SharedPreferenceUtils.setPrivacyPolicyAccessing(app, true)
        screen.launchApp()
        waitFor("home") { screen.current is HomeActivity }
    }

    /**
     * The unit (set up by [setUp]; already named and set up on this phone) connected, and the home
     * dashboard showing it.
     */
    protected fun connectedHome(setUp: Caip64Unit.() -> Unit = {}): HomeActivity {
        headsetInRange().setUp()
        SharedPreferenceUtils.saveDeviceToSkipOnBoarding(app, unit.serial)
        NotifyMicMuteHandler.saveConfirmed(app)
        openHome()
        waitFor("the home dashboard") { fragments().any { it == "HomeFragmentFull" || it == "HomeFragmentNotFull" } }
        return assertOn<HomeActivity>()
    }

    @After
    fun disconnectHeadset() {
        Device.stopService()
        BLEService.unlock()
        if (::headset.isInitialized) headset.close()
        EventBus.getDefault().removeAllStickyEvents()
    }
}
