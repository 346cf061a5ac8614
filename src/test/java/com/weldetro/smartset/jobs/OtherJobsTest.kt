package com.weldetro.smartset.jobs

import android.view.KeyEvent
import com.bosch.myspin.serversdk.MySpinServerSDK
import com.weldetro.smartset.R
import com.weldetro.smartset.mvp.myspin.MySpinActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test

class OtherJobsTest : HeadsetJobTest() {

    private val car = MySpinServerSDK.sharedInstance()

    @After
    fun carLeaves() {
        car.carDisconnected()
    }

    private fun knob(keyCode: Int) {
        assertTrue("no screen listens to the knob", car.sendFocusControlEvent(KeyEvent.ACTION_DOWN, keyCode))
        screen.pump(300)
    }

    @Test
    fun j54CarShowsTheIntercomListAndTheKnobStartsACall() {
        connectedHome { riders[1] = "Dana"; riders[2] = "Eli" }
        car.carConnected()
        waitFor("the in-car screen") { screen.current is MySpinActivity && "MySpinIntercomFragment" in fragments() }
        val rider = { channel: String -> app.getString(R.string.bluetoothIntercomPairedRidersRider, channel) }
        waitFor("riders listed") { rider("A") in screen.texts() && rider("B") in screen.texts() }
        knob(1003)
        knob(KeyEvent.KEYCODE_ENTER)
        waitFor("call on B") { unit.activeChannels == setOf(2) }
    }
}
