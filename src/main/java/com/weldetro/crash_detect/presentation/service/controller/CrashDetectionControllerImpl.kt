/*
 * Drives crash detection for one ride at a time. Ride start, completion and accident calls go to
 * AccidentRepository. A one-second timer task drives packet building. Every input (sensor samples,
 * location, steps, activity, device state) is fed to CrashDetectionManager under nativeLock, and
 * the AccidentState it returns passes through onAccidentStateComputed. A change to SUSPECTED opens
 * an accident on the backend and switches the EventsLogger to its main part; handleDataReport then
 * uploads that log, and a detected result starts the countdown that ends in reportAccident unless
 * cancelAccident comes first. Results reach the service through the channel-backed flows, and
 * backupControllerState stores a snapshot after most state changes so restore can rebuild the
 * controller after a service restart.
 */
package com.weldetro.crash_detect.presentation.service.controller

import android.util.Log
import com.weldetro.crash_detect.data.datasource.database.models.UploadDataModel
import com.weldetro.crash_detect.data.datasource.network.models.request.Completed
import com.weldetro.crash_detect.data.managers.state.models.ServiceConfigurationSerializable
import com.weldetro.crash_detect.data.mapping.toChannel
import com.weldetro.crash_detect.data.mapping.toNotification
import com.weldetro.crash_detect.data.mapping.toSerializable
import com.weldetro.crash_detect.domain.datasource.file.FilenameProvider
import com.weldetro.crash_detect.domain.datasource.location.LocationDataSource
import com.weldetro.crash_detect.domain.datasource.sensor.SensorDataSource
import com.weldetro.crash_detect.domain.datasource.time.TimeProvider
import com.weldetro.crash_detect.domain.manager.activity.ActivityDetectionManager
import com.weldetro.crash_detect.domain.manager.analytics.AnalyticsTracker
import com.weldetro.crash_detect.domain.manager.crash.CrashDetectionManager
import com.weldetro.crash_detect.domain.manager.crypto.EncryptionManager
import com.weldetro.crash_detect.domain.manager.location.RideInfoProvider
import com.weldetro.crash_detect.domain.manager.log.EventsLogger
import com.weldetro.crash_detect.domain.manager.log.EventsLoggerImpl
import com.weldetro.crash_detect.domain.manager.network.ConnectionManager
import com.weldetro.crash_detect.domain.manager.state.StateStore
import com.weldetro.crash_detect.domain.manager.state.models.ServiceConfiguration
import com.weldetro.crash_detect.domain.manager.wake.WakeLockManager
import com.weldetro.crash_detect.domain.mapper.buildDateTlv
import com.weldetro.crash_detect.domain.mapper.buildFrequencyTlv
import com.weldetro.crash_detect.domain.mapper.buildTimestampTlv
import com.weldetro.crash_detect.domain.mapper.buildVersionsTlv
import com.weldetro.crash_detect.domain.models.Confirmation
import com.weldetro.crash_detect.domain.models.DataPacket
import com.weldetro.crash_detect.domain.models.activity.ActivityState
import com.weldetro.crash_detect.domain.models.activity.ActivityStateTlv
import com.weldetro.crash_detect.domain.models.activity.enums.ActivityType
import com.weldetro.crash_detect.domain.models.config.Config
import com.weldetro.crash_detect.domain.models.crash.AccidentState
import com.weldetro.crash_detect.domain.models.crash.ResetReason
import com.weldetro.crash_detect.domain.models.device.CDAvailabilityState
import com.weldetro.crash_detect.domain.models.device.DeviceConnectionState
import com.weldetro.crash_detect.domain.models.device.DeviceState
import com.weldetro.crash_detect.domain.models.location.LocationData
import com.weldetro.crash_detect.domain.models.location.LocationState
import com.weldetro.crash_detect.domain.models.mapping.toLocationDataModel
import com.weldetro.crash_detect.domain.models.mapping.toNative
import com.weldetro.crash_detect.domain.models.mapping.toSubmitModel
import com.weldetro.crash_detect.domain.models.mock.MockAlgResult
import com.weldetro.crash_detect.domain.models.notification.GenericChannel
import com.weldetro.crash_detect.domain.models.notification.GenericNotification
import com.weldetro.crash_detect.domain.models.ride.Ride
import com.weldetro.crash_detect.domain.models.ride.RideInfo
import com.weldetro.crash_detect.domain.models.ride.accident.Accident
import com.weldetro.crash_detect.domain.models.ride.accident.AccidentSurvey
import com.weldetro.crash_detect.domain.models.ride.accident.AccidentTimer
import com.weldetro.crash_detect.domain.models.ride.accident.param.SubmitDataParam
import com.weldetro.crash_detect.domain.models.ride.accident.status.AccidentStatus
import com.weldetro.crash_detect.domain.models.ride.param.Algorithm
import com.weldetro.crash_detect.domain.models.ride.param.CreateRideParam
import com.weldetro.crash_detect.domain.models.ride.param.DeviceInfo
import com.weldetro.crash_detect.domain.models.ride.param.Phone
import com.weldetro.crash_detect.domain.models.ride.status.RideStatus
import com.weldetro.crash_detect.domain.models.sensor.SensorData
import com.weldetro.crash_detect.domain.models.tlv.TlvEncodable
import com.weldetro.crash_detect.domain.models.tlv.TlvEntry
import com.weldetro.crash_detect.domain.models.tlv.TlvType
import com.weldetro.crash_detect.domain.repository.AccidentRepository
import com.weldetro.crash_detect.domain.repository.ConfigRepository
import com.weldetro.crash_detect.domain.repository.FileRepository
import com.weldetro.crash_detect.domain.utils.onFailure
import com.weldetro.crash_detect.domain.utils.onSuccess
import com.weldetro.crash_detect.domain.utils.retryOnFailure
import com.weldetro.crash_detect.domain.utils.timer.ScheduledTimer
import com.weldetro.crash_detect.presentation.base.controller.SimpleController
import com.weldetro.crash_detect.presentation.models.ride.ParcelRide
import com.weldetro.crash_detect.presentation.service.ServiceMode
import com.weldetro.crash_detect.presentation.service.controller.logger.LoggerController
import com.weldetro.crash_detect.presentation.service.controller.state.ControllerKeys
import com.weldetro.crash_detect.utils.byteArray
import com.weldetro.crash_detect.utils.getInterval
import com.weldetro.crash_detect.utils.models.mapper.toDeviceState
import com.weldetro.crash_detect.utils.onAnyEnter
import com.weldetro.crash_detect.utils.onNonOfEnter
import com.weldetro.crash_detect.utils.system.PhoneModel
import com.weldetro.crash_detect.utils.toTlvList
import java.io.OutputStream
import java.util.Date
import java.util.LinkedList
import java.util.Timer
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Compile-time switch read by logOptional; while it is false the per-packet debug messages are
 * dropped, though each message string is still built at the call site.
 */
private const val LOG_OPTIONALS = false
private const val TAG = "CrashController"
/**
 * Number of tries retryOnFailure gets in uploadLogData; after the last failure the log bytes go to
 * the local cache instead.
 */
