/*
 * These are end-to-end jobs run against the simulated headset the way a rider would use the app.
 * Each test sets up a unit on the simulated phone (CAIP64 over BLE, or CAIP9 over RFCOMM only),
 * opens the app, and uses waitFor to pump it until the connection state, the shown fragments or
 * the unit's own fields match. Some tests use the base class's connectedHome, or headsetInRange
 * with openHome. Others build the headset themselves: they grant the Bluetooth permissions first
 * and assign headset, so the base class cleanup closes it. The private helpers set up deviceless
 * mode, sign in against the backend, and tap list rows with touch events.
 */
package com.weldetro.smartset.jobs

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.bluetooth.CAIPType
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.headset.sim.Caip64Unit
import com.weldetro.headset.sim.Caip9Unit
import com.weldetro.headset.sim.SimulatedHeadset
import com.weldetro.smartset.R
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.datasource.preferences.ConnectedDeviceDataSource
import com.weldetro.smartset.domain.device.data_holders.CurrentDeviceDataHolder
import com.weldetro.smartset.domain.models.registration.SignUpParam
import com.weldetro.smartset.domain.models.registration.TokenParam
import com.weldetro.smartset.domain.repository.network.registration.RegistrationRepository
import com.weldetro.smartset.mvp.activation_device.ActivationDeviceActivity
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.mvp.onboarding.OnBoardingActivity
import com.weldetro.smartset.mvp.onboarding.connection.SelectUnitActivity
import com.weldetro.smartset.mvp.onboarding.connection.UnitConnectWizardActivity
import com.weldetro.smartset.mvp.radio.RadioActivity
import com.weldetro.smartset.mvp.voice_recording.record_list.RecordsListActivity
import com.weldetro.smartset.utils.NotifyMicMuteHandler
import com.weldetro.smartset.utils.SharedPreferenceUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

class HeadsetJobsTest : HeadsetJobTest() {

    /**
     * This is read again on each access, so the waitFor conditions follow drops and reconnections.
     */
    private val connected get() = Device.connectionService.connectionState == ConnectionState.CONNECTED

    @Test
    fun j07BondedUnitIsConnectedAtStartAndAgainAfterTheLinkDrops() {
        headsetInRange()
        openHome()
        waitFor("CONNECTED") { connected }
        assertEquals(CAIPType.CAIP64, Device.caipType)

        headset.dropBle()
        waitFor("the drop") { !connected }
        waitFor("CONNECTED again") { connected }
        // The simulated headset counts the GATT connections it accepted: one at start plus one
        // after the drop gives 2. A higher count also fails, so extra connection attempts are
        // caught.
        assertEquals(2, headset.gattConnections.get())
    }

