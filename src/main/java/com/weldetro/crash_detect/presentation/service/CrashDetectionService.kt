/*
 * Runs crash detection as a foreground service that bridges a CrashDetectionController to one
 * bound client. Work reaches the controller two ways: as intents handled by onStartCommand, and as
 * AIDL calls on CrashDetectionBinder. Results flow back the other way: onCreate attaches the
 * controller and then starts one collector per controller flow, and each collector converts values
 * to parcelables and pushes them to the single registered ICrashDetectionCallback. That callback
 * field is the state shared by the binder and the collectors, and values emitted while it is null
 * are dropped. onDestroy detaches the controller before the base class tears down.
 */
package com.weldetro.crash_detect.presentation.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Parcelable
import android.util.Log
import com.weldetro.crash_detect.ICrashDetectionCallback
import com.weldetro.crash_detect.ICrashDetectionService
import com.weldetro.crash_detect.domain.models.Confirmation
import com.weldetro.crash_detect.domain.models.activity.ActivityState
import com.weldetro.crash_detect.domain.models.activity.enums.ActivityType
import com.weldetro.crash_detect.domain.models.config.Config
import com.weldetro.crash_detect.domain.models.device.CDAvailabilityState
import com.weldetro.crash_detect.domain.models.device.DeviceState
import com.weldetro.crash_detect.domain.models.notification.GenericChannel
import com.weldetro.crash_detect.domain.models.notification.GenericNotification
import com.weldetro.crash_detect.domain.models.ride.accident.Accident
import com.weldetro.crash_detect.domain.models.ride.accident.AccidentTimer
import com.weldetro.crash_detect.presentation.base.ForegroundService
import com.weldetro.crash_detect.presentation.models.ParcelGenericChannel
import com.weldetro.crash_detect.presentation.models.ParcelGenericNotification
import com.weldetro.crash_detect.presentation.models.accident.ParcelAccidentSurvey
import com.weldetro.crash_detect.presentation.models.device.ParcelDeviceConnectionState
import com.weldetro.crash_detect.presentation.models.device.ParcelDeviceInfo
import com.weldetro.crash_detect.presentation.models.device.ParcelDeviceState
import com.weldetro.crash_detect.presentation.models.mapping.toParcel
import com.weldetro.crash_detect.presentation.models.mapping.fromParcel
import com.weldetro.crash_detect.presentation.models.mapping.toAccidentSurvey
import com.weldetro.crash_detect.presentation.models.ride.ParcelRide
import com.weldetro.crash_detect.presentation.service.api.activityState
import com.weldetro.crash_detect.presentation.service.api.accidentState
import com.weldetro.crash_detect.presentation.service.api.mockAlgResult
import com.weldetro.crash_detect.presentation.service.api.serviceMode
import com.weldetro.crash_detect.presentation.service.controller.CrashDetectionController
import com.weldetro.crash_detect.presentation.service.controller.CrashDetectionControllerView
import com.weldetro.crash_detect.utils.remote_config.RemoteFirebaseConfiguration
import com.weldetro.crash_detect.utils.system.Sdk
import com.weldetro.crash_detect.utils.system.FOREGROUND_SERVICE_TYPE_LOCATION_COMPAT
import com.weldetro.crash_detect.utils.system.booleanExtra
import com.weldetro.crash_detect.utils.system.intExtra
import com.weldetro.crash_detect.utils.system.stringExtra
import com.weldetro.crash_detect.utils.system.toReadableString
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Service for crash detection.
 *
 * You can create an Intent to start this service with the following code:
 * ```
 *   CrashDetectionService.getStartIntent(context, notification)
 * ```
 *
 * You can create an Intent to stop this service with the following code:
 * ```
 *   CrashDetectionService.getStopIntent(context)
 * ```
 */
internal class CrashDetectionService : ForegroundService(), CrashDetectionControllerView {
    /**
     * The one client callback, written only by the binder's register and unregister methods and
     * read by every collector; while it is null, collected values are discarded rather than
     * queued.
     */
    private var crashDetectCallback: ICrashDetectionCallback? = null
    /**
     * Created once per service instance, so every client that binds gets this same binder and
     * shares the single callback slot above.
     */
    private val crashDetectionBinder: CrashDetectionBinder = CrashDetectionBinder()

