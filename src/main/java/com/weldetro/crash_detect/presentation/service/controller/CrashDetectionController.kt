package com.weldetro.crash_detect.presentation.service.controller

import com.weldetro.crash_detect.domain.models.Confirmation
import com.weldetro.crash_detect.domain.models.activity.ActivityState
import com.weldetro.crash_detect.domain.models.activity.enums.ActivityType
import com.weldetro.crash_detect.domain.models.config.Config
import com.weldetro.crash_detect.domain.models.crash.AccidentState
import com.weldetro.crash_detect.domain.models.device.CDAvailabilityState
import com.weldetro.crash_detect.domain.models.device.DeviceConnectionState
import com.weldetro.crash_detect.domain.models.device.DeviceState
import com.weldetro.crash_detect.domain.models.mock.MockAlgResult
import com.weldetro.crash_detect.domain.models.notification.GenericChannel
import com.weldetro.crash_detect.domain.models.notification.GenericNotification
import com.weldetro.crash_detect.domain.models.ride.Ride
import com.weldetro.crash_detect.domain.models.ride.RideInfo
import com.weldetro.crash_detect.domain.models.ride.accident.Accident
import com.weldetro.crash_detect.domain.models.ride.accident.AccidentSurvey
import com.weldetro.crash_detect.domain.models.ride.accident.AccidentTimer
import com.weldetro.crash_detect.domain.models.ride.param.DeviceInfo
import com.weldetro.crash_detect.presentation.base.controller.Controller
import com.weldetro.crash_detect.presentation.models.ride.ParcelRide
import com.weldetro.crash_detect.presentation.service.ServiceMode
import kotlinx.coroutines.flow.Flow

/**
 * This interface defines the contract for the controller responsible
 * for managing the crash detection service.
 */
interface CrashDetectionController : Controller<CrashDetectionControllerView> {

    /**
     * Starts collecting data from multiple data sources.
     */
    fun startDataCollection()

    /**
     * Stops collecting data from all data sources.
     */
    fun stopDataCollection()

    /**
     * Updates the accident state for the service.
     *
     * @param state The new accident state to set.
     */
    fun updateAccidentState(state: AccidentState)

    /**
     * Mocks the backend response for testing and debugging purposes.
     *
     * @param mockAlgResult The mocked result to be used in testing.
     */
    fun mockBackendResponse(mockAlgResult: MockAlgResult)

    /**
     * Starts the crash detection service.
     *
     * @param action The action to be taken when starting the service.
     * @param mode The service mode to set when starting the service.
     * @param logName The name of the log file (nullable).
     * @param notification The notification to display while the service is running (nullable).
     * @param channel The notification channel for the service (nullable).
     * @param enableLogsForUser If true, logs will be enabled for the user facing issues.
     */
    fun prepare(
        action: String,
        mode: ServiceMode,
        logName: String? = null,
        notification: GenericNotification? = null,
        channel: GenericChannel? = null,
        enableLogsForUser: Boolean,
    )

    /**
     * Sets the action to be taken when the service starts.
     *
     * @param action The action to be taken.
     */
    fun setStartAction(action: String)

    /**
     * Cancels an accident report.
     *
     * @param accidentId The unique identifier of the accident to be cancelled.
     */
    fun cancelAccident(accidentId: String)

    /**
     * Cancels multiple accident reports.
     *
     * @param accidentsIds List of unique identifiers of accidents to be cancelled.
     */
    fun cancelAccidents(accidentsIds: List<String>)

    /**
     * Submits feedback for an accident report.
     *
     * @param accidentId The unique identifier of the accident.
     * @param accidentSurvey The survey data related to the accident.
     */
    fun submitFeedback(accidentId: String, accidentSurvey: AccidentSurvey)

    /**
     * Changes the service mode.
     *
     * @param mode The new service mode to be set.
     */
    fun changeMode(mode: ServiceMode)

    /**
     * Exports a log.
     *
     * @param filename The name of the log file to export.
     */
    fun exportLog(filename: String)

    /**
     * Retrieves a list of local log files.
     *
     * @return List of log file names.
     */
    fun listLogsFiles(): List<String>

