/*
 * Runs the main settings screen, showing the signed-in user or a sign-in prompt, the connected
 * headset's feature toggles, and links to settings sub-screens. SettingsMainPresenter holds the
 * logic: the activity forwards taps and switch toggles to it, and the presenter calls the
 * ISettingsMainView methods here to update the view binding. The screen always starts in a
 * disconnected layout with device sections hidden. A connected-state callback then reveals the
 * common sections, and per-feature callbacks show the optional ones. A location-mode broadcast
 * receiver and an emergency-contacts flow both feed back into the crash detection status row.
 */
package com.weldetro.smartset.mvp.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Bundle
import android.view.View

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle

import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.FMRegion
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.crash_detect.utils.google.GoogleServicesManager
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import com.weldetro.smartset.databinding.ActivitySettingsBinding
import com.weldetro.smartset.device.services.AudioProfile
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.models.crash_detection.SafetyModeStatusUIData
import com.weldetro.smartset.domain.models.subscriptions.enums.SubscriptionPPFLevel
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.crash_detection.CrashDetectionActivity
import com.weldetro.smartset.mvp.crash_detection.onboarding.CrashDetectionOnboardingActivity
import com.weldetro.smartset.mvp.dialog.sign_in.SignInTypeDialog
import com.weldetro.smartset.mvp.garage.state.GarageOnboardingNavigation
import com.weldetro.smartset.mvp.garage.survey.WhoAreYouSurveyActivity
import com.weldetro.smartset.mvp.onboarding.connection.SelectUnitActivity
import com.weldetro.smartset.mvp.registration.welcome.WelcomeActivity
import com.weldetro.smartset.mvp.settings.audio_profiles.SettingsAudioProfilesActivityOld
import com.weldetro.smartset.mvp.settings.audio_settings.SettingsAudioActivity
import com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.connectivity_settings.SettingsShimanoConnectivityActivity
import com.weldetro.smartset.mvp.settings.debug_logger.SettingsDebugLoggerActivity
import com.weldetro.smartset.mvp.settings.device_info.SettingsDeviceInfoActivity
import com.weldetro.smartset.mvp.settings.fm_band.SettingsFMBandActivity
import com.weldetro.smartset.mvp.settings.help.SettingsHelpActivity
import com.weldetro.smartset.mvp.settings.intercom.group_settings.SettingsIntercomGroupsActivity
import com.weldetro.smartset.mvp.settings.language.SettingsHeadsetLanguageActivity
import com.weldetro.smartset.mvp.settings.ota_test.SettingsOTATestActivity
import com.weldetro.smartset.mvp.settings.user_profile.UserProfileActivity
import com.weldetro.smartset.mvp.subscription.CustomPlansContainerActivity
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.DayNightMode
import com.weldetro.smartset.utils.DayNightPreferencesUtils
import com.weldetro.smartset.utils.DeviceSupportUtils
import com.weldetro.smartset.utils.DeviceTypeUtils
import com.weldetro.smartset.utils.FMBandUtils
import com.weldetro.smartset.utils.JBLEqualizerProfileMapper
import com.weldetro.smartset.utils.analytics.AnalyticsUtils
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.system.getAttrColor
import com.weldetro.smartset.utils.system.viewLink

import java.util.Locale

import org.koin.android.ext.android.inject

/**
 * The view half of the settings screen. Methods overriding ISettingsMainView are called by the
 * presenter, and the private helpers only touch the binding or start other screens.
 */
class SettingsMainActivity : BaseActivity<SettingsMainPresenter>(), ISettingsMainView {

    //region DI
    private val settingsMainPresenter: SettingsMainPresenter by inject()
    /**
     * Source of the user identifier, access token, email, name, photo URL, activities list and
     * emergency contacts flow read by this screen.
     */
    private val credentialsProvider: UserCredentialsProvider by inject()
    /**
     * Consulted only in startCustomPlansActivity, before the subscription plans screen is opened.
     */
    private val googleServicesManager: GoogleServicesManager by inject()
    //endregion

    //region binding
    private val binding: ActivitySettingsBinding by lazy {
        // Inflated on first access, which is setContentView in onCreate. Every later binding
        // reference reuses this same instance, so the views it holds are the ones on screen.
        ActivitySettingsBinding.inflate(layoutInflater)
    }
    //endregion

