/*
 * Runs app startup housekeeping on creation (remote config fetch, logging, preference resets,
 * popup registration, exit-reason analytics, data migration) and, after a two-second countdown,
 * routes to the privacy policy, welcome or registration flow. The flag proceedDelayed links the
 * delayed callback, onPause and onResume: a pause turns the timed callback into a no-op, and the
 * next resume performs the routing instead. A mySPIN connection reported while resumed sends the
 * user to the mySPIN splash screen. An intent carrying URL notification data closes the activity
 * before any of this starts.
 */
package com.weldetro.smartset.mvp.splash

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.text.format.DateUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import com.bosch.myspin.serversdk.MySpinServerSDK
import com.weldetro.bluetooth.CAIPType
import com.weldetro.crash_detect.presentation.service.controller.logger.LoggerController
import com.weldetro.smartset.R
import com.weldetro.smartset.data.mapping.analytics.convertToStringReason
import com.weldetro.smartset.databinding.ActivitySplashBinding
import com.weldetro.smartset.domain.datasource.preferences.AnalyticsDataSource
import com.weldetro.smartset.domain.datasource.preferences.DeviceDataSource
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.managers.popup.PopupDefinition
import com.weldetro.smartset.domain.managers.popup.PopupRegistry
import com.weldetro.smartset.domain.models.analytics.AppTimeInfo
import com.weldetro.smartset.domain.repository.network.device.DeviceRepository
import com.weldetro.smartset.domain.utils.onSuccessSuspend
import com.weldetro.smartset.extensions.getFormattedTime
import com.weldetro.smartset.mvp.myspin.MySpinSplashScreenActivity
import com.weldetro.smartset.mvp.registration.welcome.WelcomeActivity
import com.weldetro.smartset.mvp.settings.PrivacyPolicyActivity
import com.weldetro.smartset.services.crash_detection.CrashDetectionServiceHelper
import com.weldetro.smartset.services.push.PushNotificationService
import com.weldetro.smartset.utils.SharedPreferenceUtils
import com.weldetro.smartset.utils.analytics.AnalyticsService
import com.weldetro.smartset.utils.analytics.OTAAnalyticsUtils
import com.weldetro.smartset.utils.onBuildVersionBigger30
import com.weldetro.smartset.utils.remote_config.RemoteConfiguration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import java.util.Date

class SplashActivity : AppCompatActivity(), MySpinServerSDK.ConnectionStateListener {

    companion object {
        /**
         * Number of launches needed before registration for CAIP9 devices; it is also the fallback
         * when the device type has no map entry.
         */
        const val OLD_DEVICE_TYPE_APP_OPEN_AMOUNT = 10
        const val NEW_DEVICE_TYPE_APP_OPEN_AMOUNT = 4
    }

    private lateinit var binding: ActivitySplashBinding

    /**
     * Countdown length in milliseconds before launchNextScreen is attempted.
     */
    private val duration: Long = 2000

    private val deviceRepository: DeviceRepository by inject()
    private val credentialsProvider: UserCredentialsProvider by inject()
    private val analyticsService : AnalyticsService by inject()
    private val analyticsDataSource: AnalyticsDataSource by inject()
    private val popupRegistry: PopupRegistry by inject()

    private val crashDetectionServiceHelper: CrashDetectionServiceHelper by inject()
    private val deviceDataSource: DeviceDataSource by inject()
    private val loggerController: LoggerController by inject()


    /**
     * Stays true until the first onPause; false means the delayed callback must not route and
     * onResume must do it.
     */
    private var proceedDelayed = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RemoteConfiguration.fetchRemoteValues(FirebaseRemoteConfig.getInstance())


