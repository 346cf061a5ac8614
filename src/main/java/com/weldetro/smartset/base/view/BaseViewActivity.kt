/*
 * Serves as the shared base for the app's screens. It applies a theme chosen by device type, turns
 * device-connection callbacks into dialogs or snack bars, opens the full-screen active-call
 * screen, checks for Play in-app updates and drives a DMC pairing dialog. onCreate wires the
 * screen into the connection service, update service, BLE reset-phone service and intercom group
 * updates. onResume re-registers the screen as the current view, network callback and update
 * listener, and may recreate it when the theme no longer matches the device type. The recorder
 * service is bound in onStart and unbound in onStop, and its recording state blocks the
 * active-call screen.
 */
package com.weldetro.smartset.base.view

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.util.TypedValue
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.smartset.R
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.ActiveCallService
import com.weldetro.smartset.device.services.BLEResetPhoneService
import com.weldetro.smartset.device.services.DeviceConnectionService
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.managers.popup.PopupRegistry
import com.weldetro.smartset.extensions.excludeForAutomationTests
import com.weldetro.smartset.mvp.CardoConnectApplication
import com.weldetro.smartset.mvp.active_call.ActiveCallFullScreenActivity
import com.weldetro.smartset.mvp.crash_detection.CrashDetectionActivity
import com.weldetro.smartset.mvp.crash_detection.onboarding.CrashDetectionOnboardingActivity
import com.weldetro.smartset.mvp.dialog.IBLEPairingRequestDialogListener
import com.weldetro.smartset.mvp.garage.survey.WhoAreYouSurveyActivity
import com.weldetro.smartset.mvp.home.AppTheme
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.mvp.intercom.dmc.dmc_pairing.DMCPairingDialog
import com.weldetro.smartset.mvp.intercom.dmc.dmc_pairing.OnDMCPairingDialogInteractionListener
import com.weldetro.smartset.mvp.intercom.dmc.groups.IntercomGroupsHelper
import com.weldetro.smartset.mvp.intercom_new.EntryPointArg
import com.weldetro.smartset.mvp.intercom_new.IntercomNewActivity
import com.weldetro.smartset.mvp.settings.SettingsMainActivity
import com.weldetro.smartset.mvp.settings.ota.SettingsOTAUpdateActivity
import com.weldetro.smartset.mvp.settings.ota.update.updating.SettingsUpdatingActivity
import com.weldetro.smartset.mvp.settings.user_profile.UserProfileActivity
import com.weldetro.smartset.services.audio.AudioRecorderService
import com.weldetro.smartset.services.audio.models.RecorderState
import com.weldetro.smartset.services.crash_detection.CrashDetectionServiceHelper
import com.weldetro.smartset.services.voip.VoipCallStateManager
import com.weldetro.smartset.utils.AppUpdateService
import com.weldetro.smartset.utils.AuthorizationDialogHandler
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.CustomDeviceUI
import com.weldetro.smartset.utils.DeviceSupportUtils
import com.weldetro.smartset.utils.analytics.ActivityTransitionService
import com.weldetro.smartset.utils.analytics.AnalyticsUtils
import com.weldetro.smartset.utils.lifecycle.onResumed
import com.weldetro.smartset.utils.permissions.PermissionsManager
import com.weldetro.smartset.utils.system.getStatusBarHeight
import com.weldetro.smartset.utils.voip.CallServiceUtil
import com.pelrorel.voip.core.group.domain.IntercomType
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.Job

import org.koin.android.ext.android.inject

/**
 * Lint's "Registered" check is suppressed because this abstract class is never started itself and
 * needs no manifest entry. It implements the connection, active-call, dialog-state, BLE pairing
 * and DMC pairing listener interfaces so that the helpers it passes itself to can call back into
 * whichever screen is current.
 */
@SuppressLint("Registered")
abstract class BaseViewActivity : AppCompatActivity(), IActiveCallUpdateListener, IConnectionListener, DialogsStateListener, IBLEPairingRequestDialogListener, OnDMCPairingDialogInteractionListener {