    //region dialogs
    private var ecoModeInfoDialog: MaterialDialog? = null
    /**
     * The three info dialogs are built once in setupViews and stay null before that, which is why
     * their click listeners call show through a safe call.
     */
    private var autoOnOffInfoDialog: MaterialDialog? = null
    private var rdsInfoDialog: MaterialDialog? = null
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Views, listeners and the disconnected layout are set up before the presenter is
        // attached, so a connected state the presenter pushes afterwards is not hidden again by
        // setDisconnectedUIState.
        setupViews()
        attachPresenter()
        // The presenter must be attached before it is asked for configs or the user info.
        mPresenter.initConfigs()
        showUserInfo()
        // RECEIVER_EXPORTED lets the system-sent location mode broadcast reach this receiver. The
        // registration is undone in onDestroy, so each created instance holds exactly one
        // registration.
        ContextCompat.registerReceiver(
            this, locationReceiver, locationFilter, ContextCompat.RECEIVER_EXPORTED
        )
        // Started last, after the presenter is attached, because every emission calls into
        // mPresenter.
        handleFlows()
    }

    override fun setupViews() {
        initMaterialToolbarView()
        initDayNightTextUnderSettingsSection()
        setupClickListeners()
        setupSwitchersListeners()
        rdsInfoDialog =
            setupInfoDialog(R.string.settingsListHeadsetRdsTitle, R.string.settingsListHeadsetRdsDescription)
        ecoModeInfoDialog = setupInfoDialog(R.string.settingsListEcoModeTitle, R.string.settingsListEcoModeBody)
        autoOnOffInfoDialog = setupInfoDialog(
            R.string.settingsListPowerControlTitle,
            R.string.settingsListPowerControlPopUpDescription
        )
        setDisconnectedUIState()
    }

    /**
     * Each emission of the emergency contacts flow re-runs the presenter's crash detection status
     * update, so the status row follows contact changes while the collection is active.
     */
    private fun handleFlows() {
        onCreated {
            credentialsProvider.emergencyContactsFlow()
                .collect {
                    mPresenter.updateCDUiByServiceMode()
                }
        }
    }

    /**
     * Returning from a sub-screen such as the day/night choice or sign-in can change the saved
     * mode or the stored user, so both are read again here.
     */
    override fun onRestart() {
        super.onRestart()
        initDayNightTextUnderSettingsSection()
        showUserInfo()
    }

    override fun onResume() {
        super.onResume()
        // This branch keys on the user identifier, while showUserInfo keys on the access token. An
        // empty identifier hides the user block and shows the sign-in row, whatever showUserInfo
        // decided earlier.
        if (credentialsProvider.provideUserIdentifier().isEmpty()) {
            binding.userInfoContainer.hide()
            showSignIn()
        } else {
            onUserPhotoFetched(credentialsProvider.provideUserPhotoUrl())
        }
        // Refreshed on every resume so the crash detection row reflects service or location
        // changes made while another screen was in front.
        mPresenter.updateCDUiByServiceMode()
    }

    //region override methods
    override fun updateUIWithDisconnectedState() {
        // Uses the same reset as the initial layout, after the base class has handled its own
        // disconnected handling.
        super.updateUIWithDisconnectedState()
        setDisconnectedUIState()
    }

    override fun updateSettingsWithDisconnectedState() {
        setDisconnectedUIState()
    }

    override fun updateSettingsWithConnectedState() {
        setConnectedUIState()
    }

    override fun showDisconnectStateAfterClosingDisconnecteDialog() {
    }

    /**
     * The disconnected reset writes the disconnected title into the device name, so the name has
     * to be set after it or it would be overwritten.
     */
    override fun onDeviceNotSupported() {
        setDisconnectedUIState()
        setDeviceName(getString(R.string.homeObsoleteHeadsetTitle))
    }

    /**
     * Same order as onDeviceNotSupported: reset first, then replace the disconnected title with
     * the firmware message.
     */
    override fun onDeviceOutOfDate() {
        setDisconnectedUIState()
        setDeviceName(getString(R.string.homeObsoleteFirmwareTitle))
    }

    override fun setupFMSupporting(isSupported: Boolean) {
        if (!isSupported) {
            binding.activitySettingsMainFmSection.hide()
        } else {
            binding.activitySettingsMainFmSection.show()
        }
    }

    override fun setEcoModeSupported(isSupported: Boolean) {
        if (isSupported) {
            binding.activitySettingsMainEcoModeSection.show()
        } else {
            binding.activitySettingsMainEcoModeSection.hide()
        }
    }

    override fun setEcoModeLocked(locked: Boolean) {
        if (locked) {
            binding.ecoModeLockImage.show()
        } else {
            binding.ecoModeLockImage.hide()
        }
    }

    override fun onEcoModeEnableChange(active: Boolean) {
        // Tapping a switch makes it unclickable until the presenter reports the result. This
        // callback both sets the reported state and re-enables the switch.
        binding.activitySettingsEcoModeSwitcher.isChecked = active
        binding.activitySettingsEcoModeSwitcher.isClickable = true
    }

    override fun onUserInfoFetched(userName: String) {
        binding.textUserName.text = userName
    }

    override fun onUserPhotoFetched(imageUrl: String) {
        // An empty URL is turned into a null model. Glide then shows the error drawable, so a user
        // without a photo gets the avatar placeholder instead of a failed load.
        Glide.with(this)
            .load(imageUrl.takeIf { it.isNotEmpty() })
            .transform(CircleCrop())
            .error(ContextCompat.getDrawable(this, R.drawable.avatar_placeholder))
            .into(binding.ivProfilePicture)
    }

    override fun disableEcoModeSwitch() {
        // Forces the switch off and re-enables it, ending the wait started when the switch was
        // tapped.
        binding.activitySettingsEcoModeSwitcher.isChecked = false
        binding.activitySettingsEcoModeSwitcher.isClickable = true
    }

    override fun isLatestFirmwareAvailable(available: Boolean) {
        if (available) {
            binding.newFwNotification.show()
        } else {
            binding.newFwNotification.hide()
        }
    }

    override fun advancedSettingSupport(support: Boolean) {
        if (support) {
            // The binding exposes this section as nullable, so show and hide are skipped when the
            // view is absent.
            binding.activitySettingsMainAdvancedFeatureSection?.show()
        } else {
            binding.activitySettingsMainAdvancedFeatureSection?.hide()
        }
    }

    override fun advancedMMISettingEnable(enable: Boolean) {
        // Reports the advanced MMI state and ends the tap lock set in setupSwitchersListeners.
        binding.activitySettingsAdvancedFeatureSwitcher.isChecked = enable
        binding.activitySettingsAdvancedFeatureSwitcher.isClickable = true
    }

    override fun autoOnOffSupport(support: Boolean) {
        if (support) {
            binding.activitySettingsMainAutoOnOffSection.show()
        } else {
            binding.activitySettingsMainAutoOnOffSection.hide()
        }
    }

    override fun autoOnOffEnable(enable: Boolean) {
        // Reports the auto on/off state and ends the tap lock set in setupSwitchersListeners.
        binding.activitySettingsAutoOnOffSwitcher.isChecked = enable
        binding.activitySettingsAutoOnOffSwitcher.isClickable = true
    }

    override fun currentSelectedLanguageUpdate(language: Language) {
        // The headset language is named in the phone's locale. For example, a French language on
        // an English phone gives "French", and on a French phone gives "français", which
        // capitalize turns into "Français".
        val languageText = language.locale.getDisplayName(Locale.getDefault())
        binding.activitySettingsUnitLanguageText.text = languageText.capitalize()
    }

    override fun deviceTypeUpdate(deviceType: DeviceType) {
        val drawableRes = DeviceTypeUtils.getDeviceDrawableResource(deviceType)
        binding.deviceImage.setImageResource(drawableRes)
        binding.deviceType.setText(deviceType.deviceName)
    }

    override fun hasEqualizerProfiles(profile: AudioProfile) {
        // Showing real profiles replaces the locked look set by deviceSupportsJBLActivation: the
        // lock is hidden and the mapped profile name is shown and clickable.
        binding.activitySettingsJblContainer.show()
        binding.lockImage.hide()
        setAvailableProfilesUI(profile.let { JBLEqualizerProfileMapper.getJBLProfileString(it, this) })
    }

    override fun isJBLProfilesActivated(activated: Boolean) {
        // The header icon tells an activated JBL sound set apart from generic audio profiles.
        if (activated) binding.jblImage.setImageResource(R.drawable.ic_jbl_sound)
        else binding.jblImage.setImageResource(R.drawable.ic_audio_profiles)
    }

    /**
     * Support without profiles shows the container with a lock and no profile name. A later
     * hasEqualizerProfiles call removes the lock and fills in the name.
     */
    override fun deviceSupportsJBLActivation(isSupported: Boolean) {
        binding.apply {
            if (isSupported) {
                jblHeader.setText(R.string.settingsListHeadsetJblTitle)
                activitySettingsJblContainer.show()
                jblProfile.hide()
                activitySettingsJblContainer.setClickable(true)
                lockImage.show()
            } else {
                activitySettingsJblContainer.hide()
            }
        }
    }

    override fun fmBandUpdate(region: FMRegion) {
        // FMBandUtils maps the region to a string resource id, so the label text follows the app's
        // string resources.
        binding.activitySettingsFmBandText.setText(FMBandUtils.fmBandTextId(region))
    }

    override fun openDeviceInfoScreen() {
        startActivityWithRightAnimation(Intent(this, SettingsDeviceInfoActivity::class.java))
    }

    override fun openSelectUnitActivity() {
        // The analytics event is logged before navigation, so it records the tap even if the next
        // screen fails to open.
        AnalyticsUtils.addEvent("conn_clicked_how")
        startActivityWithRightAnimation(Intent(this, SelectUnitActivity::class.java))
    }

    /**
     * Hides every device-dependent section and resets the device image and name.
     * setConnectedUIState shows only some of these again; eco mode, FM, advanced and auto on/off
     * sections reappear only through their own presenter support callbacks.
     */
    private fun setDisconnectedUIState() {
        binding.apply {
            activitySettingsHeadsetSectionContainer.hide()
            activitySettingsMainEcoModeSection.hide()
            activitySettingsLocalizationSection.hide()
            activitySettingsMainAdvancedFeatureSection.hide()
            activitySettingsMainAutoOnOffSection.hide()
            activitySettingsCrashDetectionSectionContainer.hide()
            activitySettingsDeviceName.setText(getString(R.string.homeConnectionDisconnectedTitle))
            deviceType.hide()
            activitySettingsMainFmSection.hide()
            subscriptionCardView.hide()
            ecoModeLockImage.hide()
            deviceImage.setImageResource(R.drawable.ic_no_unit)
            newFwNotification.hide()
            activitySettingsHomePreferenceSection.hide()
            intercomSettingsContainer.hide()
            activitySettingsLazerSectionContainer.hide()
        }
    }

    /**
     * Only affects Packtalk Custom devices. When not activated, the screen closes, but only if it
     * is already resumed; in an earlier state nothing changes. When activated, the subscription
     * card shows one of two rows.
     */
    override fun setupPacktalkCustomLogic() {
        binding.apply {
            if (DeviceSupportUtils.isPacktalkCustom()) {
                if (!DeviceSupportUtils.isPacktalkCustomActivated()) {
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        finish()
                    }
                } else {
                    subscriptionCardView.show()
                    // "My purchase" needs both an active subscription and a grace period that has
                    // not ended. For example, an active subscription whose grace period has ended
                    // still gets the not-activated row.
                    if (getPresenter().hasActiveSubscription && !getPresenter().gracePeriodEnded) {
                        activitySettingsMyPurchaseNotActivated.hide()
                        activitySettingsMyPurchase.show()
                    } else {
                        activitySettingsMyPurchase.hide()
                        activitySettingsMyPurchaseNotActivated.show()
                    }
                }
            }
        }
    }

    private fun setupPacktalkProLogic() {
        binding.apply {
            // Crash detection settings are visible only for Packtalk Pro devices and removed from
            // the layout for every other device.
            activitySettingsCrashDetectionSectionContainer.visibility =
                if (DeviceSupportUtils.isPacktalkPro()) View.VISIBLE else View.GONE
        }
    }

    private fun setupLazerLogic() {
        binding.apply {
            // The Lazer section is visible only for Lazer devices. Its click listener is
            // reassigned on each connected state, which simply replaces the previous one.
            activitySettingsLazerSectionContainer.visibility =
                if (DeviceSupportUtils.isLazer()) View.VISIBLE else View.GONE
            activitySettingsLazerCustomizationSection.setOnClickListener {
                startActivityWithRightAnimation(
                    Intent(this@SettingsMainActivity, SettingsShimanoConnectivityActivity::class.java)
                )
            }
        }
    }

    override fun showSubscriptionLevel(subscriptionLevel: SubscriptionPPFLevel) {
        // The when is exhaustive over the three levels with no else, so a new level fails to
        // compile until it gets an icon here.
        binding.iconMyPackage.setImageResource(
            when (subscriptionLevel) {
                SubscriptionPPFLevel.PLATINUM -> R.drawable.ic_settings_subscription_platinum
                SubscriptionPPFLevel.GOLD -> R.drawable.ic_settings_subscription_gold
                SubscriptionPPFLevel.SILVER -> R.drawable.ic_settings_subscription_silver
            }
        )
    }

    override fun newIntercomSupport(support: Boolean) {
    }

    /**
     * Runs the per-device checks before showing the sections common to all connected devices.
     * Sections that depend on feature support are left to the presenter's callbacks.
     */
    private fun setConnectedUIState() {
        binding.apply {
            setupPacktalkCustomLogic()
            setupPacktalkProLogic()
            setupLazerLogic()
            initHomePreference()
            deviceType.show()
            activitySettingsHeadsetSectionContainer.show()
            activitySettingsLocalizationSection.show()
        }
    }

    private fun initHomePreference() {
        binding.apply {
            // The switch starts from the presenter's stored voice recording preference, and every
            // user change is written back through voiceRecordingAppearance.
            if (getPresenter().supportHomePreference()) {
                activitySettingsHomePreferenceSection.show()
                activitySettingsVoiceRecordingSwitcher.isChecked =
                    getPresenter().isVoiceRecordingShouldBeShown()
                activitySettingsVoiceRecordingSwitcher.setOnCheckedChangeListener { _, isChecked ->
                    getPresenter().voiceRecordingAppearance(isChecked)
                }
            } else {
                activitySettingsHomePreferenceSection.hide()
            }
        }
    }

    /**
     * Tells BaseActivity that this screen works without a device; the disconnected layout covers
     * that case.
     */
    override fun isDeviceRequired(): Boolean {
        return false
    }
    //endregion

    private fun showUserInfo() {
        binding.apply {
            // Both fields are cleared first so that, when called again from onRestart, values from
            // a previous user do not stay on screen.
            textUserName.text = ""
            textUserEmail.text = ""
            val token = credentialsProvider.provideUserAuthAccessToken()
            val email = credentialsProvider.provideUserEmail()
            val name = credentialsProvider.provideUserName()
            val photoUrl = credentialsProvider.provideUserPhotoUrl()
            // An empty access token counts as signed out and shows the sign-in row. The user block
            // is not hidden on this path.
            if (token.isEmpty()) {
                showSignIn()
            } else {
                activitySettingsSignIn.hide()
                userInfoContainer.show()
                // The name is shown only alongside an email. An empty stored name is left for the
                // presenter request below to fill in.
                if (email.isNotEmpty()) {
                    textUserEmail.text = email
                    if (name.isNotEmpty()) {
                        textUserName.text = name
                    }
                }
                // An empty stored photo URL skips the load here. onResume loads the photo anyway,
                // and the placeholder covers the empty case.
                if (photoUrl.isNotEmpty())
                    onUserPhotoFetched(photoUrl)
                // Asks the presenter for fresh user data, which comes back through
                // onUserInfoFetched and overwrites the name set above.
                mPresenter.getUserInfo()
            }
        }
    }

    private fun showSignIn() {
        binding.activitySettingsSignIn.show()
        binding.activitySettingsSignInContainer.show()
        // The entry point is recorded in AuthorizationState before WelcomeActivity starts, so the
        // sign-in flow can tell it began from settings.
        binding.activitySettingsSignIn.setOnClickListener {
            AuthorizationState.enterActivity = AuthorizationState.EnterActivity.SETTINGS_REGISTRATION
            startActivity(Intent(this, WelcomeActivity::class.java))
        }
    }

    /**
     * Property initializers run when the activity is constructed, so the filter and receiver exist
     * before onCreate registers them.
     */
    private val locationFilter = IntentFilter(LocationManager.MODE_CHANGED_ACTION)
    private val locationReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // Other actions are ignored. A mode change refreshes the crash detection row, and
            // turning location on also dismisses the dialog shown by the LOCATION_DISABLED_DIALOG
            // case of openCrashDetectionScreen.
            if (LocationManager.MODE_CHANGED_ACTION == intent?.action) {
                mPresenter.updateCDUiByServiceMode()
                if (mPresenter.locationServicesVerifier.isLocationEnabled()) {
                    dialogsHelper.dismissLocationDisabledDialog()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(locationReceiver)
    }

    private fun initMaterialToolbarView() {
        binding.toolbar.apply {
            setLeftIconImageRes(R.drawable.ic_close)
            setToolbarTitleText(R.string.settingsListTitleSettings)
            setLeftIconClickListener {
                // The close icon behaves like the system back action.
                onBackPressed()
            }
        }
    }

    private fun setupSwitchersListeners() {
        binding.apply {
            // Each switch makes itself unclickable before sending its command, so repeated taps
            // cannot queue extra commands. The matching presenter callback, such as
            // onRDSEnableChange, re-enables it.
            activitySettingsRdsSwitcher.setOnClickListener {
                activitySettingsRdsSwitcher.isClickable = false
                mPresenter.toggleRDS()
            }
            activitySettingsEcoModeSwitcher.setOnClickListener {
                activitySettingsEcoModeSwitcher.isClickable = false
                mPresenter.ecoModeClicked()
            }
            activitySettingsAdvancedFeatureSwitcher.setOnClickListener {
                activitySettingsAdvancedFeatureSwitcher.isClickable = false
                mPresenter.toggleAdvancedMMI()
            }
            activitySettingsAutoOnOffSwitcher.setOnClickListener {
                activitySettingsAutoOnOffSwitcher.isClickable = false
                mPresenter.toggleAutoOnOff()
            }
            activitySettingsAdvancedFeatureInfoIcon.setOnClickListener {
                // The advanced feature info icon only responds on LS2 devices; on any other
                // device, taps do nothing.
                if (DeviceSupportUtils.isLS2Device()) {
                    dialogsHelper.showLS2AdvancedFeatureDialog()
                }
            }
        }
    }

    private fun initDayNightTextUnderSettingsSection() {
        // NONE shares the follow-system text. A null saved type leaves whatever text the view
        // already has.
        when (DayNightPreferencesUtils.getLastSavedDayNightType(this)) {
            DayNightMode.NIGHT -> {
                binding.activitySettingsDayNightText.setText(R.string.dayNightSettingsOptionsNightOnly)
            }
            DayNightMode.NONE,
            DayNightMode.FOLLOW_SYSTEM -> {
                binding.activitySettingsDayNightText.setText(R.string.dayNightSettingsOptionsFollowSystem)
            }
            DayNightMode.DAY -> {
                binding.activitySettingsDayNightText.setText(R.string.dayNightSettingsOptionsDayOnly)
            }
            DayNightMode.AUTO_SWITCH -> {
                binding.activitySettingsDayNightText.setText(R.string.dayNightSettingsOptionsAutoSwitch)
            }
            null -> {}
        }
    }

    private fun setOneProfileAvailableUI(profileName: String) {
        binding.jblHeader.text =
            String.format(Locale.getDefault(), getString(R.string.settingsListHeadsetSingleJBLTitle), profileName)
        binding.jblProfile.hide()
        binding.activitySettingsJblContainer.setClickable(false)
    }

    private fun setAvailableProfilesUI(profileName: String) {
        // The generic header is restored here because setOneProfileAvailableUI replaces it with a
        // formatted single-profile title.
        binding.jblHeader.setText(R.string.settingsListHeadsetJblTitle)
        binding.jblProfile.show()
        binding.jblProfile.text = profileName
        binding.activitySettingsJblContainer.setClickable(true)
    }

    private fun setupClickListeners() {
        binding.apply {
            activitySettingsDeviceInfoContainer.setOnClickListener {
                mPresenter.openDeviceInfoScreen()
            }
            activitySettingsAudioSettings.setOnClickListener {
                startActivityWithRightAnimation(Intent(this@SettingsMainActivity, SettingsAudioActivity::class.java))
            }
            activitySettingsDayNightBtn.setOnClickListener {
                startActivityWithRightAnimation(Intent(this@SettingsMainActivity, SettingsDayNightActivity::class.java))
            }
            activitySettingsAboutBtn.setOnClickListener {
                startActivityWithRightAnimation(Intent(this@SettingsMainActivity, SettingsAboutAppActivity::class.java))
            }
            activitySettingsHelpBtn.setOnClickListener {
                startActivityWithRightAnimation(Intent(this@SettingsMainActivity, SettingsHelpActivity::class.java))
            }
            activitySettingsFmBandBtn.setOnClickListener {
                startActivityWithRightAnimation(Intent(this@SettingsMainActivity, SettingsFMBandActivity::class.java))
            }
            activitySettingsLocalizationSection.setOnClickListener {
                startActivityWithRightAnimation(Intent(this@SettingsMainActivity, SettingsHeadsetLanguageActivity::class.java))
            }
            activitySettingsJblContainer.setOnClickListener {
                openAudioProfiles()
            }
            activityUserProfileBtn.setOnClickListener {
                when {
                    // A user with no stored activities is sent through the "who are you" survey in
                    // onboarding mode with an arrow back button, and is then routed on to the user
                    // profile. Anyone else goes straight to UserProfileActivity.
                    credentialsProvider.provideUserActivities().isEmpty() -> {
                        startActivityWithRightAnimation(
                            Intent(this@SettingsMainActivity, WhoAreYouSurveyActivity::class.java)
                                .apply {
                                    putExtra("Back_button", WhoAreYouSurveyActivity.BackButton.ARROW)
                                    putExtra(
                                        "Garage_navigation_flow",
                                        GarageOnboardingNavigation.NAVIGATE_USER_PROFILE
                                    )
                                    putExtra(
                                        "Is_onboarding",
                                        true
                                    )
                                }
                        )
                    }
                    else -> startActivity(Intent(this@SettingsMainActivity, UserProfileActivity::class.java))
                }
            }
            activitySettingsDebugLoggerBtn.setOnClickListener {
                startActivityWithRightAnimation(Intent(this@SettingsMainActivity, SettingsDebugLoggerActivity::class.java))
            }

            subscriptionCardView.setOnClickListener {
                // When the grace period has ended or there is no connection, a dialog is shown
                // first. Its callback still opens the plans, so the user can continue after the
                // warning.
                if (getPresenter().isGracePeriodEndedOrNoInternet()) {
                    dialogsHelper.showNoInternetConnectionDialog({
                        startCustomPlansActivity()
                    })
                } else {
                    startCustomPlansActivity()
                }
            }

            activitySettingsGroupSettingsBtn.setOnClickListener {
                startActivityWithRightAnimation(
                    Intent(this@SettingsMainActivity, SettingsIntercomGroupsActivity::class.java)
                )
            }

            // The dialogs are prebuilt in setupViews, so each tap only shows an existing instance.
            activitySettingsRdsInfoIcon.setOnClickListener { rdsInfoDialog?.show() }
            activitySettingsEcoModeInfoIcon.setOnClickListener { ecoModeInfoDialog?.show() }
            activitySettingsAutoOnOffInfoIcon.setOnClickListener { autoOnOffInfoDialog?.show() }

            activitySettingsOtaBtn.setOnClickListener {
                startActivity(Intent(this@SettingsMainActivity, SettingsOTATestActivity::class.java))
            }
            ecoModeLockImage.setOnClickListener {
                showUnlockFeatureDialog()
            }
            buttonCrashDetection.setOnClickListener {
                val presenter = mPresenter
                // The presenter chooses the destination and answers through
                // openCrashDetectionScreen.
                presenter.handleCrashDetectionNavigation()
            }
            buttonRiserApp.setOnClickListener { openRiser() }
        }
    }

    override fun updateCDServiceModeUi(uiData: SafetyModeStatusUIData) {
        // The views are reused across calls, so each call first restores the default look: label
        // visible, status in capitals, disabled icon hidden. Only then does it apply the per-state
        // changes.
        binding.applyBinding {
            statusTitle.show()
            crashDetectionStatus.isAllCaps = true
            // The trailing space separates the label from the status text that follows it.
            statusTitle.text = getString(R.string.crashDetSafetyModeScreenModeLabel) + " "
            crashDetectionStatus.text = getString(uiData.text)
            crashDetectionDisabledIcon.hide()
            when (uiData) {
                // Restricted keeps the default look and adds the disabled icon.
                SafetyModeStatusUIData.Restricted ->
                    crashDetectionDisabledIcon.show()
                // Disabled shows the status text alone, without the label and not in capitals.
                SafetyModeStatusUIData.Disabled -> {
                    crashDetectionStatus.isAllCaps = false
                    statusTitle.hide()
                }
                else -> {}
            }
        }
    }

    private fun startCustomPlansActivity() {
        // Without Google services, only the limited-services dialog is shown and the plans screen
        // is not opened.
        if (!googleServicesManager.isGoogleServicesAvailable()) {
            dialogsHelper.showGoogleServicesLimitedDialog()
        } else {
            startActivityWithRightAnimation(Intent(this, CustomPlansContainerActivity::class.java))
        }
    }

    private fun openRiser() {
        this@SettingsMainActivity.viewLink(getString(R.string.link_riser_app_from_settings))
    }

    private fun setDeviceName(name: String) {
        binding.activitySettingsDeviceName.setText(name)
    }

    /**
     * autoDismiss and cancelable are both off, so the dialog closes only through the OK handler's
     * explicit dismiss, not by tapping outside or pressing back.
     */
    private fun setupInfoDialog(@StringRes titleRes: Int, @StringRes messageRes: Int) =
        MaterialDialog.Builder(this)
            .title(titleRes)
            .content(messageRes)
            .positiveText(R.string.commonActionsOk)
            .autoDismiss(false)
            .positiveColor(
                this@SettingsMainActivity.getAttrColor(
                    R.attr.primary_color,
                    R.color.blue_600
                )
            )
            .cancelable(false)
            .onPositive { dialog, _ -> dialog.dismiss() }
            .build()

    override fun onDeviceNameChange(name: String) {
        setDeviceName(name)
    }

    override fun onRDSEnableChange(active: Boolean) {
        // Reports the RDS state and ends the tap lock set in setupSwitchersListeners.
        binding.activitySettingsRdsSwitcher.isChecked = active
        binding.activitySettingsRdsSwitcher.isClickable = true
    }

    override fun getPresenter() = settingsMainPresenter

    /**
     * The presenter is attached and configs are loaded again on connect, because the load in
     * onCreate may have run with no device present. A connection reported while the screen is
     * being created is left to onCreate, whose setupViews would otherwise hide what it shows.
     */
    override fun onDeviceConnected() {
        super.onDeviceConnected()
        // The states below CREATED are INITIALIZED, which lasts until onCreate returns, and
        // DESTROYED. Both skip the reattach and reload.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return
        attachPresenter()
        getPresenter().initConfigs()
    }

    override fun showUnlockFeatureDialog() {
        dialogsHelper.showUnlockFeatureDialog()
    }

    private fun openAudioProfiles() {
        startActivityWithRightAnimation(Intent(this@SettingsMainActivity, SettingsAudioProfilesActivityOld::class.java))
    }

    /**
     * The presenter picks the destination. The two sign-in cases differ only in the entry point
     * recorded for the sign-in flow.
     */
    override fun openCrashDetectionScreen(screen: CrashDetectionSettingScreen) {
        when (screen) {
            CrashDetectionSettingScreen.CRASH_DETECTION -> {
                startActivity(Intent(this@SettingsMainActivity, CrashDetectionActivity::class.java))
            }
            CrashDetectionSettingScreen.ONBOARDING -> {
                startActivity(Intent(this@SettingsMainActivity, CrashDetectionOnboardingActivity::class.java))
            }
            CrashDetectionSettingScreen.LOCATION_DISABLED_DIALOG -> {
                // Later dismissed by locationReceiver once location is turned on.
                dialogsHelper.showLocationDisabledDialog()
            }
            CrashDetectionSettingScreen.SIGN_IN_CRASH_DETECTION -> {
                dialogsHelper.showSignInDialog(
                    AuthorizationState.EnterActivity.CRASH_DETECTION,
                    SignInTypeDialog.CrashDetection
                )
            }
            CrashDetectionSettingScreen.SIGN_IN_ONBOARDING -> {
                dialogsHelper.showSignInDialog(
                    AuthorizationState.EnterActivity.CRASH_DETECTION_ON_BOARDING,
                    SignInTypeDialog.CrashDetection
                )
            }
        }
    }
}
