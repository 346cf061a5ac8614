/*
 * Runs the home screen of the app. It swaps one fragment container between connecting, connected,
 * not-connected, device-less, out-of-date and unsupported views, shows dialogs, and starts feature
 * activities in response to the view model's flows. Device events arrive through the base
 * activity's callbacks and are passed on to the view model. The view model then emits navigation
 * values, which setupObservers turns into fragment swaps or screens. After a connection,
 * onFinishedConnectedAnimation runs checkRunOnboarding first, and
 * handleFeaturesAfterConnectionSucceed runs only when no onboarding-type screen was started. The
 * location receiver and the MySpin listener are registered and unregistered in matching lifecycle
 * callbacks.
 */
package com.weldetro.smartset.mvp.home

import android.Manifest
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.location.LocationManager
import android.os.Bundle
import android.os.IBinder
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bosch.myspin.serversdk.MySpinServerSDK
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.crash_detect.domain.manager.location.LocationServicesVerifier
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.base.view.IDeviceConnectionListener
import com.weldetro.smartset.databinding.ActivityHomeBinding
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.datasource.music.source.MusicSourceDataSource
import com.weldetro.smartset.domain.managers.popup.onShowSuspend
import com.weldetro.smartset.domain.models.firmware.FirmwareVersion
import com.weldetro.smartset.domain.models.registration.UserInfo
import com.weldetro.smartset.domain.use_cases.device.UnitSelectionNavigationUseCase
import com.weldetro.smartset.extensions.askPermissions
import com.weldetro.smartset.extensions.excludeForAutomationTests
import com.weldetro.smartset.extensions.hasPermission
import com.weldetro.smartset.extensions.showIfNotShowing
import com.weldetro.smartset.listener.ShowUpdateFWDialogListener
import com.weldetro.smartset.music.service.MusicPlayerService
import com.weldetro.smartset.mvp.activation_device.ActivationDeviceActivity
import com.weldetro.smartset.mvp.crash_detection.onboarding.CrashDetectionOnboardingActivity
import com.weldetro.smartset.mvp.deviceless_mode.DeviceLessModeAnnouncementFragment
import com.weldetro.smartset.mvp.dialog.IncompatibleUnitDialog
import com.weldetro.smartset.mvp.dialog.lazer.TurnOnAndConnectLazerDialog
import com.weldetro.smartset.mvp.dialog.sign_in.SignInTypeDialog
import com.weldetro.smartset.mvp.home.fragments.HomeFragmentConnected
import com.weldetro.smartset.mvp.home.fragments.HomeFragmentConnecting
import com.weldetro.smartset.mvp.home.fragments.HomeFragmentFull
import com.weldetro.smartset.mvp.home.fragments.HomeFragmentNotConnected
import com.weldetro.smartset.mvp.home.fragments.HomeFragmentNotFull
import com.weldetro.smartset.mvp.home.fragments.HomeFragmentNotSupported
import com.weldetro.smartset.mvp.home.fragments.HomeFragmentOutOfDate
import com.weldetro.smartset.mvp.home.fragments.deviceless.HomeFragmentNotConnectedDeviceLess
import com.weldetro.smartset.mvp.home.navigation.HomeDialogNavigation
import com.weldetro.smartset.mvp.home.navigation.HomeNavigation
import com.weldetro.smartset.mvp.home.uidata.UIState
import com.weldetro.smartset.mvp.intercom.IntercomActivity
import com.weldetro.smartset.mvp.intercom_new.screen.join_group.JoinGroupViewModel
import com.weldetro.smartset.mvp.intercom_new.screen.join_group.JoinIntercomGroupActivity
import com.weldetro.smartset.mvp.intercom_new.screen.onboarding.IntercomOnboardingActivity
import com.weldetro.smartset.mvp.intercom_new.screen.onboarding.intercom_method.IntercomMethodActivity
import com.weldetro.smartset.mvp.intercom_new.screen.whats_new.WhatsNewIntercomBottomSheet
import com.weldetro.smartset.mvp.music.activity.MusicActivity
import com.weldetro.smartset.mvp.myspin.MySpinSplashScreenActivity
import com.weldetro.smartset.mvp.onboarding.OnBoardingActivity
import com.weldetro.smartset.mvp.onboarding.perFeature.ActionAfterOnBoarding
import com.weldetro.smartset.mvp.onboarding.perFeature.OnBoardingActivityPerFeature
import com.weldetro.smartset.mvp.phone.PhoneActivityOld
import com.weldetro.smartset.mvp.pocket_guides.PocketGuidesActivity
import com.weldetro.smartset.mvp.quick_access.QuickAccessActivity
import com.weldetro.smartset.mvp.radio.RadioActivity
import com.weldetro.smartset.mvp.registration.CreateAccountActivity
import com.weldetro.smartset.mvp.registration.MarketingAgreementActivity
import com.weldetro.smartset.mvp.settings.SettingsMainActivity
import com.weldetro.smartset.mvp.settings.ota.SettingsOTAUpdateActivity
import com.weldetro.smartset.mvp.unit_select.UnitSelectFragment
import com.weldetro.smartset.mvp.unit_select.navigation.UnitSelectionNavigation
import com.weldetro.smartset.mvp.voice_recording.record_list.RecordsListActivity
import com.weldetro.smartset.services.MusicService
import com.weldetro.smartset.services.MusicSourceFabric
import com.weldetro.smartset.services.push.NotificationDataListener
import com.weldetro.smartset.services.push.PushNotificationService
import com.weldetro.smartset.utils.AnnouncementDialogsHandler
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.DayNightMode
import com.weldetro.smartset.utils.DayNightPreferencesUtils
import com.weldetro.smartset.utils.DeviceSupportUtils
import com.weldetro.smartset.utils.FlavorsUtils
import com.weldetro.smartset.utils.PermissionType
import com.weldetro.smartset.utils.SharedPreferenceUtils
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.lifecycle.onResumed
import com.weldetro.smartset.utils.permissions.PermissionsResultAction
import com.weldetro.smartset.utils.system.getAttrColor
import com.pelrorel.voip.core.group.domain.IntercomType
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeActivity : BaseViewActivity(), ShowUpdateFWDialogListener, MySpinServerSDK.ConnectionStateListener,
    NotificationDataListener, WhatsNewIntercomBottomSheet.Listener {

    /**
     * Guards onChangeActivity so only one feature activity is started per visit. It is set before
     * startActivity and cleared in onResume when the user comes back, so repeated taps in between
     * are ignored.
     */
    private var navigating = AtomicBoolean(false)
    /**
     * Inflated on first access, which happens in onCreate's setContentView. Every later use of the
     * binding refers to that same inflated view tree.
     */
    internal val binding: ActivityHomeBinding by lazy { ActivityHomeBinding.inflate(layoutInflater) }
    internal val viewModel: HomeViewModel by viewModel()

    private val locationServicesVerifier: LocationServicesVerifier by inject()
    /**
     * Read when an audio VoIP request arrives, to pick the music source that the request is
     * forwarded to.
     */
    internal val musicSourceDataSource: MusicSourceDataSource by inject()

    internal val announcementDialogsHandler: AnnouncementDialogsHandler by inject()
    private val unitSelectionNavigationUseCase: UnitSelectionNavigationUseCase by inject()
    /**
     * Only location-mode changes reach the receiver; its action check repeats the filter as a
     * guard against other intents.
     */
    private val locationFilter = IntentFilter(LocationManager.MODE_CHANGED_ACTION)
    private var musicServiceBound = false
    /**
     * Keeps the crash-detection service in step with the location setting. When location is on
     * again, the service is updated if it is in auto mode. When location is off, the current ride
     * is completed as not user-initiated. In both cases the view model rechecks availability and
     * mode status. The receiver is registered in onCreate and unregistered in onDestroy.
     */
    private val locationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (LocationManager.MODE_CHANGED_ACTION == intent?.action) {
                if (locationServicesVerifier.isLocationEnabled()) {
                    crashDetectionServiceHelper.updateServiceIfAutoMode()
                } else {
                    crashDetectionServiceHelper.completeRide(completedByUser = false)
                }
                viewModel.checkCdAvailability()
                viewModel.updateCDServiceModeStatus()
            }
        }
    }
    /**
     * Both callbacks are empty; the connection object exists so startService can bind
     * MusicPlayerService with BIND_AUTO_CREATE and onDestroy can release that same binding.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}

        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    /**
     * TYPE_ARG and GROUP_ID_ARG are extras read for incoming calls. APP_SCHEME and
     * JOIN_GROUP_QUERY identify a join-group deep link. INTENT_PROCESSED marks an intent whose
     * link was already handled. TYPE_DECLINE and TYPE_ACCEPT are the two values of TYPE_ARG that
     * processIntentExtra acts on.
     */
    companion object {
        internal const val TYPE_ARG = "TYPE_ARG_HOME"
        internal const val GROUP_ID_ARG = "GROUP_ID_ARG"

        const val APP_SCHEME = "smartset"
        const val JOIN_GROUP_QUERY = "joinGroup"
        const val INTENT_PROCESSED = "intentProcessed"

        internal const val TYPE_DECLINE = "decline"
        internal const val TYPE_ACCEPT = "accept"
    }

    /**
     * Looks up whatever is in the home container right now; it is null before the first fragment
     * is added, which setHomeViewFragment treats as a reason to show the connecting view.
     */
    private val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.activity_home_fragment_container)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Intent extras are handled before the layout is set. For a declined call, finish() is
        // requested, but the remaining onCreate steps still run.
        processIntentExtra(intent)
        setContentView(binding.root)
        connectionService.handleHomeActivityStates(this@HomeActivity)
        bindMusicServiceToActivity()
        viewModel.refreshPushToken()
        // Must run after setContentView, because it may replace the fragment in the container that
        // the layout provides.
        handleUIWithChangedConfiguration(savedInstanceState)
        MySpinServerSDK.sharedInstance().registerApplication(this.application)
        PushNotificationService.setupListener(this)
        launchMarketingPopUpIfReady()
        // Brings the crash-detection service in line with the current mode at start. After that,
        // the location receiver keeps it updated.
        crashDetectionServiceHelper.updateServiceIfAutoMode()
        onAppThemeActivityRecreate()
        // Registered as exported so that system broadcasts about location mode changes are
        // delivered. The matching unregisterReceiver is in onDestroy.
        ContextCompat.registerReceiver(this, locationReceiver, locationFilter, ContextCompat.RECEIVER_EXPORTED)
        setupObservers()
        with(window) { statusBarColor = getAttrColor(R.attr.color_surface_primary, R.color.dark_grey_100) }
    }

    /**
     * Starts every flow collection the screen depends on. The two unit-selection flows are
     * collected through onResumed, and all the others through onCreated. A lifecycle observer is
     * also added so that each resume reruns the post-connection flow or clears announcements.
     */
    private fun setupObservers() {
        onCreated {
            // Maps each dialog request from the view model to the matching announcement or helper
            // dialog. Several branches pass supportFragmentManager so the dialog handler can
            // attach to this activity.
            viewModel.dialogNavigation.collect { navigation ->
                when (navigation) {
                    HomeDialogNavigation.Riser -> announcementDialogsHandler.showRiserAnnouncement(supportFragmentManager)
                    HomeDialogNavigation.PersonalAvatar -> announcementDialogsHandler.showPersonalAvatarAnnouncement(supportFragmentManager)
                    HomeDialogNavigation.MyGarage -> announcementDialogsHandler.showMyGarageAnnouncement(supportFragmentManager)
                    HomeDialogNavigation.NewIntercom -> announcementDialogsHandler.showNewIntercomAnnouncement(supportFragmentManager)
                    HomeDialogNavigation.PpfEolAnnouncement -> announcementDialogsHandler.showPpfEolAnnouncement(supportFragmentManager)
                    HomeDialogNavigation.LazerDisclaimer -> announcementDialogsHandler.showStayAlertDisclaimerDialog(supportFragmentManager)
                    HomeDialogNavigation.GroupNotFound -> dialogsHelper.showGroupNotFoundDialog()
                    // A missing previous group is reported with the same generic error dialog as
                    // SomethingWentWrong.
                    HomeDialogNavigation.UnavailablePrevGroup,
                    HomeDialogNavigation.SomethingWentWrong -> dialogsHelper.showSomethingWentWrongDialog()
                    HomeDialogNavigation.BlePairingDialog -> showBLEPairingDialog()
                    is HomeDialogNavigation.NoInternetConnectionDialog ->
                        dialogsHelper.showNoInternetConnectionDialog(onPositive = navigation.tryAgainAction)
                    HomeDialogNavigation.VoiceRecordingUnavailable -> dialogsHelper.showVoiceRecordingUnavailableDialog()
                    HomeDialogNavigation.SyncYourUnitDialog -> showSyncYourUnitDialog()
                    HomeDialogNavigation.DismissSyncYourUnitDialog -> dismissSyncYourUnitDialog()
                    HomeDialogNavigation.FwUpdateDialog -> showFWUpdateDialog()
                    is HomeDialogNavigation.OtaUpdateDialog ->
                        showOTAUpdateDialog(navigation.firmwareVersion, navigation.deviceType)
                }
            }
        }
        onCreated {
            // Each emitted type goes to onChangeActivity, which drops it while a previous
            // navigation is still pending.
            viewModel.navigation.collect { type -> onChangeActivity(type) }
        }
        onCreated {
            viewModel.isLoading.collect { isLoading -> binding.progressBar.root.isVisible = isLoading }
        }
        onCreated {
            // Turns home states into fragment swaps, dialogs or new activities. Variants not
            // listed here fall into the else branch and are ignored.
            viewModel.homeNavigation.collect { navigation ->
                when (navigation) {
                    HomeNavigation.NotSupported -> setUIForNotSupportedDevice()
                    is HomeNavigation.OutOfDated -> setupOutOfDatedFragment(navigation.deviceType)
                    HomeNavigation.Connecting -> setHomeViewConnecting()
                    HomeNavigation.NotConnected -> setHomeViewDisconnected()
                    HomeNavigation.NotConnectedDeviceLess -> setHomeViewNotConnectedDeviceLess()
                    HomeNavigation.Connected -> setHomeViewConnected()
                    HomeNavigation.NotConnectedDeviceLessAnnouncement -> setDeviceLessModeAnnouncement()
                    HomeNavigation.FinishConnectedAction -> onFinishedConnectedAnimation()
                    HomeNavigation.TurnOnAndConnectLazer -> showTurnOnAndConnectLazerDialog()
                    is HomeNavigation.CompleteDetails -> completeProfile(navigation.userInfo, navigation.token)
                    HomeNavigation.SignIn ->
                        dialogsHelper.showSignInDialog(AuthorizationState.EnterActivity.HOME_ACTIVITY, SignInTypeDialog.Default)
                    HomeNavigation.MarketingApproval -> startActivity(Intent(this@HomeActivity, MarketingAgreementActivity::class.java))
                    HomeNavigation.VoipUnavailable -> dialogsHelper.showVoipUnavailableDialog()
                    is HomeNavigation.JoinGroup -> startActivity(
                        Intent(this@HomeActivity, JoinIntercomGroupActivity::class.java)
                            .putExtra(JoinGroupViewModel.ARG_JOIN_GROUP_INFO, navigation.joinGroupInfo)
                    )
                    else -> Unit
                }
            }
        }
        onResumed {
            // Shows the unit picker; isReselect is passed through so the fragment knows whether a
            // unit was chosen before.
            viewModel.unitSelectionNavigation.collect { navigation -> setHomeViewSelectDeviceLess(navigation.isReselect) }
        }
        onResumed {
            // Handles the unit picker's results. A selection, or backing out in reselect mode,
            // returns to the device-less home state. A plain back or BackToConnection opens the
            // not-connected view. Incompatible or outdated units get a dialog instead.
            unitSelectionNavigationUseCase.navigation.collect { navigation ->
                when (navigation) {
                    UnitSelectionNavigation.DeviceSelected -> viewModel.homeNavigationUseCase.handleHomeStateAfterDeviceLessSelection()
                    is UnitSelectionNavigation.BackNavigation ->
                        if (navigation.isReselectMode) viewModel.homeNavigationUseCase.handleHomeStateAfterDeviceLessSelection()
                        else viewModel.homeNavigationUseCase.openNotConnectedFragment()
                    UnitSelectionNavigation.BackToConnection -> viewModel.homeNavigationUseCase.openNotConnectedFragment()
                    UnitSelectionNavigation.DeviceIncompatible -> showIncompatibleUnitDialog()
                    is UnitSelectionNavigation.DeviceUpdateRequired -> showDeviceUpdateRequiredDialog(navigation.deviceType)
                }
            }
        }
        onCreated {
            // Only a true value triggers a recheck; a change to false leaves the current home view
            // as it is.
            viewModel.deviceLessModeAvailable.collect { available ->
                if (available) viewModel.checkDeviceLessHomeState()
            }
        }
        onCreated {
            // Each request builds a new MusicSourceFabric for the music source stored at that
            // moment and sends the request through it. A source change between requests is
            // therefore picked up.
            viewModel.audioVoipRequest.collect { request -> MusicSourceFabric(this@HomeActivity, musicSourceDataSource.getMusicSource(), null).getMusicSource().sendMusicRequest(request) }
        }
        onCreated {
            viewModel.intercomNavigation.collect { navigation -> navigateToVoipScreens(navigation) }
        }
        onCreated {
            viewModel.dmsSyncResult.collect { }
        }
        // ON_RESUME is delivered once the lifecycle is already RESUMED, so the RESUMED check in
        // onFinishedConnectedAnimation passes here. Without a connection, any visible announcement
        // is dismissed instead.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                if (viewModel.isDeviceConnected) {
                    onFinishedConnectedAnimation()
                } else {
                    announcementDialogsHandler.dismissIfVisible()
                }
            }
        })
    }

    /**
     * showIfNotShowing uses the tag to avoid stacking a second copy when the request repeats.
     */
    internal fun showIncompatibleUnitDialog() {
        val dialog = IncompatibleUnitDialog.newInstance(R.string.dmcBoostIncompatibleUnitPopUpDescription)
        dialog.showIfNotShowing(supportFragmentManager, "IncompatibleUnitDialog")
    }

    /**
     * Used for intercom paths. Its button opens the OTA update screen, tagged as entered from
     * home, and a cancel option is always offered.
     */
    private fun showDeviceForceUpdateDialog(deviceType: DeviceType) {
        dialogsHelper.showUnitForceUpdateDialog(
            deviceType = deviceType,
            descriptionRes = R.string.overTheAirUpdateYourUnitUpdateForFeature,
            buttonRes = R.string.overTheAirUpdateYourUnitUpdateNowBtn,
            action = {
                val intent = Intent(this, SettingsOTAUpdateActivity::class.java)
                intent.putExtra("enter-activity-extra", AuthorizationState.EnterActivity.HOME_ACTIVITY)
                startActivity(intent)
            },
            isShownCancel = true,
        )
    }

    /**
     * Used when the unit picker reports an outdated unit. Its button only acknowledges the dialog,
     * and cancel is offered only while the device connection service reports CONNECTED.
     */
    internal fun showDeviceUpdateRequiredDialog(deviceType: DeviceType) {
        dialogsHelper.showUnitForceUpdateDialog(
            deviceType = deviceType,
            descriptionRes = R.string.overTheAirUpdateYourUnitUpdateForFeature,
            buttonRes = R.string.commonActionsGotIt,
            isShownCancel = Device.connectionService.connectionState == ConnectionState.CONNECTED,
        )
    }

    internal fun showTurnOnAndConnectLazerDialog() {
        val dialog = TurnOnAndConnectLazerDialog.newInstance()
        dialog.showIfNotShowing(supportFragmentManager, "TurnOnAndConnectLazerDialog")
    }

    internal fun setDeviceLessModeAnnouncement() {
        replaceFragment(
            containerViewId = R.id.activity_home_fragment_container,
            fragment = DeviceLessModeAnnouncementFragment.newInstance(),
            tag = "DeviceLessModeAnnouncementFragment",
        )
    }

    /**
     * Maps an intercom navigation result to a screen or dialog. The no-internet retry calls
     * openIntercom again, so the same decision is repeated once connectivity returns. OldIntercom
     * goes through the view model's screen navigation instead of starting an activity directly.
     */
    internal fun navigateToVoipScreens(navigation: IntercomNavigation) {
        when (navigation) {
            is IntercomNavigation.OpenIntercom -> {
                navigateToIntercomBoost(navigation.type, navigation.groupId)
            }
            is IntercomNavigation.IntercomOnboarding -> {
                navigateToIntercomOnboarding(navigation.intercomType)
            }
            IntercomNavigation.NoInternet -> {
                dialogsHelper.showNoInternetConnectionDialog(onPositive = { viewModel.openIntercom() })
            }
            IntercomNavigation.SignIn -> {
                dialogsHelper.showSignInDialog(AuthorizationState.EnterActivity.HOME_ACTIVITY, SignInTypeDialog.Default)
            }
            IntercomNavigation.OldIntercom -> {
                viewModel.navigateToScreenByType(ChangeActivityType.INTERCOM)
            }
            is IntercomNavigation.UpdateRequiredDialog -> {
                showDeviceForceUpdateDialog(navigation.deviceType)
            }
            IntercomNavigation.IncompatibleDeviceDialog -> {
                showIncompatibleUnitDialog()
            }
        }
    }

    /**
     * VOIP goes to the general intercom onboarding. Every other intercom type goes to the
     * method-selection screen.
     */
    private fun navigateToIntercomOnboarding(intercomType: IntercomType) {
        when (intercomType) {
            IntercomType.VOIP -> navigateToVoipOnboarding()
            else -> navigateToDmcBoostOnboarding()
        }
    }

    private fun navigateToVoipOnboarding() {
        startActivity(
            Intent(this, IntercomOnboardingActivity::class.java).apply {
                putExtras(
                    Bundle().apply {
                        // The onboarding screen reads the intercom type from this serializable
                        // extra.
                        putSerializable("INTERCOM_TYPE", IntercomType.VOIP)
                    },
                )
            },
        )
    }

    private fun navigateToDmcBoostOnboarding() {
        startActivity(Intent(this, IntercomMethodActivity::class.java))
    }

    private fun checkLatestFW() {
        viewModel.handleFWUpdateVersion()
    }

    /**
     * Suppressed while an onboarding screen is in progress, so the update popup doesn't open on
     * top of it.
     */
    private fun showLatestFWUpdateDialogIfNeeded() {
        if (!viewModel.isOnBoardingRunning) {
            viewModel.showLatestFWPopupIfNeeded()
        }
    }

    fun showBLEPairingDialog() {
        dialogsHelper.showBLEApprovalDialog()
    }

    private fun bindMusicServiceToActivity() {
        // This connection is separate from serviceConnection and musicServiceBound, which only
        // cover the MusicPlayerService binding made in startService.
        MusicService(this, null).connect()
    }

    /**
     * Device initialisation happens only on grant. A denial is ignored, which leaves the device
     * uninitialised from this path.
     */
    private fun checkBluetoothPermission() {
        askPermissions(object : PermissionsResultAction() {
            override fun onGranted() = Device.initDevice(applicationContext)
            override fun onDenied(permission: String?) {}
        }, listOf(PermissionType.BLUETOOTH))
    }

    /**
     * A null bundle means a fresh start, so the connecting state is set and Bluetooth permission
     * is requested. On recreation, for example after a locale change, the existing state is kept
     * and only the fragment is rebuilt.
     */
    private fun handleUIWithChangedConfiguration(savedInstanceState: Bundle?) {
        val uiStateHasReceivedData = savedInstanceState != null
        if (!uiStateHasReceivedData) {
            // Need to handle UI state for first connection to set UI state
            viewModel.updateToConnectingState()
            checkBluetoothPermission()
        }
        // Need to handle UI state in case of changed configuration (ex. locale)
        setHomeViewFragment()
    }

    /**
     * Each device callback first lets the base activity react, then updates the home view or
     * clears announcement dialogs.
     */
    override fun onDeviceOutOfDate() {
        super.onDeviceOutOfDate()
        viewModel.openOutOfDatedDeviceFragment()
    }

    override fun onDeviceNotSupported() {
        super.onDeviceNotSupported()
        viewModel.openNotSupportedDeviceFragment()
    }

    override fun onDeviceDisconnected() {
        super.onDeviceDisconnected()
        announcementDialogsHandler.dismissIfVisible()
    }

    override fun onDeviceTurnedOff() {
        super.onDeviceTurnedOff()
        announcementDialogsHandler.dismissIfVisible()
    }

    /**
     * Announcements are cleared only when Bluetooth turns off; turning it on changes nothing here.
     */
    override fun bluetoothState(isTurnedOn: Boolean) {
        super.bluetoothState(isTurnedOn)
        if (!isTurnedOn) {
            announcementDialogsHandler.dismissIfVisible()
        }
    }

    /**
     * Applies only to the Packtalk custom variant without an active subscription. It starts the
     * per-feature onboarding, which ends in a free trial, with extras that mark it as shown by the
     * launch counter and not to be asked again.
     */
    internal fun showPPFOnBoardingIfNeeded() {
        if (!DeviceSupportUtils.isPacktalkCustom()) return
        if (!viewModel.hasActiveSubscription()) {
            startActivity(
                Intent(
                    this,
                    OnBoardingActivityPerFeature::class.java,
                )
                    .putExtra("ACTION_AFTER_ON_BOARDING_KEY", ActionAfterOnBoarding.FREE_TRIAL.ordinal)
                    .putExtra("DO_NOT_ASK_AGAIN_KEY", true)
                    .putExtra("ON_BOARDING_SHOWN_BY_COUNTER", true),
            )
        }
    }

    /**
     * Skips everything when preferences forbid the PPF onboarding. Otherwise it hands
     * showPPFOnBoardingIfNeeded to the popup entry's onShowSuspend and then increments that
     * entry's launch counter, so every allowed run advances the counter.
     */
    private fun checkPPFOnboardingCounter(): Job =
        lifecycleScope.launch {
            if (SharedPreferenceUtils.isPPFOnboardingNotAllowedToShow(this@HomeActivity)) return@launch
            popupRegistry.fetch("com.weldetro.smartset.popup.id.on_boarding").onShowSuspend { showPPFOnBoardingIfNeeded() }
            popupRegistry.incrementLaunchCounter("com.weldetro.smartset.popup.id.on_boarding")
        }

    /**
     * Starts the feature screen for the given type with a slide-up transition. The guard flag
     * stays set until onResume, so a second emission before the user returns is dropped.
     */
    internal fun onChangeActivity(type: ChangeActivityType) {
        if (navigating.get()) {
            return
        }
        navigating.set(true)

        // The when has no else branch, so it must list every ChangeActivityType value or the code
        // will not compile.
        val newIntent = when (type) {
            ChangeActivityType.QUICK_ACCESS -> Intent(this, QuickAccessActivity::class.java)
            ChangeActivityType.INTERCOM -> Intent(this, IntercomActivity::class.java)
            ChangeActivityType.MUSIC -> Intent(this, MusicActivity::class.java)
            ChangeActivityType.PHONE -> Intent(this, PhoneActivityOld::class.java)
            ChangeActivityType.RADIO -> Intent(this, RadioActivity::class.java)
            ChangeActivityType.SETTINGS -> Intent(this, SettingsMainActivity::class.java)
            ChangeActivityType.VOICE_RECORDING -> Intent(this, RecordsListActivity::class.java)
        }
        startActivity(newIntent)
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_no_change)
    }

    override fun onDeviceConnecting() {
        // A connection attempt closes any dialogs still open from the previous state.
        dialogsHelper.dismissDialogsOnDeviceConnection()
    }

    /**
     * Forwards the event only when the fragment in the container implements
     * IDeviceConnectionListener; other fragments are left alone.
     */
    override fun onDeviceConnected() {
        super.onDeviceConnected()
        val currentFragment = currentFragment
        if (currentFragment is IDeviceConnectionListener) {
            currentFragment.onDeviceConnected()
        }
    }

    override fun updateUIWithDisconnectedState() {
        super.updateUIWithDisconnectedState()
        // The base class updates its own UI first, then the view model is asked to switch the home
        // container to the not-connected view.
        viewModel.openNotConnectedFragment()
    }

    /**
     * Runs the post-connection flow, but only while the activity is resumed. It stops early when
     * recreateActivityIfNeeded reports a recreation. The onboarding check and follow-up features
     * run in a coroutine. migrateGroups is called right away without waiting for them. Example:
     * with an onboarding already running, checkRunOnboarding returns true, so neither the features
     * nor the PPF counter run this time.
     */
    internal fun onFinishedConnectedAnimation(handleAnnouncements: Boolean = false) {
        val isResumedOrHigher = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        if (isResumedOrHigher) {
            changeAppThemeModeForHarleyFamily()
            val activityWasRecreated = recreateActivityIfNeeded()
            if (activityWasRecreated) return
            processNotificationData()
            checkLatestFW()
            lifecycleScope.launch {
                val didRunOnboarding = checkRunOnboarding()
                if (!didRunOnboarding) {
                    handleFeaturesAfterConnectionSucceed()
                    checkPPFOnboardingCounter()
                }
            }
            viewModel.migrateGroups()
        }
    }

    private fun handleAnnouncementLogic() {
        viewModel.handleAnnouncementLogic()
    }

    /**
     * The flag is cleared in the intent so that the same intent does not trigger the
     * post-connection flow again.
     */
    private fun onAppThemeActivityRecreate() {
        if (intent.getBooleanExtra("APP_THEME_RECREATE_ACTIVITY", false)) {
            intent.putExtra("APP_THEME_RECREATE_ACTIVITY", false)
            if (viewModel.isDeviceConnected) onFinishedConnectedAnimation()
        }
    }

    /**
     * Shown at most once per install: the preference is set right after the first display, and
     * later requests are skipped.
     */
    internal fun showSyncYourUnitDialog() {
        if (!SharedPreferenceUtils.wasShownSyncYourUnitDialog(this)) {
            dialogsHelper.showSyncYourUnitDialog()
            SharedPreferenceUtils.setSyncYourUnitDialogWasShown(this, true)
        }
    }

    internal fun dismissSyncYourUnitDialog() {
        dialogsHelper.dismissSyncYourUnitDialog()
    }

    /**
     * Opens account creation in partial mode, pre-filled with the token and the user's email and
     * name. It then finishes home, so the user returns via the registration flow.
     */
    internal fun completeProfile(userInfo: UserInfo, token: String) {
        startActivity(
            Intent(this, CreateAccountActivity::class.java).apply {
                putExtra("extra.is_partial", true)
                putExtra("extra.token", token)
                putExtra("extra.email", userInfo.email)
                putExtra("extra.first_name", userInfo.firstName)
                putExtra("extra.last_name", userInfo.lastName)
            },
        )
        finish()
    }

    /**
     * Returns true when an onboarding-type screen is already running or has just been started. The
     * caller uses that to hold back the post-connection features. Checks go in priority order:
     * automation tests, a running onboarding, device activation, a new device, crash detection,
     * then pocket guides. Example: a known serial whose onboarding was shown, on a non-phase-1
     * device, with pocket guides pending, opens PocketGuidesActivity and returns true.
     */
    private suspend fun checkRunOnboarding(): Boolean {
        // Don't show for tests
        if (FlavorsUtils.isAutomationTests()) return false
        if (viewModel.isOnBoardingRunning) return true

        if (DeviceSupportUtils.isNeedActivateDevice()) {
            viewModel.setOnBoardingRunning(true)
            startActivity(Intent(this, ActivationDeviceActivity::class.java))
            return true
        }
        // A new device counts only when the BLE approval dialog is not showing; otherwise the flow
        // falls through to the else branch.
        if (checkIfNewDeviceConnected() && !dialogsHelper.isBLEApprovalDialogDisplaying()) {
            viewModel.registerPocketGuides()
            viewModel.setOnBoardingRunning(true)
            startActivity(Intent(this, OnBoardingActivity::class.java))
            return true
        } else {
            if (showCrashDetectionAnnouncementIfNeeded()) {
                return true
            }
            if (viewModel.isNeedToShowPocketGuides) {
                viewModel.setOnBoardingRunning(true)
                startActivity(Intent(this, PocketGuidesActivity::class.java))
                // Pocket guides are unregistered right after starting the screen, so they are not
                // offered again on the next check.
                viewModel.unRegisterPocketGuides()
                return true
            }

            // Reached only when no onboarding-type screen was started, so the firmware popup
            // cannot open over one.
            showLatestFWUpdateDialogIfNeeded()
            return false
        }
    }

    /**
     * Applies only to Packtalk Pro units. When the announcement is due, it marks onboarding as
     * running and opens the crash-detection onboarding without a transition animation.
     */
    private suspend fun showCrashDetectionAnnouncementIfNeeded(): Boolean {
        if (!DeviceSupportUtils.isPacktalkPro()) return false
        if (isCrashDetectionAnnouncementShouldBeShown()) {
            viewModel.setOnBoardingRunning(true)
            val intent = Intent(this, CrashDetectionOnboardingActivity::class.java)
            intent.putExtra("FROM_ON_BOARDING", true)
            startActivity(intent)
            overridePendingTransition(0, 0)
            return true
        }
        return false
    }

    // Check if current connected unit has shown onboarding activity
    private fun checkIfNewDeviceConnected(): Boolean {
        // Without a serial the unit cannot be looked up, so it is treated as already known. Phase
        // 1 devices count as new every time.
        val deviceId = viewModel.deviceSerial() ?: return false
        return !SharedPreferenceUtils.checkIFOnBoardingWasShownForDevice(this, deviceId) ||
            DeviceSupportUtils.isPhase1Device()
    }

    private fun processNotificationData() {
        PushNotificationService.processNotificationData(this)
    }

    /**
     * Runs the features that follow a finished connection, in order: theme check, recreation
     * check, fragment rebuild, permissions, firmware popup, mic-mute onboarding and announcements.
     */
    private fun handleFeaturesAfterConnectionSucceed() {
        changeAppThemeModeForHarleyFamily()
        recreateActivityIfNeeded()
        setHomeViewFragment()
        askNeededPermissions()
        handleShowingFWUpdatePopup()
        checkShowMicMuteFeatureOnboarding()
        handleAnnouncementLogic()
    }

    private fun checkShowMicMuteFeatureOnboarding() {
        // The mic-mute check needs the device type; without one it is skipped.
        val deviceType = viewModel.deviceType() ?: return
        dialogsHelper.checkShowMicMuteFeatureOnboarding(this, deviceType, viewModel.devicePublicHsVersion())
    }

    /**
     * Each resume may bind the music player service, clears the navigation guard, and registers
     * the MySpin listener. That listener is removed again in onPause. It also rechecks the
     * device-less and riser states.
     */
    override fun onResume() {
        super.onResume()
        startService()
        navigating.set(false)
        MySpinServerSDK.sharedInstance().registerConnectionStateListener(this@HomeActivity)
        viewModel.checkDeviceLessHomeState()
        viewModel.checkRiserAnnouncement()
    }

    /**
     * A new intent delivered to the running activity goes through the same extra handling as the
     * one from onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        processIntentExtra(intent)
    }

    override fun onPause() {
        super.onPause()
        MySpinServerSDK.sharedInstance().unregisterConnectionStateListener(this@HomeActivity)
    }

    /**
     * The receiver unregistered here is the one registered in onCreate. The service is unbound
     * only if startService recorded a binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        PushNotificationService.removeListener()
        activityTransitionService?.unRegisterForActivityTransitionUpdates()
        this.unregisterReceiver(locationReceiver)
        if (musicServiceBound) {
            applicationContext.unbindService(serviceConnection)
            musicServiceBound = false
        }
    }

    /**
     * Binds only when storage read permission is held, and records the binding so onDestroy knows
     * to release it.
     */
    private fun startService() {
        if (hasPermission(PermissionType.READ_EXTERNAL_STORAGE)) {
            val intent = Intent(applicationContext, MusicPlayerService::class.java)
            applicationContext.bindService(
                intent,
                serviceConnection,
                Context.BIND_AUTO_CREATE,
            )
            musicServiceBound = true
        }
    }

    /**
     * Rebuilds the container from the view model's UI state. Until the connection animation
     * finishes, or while the container is empty, it shows the connecting view and stops. For
     * supported states, the onboarding check is also launched. Example: animation done, a fragment
     * present, uiState FULL: the onboarding check starts and HomeFragmentFull fades in.
     */
    private fun setHomeViewFragment() {
        if (!viewModel.isConnectionAnimationFinished || currentFragment == null) {
            viewModel.openConnectingFragment()
            return
        }

        // The onboarding check runs in a coroutine, so the fragment switch below does not wait for
        // it.
        if (UIState.isSupportedUI(viewModel.uiState)) {
            lifecycleScope.launch { checkRunOnboarding() }
        }
        // FULL and NOT_FULL are swapped in here with a fade. NOT_SUPPORTED, OUT_OF_DATE,
        // DISCONNECTED and CONNECTING are handed to the view model. Any other state leaves the
        // container unchanged.
        when (viewModel.uiState) {
            UIState.NOT_SUPPORTED -> {
                viewModel.openNotSupportedDeviceFragment()
            }
            UIState.FULL -> {
                replaceFragmentWithFadeAnim(
                    R.id.activity_home_fragment_container,
                    HomeFragmentFull.newInstance(),
                    HomeFragmentFull.TAG,
                )
            }
            UIState.NOT_FULL -> {
                replaceFragmentWithFadeAnim(
                    R.id.activity_home_fragment_container,
                    HomeFragmentNotFull.newInstance(),
                    HomeFragmentNotFull.TAG,
                )
            }
            UIState.OUT_OF_DATE -> {
                viewModel.openOutOfDatedDeviceFragment()
            }
            UIState.DISCONNECTED -> {
                viewModel.openNotConnectedFragment()
            }
            UIState.CONNECTING -> {
                viewModel.openConnectingFragment()
            }
            else -> {
                // do nothing
            }
        }
    }

    internal fun setUIForNotSupportedDevice() {
        replaceFragment(
            R.id.activity_home_fragment_container,
            HomeFragmentNotSupported.newInstance(),
            "HomeFragmentNotSupported",
        )
    }

    internal fun setupOutOfDatedFragment(deviceType: DeviceType) {
        replaceFragment(
            containerViewId = R.id.activity_home_fragment_container,
            fragment = HomeFragmentOutOfDate.newInstance(deviceType),
            tag = "HomeFragmentOutOfDate",
        )
    }

    /**
     * Compares the tag of the last fragment the manager holds. If that is already the connecting
     * view, nothing is replaced and its fade is not replayed.
     */
    internal fun setHomeViewConnecting() {
        val fragments = supportFragmentManager.fragments
        val currentFragment = fragments.lastOrNull()
        val shouldAnimate = currentFragment?.tag != "HomeFragmentConnecting"
        if (!shouldAnimate) return

        replaceFragmentWithFadeAnim(
            R.id.activity_home_fragment_container,
            HomeFragmentConnecting.newInstance(),
            "HomeFragmentConnecting",
        )
    }

    /**
     * Clears the onboarding flag so the post-connection flow can run again after a reconnect. It
     * then replaces the view without animation, unless the not-connected fragment is already the
     * last one.
     */
    internal fun setHomeViewDisconnected() {
        viewModel.setOnBoardingRunning(false)

        val fragments = supportFragmentManager.fragments
        val currentFragment = fragments.lastOrNull()
        val shouldAnimate = currentFragment?.tag != "HomeFragmentNotConnected"
        if (!shouldAnimate) return

        replaceFragment(
            R.id.activity_home_fragment_container,
            HomeFragmentNotConnected.newInstance(),
            "HomeFragmentNotConnected",
        )
    }

    internal fun setHomeViewNotConnectedDeviceLess() {
        // Device-less mode also clears the onboarding flag. Unlike the not-connected view, it
        // always replaces the fragment.
        viewModel.setOnBoardingRunning(false)
        replaceFragment(
            R.id.activity_home_fragment_container,
            HomeFragmentNotConnectedDeviceLess.newInstance(),
            "HomeFragmentNotConnectedDeviceLess",
        )
    }

    internal fun setHomeViewSelectDeviceLess(reselect: Boolean) {
        replaceFragment(
            R.id.activity_home_fragment_container,
            UnitSelectFragment.newInstance(reselect),
            "UnitSelectFragment",
        )
    }

    internal fun setHomeViewConnected() {
        replaceFragment(
            R.id.activity_home_fragment_container,
            HomeFragmentConnected.newInstance(),
            "HomeFragmentConnected",
        )
    }

    /**
     * Not asked while onboarding is running. Only permissions not already held are requested. A
     * grant configures transmit power. A denial of either location permission resets transmit
     * power to its default.
     */
    private fun askNeededPermissions() {
        if (viewModel.isOnBoardingRunning) return
        val permissions = listOf(
            PermissionType.ACTIVITY,
            PermissionType.LOCATION,
            PermissionType.POST_NOTIFICATIONS,
        ).filter { !hasPermission(it) }
        askPermissions(
            object :
                PermissionsResultAction() {
                override fun onGranted() {
                    viewModel.configureTxPower()
                }

                override fun onDenied(permission: String?) {
                    if (Manifest.permission.ACCESS_COARSE_LOCATION == permission ||
                        Manifest.permission.ACCESS_FINE_LOCATION == permission
                    ) {
                        viewModel.setTxTransmissionPowerDefault()
                    }
                }
            },
            permissions,
        )
    }

    private fun launchMarketingPopUpIfReady() {
        excludeForAutomationTests { viewModel.userInfo }
    }

    /**
     * Handles deep links, call actions and onboarding hand-offs carried by an intent. A link with
     * the app scheme joins the group named by the joinGroup query parameter, or an empty id if it
     * is absent. The intent is then marked as processed, so a repeated delivery of the same intent
     * does not join again.
     */
    private fun processIntentExtra(intent: Intent?) {
        if (intent?.data != null && APP_SCHEME == intent.data?.scheme) {
            val joinGroupId = intent.data?.getQueryParameter(JOIN_GROUP_QUERY) ?: ""
            if (!intent.getBooleanExtra(INTENT_PROCESSED, false)) {
                viewModel.joinGroup(joinGroupId)
                intent.putExtra(INTENT_PROCESSED, true)
            }
        }
        val incomingCallType = intent?.extras?.getString(TYPE_ARG)
        // A declined call is rejected and home is closed. An accepted call passes this activity
        // and the group id, or an empty string when it is missing, to the view model.
        when (incomingCallType) {
            TYPE_DECLINE -> {
                viewModel.declineCall()
                finish()
            }
            TYPE_ACCEPT -> viewModel.acceptCall(this, intent?.extras?.getString(GROUP_ID_ARG) ?: "")
        }
        // Arriving back from onboarding clears the running flag and runs the post-connection
        // features and the firmware check directly.
        if (intent != null && intent.hasExtra("home_after_onboarding_extra")) {
            viewModel.setOnBoardingRunning(false)
            handleFeaturesAfterConnectionSucceed()
            checkLatestFW()
        }
        // This extra only reruns the onboarding check, without the post-connection features.
        if (intent != null && intent.hasExtra("home_should_pass_onboarding_extra")) {
            lifecycleScope.launch {
                checkRunOnboarding()
            }
        }
    }

    /**
     * The day's mark is saved right after the dialog is shown, so the view model can tell the
     * popup was offered today.
     */
    internal fun showFWUpdateDialog() {
        dialogsHelper.showOTAFWAvailableDialog()
        viewModel.saveUniqueDayNewFWDialogToPrefs()
    }

    override fun handleShowingFWUpdatePopup() {
        // A push tapped while home is covered (under the splash) has cleared the day's mark; the
        // post-connection flow offers the update when home resumes.
        if (viewModel.isOnBoardingRunning || !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }
        viewModel.showLatestFWPopupIfNeeded()
    }

    /**
     * Only shown when the view model allows it. The mark is saved before the dialog is displayed.
     */
    internal fun showOTAUpdateDialog(firmwareVersion: FirmwareVersion, deviceType: String) {
        if (viewModel.canShowFwUpdateDialog()) {
            viewModel.saveUniqueDayNewFWDialogToPrefs()
            dialogsHelper.showOTAFWAvailableDialog(firmwareVersion, deviceType, supportFragmentManager)
        }
    }

    /**
     * A MySpin connection hands the app over to the MySpin splash screen and closes home. A
     * disconnection is ignored here.
     */
    override fun onConnectionStateChanged(isConnected: Boolean) {
        if (isConnected) {
            startActivity(Intent(this, MySpinSplashScreenActivity::class.java))
            finish()
        }
    }

    /**
     * Push-data updates rerun the same processing used in the post-connection flow.
     */
    override fun updateNotificationData() {
        processNotificationData()
    }

    /**
     * Tapping the what's-new sheet opens intercom through the same decision path as other intercom
     * entry points.
     */
    override fun onTakeALookClicked() {
        viewModel.openIntercom()
    }

    override fun onAnnouncementShown() {
        viewModel.setNewIntercomAnnouncementShown()
    }

    /**
     * For the Harley-Davidson family only, and only while no day/night choice has been saved, it
     * forces night mode. It stores NIGHT so later calls leave the user's mode alone.
     */
    fun changeAppThemeModeForHarleyFamily() {
        if (DeviceSupportUtils.isHarleyDavidsonFamily()) {
            if (DayNightPreferencesUtils.getLastSavedDayNightType(this) == DayNightMode.NONE) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                DayNightPreferencesUtils.saveLastSavedDayNightType(this, DayNightMode.NIGHT)
            }
        }
    }
}