    /**
     * Set in onCreate. onPause relies on it to unregister the network callback, so it must not be
     * touched before onCreate has run.
     */
    private lateinit var connectivityManager: ConnectivityManager
    private var endRideDialogJob: Job? = null

    /**
     * Shared connection service. It receives this screen through initView in onCreate and
     * updateCurrentView in onResume, so its callbacks reach the most recently resumed screen.
     */
    protected val connectionService = DeviceConnectionService.instance
    /**
     * Set to true in onResume and to false in onStop. onDeviceConnected passes it to the
     * call-service check.
     */
    protected var isAppForeground = true
    /**
     * True only while a recorder service is bound and reports RECORDING. An unbound or
     * disconnected service gives null here, which reads as false, so the active-call screen is
     * allowed.
     */
    private val recordingInProgress: Boolean get() {
        return audioRecorderService?.recorderState == RecorderState.RECORDING
    }

    /**
     * Nullable because the application instance lookup can return null. Subclasses must handle the
     * null case.
     */
    protected var activityTransitionService: ActivityTransitionService? = CardoConnectApplication.getInstance()?.getTransitionService()
    val crashDetectionServiceHelper: CrashDetectionServiceHelper by inject()
    val popupRegistry: PopupRegistry by inject()

    private val activeCallService = ActiveCallService.instance
    protected val voipServiceHelper: VoipCallStateManager by inject()
    protected val intercomGroupsHelper: IntercomGroupsHelper by inject()

    /**
     * Built in onCreate from appUpdateManager. onResume, onPause and onDestroy use it, so those
     * callbacks depend on onCreate having run first.
     */
    private lateinit var appUpdateService: AppUpdateService
    /**
     * Set by startUpdateFlow and never reset in this class. After one update flow has started,
     * later network events skip the update check for this activity instance.
     */
    private var isAppUpdateDisplayed = false
    /**
     * Lazy, so the manager is created on first use, which happens in onCreate when
     * appUpdateService is built.
     */
    private val appUpdateManager: AppUpdateManager by lazy {
        AppUpdateManagerFactory.create(this)
    }