    /**
     * Updates information about the client.
     */
    fun updateClientInfo()

    /**
     * Updates the device state.
     *
     * @param deviceState The new device state.
     */
    fun updateDeviceState(deviceState: DeviceState)

    /**
     * Receives only a flag and no level, so the caller decides what counts as high.
     */
    fun updateBatteryHighState(isBatteryHigh: Boolean)

    /**
     * Declared separately from changeMode even though both take a ServiceMode, so an
     * implementation may treat the two differently.
     */
    fun updateServiceMode(mode: ServiceMode)

    /**
     * Retrieves a flow indicating the accident state of the service.
     *
     * @return Flow representing the accident state.
     */
    val accidentState: Flow<AccidentState>

    /**
     * Retrieves a flow representing the generated user activity.
     *
     * @return Flow representing the generated user activity.
     */
    val userActivity: Flow<ActivityState>

    /**
     * Updates the service when device connection state has changed.
     *
     * @param deviceConnectionState update connection state
     */
    fun updateDeviceConnectionState(deviceConnectionState: DeviceConnectionState)

    /**
     * Updates the user activity triggers.
     */
    var userActivityTriggers: List<ActivityType>

    /**
     * Updates activity state manually.
     */
    fun updateActivityState(state: ActivityState)

    /**
     * Triggers cd calculation by User.
     */
    fun startRideForAutoMode()

    /**
     * Updates device info.
     */
    fun updateDeviceInfo(deviceInfo: DeviceInfo?)

    /**
     * Mono accident.
     */
    val accident: Flow<Accident>

    /**
     * Accident Timer.
     */
    val accidentTimer: Flow<AccidentTimer>

    /**
     * Current config.
     */
    val config: Flow<Config>

    /**
     * Current state of cd.
     */
    val cdDeviceState: Flow<CDAvailabilityState>

    /**
     * Current device state.
     */
    val deviceState: Flow<DeviceState>

    /**
     * Mono ride info.
     */
    val rideInfo: Flow<RideInfo>

    /**
     * Mono ride.
     */
    val ride: Flow<ParcelRide>

    /**
     * Keep alive message should be fetched.
     */
    val isNeedToFetchKeepAliveMessage: Flow<Boolean>

    /**
     * Reports an accident.
     */
    fun reportAccident(accidentId: String)

    /**
     * Takes no arguments, unlike startRideForAutoMode and completeCurrentRide(byUser). Nothing
     * about who started the ride is passed in.
     */
    fun startRide()

    /**
     * Completes the current ride.
     *
     * @param byUser Whether the ride is completed by the user.
     */
    fun completeCurrentRide(byUser: Boolean = false)

    /**
     * Restores the service.
     */
    fun restore()

    /**
     * Completes ride.
     */
    suspend fun completeRide(ride: Ride)

    /**
     * Emits nullable strings, so collectors must handle null as a regular value.
     */
    val encryptedLogcatFile: Flow<String?>

    /**
     * Show custom dialog for a required action.
     */
    val confirmationRequest: Flow<Confirmation?>

    /**
     * Exposed as a flow, so collectors see each emitted Boolean rather than reading a single value
     * once.
     */
    val tryToStartCd: Flow<Boolean>

    /**
     * The flow itself is nullable, unlike the other flows here. Callers must null-check it before
     * collecting.
     */
    val isReportAccidentSuccessful: Flow<Boolean>?

    fun proceedRide()

    /**
     * Flag for force saving logs offline.
     */
    var saveLogsLocally: Boolean

    /**
     * Takes no arguments and returns nothing, so success or failure is not reported through this
     * call.
     */
    fun uploadCachedData()

    val isForcedToStopService: Flow<Boolean>
    /**
     * forceStopService has no default and must always be passed explicitly. disableCD is false
     * unless given.
     */
    fun immediatelyCompleteCurrentRide(forceStopService: Boolean, disableCD: Boolean = false)

    /**
     * Nullable like encryptedLogcatFile, so null may be emitted and must be handled by collectors.
     */
    val log: Flow<String?>
}