private const val UPLOAD_ATTEMPTS = 3
/**
 * updateRideInfo sends ride info only after the distance has grown by at least this many since the
 * last sent value: with 1200 sent, 2150 gives 950 and is skipped, while 2200 gives 1000 and is
 * sent.
 */
private const val MIN_UPDATE_RIDE_METERS = 1000
private const val DATA_CHUNK_SIZE = 100
/**
 * Written both into the header's versions entry and into SubmitDataParam.tlvVersion, so the
 * uploaded bytes and their parameters name the same format number.
 */
private const val TLV_VERSION = 1
/**
 * Prefix of the recording file name, used only in RECORDING mode.
 */
private const val LOG_PREFIX = "crash-detect"

/**
 * Used twice: as the wait before an auto-mode ride completes after a device disconnection, and as
 * the delay of the completion request when the activity leaves the trigger types.
 */
internal val disconnectionTimeoutAuto = TimeUnit.MINUTES.toMillis(2)
/**
 * Wait before a manual-mode ride completes after a device disconnection; manual rides get the
 * longer grace period.
 */
internal val disconnectionTimeoutManual = TimeUnit.MINUTES.toMillis(10)
/**
 * How long handleRidingStates waits without network during a ride before it marks crash detection
 * not available.
 */
internal val networkTimeout = TimeUnit.MINUTES.toMillis(2)
internal val keepAlivePeriod = TimeUnit.MINUTES.toMillis(5)

/**
 * Countdown between a detected accident and the emergency call, unless the rider cancels.
 */
internal val accidentCountdown = 30.seconds

/**
 * Runs a ride: sensor packets go through the detection library every 10 ms of sensor time, the
 * accident state it returns opens a suspected accident on the backend, the recorded packets are
 * uploaded at the config's report times, and a detected accident starts the countdown that ends
 * in the emergency call unless it is cancelled.
 */
