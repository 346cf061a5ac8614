/*
 * Runs the crash detection onboarding flow. A single container swaps in fragments as the view
 * model emits fragment steps, while other navigation events open activities or dialogs, or finish.
 * The view model holds the flow state; this activity collects its fragment-step, navigation and
 * progress flows and renders them. The close button asks the view model for the previous screen,
 * and the system back press does nothing. A screen counter shows the position among the middle
 * steps and shrinks by one when auto-start setup is unavailable on the device.
 */
package com.weldetro.smartset.mvp.crash_detection.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityCrashDetectionOnboardingBinding
import com.weldetro.smartset.databinding.DialogCdOffRoadBinding
import com.weldetro.smartset.extensions.applyStatusBarPadding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.putContentUnderStatusBar
import com.weldetro.smartset.extensions.setStatusBarIconsLight
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.crash_detection.CrashDetectionActivity
import com.weldetro.smartset.mvp.crash_detection.accident_detected.AccidentDetectedActivity
import com.weldetro.smartset.mvp.crash_detection.choose_contact.ChooseContactActivity
import com.weldetro.smartset.mvp.crash_detection.onboarding.fragments.AnnouncementFragment
import com.weldetro.smartset.mvp.crash_detection.onboarding.fragments.AutoStartEnableFragment
import com.weldetro.smartset.mvp.crash_detection.onboarding.fragments.CompleteCrashDetectionOnboardingFragment
import com.weldetro.smartset.mvp.crash_detection.onboarding.fragments.EmergencyContactFragment
import com.weldetro.smartset.mvp.crash_detection.onboarding.fragments.SetupCrashDetectionOnboardingFragment
import com.weldetro.smartset.mvp.crash_detection.onboarding.fragments.TrySimulationCDFragment
import com.weldetro.smartset.mvp.crash_detection.onboarding.navigation.CrashDetectionOnboardingFragmentNavigation
import com.weldetro.smartset.mvp.crash_detection.onboarding.navigation.CrashDetectionOnboardingNavigation
import com.weldetro.smartset.mvp.dialog.sign_in.SignInTypeDialog
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.mvp.permissions.PermissionCallback
import com.weldetro.smartset.mvp.permissions.PermissionFragment
import com.weldetro.smartset.mvp.permissions.data.PermissionRequest
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.ManufacturerUtil
import com.weldetro.smartset.utils.PermissionType
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.system.booleanExtra
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel

class CrashDetectionOnboardingActivity : BaseViewActivity() {
    /**
     * Created lazily on first access, which is the setContentView call in onCreate; it is internal
     * so other classes in the module can reach the views.
     */
    internal val binding by lazy {
        ActivityCrashDetectionOnboardingBinding.inflate(layoutInflater)
    }

    private val viewModel: CrashDetectionOnboardingViewModel by viewModel()