    /**
     * Resolved lazily through Koin on first access, which happens in onCreate when the controller
     * is attached.
     */
    private val controller: CrashDetectionController by inject()
    private val remoteFirebaseConfig: RemoteFirebaseConfiguration by inject()

    override val notificationId: Int = SERVICE_NOTIFICATION_ID
    /**
     * The location foreground-service type is passed to the base class, which uses it together
     * with notificationId to put the service in the foreground.
     */
    override val serviceType: Int = FOREGROUND_SERVICE_TYPE_LOCATION_COMPAT

    override fun onCreate() {
        super.onCreate()
        Log.d("CrashDetectionService", "onCreate")

        remoteFirebaseConfig.fetchRemoteValues()

        // The controller is attached before any collector starts, so every bind* coroutine below
        // subscribes to a controller that already holds this view.
        controller.attach(this@CrashDetectionService)
        bindAccident()
        bindAccidentTimer()
        bindRide()
        bindUserActivity()
        bindSensorsLog()
        bindConfirmationRequest()
        bindSensorsConfig()
        bindRideInfo()
        bindDeviceState()
        bindCrashDetectionState()
        bindLogs()
        bindKeepAliveMessage()
        bindReportAccidentStatus()
        bindServiceState()
        bindTryToStartCd()
    }

    /**
     * Each call returns the same binder, whatever the intent.
     */
    override fun onBind(intent: Intent): IBinder {
        Log.d("CrashDetectionService", "onBind")
        return crashDetectionBinder
    }

    /**
     * The broadcast is limited to this app's package by setPackage, so only receivers inside the
     * app get the restore action.
     */
    private fun sendServiceRestoreIntent() {
        Intent("com.weldetro.crash_detect.restore_service").apply {
            setPackage(packageName)
            sendBroadcast(this)
        }
    }

    /**
     * Every path returns START_STICKY, so after the process is killed the system may restart the
     * service with a null intent, which the null-action branch below treats as a restore.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("CrashDetectionService", "onStartCommand, action: ${intent?.action}, extras: ${intent?.extras?.toReadableString()}")

        val action = intent?.action
        // A null intent and an intent with no action both land here; the controller restores its
        // own state, then the app is told by broadcast that the service came back.
        if (action == null) {
            Log.d("CrashDetectionService", "onStartCommand, action == null, restore call")
            controller.restore()
            sendServiceRestoreIntent()
            return Service.START_STICKY
        }

        // This cannot throw: a non-null action implies a non-null intent, and the call only turns
        // that fact into a non-null type.
        val receivedIntent = requireNotNull(intent)

        debug {
            controller.mockBackendResponse(receivedIntent.mockAlgResult)
        }

        // The action is recorded for every non-null action before dispatch, including actions that
        // match no branch of the when below.
        controller.setStartAction(action)

        when (action) {
            "com.weldetro.crash_detect.gather_start" -> {
                // On API 33 and later the typed getParcelableExtra is used; older versions read an
                // untyped Parcelable and cast it safely. In both cases a missing or mistyped extra
                // yields null and fromParcel is skipped.
                val notification = (if (Sdk.ATLEAST_TIRAMISU) {
                    receivedIntent.getParcelableExtra(
                        "key.service_notification", ParcelGenericNotification::class.java
                    )
                } else {
                    receivedIntent.getParcelableExtra<Parcelable>("key.service_notification") as? ParcelGenericNotification
                })?.fromParcel()
                val channel = (if (Sdk.ATLEAST_TIRAMISU) {
                    receivedIntent.getParcelableExtra(
                        "key.notification_channel", ParcelGenericChannel::class.java
                    )
                } else {
                    receivedIntent.getParcelableExtra<Parcelable>("key.notification_channel") as? ParcelGenericChannel
                })?.fromParcel()

                // All start options come from the extras written by getStartIntent; a missing
                // notification or channel reaches prepare as null.
                controller.prepare(
                    action,
                    receivedIntent.serviceMode,
                    receivedIntent.stringExtra("key.log_name"),
                    notification,
                    channel,
                    receivedIntent.booleanExtra("key.enable_logs")
                )
            }

            "com.weldetro.crash_detect.service_finish" -> {
                // Stopping goes through the base class, the same call made by the forced-stop
                // collector further down.
                stopService()
            }

            "com.weldetro.crash_detect.set_activity_state" -> controller.updateActivityState(
                receivedIntent.activityState(true, -1L)
            )

            "com.weldetro.crash_detect.update_notification" -> {
                val notification = (if (Sdk.ATLEAST_TIRAMISU) {
                    receivedIntent.getParcelableExtra(
                        "key.service_notification", ParcelGenericNotification::class.java
                    )
                } else {
                    receivedIntent.getParcelableExtra<Parcelable>("key.service_notification") as? ParcelGenericNotification
                })?.fromParcel()
                // An update intent without a usable notification is ignored, which leaves the
                // current notification unchanged.
                if (notification != null) {
                    updateNotification(notification)
                }
            }

            "com.weldetro.crash_detect.start_ride" -> {
                // The mode is updated before the ride starts, so startRide runs under the mode
                // carried by this intent. The int is mapped back through ServiceMode.from.
                controller.updateServiceMode(ServiceMode.from(receivedIntent.intExtra("key.service_mode")))
                controller.startRide()
            }

            "com.weldetro.crash_detect.complete_ride" -> controller.completeCurrentRide(true)

            "com.weldetro.crash_detect.set_accident_state" -> controller.updateAccidentState(
                receivedIntent.accidentState
            )

            "com.weldetro.crash_detect.gather_stop" -> controller.stopDataCollection()
            "com.weldetro.crash_detect.cancel_accident" -> controller.cancelAccident(receivedIntent.stringExtra("key.accident_id"))
        }

        // Unknown actions fall through to here and change nothing beyond the start action recorded
        // earlier.
        return Service.START_STICKY
    }

    /**
     * The controller is detached first, so it stops referring to this view before the base class
     * destroys the service.
     */
    override fun onDestroy() {
        Log.d("CrashDetectionService", "onDestroy")
        controller.detach()
        super.onDestroy()
    }

