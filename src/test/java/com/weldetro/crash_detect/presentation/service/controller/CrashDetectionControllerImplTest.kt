/*
 * Drives a real CrashDetectionControllerImpl through whole rides under Robolectric. Sensor events
 * come from shadow sensors, and a fake backend counts what the controller asks of it. Controller
 * coroutines run on Dispatchers.Main, so nothing happens until the tests idle the main looper.
 * Each test first calls prepare and startRide, cancels the controller's data timer, and then feeds
 * one second of samples at a time, running the timer task by hand. The backend, the online flag
 * and the sample clock are fields shared by every controller a test creates, including the one
 * built after a simulated restart.
 */
package com.weldetro.crash_detect.presentation.service.controller

import android.app.Application
import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import com.weldetro.crash_detect.data.datasource.database.models.UploadDataModel
import com.weldetro.crash_detect.data.datasource.file.FileDataSourceImpl
import com.weldetro.crash_detect.data.datasource.file.FilenameProviderImpl
import com.weldetro.crash_detect.data.datasource.network.models.response.EmergencyCallResponse
import com.weldetro.crash_detect.data.datasource.time.TimeProviderImpl
import com.weldetro.crash_detect.data.managers.analytics.AnalyticsTrackerImpl
import com.weldetro.crash_detect.data.managers.crash.CrashDetectionManagerImpl
import com.weldetro.crash_detect.data.managers.crypto.EncryptionManagerImpl
import com.weldetro.crash_detect.data.managers.state.StateStoreImpl
import com.weldetro.crash_detect.data.managers.wake.WakeLockManagerImpl
import com.weldetro.crash_detect.data.repository.FileRepositoryImpl
import com.weldetro.crash_detect.domain.datasource.location.LocationDataSource
import com.weldetro.crash_detect.domain.manager.activity.ActivityDetectionManager
import com.weldetro.crash_detect.domain.manager.location.RideInfoProvider
import com.weldetro.crash_detect.domain.manager.network.ConnectionManager
import com.weldetro.crash_detect.domain.models.config.Config
import com.weldetro.crash_detect.domain.models.device.CDAvailabilityState
import com.weldetro.crash_detect.domain.models.location.LocationData
import com.weldetro.crash_detect.domain.models.location.LocationState
import com.weldetro.crash_detect.domain.models.ride.Ride
import com.weldetro.crash_detect.domain.models.ride.RideInfo
import com.weldetro.crash_detect.domain.models.ride.accident.Accident
import com.weldetro.crash_detect.domain.models.ride.accident.AccidentSurvey
import com.weldetro.crash_detect.domain.models.ride.accident.param.SubmitDataParam
import com.weldetro.crash_detect.domain.models.ride.accident.status.AccidentStatus
import com.weldetro.crash_detect.domain.models.ride.accident.status.CancellationReason
import com.weldetro.crash_detect.domain.models.ride.param.Algorithm
import com.weldetro.crash_detect.domain.models.ride.param.CreateRideParam
import com.weldetro.crash_detect.domain.models.ride.status.RideStatus
import com.weldetro.crash_detect.domain.models.tlv.TlvType
import com.weldetro.crash_detect.domain.repository.AccidentRepository
import com.weldetro.crash_detect.domain.repository.ConfigRepository
import com.weldetro.crash_detect.domain.repository.result.Result
import com.weldetro.crash_detect.domain.repository.result.error.Error
import com.weldetro.crash_detect.presentation.service.ServiceMode
import com.weldetro.crash_detect.presentation.service.controller.logger.LoggerControllerImpl
import java.time.Duration
import java.util.Date
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RobolectricConfig
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import com.weldetro.crash_detect.data.datasource.sensor.AccelerometerDataSource
import com.weldetro.crash_detect.data.datasource.sensor.GyroscopeDataSource
import com.weldetro.crash_detect.data.datasource.sensor.RotationVectorDataSource
import com.weldetro.crash_detect.data.datasource.sensor.StepCounterDataSource
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/**
 * A ride with an impact in the sensor input, from the start request to the accident's end, as the
 * service drives the controller: the data timer's task packs the samples and the detection library
 * decides; the backend stands behind the repository.
 */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class CrashDetectionControllerImplTest {

    private class Backend : AccidentRepository {
        val ride = Ride("ride-1", Date(), Date(), "user", RideStatus.IN_PROGRESS, Date(), Date(0), emptyList())
        val uploads = mutableListOf<ByteArray>()
        var emergencyCalls = 0
        var cancelled = 0
        var completed = 0
        /**
         * saveUploadData appends to this list and deleteData removes every entry with the given
         * localAccidentId, so the offline test can watch what the controller keeps.
         */
        val cached = mutableListOf<UploadDataModel>()
        var cachedUploadsAsked = 0

        /**
         * Every accident has the same id, "accident-1", which is the id the tests pass to
         * cancelAccident and reportAccident.
         */
        fun accident(status: AccidentStatus) =
            Accident("accident-1", ride.id, null, status, false, CancellationReason.UNKNOWN, "", emptyList())

        override suspend fun createRide(param: CreateRideParam, location: LocationData?): Result<Ride, Error> = Result.Success(ride)
        override suspend fun createAccident(rideId: String, algorithm: Algorithm, location: LocationData?): Result<Accident, Error> =
            Result.Success(accident(AccidentStatus.SUSPECTED))

        // The detection service flags the accident once the uploaded log holds the ACCIDENT state.
        override suspend fun uploadLogData(
            accidentId: String?, rideId: String?, data: ByteArray, param: SubmitDataParam, location: LocationData?, cached: Boolean,
        ): Result<Accident, Error> {
            uploads += data
            // windowed(6) checks every run of six consecutive bytes at any offset, so the marker
            // counts wherever it falls in the payload.
            val detected = data.toList().windowed(6).any { it == listOf<Byte>(0x20, 4, 0, 0, 0, 3) }
            return Result.Success(accident(if (detected) AccidentStatus.DETECTED else AccidentStatus.SUSPECTED))
        }

        override suspend fun callEmergencyService(accidentId: String, location: LocationData?): Result<EmergencyCallResponse, Error> {
            emergencyCalls++
            return Result.Success(EmergencyCallResponse(smsSent = true))
        }

        override suspend fun cancelAccident(accidentId: String, location: LocationData?): Result<Accident, Error> {
            cancelled++
            return Result.Success(accident(AccidentStatus.CANCELED))
        }

        override suspend fun completeRide(rideId: String, stats: RideInfo, location: LocationData?): Result<Ride, Error> {
            completed++
            return Result.Success(ride.copy(status = RideStatus.COMPLETED))
        }

        override suspend fun getRide(rideId: String): Result<Ride, Error> = Result.Success(ride)
        override suspend fun updateRide(rideId: String, stats: RideInfo): Result<Ride, Error> = Result.Success(ride)
        override suspend fun getRides(): Result<List<Ride>, Error> = Result.Success(listOf(ride))
        /**
         * getAccident yields Result.Empty and getAllData returns an empty list even when the
         * cached list holds entries.
         */
        override suspend fun getAccident(accidentId: String): Result<Accident, Error> = Result.Empty
        override suspend fun submitFeedback(accidentId: String, accidentSurvey: AccidentSurvey): Result<Unit, Error> = Result.Success(Unit)
        override suspend fun cancelAccidents(accidentsIds: List<String>): Result<Unit, Error> = Result.Success(Unit)
        override suspend fun getAllData(): List<UploadDataModel> = emptyList()
        override suspend fun saveUploadData(uploadDataModel: UploadDataModel) { cached += uploadDataModel }
        override suspend fun deleteData(localAccidentId: String) { cached.removeAll { it.localAccidentId == localAccidentId } }
        override suspend fun updateRideId(rideId: String, localRideId: String) = Unit
        override fun uploadSavedData() { cachedUploadsAsked++ }
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    private val backend = Backend()
    /**
     * A single flow serves both the connection manager's flow and isNetworkConnected, so setting
     * its value switches the controller between online and offline.
     */
    private val online = MutableStateFlow(true)
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * This registers shadow accelerometer, gyroscope and rotation-vector sensors with the shadow
     * SensorManager; no step-counter sensor is added.
     */
    private val sensors = listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_ROTATION_VECTOR)
        .associateWith { ShadowSensor.newInstance(it).also(shadowOf(sensorManager)::addSensor) }
    /**
     * This is the timestamp given to the next event. It starts at 1 s, advances 10 ms per sample,
     * and is not reset when a test builds a second controller, so timestamps keep rising across a
     * restart.
     */
    private var sampleNs = 1_000_000_000L
    private lateinit var controller: CrashDetectionControllerImpl

    @Before
    fun setUp() {
        controller = newController()
    }

    /**
     * Builds a controller from real managers and data sources plus fakes for activity, network,
     * location, config and ride info. The state store uses the SharedPreferences file "cd", which
     * the controllers of one test share, and that is what restore reads after a restart.
     */
    private fun newController(): CrashDetectionControllerImpl {
        val timeProvider = TimeProviderImpl()
        val filenameProvider = FilenameProviderImpl(context)
        val fileRepository = FileRepositoryImpl(FileDataSourceImpl(Dispatchers.IO))
        return CrashDetectionControllerImpl(
            coroutineDispatcher = Dispatchers.Main,
            stateStore = StateStoreImpl(Gson(), context.getSharedPreferences("cd", Context.MODE_PRIVATE)),
            activityDetectionManager = object : ActivityDetectionManager {
                override val activityState = emptyFlow<List<com.weldetro.crash_detect.domain.models.activity.ActivityState>>()
                override fun unRegisterForActivityUpdates() = Unit
            },
            crashDetectionManager = CrashDetectionManagerImpl(),
            connectionManager = object : ConnectionManager {
                override val isNetworkConnectedFlow: StateFlow<Boolean> = online
                override fun isNetworkConnected() = online.value
                override fun startListenNetworkState() = Unit
                override fun stopListenNetworkState() = Unit
                override fun networkType() = "WIFI"
            },
            analyticsTracker = AnalyticsTrackerImpl(context),
            wakeLockManager = WakeLockManagerImpl(context),
            accelerometerDataSource = AccelerometerDataSource(context),
            gyroscopeDataSource = GyroscopeDataSource(context),
            rotationVectorDataSource = RotationVectorDataSource(context),
            stepCounterDataSource = StepCounterDataSource(context),
            locationDataSource = object : LocationDataSource {
                override val data = emptyFlow<LocationData>()
                override val lastData: LocationData? = null
                override val locationState = emptyFlow<LocationState>()
                override fun requestInterval(interval: Long) = Unit
                override suspend fun lastKnownLocation(): LocationData? = null
            },
            accidentRepository = backend,
            configRepository = object : ConfigRepository {
                override suspend fun getConfig(): Result<Config, Error> = Result.Success(Config())
            },
            fileRepository = fileRepository,
            timeProvider = timeProvider,
            rideInfoProvider = object : RideInfoProvider {
                override val rideInfoFlow = emptyFlow<RideInfo>()
                override fun restoreDistance(rideInfo: RideInfo?) = Unit
            },
            loggerController = LoggerControllerImpl(Dispatchers.Main, filenameProvider, timeProvider, "test"),
            filenameProvider = filenameProvider,
            encryptionManager = EncryptionManagerImpl(fileRepository),
        )
    }

    @After
    fun tearDown() {
        controller.detach()
    }

    /**
     * idle runs the tasks queued on the main looper without moving its clock. Delays only run
     * through idleFor.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun sense(type: Int, vararg values: Float) = shadowOf(sensorManager).sendSensorEventToListeners(
        SensorEventBuilder.newBuilder().setSensor(sensors.getValue(type)).setValues(values).setTimestamp(sampleNs).build()
    )

    /** One second of the phone's sensors at 100 Hz, then one run of the data timer's task. */
    private fun second(impactAt: Int = -1) {
        // This sends 100 samples 10 ms apart, one second in all. At rest the z acceleration is
        // 9.81; at the impact sample it is 7 × 9.81 = 68.67. The rotation vector stays at no
        // rotation throughout.
        repeat(100) { i ->
            val g = if (i == impactAt) 7f else 1f
            sense(Sensor.TYPE_ACCELEROMETER, 0f, 0f, g * 9.81f)
            sense(Sensor.TYPE_GYROSCOPE, 0f, 0f, 0f)
            sense(Sensor.TYPE_ROTATION_VECTOR, 0f, 0f, 0f, 1f)
            sampleNs += 10_000_000
        }
        // The tick runs synchronously on the test thread. The empty task submitted next is then
        // waited on with get, to let the work the tick handed to the executor finish first.
        // Finally idle delivers whatever that work posted to the main thread.
        DataCollectionTimerTask(controller, 10.milliseconds).run()
        controller.dataCollectionExecutor.submit {}.get()
        idle()
    }

    private fun startRide() {
        controller.prepare("com.weldetro.crash_detect.gather_start", ServiceMode.MANUAL, null, null, null, false)
        idle()
        // prepare has to ask for detection to start by sending true on this channel before
        // startRide is called.
        assertEquals(true, controller._tryToStartCd.tryReceive().getOrNull())
        controller.startRide()
        idle()
        // the test runs the data timer's task itself
        controller.dataCollectionTimer?.cancel()
        assertEquals(backend.ride.id, controller._ride.tryReceive().getOrNull()?.id)
        // Reading stops at the first empty poll, so this checks every device state queued so far
        // for START.
        assertTrue(generateSequence { controller._cdDeviceState.tryReceive().getOrNull() }.contains(CDAvailabilityState.START))
    }

    /**
     * A quiet second and then an impact at sample 50 make createAccident open a SUSPECTED
     * accident. The eleven quiet seconds after it must produce at least one upload, and the
     * backend answers one of those uploads with DETECTED.
     */
    private fun rideUntilDetected() {
        startRide()
        second()
        second(impactAt = 50)
        assertEquals(AccidentStatus.SUSPECTED, controller._accident.tryReceive().getOrNull()?.status)
        repeat(11) { second() }
        assertTrue(backend.uploads.isNotEmpty())
        assertEquals(AccidentStatus.DETECTED, controller._accident.tryReceive().getOrNull()?.status)
    }

    @Test
    fun impactWhileRidingEndsInTheEmergencyCallWhenTheCountdownRunsOut() {
        rideUntilDetected()
        assertEquals(0, backend.emergencyCalls)

        // This advances the main looper's clock by 31 s, running the delayed countdown steps until
        // the countdown finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))

        // Every countdown tick is drained. The ticks must count down and the last one must be
        // marked finished before the single emergency call is checked.
        val ticks = generateSequence { controller._accidentTimer.tryReceive().getOrNull() }.toList()
        assertTrue(ticks.first().tick > ticks.last().tick)
        assertTrue(ticks.last().isFinished)
        assertEquals(1, backend.emergencyCalls)
        assertEquals(true, controller._isReportAccidentSuccessful.tryReceive().getOrNull())
    }

    @Test
    fun cancelledAccidentIsNeverReported() {
        rideUntilDetected()

        controller.cancelAccident("accident-1")
        idle()
        // After the cancel, the same 31 s that ran out the countdown in the test above must lead
        // to no emergency call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))

        assertEquals(1, backend.cancelled)
        assertEquals(AccidentStatus.CANCELED, controller._accident.tryReceive().getOrNull()?.status)
        assertEquals(0, backend.emergencyCalls)
        assertFalse(controller.accidentSuspected)
    }

    @Test
    fun noImpactNoAccidentAndTheRideCompletes() {
        startRide()
        repeat(3) { second() }
        // With no impact in the samples, the accident channel is still empty, so tryReceive fails.
        assertTrue(controller._accident.tryReceive().isFailure)

        controller.completeCurrentRide(byUser = true)
        idle()
        assertEquals(1, backend.completed)
        // The last ride sent on the channel has to be the COMPLETED copy the backend returned from
        // completeRide.
        assertEquals(RideStatus.COMPLETED, generateSequence { controller._ride.tryReceive().getOrNull() }.last().status)
    }

    @Test
    fun samplesLeftOverByATickAreKeptForTheNextOne() {
        startRide()
        // the gyroscope misses ten readings of the others in the first second
        controller.gyroscopeDataSource.stop()
        repeat(10) { i -> sense(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.8f + i / 100f) }
        controller.gyroscopeDataSource.start()
        second()
        second()

        // After two ticks the ten extra accelerometer samples are still held over and were not
        // dropped.
        assertEquals(10, controller.chunkLeftovers[TlvType.ACCELEROMETER]?.size)
    }

    @Test
    fun restartedServiceRestoresTheRunningRide() {
        startRide()
        // detach stands in for the service stopping. The new controller finds the ride only
        // through the shared state store.
        controller.detach()

        controller = newController()
        controller.restore()
        idle()
        // restore starts the data timer again, so it is cancelled to keep the ticks under the
        // test's control.
        controller.dataCollectionTimer?.cancel()

        assertEquals(backend.ride.id, generateSequence { controller._ride.tryReceive().getOrNull() }.last().id)
        assertTrue(generateSequence { controller._cdDeviceState.tryReceive().getOrNull() }.contains(CDAvailabilityState.START))
        assertEquals(ServiceMode.MANUAL, controller.serviceMode)
        second()
        // An impact after the restore must open a SUSPECTED accident, which shows that detection
        // resumed.
        second(impactAt = 10)
        assertEquals(AccidentStatus.SUSPECTED, controller._accident.tryReceive().getOrNull()?.status)
    }

    @Test
    fun restartWhileAnAccidentIsSuspectedLetsTheNextImpactOpenAnAccident() {
        startRide()
        second()
        second(impactAt = 50)
        assertEquals(AccidentStatus.SUSPECTED, controller._accident.tryReceive().getOrNull()?.status)
        controller.detach()

        controller = newController()
        controller.restore()
        idle()
        controller.dataCollectionTimer?.cancel()
        second()
        // The accident that was still SUSPECTED before the restart must not stop a new impact from
        // opening an accident again.
        second(impactAt = 10)

        assertEquals(AccidentStatus.SUSPECTED, controller._accident.tryReceive().getOrNull()?.status)
    }

    @Test
    fun reportNowStopsTheCountdownAndCallsTheEmergencyServiceOnce() {
        rideUntilDetected()

        controller.reportAccident("accident-1")
        // A second reportAccident for the same accident must not cause a second emergency call,
        // and neither must the countdown running out afterwards.
        controller.reportAccident("accident-1")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))

        assertEquals(1, backend.emergencyCalls)
    }

    @Test
    fun offlineReportsAreCachedKeepingOnlyTheLatestAndAskedOutWhenTheNetworkReturns() {
        online.value = false
        startRide()
        second()
        second(impactAt = 50)
        // With the network off for these 21 seconds after the impact, the reports that fall due go
        // to the cache instead of the backend.
        repeat(21) { second() }

        assertTrue(backend.uploads.isEmpty())
        // several reports were due; only the last one stays (the cache is written off the main thread)
        waitFor { backend.cached.size == 1 && backend.cached.single().param.uploadTimestamp > 10 }
        // The cached reports are not asked to be sent while the network is down. They are asked
        // for exactly once after online turns true.
        assertEquals(0, backend.cachedUploadsAsked)
        online.value = true
        waitFor { backend.cachedUploadsAsked == 1 }
    }

    @Test
    fun recordingModeWritesTheSensorLogWithItsHeaderAndEndDate() {
        controller.prepare("com.weldetro.crash_detect.gather_start", ServiceMode.RECORDING, "test", null, null, false)
        // In RECORDING mode, data collection starts directly rather than through startRide. The
        // log output is opened asynchronously, so the test waits for it.
        controller.startDataCollection()
        controller.dataCollectionTimer?.cancel()
        waitFor { controller.eventsLogOutput != null }
        second()
        second()
        controller.stopDataCollection()
        // the task's own run time is 0 here: the collection started a minute before it
        controller.dataCollectionStartTime = -60_000
        DataCollectionTimerTask(controller, 10.milliseconds).run()
        controller.dataCollectionExecutor.submit {}.get()

        var path: String? = null
        // The log path arrives on the channel only after the final tick's work, so the test polls
        // for it.
        waitFor { path = controller._log.tryReceive().getOrNull(); path != null }
        val bytes = java.io.File(path!!).readBytes()
        assertEquals(TlvType.CRASH_DETECTION_VERSION.value.toByte(), bytes[0])
        assertEquals(TlvType.DATE.value.toByte(), bytes[bytes.size - 10])
        // 200 packets: timestamp + accelerometer + gyroscope + orientation entries
        assertTrue(bytes.size > 200 * (6 + 14 + 14 + 18))
    }

    /**
     * waitFor makes up to 100 attempts, each idling the main looper and checking the condition,
     * with 20 ms between them (about 2 s in all). It throws an AssertionError if the condition
     * never holds.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached")
    }
}
