/*
 * Feeds hand-made accelerometer, location and step samples through CrashDetectionManagerImpl and
 * checks the AccidentState each call returns. JUnit makes a fresh manager for each test, and setUp
 * initializes it. acc scales g by 9.81 onto the z axis, so acc(ts, 6f) is about 58.9 m/s² with
 * timestamps in milliseconds. The last test checks how setDeviceState packs its flags and how
 * trimmedDeviceContext caps the data length.
 */
package com.weldetro.crash_detect.data.managers.crash

import android.app.Application
import com.weldetro.crash_detect.domain.models.crash.AccidentState
import com.weldetro.crash_detect.domain.models.device.DeviceState
import com.weldetro.crash_detect.domain.models.location.LocationData
import com.weldetro.crash_detect.domain.models.sensor.SensorData
import com.weldetro.crash_detect.domain.models.tlv.TlvType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The detection rules of the native library, through the manager the controller uses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrashDetectionManagerImplTest {
    private val manager = CrashDetectionManagerImpl()

    @Before
    fun setUp() {
        manager.init()
    }

    private fun acc(ts: Long, g: Float) = SensorData(ts, TlvType.ACCELEROMETER, floatArrayOf(0f, 0f, g * 9.81f))
    private fun fix(ts: Long, lat: Double) = LocationData(ts, TlvType.LOCATION, lat, 34.0, 10)

    @Test
    fun hardImpactWhileRidingIsSuspectedThenAnAccidentWithoutMovement() {
        // Outside a ride, even a 6 g impact leaves the state at IDLE.
        assertEquals(AccidentState.IDLE, manager.processAccState(acc(0, 6f)))

        manager.setState(AccidentState.RIDE)
        assertEquals(AccidentState.RIDE, manager.processAccState(acc(10, 1.5f)))
        assertEquals(AccidentState.SUSPECTED, manager.processAccState(acc(20, 6f)))
        // At 9,000 ms, which is 8,980 ms after the impact at 20, the state is still SUSPECTED. At
        // 10,020, which is 10,000 ms after it, the state becomes ACCIDENT.
        assertEquals(AccidentState.SUSPECTED, manager.processAccState(acc(9_000, 1f)))
        assertEquals(AccidentState.ACCIDENT, manager.processAccState(acc(10_020, 1f)))
        assertEquals(AccidentState.ACCIDENT, manager.state)
    }

    @Test
    fun ridingOnOrWalkingAwayCancelsTheSuspicion() {
        manager.setState(AccidentState.RIDE)
        manager.processAccState(acc(0, 8f))
        manager.processLocation(fix(3_000, 32.0))
        // about 11 m in one second
        assertEquals(AccidentState.RIDE, manager.processLocation(fix(4_000, 32.0001)))

        manager.processSteps(SensorData(4_100, TlvType.STEP_COUNTER, floatArrayOf(100f)))
        manager.processAccState(acc(5_000, 8f))
        // A step count rising from 100 to 110 keeps the suspicion, while reaching 125 cancels it.
        assertEquals(AccidentState.SUSPECTED, manager.processSteps(SensorData(6_000, TlvType.STEP_COUNTER, floatArrayOf(110f))))
        assertEquals(AccidentState.RIDE, manager.processSteps(SensorData(8_000, TlvType.STEP_COUNTER, floatArrayOf(125f))))
    }

    @Test
    fun deviceContextKeepsItsFlagsAndTrimsLongData() {
        val state = manager.setDeviceState(
            DeviceState(state = 0x10, hasIMU = true, isDeviceConnected = true, isBatteryHigh = false, isDevicePaired = true)
        )
        // The three true flags add 0x01, 0x02 and 0x08 to the given 0x10, giving 0x1B, and the
        // false flag adds nothing.
        assertEquals(0x10 or 0x01 or 0x02 or 0x08, state)

        val data = List(20) { it.toByte() }
        // Twenty bytes with a size of 20 come back cut to 16, with the size field following. The
        // result is marked modified and the state is left unchanged.
        val context = manager.trimmedDeviceContext(0, state.toLong(), 5, 20.toChar(), data, true)
        assertTrue(context.modified)
        assertEquals(16, context.data.size)
        assertEquals(16, context.dataSize.code)
        assertEquals(state.toLong(), context.state)
    }
}
