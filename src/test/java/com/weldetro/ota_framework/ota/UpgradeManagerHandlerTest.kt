/*
 * Runs a firmware upgrade end to end against a simulated headset under Robolectric. The GAIA GATT
 * service is created and bound through the shadow application, so UpgradeManagerHandler reaches it
 * the way it would on a device. A Recorder collects the handler's callbacks in thread-safe fields,
 * because they may arrive off the main thread. The test waits for the connection to come up,
 * starts the transfer of a seeded random image, and checks that the unit installed exactly those
 * bytes and raised its firmware number by one.
 */
package com.weldetro.ota_framework.ota

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import java.time.Duration
import com.weldetro.headset.sim.Caip64Unit
import com.weldetro.headset.sim.MainLooperSync.awaitOnMain
import com.weldetro.headset.sim.SimulatedHeadset
import com.weldetro.ota_framework.ota.services.GAIAGATTBLEService
import com.weldetro.ota_framework.ota.vmupgradelibrary.UpgradeError
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpgradeManagerHandlerTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * The headset is created on first use. tearDown always closes it, so a test that never touched
     * it still creates one there.
     */
    private val headset by lazy { SimulatedHeadset() }

    private class Recorder : UpgradeManagerListener {
        val states: MutableList<Int> = CopyOnWriteArrayList()
        val percentages: MutableList<Double> = CopyOnWriteArrayList()
        val errors: MutableList<UpgradeError> = CopyOnWriteArrayList()
        @Volatile var completed = false
        override fun onAskForConfirmation(ffuLevel: Int) {}
        override fun onUpgradeComplited() { completed = true }
        override fun onUpgradePercentageChange(percentage: Double) { percentages += percentage }
        override fun onUpgradeErrorReceive(upgradeError: UpgradeError) { errors += upgradeError }
        override fun onUpgradeFailed() {}
        override fun onUpgradeMessageChange(resID: Int) {}
        override fun onConnectingStateChange(resID: Int) { states += resID }
        override fun onRSSILevelUpdate(rssi: Int) {}
        /**
         * Rethrowing means any exception the handler reports through this callback fails the test.
         */
        override fun logException(e: Exception) { throw e }
    }

    @After
    fun tearDown() = headset.close()

    @Test
    fun imageIsTransferredConfirmedAndCommittedOnTheUnit() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        headset.installOnPhone().startBlePeripheral()
        val unit = Caip64Unit(headset).attach()
        val firmwareBefore = unit.firmware
        // The fixed seed gives the same 1500-byte image on every run, so a failure can be
        // reproduced.
        val image = Random(7).nextBytes(1500)
        val file = File(app.cacheDir, "update.bin").apply { writeBytes(image) }

        val service = Robolectric.setupService(GAIAGATTBLEService::class.java)
        // After this, binding with the service's intent hands back the binder of the service
        // created above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(app, GAIAGATTBLEService::class.java),
            ComponentName(app, GAIAGATTBLEService::class.java),
            service.onBind(null))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val recorder = Recorder()

        val handler = UpgradeManagerHandler(activity, recorder, headset.device)
        // The handler connects on its own after construction. The upgrade may only start once
        // connecting state 4 has been reported.
        awaitOnMain(10_000, "GAIA ready") { 4 in recorder.states }
        handler.startUpgrade(file)
        // The wait ends early if an error comes in, so the error assertion below can show it
        // instead of a timeout.
        awaitOnMain(30_000, "image committed") { unit.installedImage != null || recorder.errors.isNotEmpty() }
        // Moving the main looper 9 s ahead lets delayed steps after the commit run, including the
        // completion callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))

        assertTrue(recorder.errors.toString(), recorder.errors.isEmpty())
        assertTrue(recorder.completed)
        assertArrayEquals(image, unit.installedImage)
        assertEquals(100.0, recorder.percentages.last(), 0.0)
        // Only the second part of the firmware pair is checked, and it must have gone up by
        // exactly one.
        assertEquals(firmwareBefore.second + 1, unit.firmware.second)
    }
}
