package com.weldetro.smartset.jobs

import android.widget.TextView
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.mvp.radio.RadioActivity
import org.junit.Test

class DisconnectJobTest : HeadsetJobTest() {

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
        unit.frequency = 9550
        waitFor("CONNECTED again") { connected }
        waitFor("95.5 shown") { frequencyShown() == "95.5" }
    }
}