        credentialsProvider.updateEncryptedPrefs()
        loggerController.startLogging()
        // Returning here skips inflating the layout, the countdown and every later startup step.
        if (PushNotificationService.checkIfURLNotificationData(this, intent)) {
            finish()
            return
        }
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startCountdown()
        MySpinServerSDK.sharedInstance().registerApplication(application)
        resetOptionalUpdate()
        resetSyncYourUnitValue()
        analyticsService.sendAppActiveDailyEvent()
        registerPopups()
        sendAppExitReasonEvent()
        crashDetectionServiceHelper.clearLogs()
        deviceDataSource.migrateData()
    }


    /**
     * Writes false under the key of the same name in a private preferences file with that name, on
     * every app start.
     */
    private fun resetOptionalUpdate() {
        getSharedPreferences("OPTIONAL_UPDATE_DISPLAYED", Context.MODE_PRIVATE)?.let {
            it.edit {
                putBoolean("OPTIONAL_UPDATE_DISPLAYED", false)
            }
        }
    }

    private fun resetSyncYourUnitValue() {
        SharedPreferenceUtils.setSyncYourUnitDialogWasShown(this, false)
    }

    private fun startCountdown() {
        // Any pending OTA error message is sent in its own coroutine, independent of the
        // countdown.
        OTAAnalyticsUtils.checkPublishOTAError(this)?.let { updateMessage ->
            lifecycleScope.launch {
                deviceRepository.sendFirmwareUpdated(updateMessage)
            }
        }
        // Posted on the main looper; after a pause it does nothing, because onResume has taken
        // over routing.
        Handler(Looper.getMainLooper()).postDelayed({
            if (proceedDelayed)
                launchNextScreen()
        }, duration)
    }

    /**
     * First bumps three popup launch counters off the main thread, then routes. A non-empty access
     * token leads to the privacy policy, and registration that was never skipped leads to welcome.
     * Otherwise the registration popup's counter is compared with the device threshold. For
     * example, with a last device of CAIP64 the threshold is 4: a counter of 3 is incremented and
     * goes to the privacy policy, while a counter of 4 goes to welcome. An unknown or missing type
     * is treated as CAIP9, whose threshold is 10.
     */
    private fun launchNextScreen() = lifecycleScope.launch {
        withContext(Dispatchers.IO) {
            popupRegistry.incrementLaunchCounter("com.weldetro.smartset.popup.id.marketing_agreement")
            popupRegistry.incrementLaunchCounter("com.weldetro.smartset.popup.id.add_track")
            popupRegistry.incrementLaunchCounter("com.weldetro.smartset.popup.id.riser_announcement")
        }

        if (credentialsProvider.provideUserAuthAccessToken().isNotEmpty()) {
            launchPrivacyPolicy()
        } else if(!SharedPreferenceUtils.getRegistrationSkipped(this@SplashActivity)) {
            launchWelcome()
        } else {
            withContext(Dispatchers.IO) {
                popupRegistry.fetch("com.weldetro.smartset.popup.id.registration").onSuccessSuspend  { definition ->
                    val lastConnectedDeviceType = SharedPreferenceUtils.getLastConnectedDeviceType(this@SplashActivity)
                    val deviceType = CAIPType.from(lastConnectedDeviceType) ?: CAIPType.CAIP9
                    val requiredLaunchCountByDeviceType =
                        appOpenTimesBeforeRegistration[deviceType] ?: OLD_DEVICE_TYPE_APP_OPEN_AMOUNT
                    val currentPopupLaunchCount = definition.launchCounter
                    if (currentPopupLaunchCount >= requiredLaunchCountByDeviceType) {
                        launchWelcome()
                    } else {
                        popupRegistry.incrementLaunchCounter(definition.id)
                        launchPrivacyPolicy()
                    }
                }
            }
        }
    }

    // App launches allowed before the registration screen is shown, per device type
    private val appOpenTimesBeforeRegistration = mapOf(
        CAIPType.CAIP9 to OLD_DEVICE_TYPE_APP_OPEN_AMOUNT,
        CAIPType.CAIP64 to NEW_DEVICE_TYPE_APP_OPEN_AMOUNT
    )

    /**
     * The fade transition applies to this switch, and finish() drops the splash screen from the
     * back stack.
     */
    private fun launchWelcome() {
        val introIntent = Intent(this, WelcomeActivity::class.java)
        startActivity(introIntent)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }

    private fun launchPrivacyPolicy() {
        val intent = Intent(this, PrivacyPolicyActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Started from onCreate, so registration is launched well before the two-second countdown can
     * reach launchNextScreen.
     */
    private fun registerPopups() = lifecycleScope.launch {
        popupRegistry.register(PopupDefinition.all)
    }

    /**
     * The flag is cleared before anything else so a countdown that fires while paused is ignored.
     */
    override fun onPause() {
        proceedDelayed = false
        super.onPause()
        MySpinServerSDK.sharedInstance().unregisterConnectionStateListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Only after an earlier pause; on the first resume the flag is still true, and the
        // countdown handles routing.
        if (!proceedDelayed) {
            launchNextScreen()
        }
        MySpinServerSDK.sharedInstance().registerConnectionStateListener(this)
    }

    /**
     * Only a transition to connected acts; disconnects are ignored.
     */
    override fun onConnectionStateChanged(isConnected: Boolean) {
        if (isConnected) {
            startActivity(Intent(this, MySpinSplashScreenActivity::class.java))
            finish()
        }
    }

    /**
     * Runs only on builds gated by onBuildVersionBigger30. It asks for the single most recent exit
     * record of this package (pid 0, max 1) and reports it only if it is newer than the last
     * reported timestamp. If there is nothing new, it just stores the current pid and time. Each
     * stored pid and open time later serves to measure how long that process ran.
     */
    private fun sendAppExitReasonEvent() {
        onBuildVersionBigger30 {
            val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val exitReasons = activityManager.getHistoricalProcessExitReasons(packageName, 0, 1)

            val lastExitReason =
                exitReasons.firstOrNull { it.timestamp > analyticsDataSource.getLastSentKilledAppEventTimestamp() }
                    ?: run {
                        analyticsDataSource.saveAppTimeInfo(AppTimeInfo(Process.myPid(), Date().time))
                        return@onBuildVersionBigger30
                    }

            val lastAppTimeInfo = analyticsDataSource.getLastAppTimeInfo()

            // A pid mismatch means the stored open time belongs to another process, so usage is 0.
            // For example, an open at 1,000,000 ms and an exit at 1,090,000 ms give 90,000 ms,
            // formatted as 90 s, "01:30".
            val appUsageTime = if (lastExitReason.pid == lastAppTimeInfo.pid) {
                lastExitReason.timestamp - lastAppTimeInfo.openAppTimestamp
            } else 0L

            val mappedExitReason = convertToStringReason(lastExitReason.reason)

            val formattedExitReasonTime =
                getFormattedTime(Date(lastExitReason.timestamp))

            // A zero usage time is sent as an empty string rather than a formatted "00:00".
            val formattedAppUsageTime = if (appUsageTime != 0L) {
                DateUtils.formatElapsedTime(appUsageTime / 1000)
            } else {
                ""
            }

            analyticsService.sendAppExitReasonEvent(
                mappedExitReason, formattedExitReasonTime, formattedAppUsageTime
            )
            // Stores the current process start and marks this exit as sent, so the same record is
            // not reported on the next launch.
            analyticsDataSource.saveAppTimeInfo(AppTimeInfo(Process.myPid(), Date().time))
            analyticsDataSource.saveLastSentKilledAppEventTimestamp(lastExitReason.timestamp)
        }


    }

}