    /**
     * Handed to PermissionFragment in the PERMISSIONS step. showSettings chooses how to ask before
     * running block, and openNextScreen moves the flow forward.
     */
    private val permissionCallback = object : PermissionCallback {
        override fun showSettings(permissionType: PermissionType, block: () -> Unit) {
            when (permissionType) {
                PermissionType.BACKGROUND_LOCATION ->
                    dialogsHelper.showPermissionRequiredBackgroundLocation(goToSettingsAction = block)
                // Battery optimization runs the settings action at once, with no rationale dialog.
                PermissionType.BATTERY_OPTIMIZATION -> block()
                else -> dialogsHelper.showSettingsRationaleDialog(onPositive = block)
            }
        }

        override fun openNextScreen() { viewModel.openNextFragmentScreen() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Content is drawn under the status bar, so the counter and close button get status-bar
        // padding to stay clear of it.
        window.putContentUnderStatusBar(binding = binding)
        window.setStatusBarIconsLight()
        binding.screenCounter.applyStatusBarPadding()
        binding.close.applyStatusBarPadding()
        // The intent flag and the collectors are set up before the view model is asked for the
        // last onboarding state at the end of onCreate.
        handleIntent()
        handleNavigation()
        binding.close.setOnClickListener { viewModel.openPreviousScreen() }

        viewModel.getLastStateOnboarding()
    }

    private fun handleIntent() {
        // This flag is forwarded later to AccidentDetectedActivity when the simulation starts.
        viewModel.isFromOnboarding = intent.booleanExtra("FROM_ON_BOARDING")
    }

    private fun handleNavigation() {
        onCreated { viewModel.fragmentNavigation.collect(::openFragmentScreen) }
        onCreated {
            viewModel.navigation.collect { navigation ->
                when (navigation) {
                    CrashDetectionOnboardingNavigation.TryCrashSimulation -> startTryCrashDetectionSimulation()
                    CrashDetectionOnboardingNavigation.CrashSimulation -> startCrashDetectionSimulation()
                    CrashDetectionOnboardingNavigation.HomeScreen -> startHomeActivity()
                    CrashDetectionOnboardingNavigation.CrashDetectionScreen -> startCrashDetectionActivity()
                    CrashDetectionOnboardingNavigation.ChooseContact -> startChooseContactActivity()
                    CrashDetectionOnboardingNavigation.Exit -> finish()
                    // The sign-in dialog is told which screen requested it and which sign-in
                    // variant to show.
                    CrashDetectionOnboardingNavigation.SignIn -> dialogsHelper
                        .showSignInDialog(
                            AuthorizationState.EnterActivity.CRASH_DETECTION_ON_BOARDING,
                            SignInTypeDialog.CrashDetection
                        )
                    CrashDetectionOnboardingNavigation.OffRoadDialog -> showOffRoadDialog()
                    is CrashDetectionOnboardingNavigation.NoInternet ->
                        dialogsHelper.showNoInternetConnectionDialog(navigation.action)
                }
            }
        }
        onCreated {
            viewModel.progress.collect { isProgress ->
                binding.progressLoading.visibility = if (isProgress) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * The counter and close button are shown by default. Only ANNOUNCEMENT and COMPLETE hide them,
     * so a null step leaves both visible and keeps the current fragment.
     */
    private fun openFragmentScreen(screen: CrashDetectionOnboardingFragmentNavigation?) {
        binding.screenCounter.show()
        binding.close.show()
        if (screen == null) return
        // The counter starts from the enum ordinal. This works because the when below is an
        // exhaustive expression, so the enum has exactly these six constants.
        var screenNumber: Int = screen.ordinal
        val destinationFragment: Fragment? = when (screen) {
            CrashDetectionOnboardingFragmentNavigation.ANNOUNCEMENT -> {
                binding.screenCounter.hide()
                binding.close.hide()
                AnnouncementFragment()
            }
            CrashDetectionOnboardingFragmentNavigation.SETUP ->
                SetupCrashDetectionOnboardingFragment()
            CrashDetectionOnboardingFragmentNavigation.PERMISSIONS ->
                PermissionFragment.newInstance(permissionCallback, PermissionRequest.CrashDetection)
            // This can return null after it has already requested EMERGENCY_CONTACT. In that case
            // nothing is replaced here and the next emission does the work.
            CrashDetectionOnboardingFragmentNavigation.AUTO_START -> checkAutoStartNavigation()
            CrashDetectionOnboardingFragmentNavigation.EMERGENCY_CONTACT -> {
                // Without the auto-start step this screen moves up one place. For example, an
                // ordinal of 4 shows as 3, so no gap follows PERMISSIONS.
                screenNumber = calculateScreenCount(screenNumber)
                EmergencyContactFragment()
            }
            CrashDetectionOnboardingFragmentNavigation.COMPLETE -> {
                binding.screenCounter.hide()
                binding.close.hide()
                CompleteCrashDetectionOnboardingFragment()
            }
        }

        // The container and counter change only when a fragment was produced.
        destinationFragment?.let {
            replaceFragment(R.id.container, it, null)

            // The total is 6 - 2 = 4 middle screens, or 3 when auto-start is unavailable. For
            // example, the counter reads 4 of 4 or 3 of 3 on the emergency contact screen.
            binding.screenCounter.text = String.format(
                getString(R.string.crashDetPageNumberLabel),
                screenNumber,
                calculateScreenCount(
                    CrashDetectionOnboardingFragmentNavigation.values().size - 2 // without Announcement and Complete
                )
            )
        }
    }

    /**
     * Subtracts one from the given count when the device offers no auto-start setting, and leaves
     * it unchanged otherwise.
     */
    private fun calculateScreenCount(initCount: Int) = if (!isAutoStartAvailable()) initCount - 1 else initCount

    private fun checkAutoStartNavigation(): Fragment? {
        return if (isAutoStartAvailable())
            AutoStartEnableFragment.newInstance(
                description = R.string.crashDetOnboardingAutostartSettingScreenDescription,
                openNextScreenCallback = { viewModel.openNextFragmentScreen() }
            )
        else {
            // Skips the auto-start step by asking the view model directly for the emergency
            // contact step.
            viewModel.openNextFragmentScreen(CrashDetectionOnboardingFragmentNavigation.EMERGENCY_CONTACT)
            null
        }
    }

    private fun isAutoStartAvailable(): Boolean = ManufacturerUtil.isAutoStartPermissionAvailable(this,true)

    /**
     * Shares the onboarding container but leaves the counter and close button as they were.
     */
    internal fun startTryCrashDetectionSimulation() =
        replaceFragment(R.id.container, TrySimulationCDFragment(), null)

    internal fun startHomeActivity() {
        Intent(this, HomeActivity::class.java).apply {
            // Flags HomeActivity that it was opened at the end of onboarding. Finishing afterwards
            // keeps onboarding off the back stack.
            putExtra("home_after_onboarding_extra", true)
            startActivity(this)
        }
        finish()
    }

    internal fun startCrashDetectionActivity() {
        val intent = Intent(this, CrashDetectionActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Opens the accident screen in simulation mode and passes on the onboarding flag from the
     * intent. It then finishes with a slide transition.
     */
    internal fun startCrashDetectionSimulation() {
        Intent(this, AccidentDetectedActivity::class.java).apply {
            putExtra("ACCIDENT_DETECTED_TYPE", "SIMULATION")
            putExtra("FROM_ON_BOARDING", viewModel.isFromOnboarding)
        }.also(::startActivity)
        overridePendingTransition(R.anim.enter_from_right, R.anim.enter_to_left)
        finish()
    }

    /**
     * Unlike the other launches, this does not finish, so onboarding stays beneath the contact
     * picker. Its onboarding flag is always true here.
     */
    internal fun startChooseContactActivity() {
        Intent(this, ChooseContactActivity::class.java).apply {
            putExtra("FROM_ON_BOARDING", true)
        }.also { startActivity(it) }
        overridePendingTransition(R.anim.enter_from_right, R.anim.enter_to_left)
    }

    internal fun showOffRoadDialog() {
        val offRoadDialogBinding = DialogCdOffRoadBinding.inflate(layoutInflater)
        // The dialog is not cancelable, so the user must press one of its two buttons. Each button
        // dismisses the dialog before handing control back to the view model.
        val dialog = MaterialAlertDialogBuilder(this, R.style.Theme_Dialog_Alert)
            .setView(offRoadDialogBinding.root)
            .setCancelable(false)
            .create()

        offRoadDialogBinding.continueSetupButton.setOnClickListener {
            dialog.dismiss()
            viewModel.openNextFragmentScreen()
        }

        offRoadDialogBinding.exitButton.setOnClickListener {
            dialog.dismiss()
            viewModel.exit()
        }

        dialog.show()
    }

    /**
     * This screen works without a connected device and only reports connection changes with a
     * snackbar.
     */
    override fun onDeviceConnected() = showDeviceConnectedSnackBar()
    override fun onDeviceDisconnected() = showDeviceDisconnectedSnackBar()
    override fun onDeviceTurnedOff() = showDeviceDisconnectedSnackBar()
    /**
     * Bluetooth state changes are ignored here.
     */
    override fun bluetoothState(isTurnedOn: Boolean) {}
    override fun isDeviceRequired() = false
    /**
     * The system back press is swallowed, so leaving the flow goes through the close button or
     * view-model navigation.
     */
    override fun onBackPressed() {}
}
