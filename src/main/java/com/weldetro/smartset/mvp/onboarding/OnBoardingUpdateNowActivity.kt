/*
 * Decides which firmware-update onboarding screen to show and carries the user from it to the
 * updating screen, home, or back. It reads a language, a sign-in flag and an entry point from the
 * intent, asks the view model for the latest firmware, starts watching cellular networks, and then
 * picks one of three fragments. Fragments report back through the listener callbacks. "Update now"
 * passes device-battery, phone-battery and mobile-data checks, then a confirmation dialog and an
 * optional sign-in, before the updating screen opens. Going home first records the device serial
 * so onboarding can be skipped later.
 */
package com.weldetro.smartset.mvp.onboarding

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityOnboardingUpdateBinding
import com.weldetro.smartset.extensions.excludeForAutomationTests
import com.weldetro.smartset.extensions.showIfNotShowing
import com.weldetro.smartset.mvp.dialog.BeforeOTAUpdateDialog
import com.weldetro.smartset.mvp.dialog.UpdateLowBatteryDialog
import com.weldetro.smartset.mvp.dialog.lazer.ChargeYourLazerUnitsDialog
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.mvp.settings.ota.update.updating.SettingsUpdatingActivity
import com.weldetro.smartset.utils.AuthorizationDialogHandler
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.DeviceBatteryUtils
import com.weldetro.smartset.utils.FlavorsUtils
import com.weldetro.smartset.utils.PhoneBatteryUtils
import com.weldetro.smartset.utils.PowerState
import com.weldetro.smartset.utils.SharedPreferenceUtils
import com.weldetro.smartset.utils.analytics.AnalyticsUtils
import com.weldetro.smartset.utils.system.Sdk
import com.weldetro.smartset.utils.system.booleanExtra
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnBoardingUpdateNowActivity : BaseViewActivity(), OnBoardingFragmentsListener {

    private lateinit var binding: ActivityOnboardingUpdateBinding
    internal val TAG = this::class.java.simpleName
    private val viewModel by viewModel<OnBoardingViewModel>()

    private var selectedLanguage: Language? = null
    private var checkSignIn = false
    /**
     * Set by the cellular network callback, true on onAvailable and false on onLost, and read only
     * when the update button is pressed.
     */
    internal var isUsingMobileData = false
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var enterActivity: AuthorizationState.EnterActivity? = null
    /**
     * Once set to true it is never reset, so every later back press is ignored while the skip or
     * all-set screen is showing.
     */
    private var disableBackButton = false

    companion object {
        const val LANGUAGE_EXTRA = "language_extra"
        const val DO_CHECK_SIGN_IN_EXTRA = "do_check_sign_in_extra"
        const val HOME_AFTER_EXTRA = "home_after_onboarding_extra"
        const val HOME_SHOULD_PASS_ONBOARDING_EXTRA = "home_should_pass_onboarding_extra"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // On Tiramisu and newer the typed overload is used; on older versions the `as?` cast turns
        // a missing or wrongly typed extra into null.
        selectedLanguage = intent?.let {
            if (Sdk.ATLEAST_TIRAMISU) it.getSerializableExtra(LANGUAGE_EXTRA, Language::class.java)
            else it.getSerializableExtra(LANGUAGE_EXTRA) as? Language
        }
        checkSignIn = intent.booleanExtra(DO_CHECK_SIGN_IN_EXTRA)
        enterActivity = intent?.let {
            if (Sdk.ATLEAST_TIRAMISU) it.getSerializableExtra("enter-activity-extra", AuthorizationState.EnterActivity::class.java)
            else it.getSerializableExtra("enter-activity-extra") as? AuthorizationState.EnterActivity
        }

        // setupViews reads isNewVersionAvailable and the other view-model values once, right after
        // this call, without observing them for later changes.
        viewModel.checkLatestFWVersion()
        checkIfMobileDataIsAvailable()
        setupViews()
    }

    override fun onDestroy() {
        networkCallback?.let {
            (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it)
            networkCallback = null
        }
        super.onDestroy()
    }

    /**
     * True only for a non-null entry point other than START_APP_REGISTRATION and DIALOG_UPDATE;
     * for example LANGUAGE_UPDATE gives true and null gives false.
     */
    private fun useCancelAsDismiss(): Boolean = enterActivity?.let {
        (it != (AuthorizationState.EnterActivity.START_APP_REGISTRATION)) && (it != (AuthorizationState.EnterActivity.DIALOG_UPDATE))
    } ?: false

    fun setupViews(): Unit = with(viewModel) {
        // The CAIP64 screen needs OTA support plus a new version, a selected language different
        // from the current one, or phase-1 firmware. For example: no new version, Spanish selected
        // while the device is on English, OTA supported, so this branch is taken. Without OTA
        // support the same language mismatch falls through to the all-set path.
        if (((isNewVersionAvailable.value == true || (selectedLanguage != null && currentLanguage.value != selectedLanguage)) || isPhase1FW) && isOTASupport.value == true) { // is CAIP64 device
            loadFragment(
                OnBoardingUpdateFWCAIP64Fragment.newInstance(
                    selectedLanguage,
                    useCancelAsDismiss()
                )
            )
        } else if (isNewVersionAvailable.value == true && isOTASupport.value != true) {
            // Reached only when a new version exists but OTA support is not true.
            loadFragment(OnBoardingUpdateFWCAIP9Fragment())
        } else {
            // Back is blocked because home opens automatically after the delay, and going back
            // would leave that pending start in place.
            disableBackButton = true
            lifecycleScope.launch(Dispatchers.Main) {
                // Update analytics screen name
                AnalyticsUtils.addScreenView("onboarding_all_set")

                loadFragment(OnBoardingAllSetUpFragment())
                // 2000 ms. lifecycleScope cancels the coroutine if the activity is destroyed
                // first, and home is then never started.
                delay(2 * 1000)
                startHomeActivity()
            }
        }
    }

    private fun saveDeviceToPrefsToSkipOnBoarding() {
        SharedPreferenceUtils.saveDeviceToSkipOnBoarding(this, viewModel.deviceSerialNumber.value)
    }

    /**
     * A null fragment still commits an empty transaction. Allowing state loss lets the commit run
     * even after the state is saved, for example from the delayed coroutine.
     */
    private fun loadFragment(fragment: Fragment?) {
        val trans = supportFragmentManager.beginTransaction()
        fragment?.let {
            trans.replace(R.id.fragment, it)
        }
        trans.commitAllowingStateLoss()
    }

    /**
     * The serial is saved before home starts. This activity is not finished here, so it stays on
     * the back stack.
     */
    private fun startHomeActivity() {
        saveDeviceToPrefsToSkipOnBoarding()
        Intent(this, HomeActivity::class.java).apply {
            putExtra(HOME_AFTER_EXTRA, true)
            startActivity(this)
        }
    }

    /**
     * When the default LOW is used, it describes the phone-battery case, where isDeviceLowBattery
     * is false.
     */
    private fun showBatteryLowDialog(isDeviceLowBattery: Boolean, powerState: PowerState = PowerState.LOW) {
        val dialog = UpdateLowBatteryDialog.newInstance(isDeviceLowBattery, viewModel.deviceType.value?.name, powerState)
        dialog.showIfNotShowing(supportFragmentManager, "UpdateLowBatteryDialog")
    }

    private fun showChargeYourLazerUnitsDialog(type: ChargeYourLazerUnitsDialog.Type) {
        ChargeYourLazerUnitsDialog.newInstance(type).run {
            showIfNotShowing(supportFragmentManager, "ChargeYourLazerUnitsDialog")
        }
    }

    private fun checkIfMobileDataIsAvailable() {
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // The request matches only cellular transport, so the callback tracks mobile data and not
        // Wi-Fi.
        val request = NetworkRequest.Builder().run {
            addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        }
        excludeForAutomationTests {
            networkCallback = object : ConnectivityManager.NetworkCallback() {
                // network is available for use
                override fun onAvailable(network: Network) {
                    isUsingMobileData = true
                }

                override fun onLost(network: Network) {
                    isUsingMobileData = false
                    Log.d(TAG, "onLost - $network")
                }
            }

            // networkCallback was assigned just above in the same block. onDestroy unregisters it
            // only if it was set.
            cm.registerNetworkCallback(request.build(), networkCallback!!)
        }
    }

    private fun showMobileDataUsingDialog() {
        // The dialog cannot be cancelled, so the user must choose. The positive button continues
        // to the pre-update confirmation, and the negative button only closes the dialog, leaving
        // the update fragment in place.
        MaterialDialog.Builder(this)
            .title(R.string.overTheAirWifiNotConnectedTitle)
            .content(R.string.overTheAirWifiNotConnectedBody)
            .positiveText(R.string.overTheAirWifiNotConnectedYesBtn)
            .negativeText(R.string.commonActionsCancel)
            .cancelable(false)
            .onPositive { dialog, _ ->
                dialog.dismiss()
                showBeforeUpdateDialog()
            }
            .onNegative { dialog, _ ->
                dialog.dismiss()
            }
            .build()
            .show()
    }

    private fun startUpdatingActivity() {
        // When sign-in checking is on, navigation happens only if checkLogIn returns true. The
        // LANGUAGE_UPDATE entry point and the selected language are passed to it.
        if (checkSignIn) {
            if (AuthorizationDialogHandler.checkLogIn(this, AuthorizationState.EnterActivity.LANGUAGE_UPDATE, selectedLanguage)) {
                navigateToUpdating()
            }
        } else {
            navigateToUpdating()
        }
    }

    private fun showBeforeUpdateDialog() {
        // Confirming this dialog runs startUpdatingActivity, so the sign-in check comes after
        // confirmation.
        val dialog = BeforeOTAUpdateDialog { startUpdatingActivity() }
        dialog.showIfNotShowing(supportFragmentManager, BeforeOTAUpdateDialog::class.java.simpleName)
    }

    private fun navigateToUpdating() {
        Intent(
            this@OnBoardingUpdateNowActivity,
            SettingsUpdatingActivity::class.java
        ).run {
            // The entry point is forwarded so the updating screen receives the same value.
            // HOME_AFTER_EXTRA is added only for START_APP_REGISTRATION.
            enterActivity?.let {
                this.putExtra("enter-activity-extra", it)
            }
            if (enterActivity == AuthorizationState.EnterActivity.START_APP_REGISTRATION) {
                this.putExtra(HOME_AFTER_EXTRA, true)
            }
            startActivity(this)
        }
    }

    override fun onUpdateNowBtnClicked() {
        // The checks run in a fixed order: any device power state other than NORMAL first, then
        // phone battery, then mobile data. For example, with the device NORMAL and the phone low,
        // showBatteryLowDialog(false) is called with LOW.
        if (DeviceBatteryUtils.getPowerState() != PowerState.NORMAL) {
            showBatteryLowDialog(true, DeviceBatteryUtils.getPowerState())
        } else if (PhoneBatteryUtils.isPhoneBatteryLowForOTAUpdate(this)) {
            showBatteryLowDialog(false)
        } else if (isUsingMobileData) {
            showMobileDataUsingDialog()
        } else if (FlavorsUtils.isAutomationTests()) {
            startUpdatingActivity()
        } else {
            showBeforeUpdateDialog()
        }
    }

    override fun onSkipBtnClicked(showSkipScreen: Boolean) {
        // Dismissal takes priority, so an entry point such as LANGUAGE_UPDATE just closes the
        // screen even when showSkipScreen is true.
        if (useCancelAsDismiss()) {
            finish()
        } else if (showSkipScreen) {
            disableBackButton = true

            // Update analytics screen name
            AnalyticsUtils.addScreenView("onboarding_skip")

            loadFragment(OnBoardingSkipFragment.newInstance(selectedLanguage))
        } else {
            // Skipping without the skip screen still marks the device as onboarded before going
            // home.
            startHomeActivity()
        }
    }

    override fun onBackBtnClicked() {
        onBackPressed()
    }

    override fun onBackPressed() {
        if (disableBackButton) {
            return
        }

        // The screen view is logged before super.onBackPressed(), which returns to the language
        // selection.
        if (enterActivity == AuthorizationState.EnterActivity.START_APP_REGISTRATION) {
            // Update analytics screen name
            AnalyticsUtils.addScreenView("onboarding_lang_select")
        }

        super.onBackPressed()
    }
}
