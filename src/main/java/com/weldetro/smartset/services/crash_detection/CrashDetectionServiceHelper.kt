/*
 * Connects the app to a crash detection service through the ICrashDetectionService binder. It
 * relays that service's callbacks to the UI as flows and to the headset as commands on
 * Device.crashDetectionCAIPService. Construction starts network listening and subscribes to device
 * config, connection and battery data, which are forwarded to the service once it is bound.
 * Binding happens only after canStartService passes, through tryToSendEnableCdState,
 * createAndBindService or createServiceRecording. onServiceConnected then registers
 * crashDetectCallback and pushes the current device state. The shared state (serviceConnected,
 * crashDetectionService, currentAccidentState, notificationCancelled and the state flows) is read
 * by most methods, and part of it is cleared when the service disconnects.
 */
package com.weldetro.smartset.services.crash_detection

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.caip64_bluetooth.packet.messeges.crash_detection.CrashDetectionState
import com.weldetro.crash_detect.ICrashDetectionCallback
import com.weldetro.crash_detect.ICrashDetectionService
import com.weldetro.crash_detect.domain.manager.location.LocationServicesVerifier
import com.weldetro.crash_detect.domain.models.activity.enums.ActivityType
import com.weldetro.crash_detect.domain.models.crash.ResetReason
import com.weldetro.crash_detect.domain.models.notification.GenericChannel
import com.weldetro.crash_detect.domain.models.notification.GenericNotification
import com.weldetro.crash_detect.domain.models.notification.NotificationImportance
import com.weldetro.crash_detect.domain.models.ride.accident.AccidentTimer
import com.weldetro.crash_detect.domain.models.ride.accident.status.AccidentStatus
import com.weldetro.crash_detect.domain.models.ride.accident.status.CancellationReason
import com.weldetro.crash_detect.presentation.models.accident.ParcelAccident
import com.weldetro.crash_detect.presentation.models.accident.ParcelAccidentSurvey
import com.weldetro.crash_detect.presentation.models.accident.ParcelAccidentTimer
import com.weldetro.crash_detect.presentation.models.activity.ParcelActivityState
import com.weldetro.crash_detect.presentation.models.confirmation.ConfirmationParcel
import com.weldetro.crash_detect.presentation.models.crash.ParcelAccidentState
import com.weldetro.crash_detect.presentation.models.crash.ParcelConfig
import com.weldetro.crash_detect.presentation.models.device.ParcelCDAvailabilityState
import com.weldetro.crash_detect.presentation.models.device.ParcelDeviceInfo
import com.weldetro.crash_detect.presentation.models.device.ParcelDeviceState
import com.weldetro.crash_detect.presentation.models.mapping.fromParcel
import com.weldetro.crash_detect.presentation.models.ride.ParcelRide
import com.weldetro.crash_detect.presentation.models.ride.ParcelRideInfo
import com.weldetro.crash_detect.presentation.service.CrashDetectionService
import com.weldetro.crash_detect.presentation.service.ServiceMode
import com.weldetro.smartset.R
import com.weldetro.smartset.data.managers.notifications.PushNotificationManager
import com.weldetro.smartset.data.mapping.crash_detection.toAccidentState
import com.weldetro.smartset.data.mapping.crash_detection.toConfig
import com.weldetro.smartset.data.mapping.crash_detection.toDomainStatus
import com.weldetro.smartset.data.mapping.device.toParcelDeviceConnectionState
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.BatteryService
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.datasource.preferences.CrashDetectionPreferenceDataSource
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.managers.connection.ConnectionManager
import com.weldetro.smartset.domain.managers.popup.PopupRegistry
import com.weldetro.smartset.domain.models.crash_detection.AccidentState
import com.weldetro.smartset.domain.models.crash_detection.EmergencyContactStatus
import com.weldetro.smartset.domain.models.crash_detection.Ride
import com.weldetro.smartset.domain.models.crash_detection.RideInfo
import com.weldetro.smartset.domain.models.crash_detection.Status
import com.weldetro.smartset.domain.models.crash_detection.prize.Config
import com.weldetro.smartset.domain.models.firmware.FirmwareVersion
import com.weldetro.smartset.domain.models.popup.PopupConfig
import com.weldetro.smartset.domain.repository.network.registration.RegistrationRepository
import com.weldetro.smartset.extensions.convertToSeconds
import com.weldetro.smartset.mvp.crash_detection.CrashDetectionActivity
import com.weldetro.smartset.mvp.crash_detection.accident_detected.AccidentDetectedActivity
import com.weldetro.smartset.mvp.permissions.data.PermissionRequest
import com.weldetro.smartset.mvp.permissions.data.isPermissionsGranted
import com.weldetro.smartset.utils.DeviceSupportUtils
import com.weldetro.smartset.utils.SharedPreferenceUtils

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * How long, in milliseconds, the canceled-accident and emergency-contact notifications stay up
 * before being cancelled automatically.
 */