    private var audioRecorderService: AudioRecorderService? = null
    /**
     * The binder is cast with as?, so a binder of another type leaves audioRecorderService null
     * while the connection still counts as connected.
     */
    private val recorderServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            audioRecorderService = (service as? AudioRecorderService.RecorderBinder)?.getService()
            isRecorderServiceConnected = true
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            audioRecorderService = null
        }
    }
    /**
     * Holds the bindService result and is also set when the service connects. It guards
     * unbindService, which Android rejects for a connection that was never bound.
     */
    private var isRecorderServiceConnected = false

    /**
     * Each network that satisfies the request built in registerNetworkCallback reaches
     * onAvailable, including one that is already up when the callback is registered. Each such
     * call triggers an update check.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        // network is connected or changed
        override fun onAvailable(network: Network) {
            checkAppUpdate()
        }
    }

    /**
     * Null while no DMC pairing dialog is shown. onEndPairing sets it back to null after
     * dismissing the dialog.
     */
    private var pairingDialog: DMCPairingDialog? = null
    private val pairingDialogTag = "dmc-pairing-dialog"

    /**
     * Shared helper instance. setupDialogs points it at this screen in both onCreate and onResume.
     */
    val dialogsHelper = BaseActivityDialogsHelper.getInstance()
    val snackbarManager: SnackbarManager by inject()
    /**
     * Owned by this activity. initView in onCreate is paired with detachView in onDestroy.
     */
    private val bleResetPhoneService = BLEResetPhoneService()

    /**
     * The theme is set before any subclass inflates views, because setTheme does not restyle views
     * that already exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupAppStyle()
        setupDialogs()
        subscribesForActiveCallService()

        connectionService.initView(this)

        appUpdateService = AppUpdateService(appUpdateManager)
        connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // The service can ask for the restart-phone dialog at any time through this callback.
        // onResume shows the same dialog again when isNeedToShowDialog is still set.
        bleResetPhoneService.initView {
            dialogsHelper.showBLERestartPhoneDialog(Device.bleRestartPhoneService.bleRestartPhoneDataHolder)
        }

        // Paired with unsubscribeFromUpdates in onDestroy.
        intercomGroupsHelper.subscribeToUpdates(this)
    }

    /**
     * The light variant is used when a subclass forces it. Otherwise the theme follows the device
     * type, and recreateActivityIfNeeded later compares the theme name against that type.
     */
    private fun setupAppStyle() {
        setTheme(if (isLightThemeOnly()) {
            AppTheme.getAppLightTheme(Device.deviceConfigsService.deviceType)
        } else {
            AppTheme.getAppTheme(Device.deviceConfigsService.deviceType)
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the shared helper record which dialog was open, so it can be reopened after the
        // activity is recreated.
        dialogsHelper.saveOpenDialogInstance(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        dialogsHelper.restoreOpenedDialogInstance(savedInstanceState)
    }

    /**
     * recreate() only schedules a restart, so every step after recreateActivityIfNeeded still runs
     * on this instance even when a recreate was triggered.
     */
    override fun onResume() {
        super.onResume()
        isAppForeground = true
        recreateActivityIfNeeded()
        setupDialogs()
        connectionService.updateCurrentView(this)
        // Registered on every resume and unregistered in onPause, so network-driven update checks
        // only happen while the screen is in the foreground.
        registerNetworkCallback()
        appUpdateService.registerAppUpdateListener()
        AnalyticsUtils.addScreenView(this)
        Log.e(javaClass.name, "onResume")

        if (bleResetPhoneService.isNeedToShowDialog) {
            dialogsHelper.showBLERestartPhoneDialog(Device.bleRestartPhoneService.bleRestartPhoneDataHolder)
        }
        tryStartCrashDetection()
        crashDetectionServiceHelper.hideForceUpdateFwNotification()

        // Recomputed on each resume because whether content is drawn under the status bar depends
        // on this screen's layout tag.
        snackbarManager.setSnackbarAdjustment(getBannerAdjustmentValue())
        with(CallServiceUtil) { checkCallServiceOnResume() }
    }

    /**
     * Returns true only when the registry fetch succeeds and the popup's shownTimes is below 1.
     * For example, shownTimes 0 gives true and 1 gives false. Any failed fetch gives false, so the
     * announcement is not shown.
     */
    protected suspend fun isCrashDetectionAnnouncementShouldBeShown(): Boolean {
        val result = popupRegistry.fetch("com.weldetro.smartset.onboarding.id.crash_detection_announcement")
        return if (result is Result.Success) {
            result.data.shownTimes < 1
        } else {
            false
        }
    }

    /**
     * Runs on every resume. Subclasses can override it to skip or change how crash detection
     * starts.
     */
    protected open fun tryStartCrashDetection() {
        crashDetectionServiceHelper.sendEnableStateAndCreateServiceIfAutoMode()
    }

    /**
     * Follows the same rule as the crash-detection check: a successful fetch with shownTimes 0
     * gives true, while a failed fetch or any later count gives false.
     */
    protected suspend fun shouldMyGarageOnBoardingBeShown(): Boolean {
        val result = popupRegistry.fetch("com.weldetro.smartset.onboarding.id.my_garage")
        return if (result is Result.Success) {
            result.data.shownTimes < 1
        } else {
            false
        }
    }

    override fun onPause() {
        super.onPause()
        // Undoes the registration made in onResume, so the two calls stay paired across pause and
        // resume.
        connectivityManager.unregisterNetworkCallback(networkCallback)
        appUpdateService.unregisterAppUpdateListener()
    }

    override fun onStart() {
        super.onStart()
        // Binding in onStart and unbinding in onStop keeps the recorder state available while the
        // screen is visible.
        bindRecorderService(this)
    }

    override fun onStop() {
        super.onStop()
        // The active-call subscription is also dropped here, so a stopped screen stops reacting to
        // call-start events.
        isAppForeground = false
        unbindRecorderService()
        unsubscribesFromActiveCallService()
        Log.e(javaClass.name, "onStop")
    }

    /**
     * Flags 0 omits BIND_AUTO_CREATE, so the recorder service is not created by this bind. It
     * connects only if the service is already running. A false return leaves the flag false, so
     * unbind is skipped later.
     */
    private fun bindRecorderService(context: Context) {
        isRecorderServiceConnected = context.bindService(
            AudioRecorderService.getStartIntent(context),
            recorderServiceConnection,
            0
        )
    }

    private fun unbindRecorderService() {
        // Clearing the flag prevents a second unbind if onStop runs again without a new bind.
        if (isRecorderServiceConnected) {
            unbindService(recorderServiceConnection)
            isRecorderServiceConnected = false
        }
    }

    /**
     * Called from onCreate. Collecting the flow suspends, so it runs in the block given to
     * onResumed. Each true value emitted tries to open the full-screen call activity.
     */
    open fun subscribesForActiveCallService() {
        onResumed {
            activeCallService.initView()
            activeCallService.isActiveCallStarted.collect {
                if (it) {
                    startActiveCallActivity()
                }
            }
        }
    }

    /**
     * Called from onStop. Subclasses may override it.
     */
    open fun unsubscribesFromActiveCallService() {
        excludeForAutomationTests {
            activeCallService.unsubscribeFromLiveData()
        }
    }

    open fun setDarkBarsTheme() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.gray_1000)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.gray_1000)
    }

    /**
     * Opens the call screen only when the device type is known and not unknown, the device is not
     * disconnected, nothing is recording, and no VoIP call is active or reconnecting. For example,
     * a connected headset with an active VoIP call shows nothing. A null device type returns at
     * once.
     */
    override fun startActiveCallActivity() {
        val deviceType = Device.deviceConfigsService.deviceType ?: return
        if (deviceType != DeviceType.unknown && !Device.connectionService.connectionState.isDisconnected() && !recordingInProgress) {
            if (!voipServiceHelper.isVoipCallActive() && !voipServiceHelper.isReconnecting.value)
                startActivity(Intent(this, ActiveCallFullScreenActivity::class.java))
        }
    }

    /**
     * Cancelling the update service job stops its pending work when the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        intercomGroupsHelper.unsubscribeFromUpdates()
        appUpdateService.job.cancel()
        bleResetPhoneService.detachView()
        dialogsHelper.dismissBLERestartDialog()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the results to the shared permissions manager so that its listeners also learn
        // the outcome.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults)
    }

    /**
     * With no enabled back callbacks, the screen closes with a slide-down exit animation.
     * Otherwise the dispatcher runs the registered callbacks.
     */
    override fun onBackPressed() {
        if (!onBackPressedDispatcher.hasEnabledCallbacks()) {
            finish()
            overridePendingTransition(R.anim.slide_no_change, R.anim.slide_out_down)
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Reads the themeName attribute of the current theme and compares it with the name expected
     * for the current device type. For example, a screen themed for one device type that sees a
     * different type connect gets a mismatch and recreates itself, returning true. Called on
     * resume and on connect, except from HomeActivity.
     */
    protected fun recreateActivityIfNeeded(): Boolean {
        val outValue = TypedValue()
        theme.resolveAttribute(R.attr.themeName, outValue, true)
        if (outValue.string != AppTheme.getAppThemeName(Device.deviceConfigsService.deviceType)) {
            // Marks the intent so the recreated instance can tell the restart came from a theme
            // change.
            intent.putExtra(APP_THEME_RECREATE_ACTIVITY, true)
            recreate()
            return true
        } else {
            return false
        }
    }

    private fun registerNetworkCallback() {
        // Requires internet capability. The two transport types are alternatives, so either a
        // cellular or a Wi-Fi network matches.
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()

        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    }

    private fun checkAppUpdate() {
        // Checks only until a flow has started. A flexible update is offered once, through the
        // flag kept by appUpdateService. An immediate update starts its flow every time it is
        // reported.
        if (!isAppUpdateDisplayed) {
            appUpdateService.checkAppUpdateInfo(applicationContext) { appUpdateInfo, appUpdateType ->
                when (appUpdateType) {
                    AppUpdateType.FLEXIBLE -> {
                        // a flexible update is offered only once
                        if (!appUpdateService.isFlexibleUpdateDisplayed(this)) {
                            startUpdateFlow(appUpdateInfo, appUpdateType) {
                                appUpdateService.saveFlexibleUpdateDisplayed(this)
                            }
                        }
                    }

                    // finishAffinity runs as soon as startUpdateFlow returns, closing this task's
                    // activities behind the immediate update screen.
                    AppUpdateType.IMMEDIATE -> startUpdateFlow(appUpdateInfo, appUpdateType) { finishAffinity() }
                }
            }
        }
    }

    /**
     * The flag is set before the flow starts, so later network callbacks skip the check.
     * onStartedUpdateFlow runs right after the start call returns, not after the user acts, and
     * the returned task is not observed.
     */
    private fun startUpdateFlow(appUpdateInfo: AppUpdateInfo, appUpdateType: Int, onStartedUpdateFlow: () -> Unit) {
        AnalyticsUtils.addEvent("update_available")
        isAppUpdateDisplayed = true
        appUpdateManager.startUpdateFlow(
            appUpdateInfo,
            this,
            AppUpdateOptions.defaultOptions(appUpdateType)
        )
        onStartedUpdateFlow()
    }

    fun onBackPressedWithBackAnim() {
        finish()
        // Unlike onBackPressed, this uses the left-to-right slide animation.
        overridePendingTransition(R.anim.enter_from_left, R.anim.enter_to_right)
    }

    fun isPortraitOrientation(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * Dismisses only a dialog that exists and is currently showing. A null or hidden dialog is
     * left alone.
     */
    protected open fun dismissMaterialDialog(dialog: MaterialDialog?) {
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * Points the shared dialogs helper at this screen both as its host and as its dialog-state
     * listener.
     */
    private fun setupDialogs() {
        dialogsHelper.setupDialogs(this, this)
    }

    /**
     * commitAllowingStateLoss commits even after the state has been saved. The cost is that the
     * change can be lost if the activity is later restored.
     */
    protected fun replaceFragmentWithFadeAnim(containerViewId: Int, fragment: Fragment, tag: String?) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_out, android.R.anim.fade_in)
            .replace(containerViewId, fragment, tag).commitAllowingStateLoss()
    }

    open fun replaceFragment(containerViewId: Int, fragment: Fragment, tag: String?) {
        supportFragmentManager.beginTransaction()
            .replace(containerViewId, fragment, tag).commitAllowingStateLoss()
    }

    protected fun addFragment(containerViewId: Int, fragment: Fragment, tag: String?) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_out, android.R.anim.fade_in)
            .add(containerViewId, fragment, tag).commitAllowingStateLoss()
    }

    /**
     * The tag lookup only decides whether to remove anything; the fragment removed is the one
     * passed in. When the tag is null or matches nothing, no transaction is committed.
     */
    protected fun removeFragment(fragment: Fragment, tag: String?) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_out, android.R.anim.fade_in)
        if (fragmentManager.findFragmentByTag(tag) != null) {
            transaction.remove(fragment)
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Starts the given activity class with no extras and no custom animation.
     */
    protected fun startActivity(activity: Class<*>) {
        startActivity(Intent(this, activity))
    }

    protected fun startActivityWithAnimationForResult(intent: Intent, requestCode: Int) {
        // Called right after starting the activity so the right-to-left slide applies to this
        // transition.
        startActivityForResult(intent, requestCode)
        overridePendingTransition(R.anim.enter_from_right, R.anim.enter_to_left)
    }

    protected fun startActivityWithRightAnimation(intent: Intent) {
        startActivity(intent)
        overridePendingTransition(R.anim.enter_from_right, R.anim.enter_to_left)
    }

    /**
     * Copies every entry of args into the intent as extras before starting.
     */
    protected fun startActivity(activity: Class<*>, args: Bundle) {
        val intent = Intent(this, activity)
        intent.putExtras(args)
        startActivity(intent)
    }
    /////////////   IConnectionListener Implementation ///////////////////////

    /**
     * Whether this screen requires a connected device; when false, connection changes are shown as snack bars.
     */
    protected open fun isDeviceRequired() = true

    /**
     * Hook with no behavior here. checkNotifyPhase1 calls it when the OTA screen is not opened.
     */
    open fun notifySWUpdateNeeded() {}

    /**
     * A screen that does not require a device only shows a snack bar. Dialogs tied to the
     * connection are dismissed, the rate-app prompt is checked, and the call service is checked
     * with the current foreground state.
     */
    override fun onDeviceConnected() {
        if (!isDeviceRequired()) {
            showDeviceConnectedSnackBar()
        }
        dialogsHelper.dismissDialogsOnDeviceConnection()
        excludeForAutomationTests {
            dialogsHelper.rateAppHandler?.handleRateAppDialog()
        }

        with(CallServiceUtil) { checkAndStartCallService(isAppInForeground = isAppForeground) }

        // HomeActivity is excluded here, so a device connecting while home is shown does not force
        // a theme recreate from this path.
        if (this !is HomeActivity) {
            recreateActivityIfNeeded()
        }
    }

    override fun onDeviceConnecting() { }

    override fun onDeviceNotSupported() {
        dialogsHelper.dismissDialogsOnDeviceConnection()
        // Clears connection-related dialogs first, so the incompatibility dialog is the only one
        // left showing.
        dialogsHelper.showNotCompatibleDeviceDialog()
    }

    override fun onDeviceSupported() {
        dialogsHelper.dismissDialogsOnDeviceConnection()
        excludeForAutomationTests {
            dialogsHelper.rateAppHandler?.handleRateAppDialog()
        }
    }

    override fun onDeviceOutOfDate() {
        dialogsHelper.dismissDialogsOnDeviceConnection()

        // The out-of-date dialog needs a device name, so it is skipped when the device type is
        // null.
        Device.deviceConfigsService.deviceType?.let {
            dialogsHelper.showOutOfDatedDeviceDialog(it.deviceName)
        }
    }

    /**
     * Screens that do not need a device only show a snack bar. Screens that do need one show the
     * connection-lost dialog, unless they are already finishing.
     */
    override fun onDeviceDisconnected() {
        if (!isDeviceRequired()) {
            showDeviceDisconnectedSnackBar()
        } else if (!isFinishing) {
            dialogsHelper.showConnectionWasLostDialog()
            dialogsHelper.dismissDialogsOnUnitDisconnect()
        }
    }

    /**
     * Like a disconnect, but with the shutdown dialog. In the device-required case there is no
     * isFinishing check.
     */
    override fun onDeviceTurnedOff() {
        if (!isDeviceRequired()) {
            showDeviceDisconnectedSnackBar()
        } else {
            dialogsHelper.showShutDownDialog()
            dialogsHelper.dismissDialogsOnUnitDisconnect()
        }
    }

    /**
     * Only the Bluetooth-off transition is handled; turning Bluetooth on does nothing here.
     */
    override fun bluetoothState(isTurnedOn: Boolean) {
        if (!isTurnedOn) {
            dialogsHelper.showBluetoothTurnOffDialog()
            dialogsHelper.dismissDialogsOnUnitDisconnect()
        }
    }

    override fun updateUIWithDisconnectedState() { }

    /**
     * Does nothing when the device type is null or unknown. Otherwise a device-required screen
     * starts the unable-to-pair timer and shows the searching dialog, which
     * changedToStandByStateService later stops and dismisses.
     */
    override fun disconnectedByPairing() {
        val deviceType = Device.deviceConfigsService.deviceType
        if (deviceType != null && deviceType != DeviceType.unknown) {
            if (isDeviceRequired()) {
                dialogsHelper.startUnableToPairTimer()
                dialogsHelper.showHeadsetSearchingProgressDialog()
            } else {
                showDeviceDisconnectedSnackBar()
            }
        }
    }

    protected fun showDeviceConnectedSnackBar() {
        snackbarManager.showDeviceConnectedSnackBar(this)
    }

    protected fun showDeviceDisconnectedSnackBar() {
        snackbarManager.showConnectionLostSnackBar(this)
    }

    override fun disconnectedByConference() {
        // Shows a dialog explaining that the device disconnected because of a conference.
        dialogsHelper.showConferenceDialog()
    }

    override fun disconnectedByFactoryReset() {
        // Shows a dialog explaining that the connection was lost because pairing was reset.
        dialogsHelper.showConnectionWasLostDueToResetPairingDialog()
    }


    /////////////  Common fun for all devices ////////////////
    open fun navigateToHomeActivity() {
        // Unlike the other navigate methods, this one does not finish the current screen.
        startActivity(Intent(this, HomeActivity::class.java))
    }

    open fun navigateToSettingsActivity() {
        // The current screen finishes after starting the next one, so back does not return here.
        startActivityWithRightAnimation(Intent(this, SettingsMainActivity::class.java))
        finish()
    }

    open fun navigateToOtaUpdateActivity() {
        startActivity(Intent(this, SettingsUpdatingActivity::class.java))
        finish()
    }

    open fun navigateToProfileActivity() {
        startActivity(Intent(this, UserProfileActivity::class.java))
        finish()
    }

    open fun navigateToCrashDetectionOnboardingActivity() {
        startActivity(Intent(this, CrashDetectionOnboardingActivity::class.java))
        finish()
    }

    open fun navigateToCrashDetectionActivity() {
        startActivity(Intent(this, CrashDetectionActivity::class.java))
        finish()
    }

    /**
     * A non-null groupId opens that group's view, and a null one opens the group list. For
     * example, groupId "g1" gives ViewGroup(intercomType, "g1"), while null gives
     * GroupList(intercomType, null).
     */
    fun navigateToIntercomBoost(intercomType: IntercomType, groupId: String?) {
        Intent(this, IntercomNewActivity::class.java).apply {
            Bundle().apply {
                this.putParcelable(
                    "ARG_ENTRY_POINT",
                    groupId?.let {
                        EntryPointArg.ViewGroup(intercomType, it)
                    } ?: EntryPointArg.GroupList(intercomType, null)
                )
            }.also { putExtras(it) }
        }.also { startActivity(it) }
    }

    /**
     * After the disconnect dialog closes, the user goes home, the BLE pairing dialog closes, and
     * any active VoIP call is force-stopped along with its call service.
     */
    override fun showDisconnectStateAfterClosingDisconnecteDialog() {
        navigateToHomeActivity()
        dialogsHelper.dismissBLEPairingDialog()
        if (voipServiceHelper.isVoipCallActive()) {
            voipServiceHelper.forceStopCall()
            with(CallServiceUtil) { checkAndStopCallService() }
        }
    }

    override fun showDisconnectStateAndStartHomeIncompatibleApp() {
        navigateToHomeActivity()
    }

    override fun showDisconnectStateAndStartHomeUpdateFirmware() {
        navigateToHomeActivity()
    }

    override fun onReconnectBLEButtonClick() {
        // Pairing data is cleared before the reconnect so stale state is not observed. When
        // Device.connection is null, no reconnect happens.
        Device.blePairingService.blePairingServiceDataHolder.clearLiveData()
        Device.connection?.reconnectBLE()
    }

    override fun changedToStandByStateService() {
        // Undoes what disconnectedByPairing started: the searching dialog and the unable-to-pair
        // timer.
        dialogsHelper.dismissHeadsetSearchingProgressDialog()
        dialogsHelper.stopUnableToPairTimer()
    }

    /**
     * Override to return true on screens that must use the light theme variant whatever the device
     * type.
     */
    protected open fun isLightThemeOnly(): Boolean {
        return false
    }

    /**
     * Only phase 1 devices get the dialog. Its first action opens the OTA update screen, carrying
     * the entry activity, when the login check passes, and otherwise calls notifySWUpdateNeeded.
     * The second action always calls notifySWUpdateNeeded.
     */
    protected fun checkNotifyPhase1(enterActivity: AuthorizationState.EnterActivity) {
        if (DeviceSupportUtils.isPhase1Device()) {
            dialogsHelper.showPhase1NotificationDialog({
                if (AuthorizationDialogHandler.checkLogIn(this, enterActivity)) {
                    val intent = Intent(this, SettingsOTAUpdateActivity::class.java)
                    intent.putExtra("enter-activity-extra", enterActivity)
                    startActivity(intent)
                } else {
                    notifySWUpdateNeeded()
                }
            }, {
                notifySWUpdateNeeded()
            })
        }
    }

    /**
     * Returns true only when the onboarding survey was launched. It suspends because the registry
     * fetch does, so callers need a coroutine.
     */
    suspend fun openMyGarageOnBoarding(): Boolean {
        if (shouldMyGarageOnBoardingBeShown()) {
            Intent(this, WhoAreYouSurveyActivity::class.java).apply {
                putExtra("Back_button", WhoAreYouSurveyActivity.BackButton.NONE)
                putExtra("Is_onboarding", true)
            }.also { intent -> startActivity(intent) }
            return true
        }
        return false
    }

    /**
     * Returns the status bar height only when the first child of the content view is tagged with
     * Boolean true. For example, a 24 px status bar with the tag set gives 24. A missing child, a
     * missing tag or a non-Boolean tag gives 0.
     */
    private fun getBannerAdjustmentValue(): Int {
        val statusBarHeight = getStatusBarHeight(this)
        val contentUnderStatusBar = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)?.getTag(R.id.content_under_status_bar_flag) as? Boolean
        return if (contentUnderStatusBar == true) statusBarHeight else 0
    }

    /**
     * An existing dialog is updated in place rather than shown a second time. A new one gets this
     * screen as its interaction listener and is shown under pairingDialogTag.
     */
    private fun createOrUpdatePairingDialog(isMasterPairing: Boolean) {
        val deviceType = Device.deviceConfigsService.deviceType
        if (pairingDialog != null) {
            pairingDialog?.update(isMasterPairing, CustomDeviceUI.getDeviceUI(deviceType))
        } else {
            pairingDialog = DMCPairingDialog.newInstance(isMasterPairing, CustomDeviceUI.getDeviceUI(deviceType))
            pairingDialog?.setInteractionListener(this)
            pairingDialog?.show(supportFragmentManager, pairingDialogTag)
        }
    }

    /**
     * Called from the Pairing Dialog when called to stop
     */
    override fun onFinishDMCPairing() {
        // Stops intercom pairing when the pairing dialog asks to stop.
        intercomGroupsHelper.stopPairing()
    }

    /**
     * Acts only when no dialog exists or the current one is a master pairing, so repeated member
     * events do not update it again.
     */
    private fun onStartMemberPairing() {
        if (pairingDialog == null || pairingDialog?.isMasterPairing == true) {
            createOrUpdatePairingDialog(false)
        }
    }

    /**
     * Acts when no dialog exists or the current one is not a master pairing, so repeated master
     * events leave an existing master dialog untouched.
     */
    private fun onStartMasterPairing() {
        if (pairingDialog == null || pairingDialog?.isMasterPairing == null || pairingDialog?.isMasterPairing == false) {
            createOrUpdatePairingDialog(true)
        }
    }

    private fun onEndPairing() {
        try {
            // When a master pairing ends with no riders having joined, the preferred name is
            // cleared.
            if (pairingDialog?.isMasterPairing == true && pairingDialog?.hadRaiders() == false) {
                intercomGroupsHelper.clearPreferredName()
            }

            pairingDialog?.dismiss()
            // If dismiss throws, this line is skipped and the old reference stays. The exception
            // is printed and reported to Crashlytics instead of propagating.
            pairingDialog = null
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun onNewMemberAdded() {
        // Does nothing when no pairing dialog is showing.
        pairingDialog?.newMemberPaired()
    }

    companion object {
        /**
         * Intent extra key set by recreateActivityIfNeeded before recreating the activity.
         */
        const val APP_THEME_RECREATE_ACTIVITY = "APP_THEME_RECREATE_ACTIVITY"
    }
}