    /**
     * Each bind* function launches one coroutine on this service as a CoroutineScope and collects
     * a single controller flow for as long as that coroutine runs.
     */
    private fun bindAccident() = launch {
        controller.accident.collect { onAccident(it) }
    }

    private fun bindRide() = launch {
        controller.ride.collect { onRide(it) }
    }

    private fun bindUserActivity() = launch {
        controller.userActivity.collect { onUserActivity(it) }
    }

    private fun bindSensorsLog() = launch {
        controller.log.collect { onLogSaved(it) }
    }

    private fun bindConfirmationRequest() = launch {
        controller.confirmationRequest.collect { confirmationRequest(it) }
    }

    private fun bindSensorsConfig() = launch {
        controller.config.collect { onSensorsConfig(it) }
    }

    private fun bindAccidentTimer() = launch {
        controller.accidentTimer.collect { onAccidentTimerUpdate(it) }
    }

    private fun bindDeviceState() = launch {
        controller.deviceState.collect { onDeviceStateChanged(it) }
    }

    private fun bindCrashDetectionState() = launch {
        controller.cdDeviceState.collect { onCrashDetectionStateChanged(it) }
    }

    private fun bindLogs() = launch {
        // Log file paths are sent to the client directly, with no conversion to a parcel.
        controller.encryptedLogcatFile.collect { crashDetectCallback?.updateEncryptedPathLog(it) }
    }

    private fun bindReportAccidentStatus() = launch {
        // The flow is read once, when the coroutine starts; if it is null at that moment nothing
        // is collected, and it is not read again later.
        controller.isReportAccidentSuccessful?.collect { crashDetectCallback?.updateReportAccidentStatus(it) }
    }

    private fun bindKeepAliveMessage() = launch {
        controller.isNeedToFetchKeepAliveMessage.collect {
            // A false value is ignored; only true triggers a fetch and the client's keep-alive
            // request to the headset.
            if (it) {
                remoteFirebaseConfig.fetchRemoteValues()
                crashDetectCallback?.fetchKeepAliveMessage()
            }
        }
    }

    private fun bindServiceState() = launch {
        // Only a true value stops the service; a false value changes nothing.
        controller.isForcedToStopService.collect {
            if (it) stopService()
        }
    }

    private fun bindTryToStartCd() = launch {
        // A true value asks the client to try starting crash detection; a false value is ignored.
        controller.tryToStartCd.collect { if (it) crashDetectCallback?.tryToStartCd() }
    }