private const val TIMEOUT_NOTIFICATION = 5000L //5 sec

/**
 * A battery percentage at or above this counts as high in every battery flag sent. For example, 10
 * gives true and 9 gives false.
 */
private const val LOW_BATTERY_PERCENTAGE = 10

class CrashDetectionServiceHelper(
    private val context: Context,
    private val _coroutineContext: CoroutineContext = Dispatchers.IO,
    private val crashDetectionPreferenceDataSource: CrashDetectionPreferenceDataSource,
    private val notificationManager: PushNotificationManager,
    private val userCredentialsProvider: UserCredentialsProvider,
    private val registrationRepository: RegistrationRepository,
    private val popupRegistry: PopupRegistry,
    private val locationServicesVerifier: LocationServicesVerifier,
    private val connectionManager: ConnectionManager,
) : CoroutineScope {

    /**
     * IO by default, joined with a Job created here, so every launch in this class shares one
     * parent.
     */
    override val coroutineContext: CoroutineContext = _coroutineContext + Job()

    /**
     * Read from the provider on each access, so mode checks follow the current setting rather than
     * the value at construction.
     */
    val serviceMode: ServiceMode get() = userCredentialsProvider.provideCdServiceMode()

    val ride: MutableStateFlow<Ride?> = MutableStateFlow(null)
    val config: MutableStateFlow<Config?> = MutableStateFlow(null)

    /**
     * These are rendezvous channels, so trySend only delivers when a collector is already waiting
     * and otherwise drops the value. receiveAsFlow hands each value to just one collector.
     */
    private val _confirmationRequest = Channel<ConfirmationParcel>()
    val confirmationRequest: Flow<ConfirmationParcel> = _confirmationRequest.receiveAsFlow()

    private val _rideInfo = Channel<RideInfo>()
    val rideInfo: Flow<RideInfo> = _rideInfo.receiveAsFlow()

    private val _userActivity = Channel<ParcelActivityState>()
    val userActivity: Flow<ParcelActivityState> = _userActivity.receiveAsFlow()

    private val _accidentState = Channel<ParcelAccidentState>()
    val accidentState: Flow<ParcelAccidentState> = _accidentState.receiveAsFlow()

    private val _deviceState = Channel<ParcelDeviceState>()
    val deviceState: Flow<ParcelDeviceState> = _deviceState.receiveAsFlow()

    private val _encryptedPathLog = Channel<String?>()
    val encryptedPathLog: Flow<String?> = _encryptedPathLog.receiveAsFlow()

    private val _accident = MutableStateFlow<ParcelAccident?>(null)
    /**
     * Backed by a StateFlow, so a new collector first receives the current accident. The nulls set
     * by resetCDStates are filtered out, and emitting a value equal to the current one does not
     * reach collectors.
     */
    val accident: Flow<ParcelAccident> = _accident.asSharedFlow().filterNotNull()

    private val _accidentTimer = MutableStateFlow<AccidentTimer?>(null)
    /**
     * Unlike accident, this keeps nulls, so collectors see the reset after a disconnect.
     */
    val accidentTimer: SharedFlow<AccidentTimer?> = _accidentTimer.asSharedFlow()

    private val _log = Channel<String>()
    val log: Flow<String> = _log.receiveAsFlow()

    /**
     * Set from the bindService result in bindCrashDetectionService and again in
     * onServiceConnected. It can therefore be true while crashDetectionService is still null,
     * which is why every service call uses ?. .
     */
    var serviceConnected = false
        private set

    private val _serviceConnected = Channel<Boolean>()
    val serviceConnectedFlow: Flow<Boolean> = _serviceConnected.receiveAsFlow()

    /**
     * Cleared on each accidentChanged and set by setReportAccidentSuccessful. While it is true,
     * startDetectedAccidentActivityIfNeeded does not reopen the accident screen.
     */
    private var isReportAccidentSuccessful = false

    /**
     * Starts as CANCELED and is also reset to CANCELED by updateReportAccidentStatus and
     * resetCDStates. It goes to the headset with every AVAILABLE or NOT_AVAILABLE message.
     */
    internal var currentAccidentState: AccidentState = AccidentState.CANCELED

    /**
     * Set by createServiceRecording before serviceRecordingIntent reads it.
     */
    private var logName = ""

    /**
     * Forwards serial number and version only when isPacktalkProActivated is true and both values
     * are present, as checked by isDeviceInfoAvailable.
     */
    private val deviceConfigObserver: Observer<DeviceConfigsService?> = Observer { deviceConfiguration ->
        deviceConfiguration?.let {
            if (!DeviceSupportUtils.isPacktalkProActivated()) return@Observer

            if (isDeviceInfoAvailable()) {
                crashDetectionService?.updateDeviceInfo(
                    ParcelDeviceInfo(
                        deviceConfiguration.serialNumber,
                        deviceConfiguration.publicHSVersion.toString()
                    )
                )
            }
        }
    }

    /**
     * The connection state reaches the service only in AUTO mode or while a ride is running. In
     * MANUAL mode with no ride, changes are ignored.
     */
    private val deviceConnectionObserver = Observer<ConnectionState?> { connectionState ->
        connectionState?.let {
            if (!DeviceSupportUtils.isPacktalkProActivated()) return@Observer
            if (serviceMode == ServiceMode.AUTO || ride.value?.isRunning() == true) {
                crashDetectionService?.updateDeviceConnectionState(it.toParcelDeviceConnectionState())
                updateDeviceState(it)
            }
        }
    }

    /**
     * For example, a 9% battery sends false and 10% sends true.
     */
    private val batteryObserver = Observer<BatteryService?> {
        it?.let { batteryService ->
            val isHigh = batteryService.batteryPercent >= LOW_BATTERY_PERCENTAGE
            crashDetectionService?.sendBatteryHighState(isHigh)
        }
    }

    /**
     * Network listening is set up first. The three subscriptions run on the Main dispatcher
     * instead of this scope's IO default.
     */
    init {
        bindNetworkState()
        launch(Dispatchers.Main) {
            val connection = Device.deviceConfigsService
            connection.deviceConfigsDataHolder.subscribeToLiveData(deviceConfigObserver)

            val connectionService = Device.connectionService
            connectionService.deviceConnectionDataHolder.subscribeToLiveData(deviceConnectionObserver)

            val batteryService = Device.batteryService
            batteryService.batteryStatusDataHolder.subscribeToLiveData(batteryObserver)

        }
    }

    /**
     * onServiceConnected must store the binder before registerCallback and updateCurrentState run,
     * because both call through crashDetectionService and are no-ops while it is null.
     * onServiceDisconnected clears the ride, config, accident and timer state.
     */
    private val crashDetectionServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            serviceConnected = true
            _serviceConnected.trySend(true)
            crashDetectionService = ICrashDetectionService.Stub.asInterface(service)
            registerCallback()
            updateCurrentState()
            Log.e(TAG, "onServiceConnected $serviceConnected")
        }

        override fun onServiceDisconnected(className: ComponentName?) {
            serviceConnected = false
            _serviceConnected.trySend(false)
            resetCDStates()
            Log.e(TAG, "onServiceDisconnected $serviceConnected")
        }
    }

    /**
     * Null until onServiceConnected, and set back to null by unbindCrashDetectionService. Every
     * use goes through ?., so calls made while unbound do nothing.
     */
    var crashDetectionService: ICrashDetectionService? = null
        private set

    /**
     * Receives events from the bound service. Each handler forwards the event to a flow or
     * channel, to the headset, or to a notification, without blocking.
     */
    private val crashDetectCallback = object : ICrashDetectionCallback.Stub() {

        override fun userActivityChanged(activity: ParcelActivityState?) {
            if (activity == null) return

            _userActivity.trySend(activity)

            val triggers = crashDetectionService?.userActivityTriggers?.toList()
                ?: listOf(ActivityType.IN_VEHICLE.ordinal)
        }

        override fun confirmationRequest(parcel: ConfirmationParcel?) {
            if (parcel != null) {
                _confirmationRequest.trySend(parcel)
            }
        }

        // isReportAccidentSuccessful is cleared first, so a new accident can reopen its screen.
        // The headset is told about DETECTED, SUSPECTED and CANCELED. currentAccidentState and the
        // accident flow are updated after the when block, so that block still sees the previous
        // state.
        override fun accidentChanged(accident: ParcelAccident) {
            isReportAccidentSuccessful = false

            when (accident.status) {

                AccidentStatus.DETECTED -> {
                    Device.crashDetectionCAIPService.sendCrashDetectionAccidentState(AccidentState.DETECTED)
                    // Cleared so that timer ticks for this new accident show the countdown
                    // notification again.
                    notificationCancelled = false
                    context.startActivity(accidentDetectedIntent(accident.id))
                }

                AccidentStatus.SUSPECTED -> {
                    Device.crashDetectionCAIPService.sendCrashDetectionAccidentState(AccidentState.SUSPECTED)
                }

                AccidentStatus.CANCELED -> {
                    // The countdown notification is removed before the optional "canceled" notice
                    // is shown.
                    cancelAccidentNotification()
                    showCanceledNotificationIfNeeded(accident)
                    Device.crashDetectionCAIPService.sendCrashDetectionAccidentState(AccidentState.CANCELED)

                }

                else -> Unit
            }

            currentAccidentState = accident.status.toAccidentState()
            _accident.tryEmit(accident)
        }

        override fun rideChanged(parcel: ParcelRide?) {
            Log.d(TAG, "rideChanged, ride: $parcel")
            // A null parcel gives a ride with an empty id and UNKNOWN status.
            val ride = Ride(
                parcel?.id.orEmpty(),
                parcel?.status?.toDomainStatus() ?: Status.UNKNOWN
            )
            this@CrashDetectionServiceHelper.ride.tryEmit(ride)
            // Whether the ride is running is what drives the On or Off text in the service
            // notification.
            updateNotificationText(ride.isRunning())

            // Cached data is also uploaded later by updateNetworkAvailability when the network
            // returns after the ride has finished.
            if (ride.isFinished()) {
                crashDetectionService?.uploadCachedData()
            }
        }

        override fun logWritten(path: String?) {
            path?.let { _log.trySend(it) }
        }

        override fun configUpdated(parcel: ParcelConfig) {
            Log.d(TAG, "configUpdated, config: $parcel")
            // The config is converted with the distance unit current at the time of the update.
            config.tryEmit(parcel.toConfig(userCredentialsProvider.provideMeasureDistanceUnit()))
        }

        override fun rideInfoChanged(parcel: ParcelRideInfo) {
            _rideInfo.trySend(RideInfo(parcel.distance, parcel.duration, parcel.stepsTaken))
        }

        // The timer is published before the notification is refreshed, so collectors and the
        // notification see the same tick.
        override fun accidentTimerChanged(timer: ParcelAccidentTimer) {
            val domainTimer = timer.fromParcel()
            _accidentTimer.tryEmit(domainTimer)
            handleAccidentNotificationUpdate(domainTimer)
        }

        override fun updateDeviceState(parcel: ParcelDeviceState) {
            _deviceState.trySend(parcel)
        }

        override fun updateEncryptedPathLog(parcel: String?) {
            _encryptedPathLog.trySend(parcel)
        }

        override fun updateAvailability(state: ParcelCDAvailabilityState?) {
            state?.let {
                sendCrashDetectionAvailabilityState(state)
            }
        }

        // startRide is called only inside the completion block of the headset enable command, not
        // right away.
        override fun tryToStartCd() {
            Device.crashDetectionCAIPService.sendCrashDetectionEnableState(true) {
                crashDetectionService?.startRide()
            }
        }

        // The state becomes CANCELED whatever the outcome. Only a successful report shows the
        // contacts notification and sends SOS to the headset.
        override fun updateReportAccidentStatus(success: Boolean) {
            currentAccidentState = AccidentState.CANCELED
            if (success) {
                showContactsNotification()
                Device.crashDetectionCAIPService.sendCrashDetectionSOS()
            }
        }

        override fun fetchKeepAliveMessage() {
            Device.crashDetectionCAIPService.sendGetFriendlyNameOperation()
        }
    }

    /**
     * Launched because canStartService suspends. When the checks fail, the headset is told STOP;
     * otherwise the service is bound and started if not already connected.
     */
    private fun tryToSendEnableCdState() = launch {
        if (!canStartService()) {
            sendCrashDetectionAvailabilityState(ParcelCDAvailabilityState.STOP)
            return@launch
        }

        if (!serviceConnected) {
            createAndBindService()
        }
    }

    /**
     * Credentials are initialised before the bind and start, so they are in place before the
     * service starts.
     */
    private fun createAndBindService() {
        if (serviceConnected.not()) {
            Log.e(TAG, "createAndBindCrashDetectionService")
            registrationRepository.initCrashDetectionWithCreds()
            bindCrashDetectionService()
            startService()
        }
    }

    private fun bindNetworkState() {
        connectionManager.startListenNetworkState()
        connectionManager.isNetworkConnectedFlow()
            .onEach(::updateNetworkAvailability)
            .launchIn(this)
    }

    /**
     * Uploads only when the network is up and the last ride has finished. For example, a running
     * ride or a null ride skips the upload.
     */
    private fun updateNetworkAvailability(isNetworkAvailable: Boolean) {
        if (isNetworkAvailable && ride.value?.isFinished() == true){
            Log.e(TAG, "upload data")
            crashDetectionService?.uploadCachedData()
        }
    }

    fun sendEnableStateAndCreateServiceIfAutoMode() {
        if (serviceMode == ServiceMode.AUTO) {
            tryToSendEnableCdState()
        }

    }

    fun updateServiceIfAutoMode() {
        if (serviceMode == ServiceMode.AUTO) {
            updateCurrentState()
        }
    }

    /**
     * Both a non-null serial number and a non-empty version are required.
     */
    private fun isDeviceInfoAvailable(): Boolean {
        return Device.deviceConfigsService.serialNumber != null
                && !Device.deviceConfigsService.publicHSVersion.isEmpty()

    }

    /**
     * Uses the same checks as tryToSendEnableCdState but never binds. It returns early when
     * unbound, and otherwise pushes client info, device info, connection state and device state.
     */
    private fun updateCurrentState() = launch {
        if (!canStartService()) {
            sendCrashDetectionAvailabilityState(ParcelCDAvailabilityState.STOP)
            return@launch
        }
        if (serviceConnected.not()) return@launch

        Log.e(TAG, "updateCurrentStateCrashDetection")
        crashDetectionService?.updateClientInfo()
        if (isDeviceInfoAvailable()) {
            crashDetectionService?.updateDeviceInfo(
                ParcelDeviceInfo(Device.deviceConfigsService.serialNumber, Device.deviceConfigsService.publicHSVersion.toString())
            )
        }
        crashDetectionService?.updateDeviceConnectionState(Device.connectionService.connectionState.toParcelDeviceConnectionState())
        updateDeviceState(Device.connectionService.connectionState)
    }

    /**
     * Uses startForegroundService, so the service must move to the foreground itself.
     * startStopRide calls this again on a bound service to start a ride.
     */
    private fun startService() {
        ContextCompat.startForegroundService(context, startServiceIntent())
    }

    /**
     * The STOP message goes to the headset even when nothing is bound. The callback is
     * unregistered before the stop intent and the unbind.
     */
    fun stopService() {
        sendCrashDetectionAvailabilityState(ParcelCDAvailabilityState.STOP)
        if (serviceConnected.not()) return

        unregisterCallback()
        ContextCompat.startForegroundService(context, serviceStopIntent())
        unbindCrashDetectionService()
    }

    /**
     * The default id is the current accident's id, read at call time. An already canceled accident
     * is skipped, and the notification is cancelled even when no service is bound.
     */
    fun cancelAccident(accidentId: String? = _accident.value?.id) {
        if (accidentId == null) return
        if (_accident.value?.status == AccidentStatus.CANCELED) return
        crashDetectionService?.cancelAccident(accidentId)
        cancelAccidentNotification()
    }

    /**
     * The CANCELED command goes to the headset even when cancelAccident returned early because the
     * accident was already canceled.
     */
    fun cancelAccidentWithDeviceCommand(accidentId: String? = _accident.value?.id) {
        if (accidentId == null) return
        cancelAccident(accidentId)
        Device.crashDetectionCAIPService.sendCrashDetectionAccidentState(AccidentState.CANCELED)
    }

    /**
     * Blocks handleAccidentNotificationUpdate from showing the countdown. It is set by
     * cancelAccidentNotification and cleared when a new accident is DETECTED.
     */
    var notificationCancelled = false

    fun cancelAccidentNotification() {
        notificationCancelled = true
        notificationManager.cancelCrashDetectionNotification()
    }

    /**
     * Always builds the notification with the Off text. The serial number falls back to an empty
     * string when it is null.
     */
    private fun serviceStartIntent(): Intent {
        val title = context.getString(R.string.crashDetSafetyModeScreenTitle)
        val deviceState = context.getString(R.string.crashDetSafetyModeScreenModeLabel) + " " + context.getString(R.string.commonOptionOff)
        val notification = GenericNotification(
            title,
            deviceState,
            "app_channel_id",
            R.color.deprecated_statusBarColor,
            R.drawable.ic_push_notification,
            CrashDetectionActivity::class.java.canonicalName
        )
        val channel = GenericChannel(
            "app_channel_id",
            "Cardo Connect Notification",
            NotificationImportance.DEFAULT
        )
        val mode = userCredentialsProvider.provideCdServiceMode()
        val deviceSerialNumber = Device.deviceConfigsService.serialNumber.orEmpty()
        return CrashDetectionService.getStartIntent(context, notification, channel, mode, deviceSerialNumber)
    }

    /**
     * Fixed to RECORDING mode, and passes false and logName as extra arguments to getStartIntent.
     */
    private fun serviceRecordingIntent(): Intent {
        val title = context.getString(R.string.crashDetSafetyModeScreenTitle)
        val notification = GenericNotification(
            title,
            "Recording mode On",
            "app_channel_id",
            R.color.deprecated_statusBarColor,
            R.drawable.ic_push_notification,
            CrashDetectionActivity::class.java.canonicalName
        )
        val channel = GenericChannel(
            "app_channel_id",
            "Cardo Connect Notification",
            NotificationImportance.DEFAULT
        )
        val mode = ServiceMode.RECORDING
        val deviceInfo = Device.deviceConfigsService.serialNumber.orEmpty()
        return CrashDetectionService.getStartIntent(context, notification, channel, mode, deviceInfo, false, logName)
    }

    private fun serviceStopIntent(): Intent {
        return CrashDetectionService.getStopIntent(context)
    }

    /**
     * Skipped when unbound, when canStartService fails, or in MANUAL mode with the flag false. For
     * example, in AUTO mode with false, the text reads the mode label plus Off.
     */
    private fun updateNotificationText(isDeviceConnected: Boolean) = launch {
        if (serviceConnected.not() || canStartService()
                .not() || (serviceMode == ServiceMode.MANUAL && !isDeviceConnected)
        ) return@launch

        val state = if (isDeviceConnected) context.getString(R.string.commonOptionOn)
        else context.getString(R.string.commonOptionOff)
        val title = context.getString(R.string.crashDetSafetyModeScreenTitle)
        val deviceState = context.getString(R.string.crashDetSafetyModeScreenModeLabel) + " " + state
        val notification = GenericNotification(
            title,
            deviceState,
            "app_channel_id",
            R.color.deprecated_statusBarColor,
            R.drawable.ic_push_notification,
            CrashDetectionActivity::class.java.canonicalName
        )
        // Sent through startForegroundService as an intent, which the running service handles to
        // refresh its notification.
        ContextCompat.startForegroundService(
            context,
            CrashDetectionService.updateNotificationInfo(context, notification)
        )
    }

    /**
     * A RemoteException is logged and swallowed, so callers never see a registration failure.
     */
    private fun registerCallback() {
        try {
            crashDetectionService?.registerCallback(crashDetectCallback)
        } catch (e: RemoteException) {
            Log.e(TAG, "exception - ${e.message}")
        }
    }

    private fun unregisterCallback() {
        try {
            crashDetectionService?.unregisterCallback(crashDetectCallback)
        } catch (e: RemoteException) {
            Log.e(TAG, "exception - ${e.message}")
        }
    }

    /**
     * Binding and starting use the same intent, built by serviceStartIntent.
     */
    private fun startServiceIntent() = serviceStartIntent()

    private fun bindCrashDetectionService() {
        if (serviceConnected.not()) {
            // Flags 0 omit BIND_AUTO_CREATE, so binding alone does not create the service. The
            // connection arrives once startService or createServiceRecording has started it. The
            // flag takes the bindService result right away.
            serviceConnected = context.bindService(
                startServiceIntent(),
                crashDetectionServiceConnection,
                0
            )
        }
    }

    /**
     * An explicit unbind does not trigger onServiceDisconnected, so resetCDStates does not run on
     * this path.
     */
    private fun unbindCrashDetectionService() {
        if (serviceConnected) {
            context.unbindService(crashDetectionServiceConnection)
            serviceConnected = false
            crashDetectionService = null
        }
    }

    fun startDataCollection() {
        try {
            crashDetectionService?.startDataCollection()
        } catch (e: RemoteException) {
            Log.e(TAG, "exception - ${e.message}")
        }
    }

    fun stopDataCollection() {
        try {
            crashDetectionService?.stopDataCollection()
        } catch (e: RemoteException) {
            Log.e(TAG, "exception - ${e.message}")
        }
    }

    fun completeRide(completedByUser: Boolean) {
        try {
            crashDetectionService?.completeRide(completedByUser)
        } catch (e: RemoteException) {
            Log.e(TAG, "exception - ${e.message}")
        }
    }

    fun setUserActivityTriggers(triggers: IntArray) {
        crashDetectionService?.setUserActivityTriggers(triggers)
    }

    fun saveLogsLocally(enable: Boolean) {
        crashDetectionService?.saveLogsLocally(enable)
    }

    /**
     * Returns false when no service is bound.
     */
    fun saveLogsLocally(): Boolean {
        return crashDetectionService?.logsSavedLocally() ?: false
    }

    /**
     * No notification while it is cancelled or the app is in the foreground. When the timer
     * finishes, cancelAccidentNotification removes the notification and sets
     * notificationCancelled, so later ticks are ignored.
     */
    private fun handleAccidentNotificationUpdate(timer: AccidentTimer) {
        if (notificationCancelled) return
        if (SharedPreferenceUtils.isAppForeground(context)) return

        notificationManager.showCrashDetectionNotification(
            timer.tick.convertToSeconds().toString(),
            accidentDetectedIntent(timer.accidentId.orEmpty()),
            cancelAccidentIntent(timer.accidentId.orEmpty())
        )

        if (timer.isFinished) {
            cancelAccidentNotification()
        }
    }

    private fun accidentDetectedIntent(accidentId: String): Intent {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a context that is
        // not an Activity.
        return Intent(context, AccidentDetectedActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("ACCIDENT_DETECTED_TYPE", "REAL")
            putExtra("ACCIDENT_ID", accidentId)
        }
    }

    /**
     * Targets CrashDetectionService directly with the cancel action and the accident id, for the
     * notification's cancel action.
     */
    private fun cancelAccidentIntent(accidentId: String) =
        Intent(context, CrashDetectionService::class.java).apply {
            putExtra("key.accident_id", accidentId)
            action = "com.weldetro.crash_detect.cancel_accident"
        }

    /**
     * Reopens the screen only for a DETECTED accident whose timer exists and has not finished, and
     * whose report has not succeeded.
     */
    fun startDetectedAccidentActivityIfNeeded() {
        val accident = _accident.value ?: return
        if (currentAccidentState == AccidentState.DETECTED) {
            val timer = _accidentTimer.value ?: return
            if (timer.isFinished || isReportAccidentSuccessful) return
            context.startActivity(accidentDetectedIntent(accident.id))
        }
    }

    /**
     * AVAILABLE and NOT_AVAILABLE also send currentAccidentState. START and STOP map to the start
     * state. STOP_AND_DISABLE sends start=false and then enable=false in that command's completion
     * block.
     */
    fun sendCrashDetectionAvailabilityState(state: ParcelCDAvailabilityState) = launch {
        Log.d(TAG, "updateAvailability - $state")
        when (state) {
            ParcelCDAvailabilityState.NOT_AVAILABLE -> Device.crashDetectionCAIPService.sendCrashDetectionAvailable(
                false,
                currentAccidentState
            )
            ParcelCDAvailabilityState.AVAILABLE -> Device.crashDetectionCAIPService.sendCrashDetectionAvailable(
                true,
                currentAccidentState
            )
            ParcelCDAvailabilityState.START -> Device.crashDetectionCAIPService.sendCrashDetectionStartState(true)
            ParcelCDAvailabilityState.STOP -> Device.crashDetectionCAIPService.sendCrashDetectionStartState(false)
            ParcelCDAvailabilityState.STOP_AND_DISABLE -> Device.crashDetectionCAIPService.sendCrashDetectionStartState(
                false
            ) {
                Device.crashDetectionCAIPService.sendCrashDetectionEnableState(false)
            }
        }
    }

    /**
     * Both return null when no service is bound.
     */
    fun getLogFiles(): Array<String>? = crashDetectionService?.listLogsFiles()
    fun exportFile(filename: String) = crashDetectionService?.exportLog(filename)

    /**
     * Combines the state the headset reported with the phone-side connection and battery flags.
     * isDevicePaired is always true.
     */
    fun sendDeviceState(deviceState: CrashDetectionState) {
        crashDetectionService?.updateDeviceState(
            ParcelDeviceState(
                state = deviceState.state,
                isDeviceConnected = Device.connectionService.connectionState == ConnectionState.CONNECTED,
                isBatteryHigh = Device.batteryService.batteryPercent >= LOW_BATTERY_PERCENTAGE,
                isDevicePaired = true,
                isNewFormat = isDeviceSupportNewState(),
                timestamp = deviceState.timestamp,
                dataSize = deviceState.dataSize,
                dataArray = deviceState.dataArray
            )
        )
    }

    /**
     * Only connected and disconnected states are sent. Any other ConnectionState is ignored.
     */
    private fun updateDeviceState(connectionState: ConnectionState) {
        if (connectionState.isConnected()){
            sendDeviceStateConnected()
        } else if (connectionState.isDisconnected()) {
            sendDeviceStateDisconnected()
        }
    }

    /**
     * Depends on FirmwareVersion's ordering and is strictly greater, so a version equal to
     * FirmwareVersion(4,5) gives false.
     */
    private fun isDeviceSupportNewState(): Boolean {
        return Device.deviceConfigsService.publicHSVersion > FirmwareVersion(4,5)
    }

    /**
     * Sends state 0 with a one-byte payload holding the BLE-connect reset reason, so dataSize is
     * 1.
     */
    private fun sendDeviceStateConnected() {
        val dataArray = ArrayList<Byte>()
        dataArray.add(ResetReason.DC_RESET_BLE_CONNECT.value.toByte())
        crashDetectionService?.updateDeviceState(
            ParcelDeviceState(
                state = 0,
                isDeviceConnected = Device.connectionService.connectionState == ConnectionState.CONNECTED,
                isBatteryHigh = Device.batteryService.batteryPercent >= LOW_BATTERY_PERCENTAGE,
                isDevicePaired = true,
                isNewFormat = isDeviceSupportNewState(),
                dataSize = dataArray.size,
                dataArray = dataArray
            )
        )
    }

    /**
     * The same one-byte payload with the BLE-disconnect reason, and connection forced to false.
     */
    private fun sendDeviceStateDisconnected() {
        val dataArray = ArrayList<Byte>()
        dataArray.add(ResetReason.DC_RESET_BLE_DISCONNECT.value.toByte())
        crashDetectionService?.updateDeviceState(
            ParcelDeviceState(
                state = 0,
                isDeviceConnected = false,
                isBatteryHigh = Device.batteryService.batteryPercent >= LOW_BATTERY_PERCENTAGE,
                isDevicePaired = true,
                isNewFormat = isDeviceSupportNewState(),
                dataSize = dataArray.size,
                dataArray = dataArray
            )
        )
    }


    /**
     * Clears only the log list kept in preferences, not the files the service lists.
     */
    fun clearLogs() {
        crashDetectionPreferenceDataSource.saveLogs(emptyList())
    }

    fun startStopRide() {
        // When no service is bound, this only tries to start one. A bound service with no running
        // ride is started again, which in manual mode starts a ride.
        if (serviceConnected.not()) {
            tryToSendEnableCdState()
            return
        }

        // A running ride is completed as user-initiated.
        if (ride.value?.isRunning() == true) {
            completeRide(true)
        } else {
            startService()
        }
    }

    /**
     * Shown only in the background and only for cancellations BY_USER. It is removed again after
     * TIMEOUT_NOTIFICATION, 5000 ms.
     */
    fun showCanceledNotificationIfNeeded(accident: ParcelAccident) {
        if (SharedPreferenceUtils.isAppForeground(context)) return

        if (accident.cancellation == CancellationReason.BY_USER) {
            notificationManager.showCrashDetectionCanceledNotification()
            launch {
                delay(TIMEOUT_NOTIFICATION)
                notificationManager.cancelCrashDetectionCanceledNotification()
            }
        }
    }

    /**
     * Shown only while the app is in the background, and removed after 5000 ms.
     */
    fun showContactsNotification() {
        if (SharedPreferenceUtils.isAppForeground(context)) return

        notificationManager.showCrashDetectionContactNotification()
        launch {
            delay(TIMEOUT_NOTIFICATION)
            notificationManager.cancelCrashDetectionContactNotification()
        }
    }

    /**
     * The default mode is read from the provider at call time.
     */
    fun changeMode(
        mode: ServiceMode = userCredentialsProvider.provideCdServiceMode()
    ) = launch {
        crashDetectionService?.updateMode(mode.value)
    }

    fun isCurrentAccidentSuspected() =
        _accident.value?.status == AccidentStatus.SUSPECTED

    fun reportAccident(accidentId: String) {
        crashDetectionService?.reportAccident(accidentId)
    }

    fun setReportAccidentSuccessful() {
        isReportAccidentSuccessful = true
    }

    fun submitAccidentFeedback(accidentId: String, survey: ParcelAccidentSurvey) {
        crashDetectionService?.submitFeedback(accidentId, survey)
    }

    /**
     * Every check must pass, in this order: a non-empty user id; a first emergency contact that
     * exists and is APPROVED; permissions granted; onboarding already seen; location enabled; Pro
     * activated or a ride running; crash detection enabled; not a phase-1 device; and no OTA
     * update in progress.
     */
    suspend fun canStartService(): Boolean {
        if (userCredentialsProvider.provideUserIdentifier().isEmpty()) return false
        val emergencyContact = userCredentialsProvider.provideEmergencyContacts().firstOrNull()
        if (emergencyContact?.status != EmergencyContactStatus.APPROVED) return false

        if (!PermissionRequest.CrashDetection.isPermissionsGranted(context)) return false
        if (isCrashDetectionOnboardingShouldBeShown() || !locationServicesVerifier.isLocationEnabled()) return false
        if (!DeviceSupportUtils.isPacktalkProActivated() && ride.value?.isRunning() != true) return false
        if (userCredentialsProvider.isCdServiceEnabled() && !DeviceSupportUtils.isPhase1Device() && !Device.otaUpdateService.isProcessing()) {
            return true
        }
        return false
    }

    /**
     * Onboarding is pending only when the popup fetch succeeds with shownTimes 0 or less. A failed
     * fetch counts as already seen.
     */
    private suspend fun isCrashDetectionOnboardingShouldBeShown(): Boolean {
        return when (val result = popupRegistry.fetch("com.weldetro.smartset.onboarding.id.crash_detection")) {
            is Result.Success<PopupConfig> -> result.data.shownTimes < 1
            else -> false
        }
    }

    /**
     * A running ride is completed with a forced stop and disable. Otherwise only the disable
     * command goes to the headset.
     */
    fun completeRideAndDisable() {
        if (ride.value?.isRunning() == true) {
            immediatelyCompleteRide(forceStopService = true, disableCD = true)
        } else {
            Device.crashDetectionCAIPService.sendCrashDetectionEnableState(false)
        }
    }

    /**
     * Returns null when no service is bound.
     */
    fun immediatelyCompleteRide(forceStopService: Boolean = false, disableCD: Boolean = false) =
        crashDetectionService?.immediatelyCompleteRide(forceStopService, disableCD)

    /**
     * No canStartService check is made here. logName is stored before the recording intent is
     * built from it.
     */
    fun createServiceRecording(logName: String) {
        this.logName = logName
        registrationRepository.initCrashDetectionWithCreds()
        bindCrashDetectionService()
        ContextCompat.startForegroundService(context, serviceRecordingIntent())
    }

    /**
     * Shown only when Pro is activated on a phase-1 device and the app is in the background.
     */
    fun showForceUpdateFwNotificationIfNeeded() {
        if (DeviceSupportUtils.isPacktalkProActivated() && DeviceSupportUtils.isPhase1Device()
            && !SharedPreferenceUtils.isAppForeground(context)) {
            notificationManager.showForceUpdateFwNotification()
        }
    }

    fun hideForceUpdateFwNotification() {
        notificationManager.cancelForceUpdateFwNotification()
    }

    /**
     * Because accident filters nulls, collectors of it do not see this reset. Collectors of ride,
     * config and accidentTimer do.
     */
    private fun resetCDStates() {
        _accident.value = null
        ride.value = null
        config.value = null
        _accidentTimer.value = null
        currentAccidentState = AccidentState.CANCELED
    }

    companion object {
        private const val TAG = "CrashDetectionServiceHelper"
    }
}
