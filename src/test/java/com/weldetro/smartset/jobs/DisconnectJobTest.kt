/*
 * Tests how the app recovers when the BLE link to the simulated CAIP64 unit drops. Each test
 * reaches the connected home screen through the base class helpers, then opens a screen and drops
 * the link with headset.dropBle. waitFor then pumps the app until the connection state and the
 * visible views catch up. Neither test asks for a reconnection, so both depend on the app
 * reconnecting by itself.
 */
package com.weldetro.smartset.jobs

import android.content.Intent
import android.widget.TextView
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.smartset.custom_view.device_status_snackbar.DeviceConnectedSnackBarView
import com.weldetro.smartset.custom_view.device_status_snackbar.DeviceDisconnectedSnackBarView
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.mvp.permissions.PermissionActivity
import com.weldetro.smartset.mvp.radio.RadioActivity
import org.junit.Test

class DisconnectJobTest : HeadsetJobTest() {

    /**
     * This is a getter, so it reads the connection service on every call and each waitFor poll
     * sees the state as it changes between pumps.
     */
    private val connected get() = Device.connectionService.connectionState == ConnectionState.CONNECTED

    private fun frequencyShown() = (screen.find("activity_radio_current_frequency_tv") as TextView).text.toString()

    /** The holders are cleared on the drop; the open radio screen still follows the unit once it is back. */
    @Test
    fun radioScreenShowsTheUnitsNewFrequencyAfterTheLinkDropsAndComesBack() {
        connectedHome { fmOn = true; frequency = 9000 }
        click("fragment_home_radio_btn")
        waitFor("radio") { screen.current is RadioActivity }
        waitFor("90.0 shown") { frequencyShown() == "90.0" }

        headset.dropBle()
        waitFor("the drop") { !connected }
        // The frequency changes while the link is down, so "95.5" can only come from values read
        // after the reconnection. 9550 is expected to show as 95.5, just as 9000 showed as 90.0.
        unit.frequency = 9550
        waitFor("CONNECTED again") { connected }
        waitFor("95.5 shown") { frequencyShown() == "95.5" }
    }

    /** Each banner replaces the one showing and leaves after its time, also when the link drops again at once. */
    @Test
    fun connectionBannersLeaveAfterTheLinkDropsTwice() {
        connectedHome()
        screen.open(Intent(app, PermissionActivity::class.java))
        headset.dropBle()
        waitFor("the lost banner") { screen.views().any { it is DeviceDisconnectedSnackBarView } }
        waitFor("the connected banner") { connected && screen.views().any { it is DeviceConnectedSnackBarView } }
        // The second drop comes right after the connected banner appears. The next waits check
        // that the lost banner replaces it, and that no banner is left once the link is back.
        headset.dropBle()
        waitFor("the lost banner again") { !connected && screen.views().any { it is DeviceDisconnectedSnackBarView } }
        waitFor("CONNECTED again") { connected }
        waitFor("no banner left") { screen.views().none { it is DeviceConnectedSnackBarView || it is DeviceDisconnectedSnackBarView } }
    }
}
