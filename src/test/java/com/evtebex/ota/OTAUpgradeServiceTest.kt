/*
 * Runs whole upgrades through OTAUpgradeService to a SimulatedHeadset. Each test grants the
 * Bluetooth permissions, installs the headset on the phone, starts its BLE peripheral and attaches
 * an AbOtaUnit that receives the image. Recorder collects the service's callbacks, and awaitOnMain
 * waits, with a time limit, until the unit has installed something or a failure has arrived. After
 * each test, tearDown destroys the shared service instance and closes the headset.
 */
package com.evtebex.ota

import android.Manifest
import android.app.Application
import com.weldetro.headset.sim.AbOtaUnit
import com.weldetro.headset.sim.MainLooperSync.awaitOnMain
import com.weldetro.headset.sim.SimulatedHeadset
import com.weldetro.otau_service.ConnectionState
import com.weldetro.otau_service.IOTAUServiceCallback
import com.weldetro.otau_service.UpgradeStage
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OTAUpgradeServiceTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * This is lazy, but tearDown always uses it, so every test ends up building and closing one
     * headset.
     */
    private val headset by lazy { SimulatedHeadset() }

    /**
     * The callbacks can arrive off the test thread, so the lists are copy-on-write and completed
     * is volatile. Recorder only records the stages, percentages, completion and failures; it
     * ignores connection state and RSSI.
     */
    private class Recorder : IOTAUServiceCallback {
        val stages: MutableList<UpgradeStage> = CopyOnWriteArrayList()
        val percentages: MutableList<Double> = CopyOnWriteArrayList()
        val failures: MutableList<com.weldetro.otau_service.UpgradeError> = CopyOnWriteArrayList()
        @Volatile var completed = false
        override fun onConnectingStateChange(state: ConnectionState) {}
        override fun onUpgradeStageChange(status: UpgradeStage) { stages += status }
        override fun onPercentageChange(percentage: Double) { percentages += percentage }
        override fun onUpgradeCompleted() { completed = true }
        override fun onUpgradeFailed(error: com.weldetro.otau_service.UpgradeError) { failures += error }
        override fun onRSSILevelUpdate(rssi: Int) {}
    }

    /**
     * The seed is fixed, so every run sends the same 112640 bytes. That is above the 102399 bytes
     * that the file-size check refuses.
     */
    private val image = Random(3).nextBytes(110 * 1024)

    /** Starts an upgrade with the image and waits until the unit installed it or the upgrade failed. */
    private fun sendImage(unit: AbOtaUnit): Recorder {
        val file = File(app.cacheDir, "velo.bin").apply { writeBytes(image) }
        val recorder = Recorder()
        OTAUpgradeService.getInstance(app)!!.startUpgrade(headset.device, file, "1.3.0", "", recorder)
        // This also stops on a failure, so a failed upgrade ends the wait early rather than
        // running out the 60 s. The caller then checks which of the two happened.
        awaitOnMain(60_000, "image installed") { unit.installed.isNotEmpty() || recorder.failures.isNotEmpty() }
        return recorder
    }

    @After
    fun tearDown() {
        OTAUpgradeService.getInstance(app)!!.destroyService()
        headset.close()
    }

    @Test
    fun imageIsSentCheckedInstalledAndTheNewVersionConfirmed() {
        // BLUETOOTH_CONNECT and BLUETOOTH_SCAN are granted before any upgrade starts.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        headset.installOnPhone().startBlePeripheral()
        val unit = AbOtaUnit(headset).attach()
        val recorder = sendImage(unit)
        // Installation and completion are separate events, so the test waits again. This time it
        // waits for onUpgradeCompleted or a failure.
        awaitOnMain(30_000, "update completed", clockStepMs = 50) { recorder.completed || recorder.failures.isNotEmpty() }

        assertTrue(recorder.failures.toString(), recorder.failures.isEmpty())
        assertArrayEquals(image, unit.installed[0])
        assertEquals("1.3.0", unit.version)
        // Only the first two stages and the last one are fixed here. Any stages in between may
        // vary.
        assertEquals(listOf(UpgradeStage.DATA_TRANSFER, UpgradeStage.IN_PROGRESS), recorder.stages.take(2))
        assertEquals(UpgradeStage.COMMIT, recorder.stages.last())
        assertEquals(100.0, recorder.percentages.last(), 0.5)
    }

    @Test
    fun anUpgradeAfterACb021UpgradeIsSentAsItsOwnSeries() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        headset.installOnPhone().startBlePeripheral()
        // Only this first unit is given the series CB021.
        AbOtaUnit(headset).attach().series = "CB021"
        // The header is 16 little-endian bytes holding four ints: 16, 61440, 61456 (16 + 61440)
        // and 61440. 122880 random bytes, twice 61440, follow it.
        val header = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
            .putInt(16).putInt(60 * 1024).putInt(16 + 60 * 1024).putInt(60 * 1024).array()
        val combined = File(app.cacheDir, "CB021.bin").apply { writeBytes(header + Random(5).nextBytes(120 * 1024)) }
        val first = Recorder()
        OTAUpgradeService.getInstance(app)!!.startUpgrade(headset.device, combined, "1.3.0", "", first)
        awaitOnMain(60_000, "CB021 update completed", clockStepMs = 50) { first.completed || first.failures.isNotEmpty() }
        // The first upgrade must actually complete; an empty failure list alone would not be
        // enough.
        assertTrue(first.failures.toString(), first.completed)

        // A new unit is attached without setting a series. The plain image must still arrive
        // intact after the CB021 upgrade.
        val unit = AbOtaUnit(headset).attach()
        val recorder = sendImage(unit)
        assertTrue(recorder.failures.toString(), recorder.failures.isEmpty())
        assertArrayEquals(image, unit.installed[0])
    }
}