    /**
     * Domain objects are turned into parcels with toParcel just before the AIDL call, because the
     * callback interface takes only parcelable types. The same pattern is used by each on* handler
     * below.
     */
    private fun onAccident(accident: Accident) {
        Log.d("CrashDetectionService", "onAccident, accident: $accident")
        crashDetectCallback?.accidentChanged(accident.toParcel())
    }

    /**
     * The ride already arrives as a ParcelRide and may be null; it is passed on unchanged, so the
     * client can also receive a null ride.
     */
    private fun onRide(ride: ParcelRide?) {
        Log.d("CrashDetectionService", "onRide, ride: $ride")
        crashDetectCallback?.rideChanged(ride)
    }

    private fun bindRideInfo() = launch {
        controller.rideInfo.collect { crashDetectCallback?.rideInfoChanged(it.toParcel()) }
    }

    private fun onUserActivity(state: ActivityState) {
        crashDetectCallback?.userActivityChanged(state.toParcel())
    }

    private fun onLogSaved(path: String?) {
        crashDetectCallback?.logWritten(path)
    }

    private fun confirmationRequest(confirmation: Confirmation?) {
        crashDetectCallback?.confirmationRequest(confirmation?.toParcel())
    }

    private fun onSensorsConfig(config: Config) {
        Log.d("CrashDetectionService", "onSensorsConfig, config: $config")
        crashDetectCallback?.configUpdated(config.toParcel())
    }

    private fun onAccidentTimerUpdate(accidentTimer: AccidentTimer) {
        crashDetectCallback?.accidentTimerChanged(accidentTimer.toParcel())
    }

    private fun onDeviceStateChanged(deviceState: DeviceState) {
        crashDetectCallback?.updateDeviceState(deviceState.toParcel())
    }

    private fun onCrashDetectionStateChanged(cdDeviceState: CDAvailabilityState) {
        crashDetectCallback?.updateAvailability(cdDeviceState.toParcel())
    }

    // Debug-only hooks never run in this build.
    private fun debug(block: () -> Unit) {
    }

    /**
     * Binder methods forward client calls to the controller. Nullable arguments are checked first,
     * and a null id, list, filename or survey makes the call a silent no-op.
     */
    inner class CrashDetectionBinder : ICrashDetectionService.Stub() {

        /**
         * Registering replaces any callback already stored, so the client that registered last is
         * the only one that receives updates.
         */
        override fun registerCallback(cb: ICrashDetectionCallback?) {
            crashDetectCallback = cb
        }

        /**
         * The argument is not compared with the stored callback; this call clears the slot
         * whichever client makes it.
         */
        override fun unregisterCallback(cb: ICrashDetectionCallback?) {
            crashDetectCallback = null
        }

        /**
         * The id is checked for null here, while the cancel_accident intent path passes its extra
         * straight to the controller.
         */
        override fun cancelAccident(accidentId: String?) {
            if (accidentId != null) {
                controller.cancelAccident(accidentId)
            }
        }

        override fun cancelAccidents(accidentsIds: List<String>?) {
            if (accidentsIds != null) {
                controller.cancelAccidents(accidentsIds)
            }
        }

        override fun reportAccident(accidentId: String?) {
            if (accidentId != null) {
                controller.reportAccident(accidentId)
            }
        }

        override fun startDataCollection() {
            controller.startDataCollection()
        }

        override fun stopDataCollection() {
            controller.stopDataCollection()
        }

        override fun completeRide(byUser: Boolean) {
            controller.completeCurrentRide(byUser)
        }

        override fun immediatelyCompleteRide(forceStopService: Boolean, disableCD: Boolean) {
            controller.immediatelyCompleteCurrentRide(forceStopService, disableCD)
        }

        override fun startRide() {
            controller.startRide()
        }

        /**
         * The mode arrives as an int and is converted with ServiceMode.from, the same conversion
         * used by the start_ride intent.
         */
        override fun updateMode(serviceMode: Int) {
            controller.changeMode(ServiceMode.from(serviceMode))
        }

        override fun enableDemoMode(enabled: Boolean) = Unit

        override fun submitFeedback(accidentId: String, parcelFeedback: ParcelAccidentSurvey?) {
            if (parcelFeedback != null) {
                controller.submitFeedback(accidentId, parcelFeedback.toAccidentSurvey())
            }
        }

        override fun proceedRide() {
            controller.proceedRide()
        }

        /**
         * Activity types cross the binder as an IntArray of ids and are mapped to ActivityType
         * values with fromIds. A null array leaves the existing triggers as they are.
         */
        override fun setUserActivityTriggers(activityTypes: IntArray?) {
            if (activityTypes != null) {
                controller.userActivityTriggers = ActivityType.fromIds(activityTypes.toList())
            }
        }

        /**
         * This is the reverse of the setter: the controller's triggers are turned back into ids,
         * so a set followed by a get round-trips through ActivityType's id mapping.
         */
        override fun getUserActivityTriggers(): IntArray {
            return ActivityType.toIds(controller.userActivityTriggers).toIntArray()
        }

        override fun saveLogsLocally(saveLocally: Boolean) {
            controller.saveLogsLocally = saveLocally
        }

        override fun logsSavedLocally(): Boolean {
            return controller.saveLogsLocally
        }

        override fun updateDeviceInfo(deviceInfo: ParcelDeviceInfo?) {
            controller.updateDeviceInfo(deviceInfo?.fromParcel())
        }

        override fun updateClientInfo() {
            controller.updateClientInfo()
        }

        override fun updateDeviceState(deviceState: ParcelDeviceState) {
            controller.updateDeviceState(deviceState.fromParcel())
        }

        override fun updateDeviceConnectionState(deviceConnectionState: ParcelDeviceConnectionState) {
            controller.updateDeviceConnectionState(deviceConnectionState.fromParcel())
        }

        override fun listLogsFiles(): Array<String> {
            return controller.listLogsFiles().toTypedArray()
        }

        /**
         * A null filename returns early without calling the controller.
         */
        override fun exportLog(filename: String?) {
            if (filename == null) return

            controller.exportLog(filename)
        }

        override fun sendBatteryHighState(isBatteryHigh: Boolean) {
            controller.updateBatteryHighState(isBatteryHigh)
        }

        override fun uploadCachedData() {
            controller.uploadCachedData()
        }

        override fun startRideForAutoMode() {
            controller.startRideForAutoMode()
        }
    }