    @Test
    fun classicOnlyUnitIsDetectedAsCaip9() {
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN)
        // startBlePeripheral is not called, so the unit answers only over RFCOMM. The test then
        // expects the app to classify it as CAIP9 and to read the name set below.
        headset = SimulatedHeadset().installOnPhone().startRfcommPeer()
        Caip9Unit(headset).attach().name = "Old Packtalk"
        openHome()
        waitFor("CONNECTED") { connected }
        assertEquals(CAIPType.CAIP9, Device.caipType)
        assertEquals("Old Packtalk", Device.deviceNameService.deviceName)
    }

    @Test
    fun classicOnlyUnitsFirstSettingsReportCarriesItsCapabilities() {
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN)
        headset = SimulatedHeadset().installOnPhone().startRfcommPeer()
        Caip9Unit(headset).attach()
        val reported = mutableListOf<Boolean>()
        // Only reports with a deviceType set are recorded, so earlier empty or null updates of the
        // LiveData do not count as the first settings report.
        val observer = Observer<DeviceConfigsService?> { if (it?.deviceType != null) reported += it.supportsAutomaticVolume }
        // The observer subscribes before openHome, so the first report after connecting is not
        // missed. It unsubscribes before the assertion, so it does not outlive the test.
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(observer)
        openHome()
        waitFor("the first settings report") { reported.isNotEmpty() }
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(observer)
        // Only the first recorded report is checked; later reports may have been added while the
        // test was waiting.
        assertTrue(reported.first())
    }

    @Test
    fun bluetoothOffShowsNotConnectedAndOnConnectsAgain() {
        connectedHome()
        // The adapter broadcast must take the app out of CONNECTED and switch home to the
        // not-connected fragment. Turning the adapter back on must reconnect with no other step.
        headset.broadcastAdapterState(BluetoothAdapter.STATE_OFF)
        waitFor("not connected home") { !connected && "HomeFragmentNotConnected" in fragments() }
        headset.broadcastAdapterState(BluetoothAdapter.STATE_ON)
        waitFor("CONNECTED again") { connected }
    }

    /**
     * This helper broadcasts a bond-state change for the simulated headset's device, as the system
     * would. state is one of the BluetoothDevice BOND_ constants.
     */
    private fun bondState(state: Int) = app.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        .putExtra(BluetoothDevice.EXTRA_DEVICE, headset.device)
        .putExtra(BluetoothDevice.EXTRA_BOND_STATE, state))

    @Test
    fun bondingAsksTheRiderToApproveAndTryAgainReconnects() {
        connectedHome()
        screen.pump(2000) // the connection's own dispatches close pairing dialogs: let them settle first
        bondState(BluetoothDevice.BOND_BONDING)
        // This is a lambda, not a value: it looks up the current screen and the fragment on each
        // call, so it finds the dialog once the dialog has been added.
        val dialog = { (screen.current as FragmentActivity).supportFragmentManager.findFragmentByTag("BLEPairingRequestDialog") }
        waitFor("the approval dialog") { dialog()?.isVisible == true }

        bondState(BluetoothDevice.BOND_BONDED)
        // The bonded broadcast comes before Try again, so the retry runs with the unit already
        // bonded. The !! fails the test if the dialog has gone by then.
        dialog()!!.requireView().findViewById<View>(R.id.try_again_button).performClick()
        // Two GATT connections means the one from connectedHome plus the one that follows Try
        // again.
        waitFor("CONNECTED again") { headset.gattConnections.get() == 2 && connected }
    }

    @Test
    fun j08HomeShowsTheUnitAndItsTilesOpenTheirScreens() {
        connectedHome { name = "Road Unit"; batteryPercent = 55 }
        // The failure message is the list of screen texts, so a failure shows what was on screen.
        // batteryPercent 55 is expected to appear as the text "55%".
        assertTrue(screen.texts().toString(), "Road Unit" in screen.texts() && "55%" in screen.texts())
        click("fragment_home_radio_btn")
        waitFor("radio") { screen.current is RadioActivity }
    }

    @Test
    fun voiceRecordingTileOpensTheRecorderOnceTheUnitConnectedAfterHome() {
        connectedHome()
        click("fragment_voice_recording_quick_access_btn")
        // The whole activity stack is searched, not only screen.current, so the recorder still
        // counts if another activity lies above it.
        waitFor("voice memos") { screen.activities.any { it.get() is RecordsListActivity } }
    }

    @Test
    fun unitWithOldFirmwareGetsTheOutOfDateScreen() {
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN)
        headset = SimulatedHeadset().installOnPhone().startRfcommPeer()
        // The unit reports firmware 4 to 0, which the test expects the app to answer with the
        // out-of-date home fragment.
        Caip9Unit(headset).attach().firmware = 4 to 0
        openHome()
        waitFor("out of date") { "HomeFragmentOutOfDate" in fragments() }
    }

    @Test
    fun unsupportedModelGetsTheNotSupportedScreen() {
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN)
        headset = SimulatedHeadset().installOnPhone().startRfcommPeer()
        // This is a device type the test expects the app to reject with the not-supported
        // fragment.
        Caip9Unit(headset).attach().deviceType = 10
        openHome()
        waitFor("not supported") { "HomeFragmentNotSupported" in fragments() }
    }

    @Test
    fun j09NewUnitIsPairedThroughTheWizardAndTheSystemSettings() {
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN)
        // The unit is not bonded and no audio profile is connected, though BLE is running, so home
        // is expected to stay on the connecting fragment until the rider pairs.
        headset = SimulatedHeadset().installOnPhone(bonded = false, hfpConnected = false, a2dpConnected = false).startBlePeripheral()
        unit = Caip64Unit(headset).attach()
        // The serial is saved as already set up, as connectedHome does, so the later connection
        // skips onboarding and returns home.
        SharedPreferenceUtils.saveDeviceToSkipOnBoarding(app, unit.serial)
        NotifyMicMuteHandler.saveConfirmed(app)
        openHome()
        waitFor("connecting") { "HomeFragmentConnecting" in fragments() }
        click("help")
        waitFor("the unit families") { screen.current is SelectUnitActivity }
        (screen.find(DeviceType.packtalkPro.deviceName)!!.parent as View).performClick()
        screen.pump(300)
        waitFor("the wizard") { screen.current is UnitConnectWizardActivity }
        // The wizard has three pages. The last Next leaves the app for the system Bluetooth
        // settings, which screen.outside records as the last outside intent.
        repeat(3) { click("next_button") }
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, screen.outside.last().action)

        // The rider pairs the unit in the phone's settings: bonded and connected on HFP.
        headset.installOnPhone()
        // installOnPhone is called again without the false flags. The HFP connection broadcast
        // then tells the app about the pairing, as the system would after the rider pairs in
        // settings.
        app.sendBroadcast(Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
            .putExtra(BluetoothDevice.EXTRA_DEVICE, headset.device)
            .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED))
        // Exactly one GATT connection is expected: none was made while the unit was unbonded, and
        // a single one after pairing.
        waitFor("CONNECTED") { headset.gattConnections.get() == 1 && connected }
        // Home being on top is not enough; the wizard must also have left the activity stack.
        waitFor("home") { screen.current is HomeActivity && screen.activities.none { it.get() is UnitConnectWizardActivity } }
        // The serial the app read from the connected unit must equal the one the simulated unit
        // was created with.
        assertEquals(unit.serial, Device.deviceConfigsService.serialNumber)
    }

    @Test
    fun j10NewUnitIsNamedAndItsLanguageChosen() {
        // No serial is saved as set up here, unlike connectedHome, so the app is expected to start
        // onboarding for this unit. The capabilities pair is set before the app opens.
        headsetInRange().capabilities = 0x7F to 0xDE
        openHome()
        waitFor("onboarding") { screen.current is OnBoardingActivity }
        type("fragment_onboarding_device_name_edit_text", "Trail Unit")
        click("next_button")
        // The wait is on the unit's own field, so the name must reach the headset, not only the
        // form.
        waitFor("Trail Unit on the unit") { unit.name == "Trail Unit" }
        (screen.find("Français")!!.parent as View).performClick()
        screen.pump(300)
        click("next_button")
        // The expected value is the CAIP64 value of FRENCH from the app's Language enum, converted
        // to Int to match the unit's field.
        waitFor("French on the unit") { unit.language == Language.FRENCH.value64.toInt() }
        // Both conditions must hold: onboarding has left the stack and home is in it.
        waitFor("back home") { screen.activities.none { it.get() is OnBoardingActivity } && screen.activities.any { it.get() is HomeActivity } }
    }

    @Test
    fun j11UnitIsActivatedAndTheEventReachesTheBackend() {
        // Signing in comes first, because the activation event is later looked up on the backend.
        signIn()
        // activated = false is expected to send the app to the activation screen. The serial is
        // the one later matched in the backend event payload.
        headsetInRange().apply { serial = "NF0001234567"; activated = false }
        openHome()
        waitFor("activation") { screen.current is ActivationDeviceActivity }
        click("activate_now_button")
        // The LiveData value is read on each poll. After it turns true, unit.activated shows the
        // activation also reached the unit.
        waitFor("activated") { Device.deviceActivationService.isDeviceActivated().value == true }
        assertTrue(unit.activated)
        waitFor("the activation event on the backend") {
            // Each backend event is a JSON object. Both the event type and the payload serial must
            // match, so another event type or another unit's activation does not satisfy the wait.
            backend.events.any { it["event_type"].asString == "DEVICE_ACTIVATION" && it["payload"].asJsonObject["serial"].asString == "NF0001234567" }
        }
        // Only the top activity is checked; the activation screen must no longer be on top.
        waitFor("home") { screen.activities.last().get() !is ActivationDeviceActivity }
    }

    /** Signed in, no unit in range: continue without a unit and pick the account's unit [name] ([model]). */
    private fun pickDeviceless(serial: String, name: String, model: String, fw: String) {
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN)
        // The shadow ConnectivityManager gives the active network the internet capability, so the
        // phone looks online to the app.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        // The headset exists on the phone only as an unbonded device, with neither BLE nor RFCOMM
        // started, so nothing can connect.
        headset = SimulatedHeadset().installOnPhone(bonded = false, hfpConnected = false, a2dpConnected = false)
        signIn()
        // This registers a unit to the signed-in account on the backend with the given serial,
        // name, model, CAIP64 type and firmware.
        backend.addUserDevice("rider@example.com", serial, name, model, "CAIP64", fw)
        openHome()
        waitFor("connecting") { "HomeFragmentConnecting" in fragments() }
        click("continue_without_unit")
        // The announcement fragment is optional, so it is skipped only when it is shown.
        if ("DeviceLessModeAnnouncementFragment" in fragments()) click("next_button")
        waitFor("the account's units") { screen.find(name) != null }
        // The row is tapped with touch events because these rows select on touch.
        tap(screen.find(name)!!)
        click("next_button")
    }

    @Test
    fun j12DevicelessModeSelectsOneOfTheAccountsUnitsWithoutConnecting() {
        pickDeviceless("NF0009876543", "Ann's Vox", "lazerVeloVox", "2.0")
        waitFor("deviceless home") { "HomeFragmentNotConnectedDeviceLess" in fragments() }
        // The current-device holder and the stored last-connected device must both carry the
        // picked serial. Zero GATT connections shows the app never reached the headset.
        assertEquals("NF0009876543", GlobalContext.get().get<CurrentDeviceDataHolder>().getCurrentDevice()?.serialNumber)
        assertEquals("NF0009876543", GlobalContext.get().get<ConnectedDeviceDataSource>().getLastConnectedDevice()?.serialNumber)
        assertEquals(0, headset.gattConnections.get())
    }

    @Test
    fun j12DevicelessPickOfAUnitWithoutGroupIntercomShowsTheIncompatibleUnitDialog() {
        // This is the same path with a model the test expects to lack group intercom. The dialog
        // must appear and the deviceless home must not.
        pickDeviceless("PT0001234567", "Ann's Edge", "packtalkEdge", "4.1")
        waitFor("the incompatible-unit dialog") { "IncompatibleUnitDialog" in fragments() }
        assertTrue("HomeFragmentNotConnectedDeviceLess" !in fragments())
    }

    /** Google sign-in as the welcome screen does it: the stand-in's id token, then auth/signin. */
    private fun signIn() = runBlocking {
        val repository = GlobalContext.get().get<RegistrationRepository>()
        // The repository calls suspend, hence runBlocking. The order is sign-up, then the backend
        // follow, then the token and user info.
        repository.signUp(SignUpParam("rider@example.com", "Ann", "Lee", "US", "en", false, pushToken = ""))
        // The test stops here if backend.follow returns false.
        assertTrue(backend.follow("rider@example.com"))
        repository.getToken(TokenParam("rider@example.com"))
        repository.getUserInfo()
    }

    /** A finger's tap on [view], given to the list it is in (rows that select on touch). */
    private fun tap(view: View) {
        var list: View = view
        // This walks up the parents to the nearest RecyclerView. A parent that is not a View
        // throws ClassCastException before a list is found.
        while (list !is RecyclerView) list = list.parent as View
        val at = IntArray(2).also(view::getLocationInWindow)
        val origin = IntArray(2).also(list::getLocationInWindow)
        // Touch coordinates are relative to the list: the view's window position minus the list's,
        // plus half the view's size. For example, a row at y 400 in a list at y 100 with height 80
        // gives y 340.
        val x = (at[0] - origin[0] + view.width / 2).toFloat()
        val y = (at[1] - origin[1] + view.height / 2).toFloat()
        val now = SystemClock.uptimeMillis()
        // Both events share the down time; the UP comes 50 ms later at the same point, which makes
        // a tap rather than a move.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        screen.pump(300)
    }
}