class CrashDetectionControllerImpl(
    coroutineDispatcher: CoroutineDispatcher,
    internal val stateStore: StateStore,
    internal val activityDetectionManager: ActivityDetectionManager,
    internal val crashDetectionManager: CrashDetectionManager,
    internal val connectionManager: ConnectionManager,
    internal val analyticsTracker: AnalyticsTracker,
    internal val wakeLockManager: WakeLockManager,
    internal val accelerometerDataSource: SensorDataSource,
    internal val gyroscopeDataSource: SensorDataSource,
    internal val rotationVectorDataSource: SensorDataSource,
    internal val stepCounterDataSource: SensorDataSource,
    internal val locationDataSource: LocationDataSource,
    internal val accidentRepository: AccidentRepository,
    internal val configRepository: ConfigRepository,
    internal val fileRepository: FileRepository,
    internal val timeProvider: TimeProvider,
    internal val rideInfoProvider: RideInfoProvider,
    internal val loggerController: LoggerController,
    internal val filenameProvider: FilenameProvider,
    internal val encryptionManager: EncryptionManager,
) : SimpleController<CrashDetectionControllerView>(coroutineDispatcher), CrashDetectionController {

    // Channels towards the service; UNLIMITED so trySend never drops a value.
    internal val _accident = Channel<Accident>(Channel.UNLIMITED)
    internal val _accidentTimer = Channel<AccidentTimer>(Channel.UNLIMITED)
    internal val _accidentState = Channel<AccidentState>(Channel.UNLIMITED)
    internal val _userActivity = Channel<ActivityState>(Channel.UNLIMITED)
    internal val _ride = Channel<ParcelRide>(Channel.UNLIMITED)
    internal val _rideInfo = Channel<RideInfo>(Channel.UNLIMITED)
    internal val _config = Channel<Config>(Channel.UNLIMITED)
    internal val _cdDeviceState = Channel<CDAvailabilityState>(Channel.UNLIMITED)
    internal val _deviceState = Channel<DeviceState>(Channel.UNLIMITED)
    internal val _log = Channel<String?>(Channel.UNLIMITED)
    /**
     * Receives whatever encryptFile returns in exportLog, which may be null.
     */
    internal val _encryptedLogcatFile = Channel<String?>(Channel.UNLIMITED)
    internal val _confirmationRequest = Channel<Confirmation?>(Channel.UNLIMITED)
    /**
     * A request to the service, sent from prepare in manual mode and from onActivityState in auto
     * mode; the controller does not start a ride on its own when it sends this.
     */
    internal val _tryToStartCd = Channel<Boolean>(Channel.UNLIMITED)
    internal val _isReportAccidentSuccessful = Channel<Boolean>(Channel.UNLIMITED)
    internal val _isNeedToFetchKeepAliveMessage = Channel<Boolean>(Channel.UNLIMITED)
    /**
     * Sent only by immediatelyCompleteCurrentRide, after the ride has been completed.
     */
    internal val _isForcedToStopService = Channel<Boolean>(Channel.UNLIMITED)

    /**
     * receiveAsFlow hands each value to only one collector, so a second collector of the same flow
     * splits the values with the first instead of seeing them all.
     */
    override val accident: Flow<Accident> = _accident.receiveAsFlow()
    override val accidentTimer: Flow<AccidentTimer> = _accidentTimer.receiveAsFlow()
    override val accidentState: Flow<AccidentState> = _accidentState.receiveAsFlow()
    override val userActivity: Flow<ActivityState> = _userActivity.receiveAsFlow()
    override val ride: Flow<ParcelRide> = _ride.receiveAsFlow()
    override val rideInfo: Flow<RideInfo> = _rideInfo.receiveAsFlow()
    override val config: Flow<Config> = _config.receiveAsFlow()
    override val cdDeviceState: Flow<CDAvailabilityState> = _cdDeviceState.receiveAsFlow()
    override val deviceState: Flow<DeviceState> = _deviceState.receiveAsFlow()
    override val log: Flow<String?> = _log.receiveAsFlow()
    override val encryptedLogcatFile: Flow<String?> = _encryptedLogcatFile.receiveAsFlow()
    override val confirmationRequest: Flow<Confirmation?> = _confirmationRequest.receiveAsFlow()
    override val tryToStartCd: Flow<Boolean> = _tryToStartCd.receiveAsFlow()
    override val isReportAccidentSuccessful: Flow<Boolean>? = _isReportAccidentSuccessful.receiveAsFlow()
    override val isNeedToFetchKeepAliveMessage: Flow<Boolean> = _isNeedToFetchKeepAliveMessage.receiveAsFlow()
    override val isForcedToStopService: Flow<Boolean> = _isForcedToStopService.receiveAsFlow()

    // Service state, backed up through ServiceConfigurationSerializable
    internal var startAction: String = ""
    internal var serviceMode: ServiceMode = ServiceMode.AUTO
    internal var logSuffix: String? = null
    /**
     * Set in startDataCollection in RECORDING mode to the file the packets are written to.
     */
    internal var outputFilename: String = ""
    /**
     * A non-null value other than UNKNOWN marks the created ride as simulated, and the value
     * travels with every log upload.
     */
    internal var mockAlgResult: MockAlgResult? = null
    internal var notification: GenericNotification? = null
    internal var channel: GenericChannel? = null
    internal var enableLogsForUser: Boolean = false
    internal var deviceInfo: DeviceInfo? = null
    @Volatile internal var currentRide: Ride? = null
    internal var currentRideInfo: RideInfo = RideInfo()
    @Volatile internal var currentAccident: Accident? = null
    @Volatile internal var currentAccidentState: AccidentState = AccidentState.IDLE
    internal var currentActivityState: ActivityState? = null
    internal var currentConfig: Config = Config()
    /**
     * While true, appendPacket fills the MAIN part and handleDataReport may upload; it is cleared
     * only by finishAccident and by restore.
     */
    @Volatile internal var accidentSuspected: Boolean = false
    /**
     * Raised around the retry loop in uploadLogData and saved in the backup.
     */
    internal var uploadInProgress: Boolean = false
    /**
     * When true, uploadLogData never touches the network and caches every log instead; the setter
     * stores the change at once.
     */
    override var saveLogsLocally: Boolean = false
        set(value) {
            field = value
            backupControllerState()
        }
    /**
     * Activity types that count as riding in AUTO mode: entering one asks for crash detection to
     * start, and entering a type outside them requests ride completion.
     */
    override var userActivityTriggers: List<ActivityType> = listOf(ActivityType.IN_VEHICLE)
        set(value) {
            field = value
            backupControllerState()
        }

    // Device and connection state
    internal var currentDeviceState: DeviceState = DeviceState(state = 0)
    @Volatile internal var lastDeviceConnection: DeviceConnectionState = DeviceConnectionState.NOT_CONNECTED
    /**
     * The last value sent, kept so updateClientInfo can replay it to a newly bound client.
     */
    internal var availabilityState: CDAvailabilityState = CDAvailabilityState.NOT_AVAILABLE

    // Data collection
    @Volatile internal var dataCollectionStarted = false
    /**
     * Wall-clock time of the collection start; it names the recording file, fills the header's
     * date entry and becomes startRecUtc of every upload.
     */
    internal var dataCollectionStartTime: Long = 0
    internal var dataCollectionTimer: Timer? = null
    internal var dataCollectionExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    @Volatile internal var keepAliveRequestTimestamp: Long = 0
    /**
     * -1 means no packet has been built since the last clearMaps; uploadLogData divides it by
     * 1,000,000 for the header's timestamp.
     */
    @Volatile internal var firstPacketTs: Long = -1
    /**
     * Time of the latest packet; location, steps, activity and device inputs are stamped with it
     * before they reach the detection manager, so they share the packet time line.
     */
    @Volatile internal var lastPacketTs: Long = 0
    internal var dataCollectionDelta: Int = 0
    /**
     * Samples of each sensor type left over from one dump; withLeftovers puts them ahead of the
     * next dump of that type.
     */
    internal var chunkLeftovers: MutableMap<TlvType, List<SensorData>> = mutableMapOf()
    /**
     * Last entry sent for each TLV type; addIfChanged compares against it, so a context entry
     * reaches filteredData only when it differs from the previous one of its type.
     */
    internal val sensorsFilterMap: MutableMap<TlvType, TlvEncodable> = mutableMapOf()
    /**
     * A concurrent queue because collectors add context entries while buildPacket drains it.
     */
    internal val pendingContext = ConcurrentLinkedQueue<TlvEncodable>()
    /**
     * Makes completeRecording act once per collection; startDataCollection resets it.
     */
    private var recordingCompleted = false

    // Event log of the current ride and the recording output
    internal val eventsLogger: EventsLogger<TlvEntry> = EventsLoggerImpl()
    internal var eventsHeader: MutableList<TlvEntry> = mutableListOf()
    internal var eventsLogOutput: OutputStream? = null
    /**
     * Report times in seconds after the suspicion, consumed front first through peekFirst and
     * pollFirst.
     */
    internal val dataReportTimestamps = LinkedList<Int>()
    /**
     * lastPacketTs at the moment the state turned SUSPECTED; handleDataReport measures report
     * times from it.
     */
    @Volatile internal var suspectedTs: Long = 0

    private val accidentTimerScheduler = ScheduledTimer(coroutineDispatcher, timeProvider)
    /**
     * Id of the accident whose countdown runs, so a repeated detected result for the same accident
     * does not restart the timer.
     */
    private var timerAccidentId: String? = null
    /**
     * Makes reportAccident act once per id, even when the last timer tick and the rider both call
     * it.
     */
    private var reportedAccidentId: String? = null
    private var lastUpdatedDistance: Long = 0
    /**
     * Blocks a second startRide while createRide is in flight, since isRideInProgress turns true
     * only after the response.
     */
    private var rideStarting = false
    /**
     * Every call that initialises, resets, sets the state of or feeds data into
     * crashDetectionManager holds this lock, so inputs from different threads reach it one at a
     * time.
     */
    private val nativeLock = Any()

    /**
     * Listener jobs kept for the life of the service; startListening returns early while any of
     * them is active.
     */
    private var listenersJobs = listOf<Job>()
    private var collectionJobs = listOf<Job>()
    private var rideInfoJob: Job? = null
    private var disconnectionJob: Job? = null
    private var networkJob: Job? = null
    private var completionJob: Job? = null

    /**
     * False when there is no ride, so every guard built on it also rejects a null ride.
     */
    internal val isRideInProgress: Boolean get() = currentRide?.status == RideStatus.IN_PROGRESS

    /**
     * The service view is prepared first, then listeners start and the config is fetched without
     * waiting; until the fetch returns, currentConfig stays the default Config, so a ride started
     * earlier uses its sensor settings.
     */
    override fun prepare(
        action: String,
        mode: ServiceMode,
        logName: String?,
        notification: GenericNotification?,
        channel: GenericChannel?,
        enableLogsForUser: Boolean,
    ) {
        Log.d(TAG, "prepare, action: $action, mode: $mode")
        startAction = action
        serviceMode = mode
        logSuffix = logName
        this.notification = notification
        this.channel = channel
        this.enableLogsForUser = enableLogsForUser
        loggerController.enableLogs = enableLogsForUser
        // The view is prepared only when both the notification and the channel are given.
        if (notification != null && channel != null) controllerView?.prepareService(notification, channel)
        startListening()
        fetchConfig()
        backupControllerState()
        // A manual start means the rider asked for a ride.
        if (mode == ServiceMode.MANUAL && !isRideInProgress) _tryToStartCd.trySend(true)
    }

    /**
     * Starting again after the listener jobs ended initialises the detection manager and network
     * listening again.
     */
    private fun startListening() {
        if (listenersJobs.any { it.isActive }) return
        synchronized(nativeLock) { crashDetectionManager.init() }
        connectionManager.startListenNetworkState()
        listenersJobs = listOf(
            launch { connectionManager.isNetworkConnectedFlow.collect(NetworkStateCollector<Boolean>(this@CrashDetectionControllerImpl)) },
            launch { activityDetectionManager.activityState.collect(ActivityStateCollector(this@CrashDetectionControllerImpl)) },
            launch { locationDataSource.locationState.collect(LocationServicesCollector(this@CrashDetectionControllerImpl)) },
        )
    }

    /**
     * On failure nothing changes and the previous config, or the default one, stays in use.
     */
    private fun fetchConfig() = launch {
        configRepository.getConfig().onSuccess { config ->
            currentConfig = config
            _config.send(config)
            backupControllerState()
        }
    }

    override fun setStartAction(action: String) {
        startAction = action
        // Each of these setters stores a backup right after the change so restore gets the new
        // value.
        backupControllerState()
    }

    override fun mockBackendResponse(mockAlgResult: MockAlgResult) {
        this.mockAlgResult = mockAlgResult
        backupControllerState()
    }

    override fun changeMode(mode: ServiceMode) = updateServiceMode(mode)

    override fun updateServiceMode(mode: ServiceMode) {
        serviceMode = mode
        backupControllerState()
    }

    override fun updateDeviceInfo(deviceInfo: DeviceInfo?) {
        this.deviceInfo = deviceInfo
        backupControllerState()
    }

    /**
     * A newly bound client gets the current ride, config and availability again.
     */
    override fun updateClientInfo() {
        // Replays state that a client bound after it was sent would otherwise have missed, since
        // each value in the channels goes out only once.
        tryEmit(currentRide)
        _config.trySend(currentConfig)
        _cdDeviceState.trySend(availabilityState)
    }

    internal fun updateAvailabilityState(state: CDAvailabilityState) {
        availabilityState = state
        _cdDeviceState.trySend(state)
    }

    // Rides

    override fun startRide() {
        if (isRideInProgress || rideStarting) return
        rideStarting = true
        launch {
            // The network type is read before the request so a failure report describes the
            // network at request time.
            val networkType = connectionManager.networkType()
            val param = CreateRideParam(
                mode = serviceMode,
                simulated = mockAlgResult != null && mockAlgResult != MockAlgResult.UNKNOWN,
                deviceInfo = deviceInfo,
                algorithm = Algorithm(version = crashDetectionManager.version.toString()),
                phone = Phone(),
            )
            accidentRepository.createRide(param, locationDataSource.lastKnownLocation()).apply {
                onSuccess { ride -> onRideStarted(ride) }
                // A failed creation is only reported; no retry is made here, and rideStarting is
                // released so startRide can be called again.
                onFailure { error, time -> reportCreateNewRideError(networkType, error, time) }
            }
        }.invokeOnCompletion { rideStarting = false }
    }

    private fun onRideStarted(ride: Ride) {
        Log.d(TAG, "startRide, success response: $ride")
        currentRide = ride
        // Ride info and the distance baseline start again from zero, so the 1000 threshold of
        // updateRideInfo counts from this ride.
        currentRideInfo = RideInfo()
        lastUpdatedDistance = 0
        synchronized(nativeLock) {
            // The detection manager is reset and put in RIDE before data collection starts, so the
            // first packet is processed in the ride state.
            crashDetectionManager.reset(timeProvider.currentTimeMillis, ResetReason.DC_RESET_RIDE_START)
            crashDetectionManager.setState(AccidentState.RIDE)
        }
        currentAccidentState = AccidentState.RIDE
        _accidentState.trySend(AccidentState.RIDE)
        startDataCollection()
        // Any collector of an earlier ride is cancelled so only one feeds ride info.
        rideInfoJob?.cancel()
        rideInfoJob = launch { rideInfoProvider.rideInfoFlow.collect(RideInfoCollector<Unit>(this@CrashDetectionControllerImpl)) }
        updateAvailabilityState(CDAvailabilityState.START)
        tryEmit(ride)
        backupControllerState()
    }

    override fun startRideForAutoMode() {
        if (serviceMode == ServiceMode.AUTO) startRide()
    }

    override fun proceedRide() {
        // The rider's answer to the completion request: it cancels both the activity-based and the
        // disconnection-based completion timers.
        completionJob?.cancel()
        disconnectionJob?.cancel()
    }

    override fun completeCurrentRide(byUser: Boolean) {
        // Returns when there is no ride in progress, so a second completion request after the
        // first has finished does nothing.
        val ride = currentRide?.takeIf { isRideInProgress } ?: return
        // completedBy is recorded before the completion request so it is sent with the ride info.
        currentRideInfo = currentRideInfo.copy(completedBy = if (byUser) Completed.BY_USER else Completed.BY_APP)
        launch { completeRide(ride) }
    }

    override fun immediatelyCompleteCurrentRide(forceStopService: Boolean, disableCD: Boolean) {
        launch {
            currentRide?.takeIf { isRideInProgress }?.let { completeRide(it) }
            // The disable state is sent after completeRide has sent STOP, so STOP_AND_DISABLE is
            // the last availability value; the forced stop comes last of all.
            if (disableCD) updateAvailabilityState(CDAvailabilityState.STOP_AND_DISABLE)
            if (forceStopService) _isForcedToStopService.send(true)
        }
    }

    override suspend fun completeRide(ride: Ride) {
        // Pending completion, disconnection and ride-info jobs are cancelled first so none of them
        // acts on the ride while it is being completed.
        completionJob?.cancel()
        disconnectionJob?.cancel()
        rideInfoJob?.cancel()
        stopDataCollection()
        val networkType = connectionManager.networkType()
        // Used when the backend call fails, so the ride is treated as completed locally anyway and
        // isRideInProgress turns false.
        var completed: Ride = ride.copy(status = RideStatus.COMPLETED)
        accidentRepository.completeRide(ride.id, currentRideInfo, locationDataSource.lastData)
            .apply {
                // On success the backend's ride replaces the local copy.
                onSuccess { RideCompletedLogger()(it); completed = it }
                onFailure { error, time -> RideCompletionErrorHandler(ride, networkType, this@CrashDetectionControllerImpl)(error, time) }
            }
        currentRide = completed
        synchronized(nativeLock) {
            crashDetectionManager.reset(timeProvider.currentTimeMillis, ResetReason.DC_RESET_RIDE_END)
            crashDetectionManager.setState(AccidentState.IDLE)
        }
        currentAccidentState = AccidentState.IDLE
        _accidentState.trySend(AccidentState.IDLE)
        updateAvailabilityState(CDAvailabilityState.STOP)
        tryEmit(completed)
        backupControllerState()
    }

    internal fun tryEmit(ride: Ride?) = launch { TryEmitAction(ride, this@CrashDetectionControllerImpl)() }

    internal fun updateRideInfo(ride: Ride?, rideInfo: RideInfo) {
        if (ride == null || !isRideInProgress) return
        if (rideInfo.distance - lastUpdatedDistance < MIN_UPDATE_RIDE_METERS) return
        // The baseline moves before the request is made, so a failed update is not retried until
        // the distance grows by another 1000.
        lastUpdatedDistance = rideInfo.distance
        launch {
            UpdateRideResult(this@CrashDetectionControllerImpl, ride, rideInfo)()
                .onSuccess { UpdateRideInfoAction(this@CrashDetectionControllerImpl)(it) }
        }
    }

    // Data collection

    override fun startDataCollection() {
        if (dataCollectionStarted) return
        Log.d(TAG, "startDataCollection, mode: $serviceMode")
        dataCollectionStarted = true
        // A new collection may complete its recording again, even if the previous one already did.
        recordingCompleted = false
        // The wake lock is held from here until stopDataCollection releases it.
        wakeLockManager.acquire()
        val sensors = currentConfig.sensorsConfig
        accelerometerDataSource.updateFrequency(sensors.accFrequency)
        gyroscopeDataSource.updateFrequency(sensors.gyroFrequency)
        rotationVectorDataSource.updateFrequency(sensors.orientationFrequency)
        accelerometerDataSource.start()
        gyroscopeDataSource.start()
        rotationVectorDataSource.start()
        locationDataSource.requestInterval(getInterval(sensors.locationFrequency).toLong())
        // Per-collection state is cleared so packets, leftovers and the change filter start empty.
        clearMaps()
        chunkLeftovers.clear()
        sensorsFilterMap.clear()
        dataCollectionStartTime = timeProvider.currentTimeMillis
        keepAliveRequestTimestamp = dataCollectionStartTime
        // In RECORDING mode packets go to a file; the file is opened without waiting, and until it
        // is open appendPacket writes to whatever eventsLogOutput held before, skipping the bytes
        // while that is null.
        if (serviceMode == ServiceMode.RECORDING) {
            outputFilename = filenameProvider.provideLogFilename(
                date = dataCollectionStartTime, prefix = LOG_PREFIX, suffix = logSuffix.orEmpty(), ext = "bin"
            )
            launch { eventsLogOutput = fileRepository.open(outputFilename) }
        }
        // An executor that has been shut down takes no new tasks, so each start replaces it with a
        // fresh single-thread one; shutdown still lets tasks already queued on the old one finish.
        dataCollectionExecutor.shutdown()
        dataCollectionExecutor = Executors.newSingleThreadExecutor()
        // The interval comes from the highest of the three sensor frequencies, the fastest sensor.
        val lowestInterval = getInterval(maxOf(sensors.accFrequency, sensors.gyroFrequency, sensors.orientationFrequency)).milliseconds
        // A daemon Timer first runs the task one second after the start, then once per second at a
        // fixed rate, which makes up for late runs by running them closer together.
        dataCollectionTimer = Timer("crash-detect-data", true).apply {
            scheduleAtFixedRate(DataCollectionTimerTask(this@CrashDetectionControllerImpl, lowestInterval), 1000, 1000)
        }
        collectionJobs = listOf(
            launch { locationDataSource.data.collect(LocationDataCollector(this@CrashDetectionControllerImpl)) },
            launch { stepCounterDataSource.data.collect(StepsDataCollector(this@CrashDetectionControllerImpl)) },
        )
        backupControllerState()
    }

    /**
     * Sensors stop at once; the next timer tick consumes what is buffered and completes the
     * recording.
     */
    override fun stopDataCollection() {
        if (!dataCollectionStarted) return
        Log.d(TAG, "stopDataCollection")
        dataCollectionStarted = false
        accelerometerDataSource.stop()
        gyroscopeDataSource.stop()
        rotationVectorDataSource.stop()
        // Location and step collectors end here, so no more of those entries reach pendingContext.
        collectionJobs.forEach { it.cancel() }
        wakeLockManager.release()
    }

    /**
     * Example: three accelerometer samples left over plus a dump of 250 give 253 samples,
     * leftovers first.
     */
    internal fun withLeftovers(dump: List<SensorData>, type: TlvType): List<SensorData> =
        chunkLeftovers[type].orEmpty() + dump

    internal fun logOptional(message: String) {
        if (LOG_OPTIONALS) Log.d(TAG, message)
    }

    /**
     * Inline, so the block can contain suspending calls and returns of the caller.
     */
    internal inline fun ifNotRecordingMode(block: () -> Unit) {
        if (serviceMode != ServiceMode.RECORDING) block()
    }

    /**
     * The header order is fixed: versions, the four sensor frequencies, the start timestamp, then
     * the collection start date; toInt keeps only the low 32 bits of the timestamp.
     */
    internal fun createHeader(startTimestamp: Long): MutableList<TlvEntry> {
        val sensors = currentConfig.sensorsConfig
        return mutableListOf(
            buildVersionsTlv(TLV_VERSION.toUShort(), crashDetectionManager.version.toFloat()),
            buildFrequencyTlv(TlvType.ACCELEROMETER, sensors.accFrequency),
            buildFrequencyTlv(TlvType.GYROSCOPE, sensors.gyroFrequency),
            buildFrequencyTlv(TlvType.ORIENTATION, sensors.orientationFrequency),
            buildFrequencyTlv(TlvType.LOCATION, sensors.locationFrequency),
            buildTimestampTlv(startTimestamp.toInt()),
            buildDateTlv(dataCollectionStartTime),
        )
    }

    /**
     * The part before a suspected accident rolls over the last adjunctBufferSize seconds; the part
     * after it holds up to mainBufferSize seconds.
     */
    internal fun initEventsLogger(config: Config, startTimestamp: Long) {
        eventsLogger.init(
            adjunctConfig = EventsLogger.PartConfig(config.adjunctBufferSize, startTimestamp, EventsLogger.OverflowBehavior.DROP_OLDEST),
            mainConfig = EventsLogger.PartConfig(config.mainBufferSize, startTimestamp, EventsLogger.OverflowBehavior.EXPAND),
        )
        // Clearing after init makes both parts start empty for this collection.
        eventsLogger.clear()
    }

    /**
     * One packet per 10 ms: the i-th sample of each sensor, stamped with the packet time, and the
     * context entries (location, activity, steps, device, accident state) that changed since the
     * last packet.
     */
    internal fun buildPacket(
        index: Int,
        packetTs: Long,
        delta: Int,
        accList: List<SensorData>,
        gyroList: List<SensorData>,
        orientationList: List<SensorData>,
    ): DataPacket {
        val packet = DataPacket(com.weldetro.crash_detect.domain.models.timestamp.Timestamp(packetTs, delta))
        // index must be valid in all three lists, or get throws IndexOutOfBoundsException.
        listOf(accList[index], gyroList[index], orientationList[index]).forEach { sample ->
            val data = sample.copy(timestamp = packetTs)
            packet.allData.add(data)
            // Sensor samples go into both lists unfiltered; only context entries pass through
            // addIfChanged.
            packet.filteredData.add(data)
        }
        // Drains the queue until it is empty; an entry added while draining lands in this packet
        // or the next one.
        while (true) {
            val entry = pendingContext.poll() ?: break
            addIfChanged(packet, entry)
        }
        return packet
    }

    private fun addIfChanged(packet: DataPacket, entry: TlvEncodable) {
        // The comparison uses equals, so a location equal to the last one sent for its type adds
        // nothing to filteredData.
        if (sensorsFilterMap[entry.type] == entry) return
        sensorsFilterMap[entry.type] = entry
        packet.filteredData.add(entry)
    }

    internal fun handlePacket(delta: Int, packet: DataPacket) {
        // Starts from the current state, and each sensor sample overwrites it, so the state
        // returned for the packet's last sensor sample is the one that counts.
        var state = currentAccidentState
        synchronized(nativeLock) {
            for (data in packet.allData) {
                if (data !is SensorData) continue
                state = when (data.type) {
                    TlvType.ACCELEROMETER -> crashDetectionManager.processAccState(data)
                    TlvType.GYROSCOPE -> crashDetectionManager.processGyroState(data)
                    TlvType.ORIENTATION -> crashDetectionManager.processOrientation(data)
                    else -> state
                }
            }
        }
        logOptional("handlePacket, delta: $delta, state: $state")
        onAccidentStateComputed(state)
        // Runs after onAccidentStateComputed, so the packet carries the new state, and only when
        // it differs from the last state entry sent.
        addIfChanged(packet, currentAccidentState)
    }

    internal fun appendPacket(packetTs: Long, packet: DataPacket) {
        val entries = packet.toTlvList()
        // Recording mode writes each packet's bytes straight to the file and skips the events
        // logger; a failed write is logged and that packet is lost.
        if (serviceMode == ServiceMode.RECORDING) {
            try {
                eventsLogOutput?.write(entries.byteArray())
            } catch (e: Exception) {
                Log.e(TAG, "appendPacket: $e")
            }
            return
        }
        // Before a suspicion packets fill the rolling ADJUNCT part; from the suspicion on they
        // fill MAIN.
        val part = if (accidentSuspected) EventsLogger.Part.MAIN else EventsLogger.Part.ADJUNCT
        eventsLogger.append(packetTs, part, entries)
    }

    /**
     * Uploads the event log of the suspected accident at each report time of the config (seconds
     * after the suspicion), or at once when both parts of the log are full.
     */
    internal fun handleDataReport() {
        if (!accidentSuspected) return
        val accident = currentAccident ?: return
        val next = dataReportTimestamps.peekFirst() ?: return
        // Example: with suspectedTs 20000 and a next report time of 5, the upload happens once
        // lastPacketTs reaches 25000. At most one report time is consumed per call, and once the
        // list is empty no more reports happen.
        if (lastPacketTs - suspectedTs >= next * 1000L || eventsLogger.isFull(lastPacketTs)) {
            // The log is read at this moment; uploadLogData is launched and this method does not
            // wait for it.
            uploadLogData(accident.id, accident.rideId, next, eventsLogger.result())
            dataReportTimestamps.pollFirst()
        }
    }

    internal fun completeRecording(endTime: Long) {
        if (recordingCompleted) return
        recordingCompleted = true
        // Cancelling the timer stops further packet ticks once the recording is being completed.
        dataCollectionTimer?.cancel()
        launch { RecordingCompleter(endTime, this@CrashDetectionControllerImpl)() }
    }

    internal fun clearMaps() {
        pendingContext.clear()
        firstPacketTs = -1
        dataCollectionDelta = 0
    }

    // Detection

    private fun onAccidentStateComputed(state: AccidentState) {
        val previous = currentAccidentState
        // Repeated states are ignored, so the channel and the suspicion logic react only to
        // changes.
        if (state == previous) return
        Log.d(TAG, "accident state: $previous -> $state")
        currentAccidentState = state
        _accidentState.trySend(state)
        // accidentSuspected keeps a second SUSPECTED change during the same accident from opening
        // another one.
        if (state == AccidentState.SUSPECTED && !accidentSuspected) enterSuspectedAccidentState()
    }

    private fun enterSuspectedAccidentState() {
        accidentSuspected = true
        // suspectedTs and the main part's start both take lastPacketTs, so report times count from
        // the packet in which the state changed.
        suspectedTs = lastPacketTs
        eventsLogger.copyAdjunct()
        eventsLogger.updateStartTime(EventsLogger.Part.MAIN, lastPacketTs)
        dataReportTimestamps.clear()
        // The report times are copied, so consuming them leaves the config unchanged.
        dataReportTimestamps.addAll(currentConfig.reportTimestamps.toList())
        // Logging and report times are armed even without a ride in progress; only the backend
        // accident needs a running ride.
        val ride = currentRide?.takeIf { isRideInProgress } ?: return
        // RECORDING mode never opens a backend accident.
        ifNotRecordingMode {
            launch {
                val networkType = connectionManager.networkType()
                accidentRepository.createAccident(
                    rideId = ride.id,
                    algorithm = Algorithm(version = crashDetectionManager.version.toString()),
                    location = locationDataSource.lastData,
                ).apply {
                    onSuccess { accident ->
                        onAccidentCreated(accident, ride.id)
                        _accident.send(accident)
                        backupControllerState()
                    }
                    onFailure { error, time -> reportCreateAccidentError(ride.id, networkType, error, time) }
                }
            }
        }
    }

    internal fun uploadLogData(accidentId: String, rideId: String, uploadTimestamp: Int, data: List<TlvEntry>) = launch {
        // Example: firstPacketTs 5,000,000,000 gives 5000 as the header's start timestamp. The
        // header is built anew for each upload and put in front of the log entries.
        val bytes = (createHeader(firstPacketTs / 1000000) + data).byteArray()
        val param = SubmitDataParam(
            tlvVersion = TLV_VERSION,
            phoneModel = PhoneModel.name,
            mockAlgResult = mockAlgResult,
            startRecUtc = Date(dataCollectionStartTime),
            stopRecUtc = Date(timeProvider.currentTimeMillis),
            uploadTimestamp = uploadTimestamp,
        )
        val location = locationDataSource.lastData
        val networkType = connectionManager.networkType()
        // With saveLogsLocally set or no network, the log goes to the cache and no upload is
        // attempted.
        if (saveLogsLocally || !connectionManager.isNetworkConnected()) {
            cacheLogData(accidentId, rideId, bytes, param, location)
            return@launch
        }
        uploadInProgress = true
        // Each attempt runs a fresh UploadLogDataRequest with the same bytes and parameters.
        retryOnFailure(attempts = UPLOAD_ATTEMPTS) {
            UploadLogDataRequest(this@CrashDetectionControllerImpl, accidentId, rideId, bytes, param, location)()
        }.apply {
            onSuccess { accident -> handleAccidentResult(accident) }
            onFailure { error, time ->
                UploadAccidentErrorHandler(this@CrashDetectionControllerImpl, accidentId, rideId, bytes, networkType)(error, time)
                cacheLogData(accidentId, rideId, bytes, param, location)
            }
        }
        uploadInProgress = false
    }

    /**
     * Every upload holds the whole log so far, so the cache keeps only the latest one of each
     * accident.
     */
    private suspend fun cacheLogData(accidentId: String, rideId: String, bytes: ByteArray, param: SubmitDataParam, location: LocationData?) {
        // The file name holds the accident id and the report time, and both the local and the
        // remote ids are set to the same accident id.
        val path = filenameProvider.provideFilename("upload-$accidentId-${param.uploadTimestamp}.bin")
        // The earlier cached entry is removed before the new bytes are written and saved.
        deleteAccidentFromDb(accidentId)
        fileRepository.write(path, bytes)
        accidentRepository.saveUploadData(
            UploadDataModel(
                localAccidentId = accidentId,
                localRideId = rideId,
                accidentId = accidentId,
                rideId = rideId,
                dataPath = path,
                param = param.toSubmitModel(),
                location = location?.toLocationDataModel(),
            )
        )
    }

    private suspend fun handleAccidentResult(accident: Accident) {
        Log.d(TAG, "uploadLogData, accident: $accident")
        // Each upload result replaces the current accident, whatever its status.
        currentAccident = accident
        when {
            // A detected accident starts its countdown once; clearing the report times stops
            // further log uploads for it.
            accident.isDetected() -> if (timerAccidentId != accident.id) {
                dataReportTimestamps.clear()
                _accident.send(accident)
                startAccidentTimer(accident.id)
            }
            // A cancel from the backend ends the accident at once; other statuses only update
            // currentAccident.
            accident.status == AccidentStatus.CANCELED -> {
                _accident.send(accident)
                finishAccident()
            }
        }
        backupControllerState()
    }

    private fun startAccidentTimer(accidentId: String) {
        timerAccidentId = accidentId
        // Example: after 0 ms passed the tick is 30000, after 29000 it is 1000, and at 30000 it is
        // 0, which marks the last tick and reports the accident; coerceAtLeast keeps an
        // overshooting tick at 0.
        val total = accidentCountdown.inWholeMilliseconds
        accidentTimerScheduler.schedule(duration = accidentCountdown, period = 1.seconds) { passed ->
            val tick = (total - passed).coerceAtLeast(0)
            _accidentTimer.trySend(AccidentTimer(accidentId, tick, tick == 0L))
            if (tick == 0L) reportAccident(accidentId)
        }
    }

    private fun finishAccident() {
        // The timer is stopped, and the suspicion, the report times and the main log part are
        // cleared; the adjunct part keeps rolling for the next suspicion.
        accidentTimerScheduler.stop()
        timerAccidentId = null
        accidentSuspected = false
        dataReportTimestamps.clear()
        eventsLogger.clear(EventsLogger.Part.MAIN)
        currentAccident = null
        // Detection goes back to RIDE while a ride runs, otherwise to IDLE, in both the manager
        // and the controller.
        val state = if (isRideInProgress) AccidentState.RIDE else AccidentState.IDLE
        synchronized(nativeLock) { crashDetectionManager.setState(state) }
        currentAccidentState = state
        _accidentState.trySend(state)
        backupControllerState()
    }

    override fun updateAccidentState(state: AccidentState) {
        // The state is set in the manager first and then takes the same path as a computed state,
        // so a SUSPECTED set from outside also opens an accident.
        synchronized(nativeLock) { crashDetectionManager.setState(state) }
        onAccidentStateComputed(state)
    }

    override fun reportAccident(accidentId: String) {
        if (reportedAccidentId == accidentId) return
        reportedAccidentId = accidentId
        // A report before the countdown ends, such as one from the rider, stops the timer and
        // sends a final zero tick so the client sees the countdown end.
        if (accidentTimerScheduler.isActive()) {
            accidentTimerScheduler.stop()
            _accidentTimer.trySend(AccidentTimer(accidentId, 0, true))
        }
        launch {
            ReportAccidentResult(this@CrashDetectionControllerImpl, accidentId)().apply {
                onSuccess { reportAccidentResult(it) }
                onFailure { error, time -> handleReportAccidentError(error, time) }
            }
            // The accident is finished after the report whether it succeeded or failed.
            finishAccident()
        }
    }

    override fun cancelAccident(accidentId: String) {
        // The countdown stops at once; the accident is finished only after the backend answers, on
        // success or failure.
        accidentTimerScheduler.stop()
        launch {
            val networkType = connectionManager.networkType()
            accidentRepository.cancelAccident(accidentId, locationDataSource.lastData).apply {
                onSuccess { CancelAccidentHandler(this@CrashDetectionControllerImpl)(it) }
                onFailure { error, time -> CancelAccidentErrorHandler(accidentId, this@CrashDetectionControllerImpl, networkType)(error, time) }
            }
            finishAccident()
        }
    }

    override fun cancelAccidents(accidentsIds: List<String>) {
        launch { CancelAccidentsRequest(this@CrashDetectionControllerImpl, accidentsIds)() }
    }

    override fun submitFeedback(accidentId: String, accidentSurvey: AccidentSurvey) {
        // The result of the feedback call is not used.
        launch { accidentRepository.submitFeedback(accidentId, accidentSurvey) }
    }

    override fun uploadCachedData() {
        // Not suspending; the repository handles the cached uploads itself.
        accidentRepository.uploadSavedData()
    }

    // Inputs

    override fun updateActivityState(state: ActivityState) {
        launch { onActivityState(listOf(state)) }
    }

    internal fun onActivityState(states: List<ActivityState>) {
        for (state in states) {
            currentActivityState = state
            val accidentState = synchronized(nativeLock) {
                // The activity is stamped with the last packet time before it reaches the
                // detection manager, and a context entry with the same time is queued for the next
                // packet.
                crashDetectionManager.processActivityState(state.copy(timestamp = lastPacketTs))
            }
            onAccidentStateComputed(accidentState)
            pendingContext.add(ActivityStateTlv(lastPacketTs, state.activityType.toNative()))
            _userActivity.trySend(state)
            // Only AUTO mode starts or completes rides from activity.
            if (serviceMode != ServiceMode.AUTO) continue
            state.onAnyEnter(userActivityTriggers) {
                // Entering a trigger activity cancels a pending completion and, when no ride runs,
                // asks the service to start detection.
                completionJob?.cancel()
                if (!isRideInProgress) _tryToStartCd.trySend(true)
            }
            state.onNonOfEnter(userActivityTriggers) {
                // Completion is requested only when none is pending, so repeated non-trigger
                // activities do not stack timers.
                if (isRideInProgress && completionJob?.isActive != true) requestRideCompletion(disconnectionTimeoutAuto)
            }
        }
        backupControllerState()
    }

    /**
     * Asks the rider to confirm the end of the ride; without proceedRide the ride completes after
     * the timeout.
     */
    private fun requestRideCompletion(timeout: Long) {
        _confirmationRequest.trySend(Confirmation.RIDE_COMPLETION)
        // If proceedRide does not cancel this job, the ride completes as completed by the app.
        completionJob = launch {
            delay(timeout)
            completeCurrentRide(false)
        }
    }

    internal fun onLocationData(location: LocationData) {
        val state = synchronized(nativeLock) {
            // The manager gets a copy stamped with the last packet time, while the queued context
            // entry keeps the location's own timestamp; steps data below follows the same pattern.
            crashDetectionManager.processLocation(location.copy(timestamp = lastPacketTs))
        }
        onAccidentStateComputed(state)
        pendingContext.add(location)
    }

    internal fun onStepsData(data: SensorData) {
        val state = synchronized(nativeLock) {
            crashDetectionManager.processSteps(data.copy(timestamp = lastPacketTs))
        }
        onAccidentStateComputed(state)
        pendingContext.add(data)
    }

    internal fun onLocationServicesState(state: LocationState) {
        // Location-services changes are ignored outside a ride.
        if (!isRideInProgress) return
        updateAvailabilityState(
            if (state == LocationState.ENABLED) CDAvailabilityState.AVAILABLE else CDAvailabilityState.NOT_AVAILABLE
        )
    }

    /**
     * Without network an accident can't be reported: after networkTimeout crash detection is
     * marked not available until the network is back.
     */
    internal fun handleRidingStates(isNetworkConnected: Boolean) {
        // Every network change cancels the pending timer, so a connection that drops again
        // restarts the full wait.
        networkJob?.cancel()
        if (isNetworkConnected) {
            if (isRideInProgress) updateAvailabilityState(CDAvailabilityState.AVAILABLE)
            // Cached uploads are retried whenever the network comes back, with or without a ride.
            uploadCachedData()
        } else if (isRideInProgress) {
            networkJob = launch {
                delay(networkTimeout)
                updateAvailabilityState(CDAvailabilityState.NOT_AVAILABLE)
            }
        }
    }

    override fun updateDeviceConnectionState(deviceConnectionState: DeviceConnectionState) {
        lastDeviceConnection = deviceConnectionState
        if (deviceConnectionState == DeviceConnectionState.CONNECTED) {
            disconnectionJob?.cancel()
        } else if (deviceConnectionState.isDisconnected() && isRideInProgress && disconnectionJob?.isActive != true) {
            val timeout = if (serviceMode == ServiceMode.MANUAL) disconnectionTimeoutManual else disconnectionTimeoutAuto
            disconnectionJob = launch {
                delay(timeout)
                completeCurrentRide(false)
            }
        }
        // Every connection change, connected or not, updates the device state with the connected
        // flag.
        updateDeviceState(currentDeviceState.copy(isDeviceConnected = deviceConnectionState == DeviceConnectionState.CONNECTED))
    }

    override fun updateBatteryHighState(isBatteryHigh: Boolean) {
        updateDeviceState(currentDeviceState.copy(isBatteryHigh = isBatteryHigh, isBatteryState = true))
    }

    override fun updateDeviceState(deviceState: DeviceState) {
        // The three manager calls share one lock so the trimmed context is processed before any
        // other input reaches the manager.
        val (context, accidentState) = synchronized(nativeLock) {
            val state = crashDetectionManager.setDeviceState(deviceState)
            val context = crashDetectionManager.trimmedDeviceContext(
                lastPacketTs, state.toLong(), deviceState.timestamp.toLong(), deviceState.size.toInt().toChar(),
                deviceState.data, deviceState.isNewFormat
            )
            context to crashDetectionManager.processDeviceState(
                lastPacketTs, context.state, context.ts, context.dataSize, context.data.toList()
            )
        }
        // A trimmed context is tracked with the ride id and device serial, empty when unknown.
        if (context.modified) {
            analyticsTracker.trackEvent(
                AnalyticsTracker.Events.RIDE_DEVICE_CONTEXT_TRIMMED,
                mapOf(AnalyticsTracker.Keys.RIDE_ID to currentRide?.id.orEmpty(), AnalyticsTracker.Keys.SERIAL to deviceInfo?.serial.orEmpty())
            )
        }
        // The stored state is rebuilt from the trimmed context, keeping the counter and flags of
        // the input.
        currentDeviceState = context.toDeviceState(
            deviceState.deltaCounter, deviceState.isBatteryHigh, deviceState.isDevicePaired,
            deviceState.isDeviceConnected, deviceState.isBatteryState
        )
        onAccidentStateComputed(accidentState)
        // The device state is queued for the next packet and sent to the client.
        pendingContext.add(currentDeviceState)
        _deviceState.trySend(currentDeviceState)
    }

    // Logs

    override fun exportLog(filename: String) {
        launch {
            _encryptedLogcatFile.send(encryptionManager.encryptFile(filename, filenameProvider.getInternalFilesFolder()))
        }
    }

    override fun listLogsFiles(): List<String> =
        fileRepository.listFiles(filenameProvider.getInternalFilesFolder()) { _, name -> name.endsWith(".txt") || name.endsWith(".bin") }

    // State

    internal fun backupControllerState() {
        // The snapshot is taken on the calling thread; fields the ServiceConfiguration constructor
        // does not take are copied onto the serializable form afterwards.
        val serializable = ServiceConfiguration(
            startAction = startAction,
            saveLogsLocally = saveLogsLocally,
            outputFilename = outputFilename,
            deviceInfo = deviceInfo,
            logSuffix = logSuffix,
            serviceMode = serviceMode,
            mockAlgResult = mockAlgResult,
            userActivityTriggers = userActivityTriggers,
            notification = notification,
            channel = channel,
            currentRideInfo = currentRideInfo,
            enableLogsForUser = enableLogsForUser,
        ).toSerializable().apply {
            dataCollectionStartTime = this@CrashDetectionControllerImpl.dataCollectionStartTime
            currentAccidentState = this@CrashDetectionControllerImpl.currentAccidentState
            currentActivityState = this@CrashDetectionControllerImpl.currentActivityState
            currentAccident = this@CrashDetectionControllerImpl.currentAccident
            currentRide = this@CrashDetectionControllerImpl.currentRide
            currentConfig = this@CrashDetectionControllerImpl.currentConfig
            uploadInProgress = this@CrashDetectionControllerImpl.uploadInProgress
            accidentSuspected = this@CrashDetectionControllerImpl.accidentSuspected
        }
        stateStore.store(ControllerKeys.State.SERVICE_CONFIGURATION, serializable)
    }

    /**
     * After the system restarted the service: the backed-up state comes back and a running ride
     * goes on collecting. A suspected accident is not resumed: its log and report times are gone
     * and detection starts again in the ride state.
     */
    override fun restore() {
        // With nothing stored there is nothing to restore.
        val state = stateStore.restore(ControllerKeys.State.SERVICE_CONFIGURATION, ServiceConfigurationSerializable::class.java) ?: return
        Log.d(TAG, "restore, state: $state")
        startAction = state.startAction
        saveLogsLocally = state.saveLogsLocally
        enableLogsForUser = state.enableUserLogs
        dataCollectionStartTime = state.dataCollectionStartTime
        outputFilename = state.outputFilename
        deviceInfo = state.deviceInfo
        logSuffix = state.logSuffix
        serviceMode = state.serviceMode
        mockAlgResult = state.mockAlgResult
        currentActivityState = state.currentActivityState
        currentAccident = state.currentAccident
        currentRide = state.currentRide
        currentConfig = state.currentConfig
        userActivityTriggers = state.userActivityTriggers
        accidentSuspected = false
        notification = state.notification?.toNotification()
        channel = state.channel?.toChannel()
        // A backup without ride info starts from an empty one.
        currentRideInfo = state.currentRideInfo ?: RideInfo()
        loggerController.enableLogs = enableLogsForUser
        notification?.let { notification -> channel?.let { controllerView?.prepareService(notification, it) } }
        startListening()
        // A running ride resumes: the distance provider gets back its distance, detection is set
        // to RIDE, and collection starts again, which in RECORDING mode opens a new file name
        // instead of the restored one.
        if (isRideInProgress) {
            rideInfoProvider.restoreDistance(currentRideInfo)
            synchronized(nativeLock) { crashDetectionManager.setState(AccidentState.RIDE) }
            currentAccidentState = AccidentState.RIDE
            startDataCollection()
            rideInfoJob = launch { rideInfoProvider.rideInfoFlow.collect(RideInfoCollector<Unit>(this@CrashDetectionControllerImpl)) }
            updateAvailabilityState(CDAvailabilityState.START)
        }
        tryEmit(currentRide)
        backupControllerState()
    }

    override fun detach() {
        // Collection stops before its timer, executor and countdown scheduler are torn down, then
        // network listening and activity updates end before the base detach.
        stopDataCollection()
        dataCollectionTimer?.cancel()
        dataCollectionExecutor.shutdown()
        accidentTimerScheduler.destroy()
        connectionManager.stopListenNetworkState()
        activityDetectionManager.unRegisterForActivityUpdates()
        super.detach()
    }
}
