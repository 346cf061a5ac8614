package com.weldetro.smartset.jobs

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.weldetro.bluetooth.CAIPType
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.headset.sim.Caip9Unit
import com.weldetro.headset.sim.SimulatedHeadset
import com.weldetro.smartset.R
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.mvp.activation_device.ActivationDeviceActivity
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.mvp.onboarding.OnBoardingActivity
import com.weldetro.smartset.mvp.radio.RadioActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HeadsetJobsTest : HeadsetJobTest() {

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
        assertEquals(2, headset.gattConnections.get())
    }

    @Test
    fun classicOnlyUnitIsDetectedAsCaip9() {
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN)
        headset = SimulatedHeadset().installOnPhone().startRfcommPeer()
        Caip9Unit(headset).attach().name = "Old Packtalk"
        openHome()
        waitFor("CONNECTED") { connected }
        assertEquals(CAIPType.CAIP9, Device.caipType)
        assertEquals("Old Packtalk", Device.deviceNameService.deviceName)
    }

    @Test
    fun bluetoothOffShowsNotConnectedAndOnConnectsAgain() {
        connectedHome()
        headset.broadcastAdapterState(BluetoothAdapter.STATE_OFF)
        waitFor("not connected home") { !connected && "HomeFragmentNotConnected" in fragments() }
        headset.broadcastAdapterState(BluetoothAdapter.STATE_ON)
        waitFor("CONNECTED again") { connected }
    }

    private fun bondState(state: Int) = app.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        .putExtra(BluetoothDevice.EXTRA_DEVICE, headset.device)
        .putExtra(BluetoothDevice.EXTRA_BOND_STATE, state))

    @Test
    fun unitWithOldFirmwareGetsTheOutOfDateScreen() {
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN)
        headset = SimulatedHeadset().installOnPhone().startRfcommPeer()
        Caip9Unit(headset).attach().firmware = 4 to 0
        openHome()
        waitFor("out of date") { "HomeFragmentOutOfDate" in fragments() }
    }

    @Test
    fun unsupportedModelGetsTheNotSupportedScreen() {
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN)
        headset = SimulatedHeadset().installOnPhone().startRfcommPeer()
        Caip9Unit(headset).attach().deviceType = 10
        openHome()
        waitFor("not supported") { "HomeFragmentNotSupported" in fragments() }
    }

    @Test
    fun j10NewUnitIsNamedAndItsLanguageChosen() {
        headsetInRange().capabilities = 0x7F to 0xDE
        openHome()
        waitFor("onboarding") { screen.current is OnBoardingActivity }
        type("fragment_onboarding_device_name_edit_text", "Trail Unit")
        click("next_button")
        waitFor("Trail Unit on the unit") { unit.name == "Trail Unit" }
        (screen.find("Français")!!.parent as View).performClick()
        click("next_button")
        waitFor("back home") { screen.activities.none { it.get() is OnBoardingActivity } && screen.activities.any { it.get() is HomeActivity } }
    }

    @Test
    fun j11UnitIsActivatedAndTheEventReachesTheBackend() {
        headsetInRange().apply { serial = "NF0001234567"; activated = false }
        openHome()
        waitFor("activation") { screen.current is ActivationDeviceActivity }
        click("activate_now_button")
        waitFor("activated") { Device.deviceActivationService.isDeviceActivated().value == true }
        assertTrue(unit.activated)
        waitFor("home") { screen.activities.last().get() !is ActivationDeviceActivity }
    }
}