    companion object {

        /**
         * Builds the gather_start intent that onStartCommand parses, so the extra keys here must
         * match the keys read in that branch. Null notification and channel are stored as null
         * extras, and onStartCommand then reads them back as null.
         */
        @JvmStatic
        fun getStartIntent(
            context: Context,
            notification: GenericNotification? = null,
            channel: GenericChannel? = null,
            mode: ServiceMode = ServiceMode.MANUAL,
            deviceSerial: String? = null,
            enableLogsForUser: Boolean = true,
            logName: String? = null,
        ): Intent {
            return Intent(context, CrashDetectionService::class.java).apply {
                action = "com.weldetro.crash_detect.gather_start"
                // The mode is sent as its ordinal, so reordering the ServiceMode entries would
                // change what a stored or in-flight integer means.
                putExtra("key.service_mode", mode.ordinal)
                putExtra("key.device_serial", deviceSerial)
                putExtra("key.enable_logs", enableLogsForUser)
                putExtra("key.log_name", logName)
                putExtra("key.service_notification", notification?.toParcel())
                putExtra("key.notification_channel", channel?.toParcel())
            }
        }

        /**
         * The intent carries only the service_finish action, which makes onStartCommand stop the
         * service.
         */
        @JvmStatic
        fun getStopIntent(context: Context): Intent {
            return Intent(context, CrashDetectionService::class.java).apply {
                action = "com.weldetro.crash_detect.service_finish"
            }
        }

        /**
         * Builds an update_notification intent. If notification is null, onStartCommand finds no
         * notification and leaves the current one as it is.
         */
        @JvmStatic
        fun updateNotificationInfo(
            context: Context,
            notification: GenericNotification? = null
        ): Intent {
            return Intent(context, CrashDetectionService::class.java).apply {
                action = "com.weldetro.crash_detect.update_notification"
                putExtra("key.service_notification", notification?.toParcel())
            }
        }
    }
}

/**
 * The id passed to the base class as notificationId for the foreground notification.
 */
private const val SERVICE_NOTIFICATION_ID = 814170

private const val TAG = "CrashDetectionService"
