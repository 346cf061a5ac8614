/*
 * Lets the user pick an intercom method (DMC, Bluetooth or VoIP) and routes to the matching
 * screen. Button taps call the view model's open methods. The view model then emits an
 * IntercomNavigation value on intercomNavigationFlow, which the activity collects and turns into
 * an activity start, a dialog or a call back into the view model. Which buttons are shown and
 * enabled is recomputed from the view model's connection and support flags, both at creation and
 * on every connect, disconnect or power-off callback.
 */
package com.weldetro.smartset.mvp.voip.intercom

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityIntercomMethodBinding
import com.weldetro.smartset.extensions.putContentUnderStatusBar
import com.weldetro.smartset.extensions.setStatusBarIconsLight
import com.weldetro.smartset.mvp.dialog.sign_in.SignInTypeDialog
import com.weldetro.smartset.mvp.intercom.IntercomActivity
import com.weldetro.smartset.mvp.intercom.IntercomMode
import com.weldetro.smartset.mvp.voip.dialogs.DialogUpdateYourUnit
import com.weldetro.smartset.mvp.voip.intercom.state.IntercomNavigation
import com.weldetro.smartset.mvp.voip.onboarding.VoipOnboardingActivity
import com.weldetro.smartset.mvp.voip.onboarding.navigation.VoipOnboardingFragmentNavigation
import com.weldetro.smartset.utils.AuthorizationDialogHandler
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.lifecycle.onCreated
import org.koin.androidx.viewmodel.ext.android.viewModel

class IntercomMethodActivity : BaseViewActivity() {

    /**
     * Inflated on first access, which happens in onCreate when the root is set as the content
     * view.
     */
    private val binding by lazy { ActivityIntercomMethodBinding.inflate(layoutInflater) }
    private val viewModel: IntercomMethodViewModel by viewModel()

    override fun isDeviceRequired(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        window.putContentUnderStatusBar(binding)
        window.setStatusBarIconsLight()

        setupUi()
        setupObservers()
    }

    private fun setupObservers() {
        onCreated {
            // Each emitted value triggers exactly one navigation step.
            viewModel.intercomNavigationFlow.collect {
                navigateToNextScreen(it)
            }
        }
    }

    /**
     * Internal rather than private, so code elsewhere in the module can call it as well as the
     * flow collector above.
     */
    internal fun navigateToNextScreen(navigation: IntercomNavigation) {
        when (navigation) {
            IntercomNavigation.DMC -> startIntercomActivity(IntercomMode.DMC)
            IntercomNavigation.BLUETOOTH -> startIntercomActivity(IntercomMode.BLUETOOTH)
            // VoIP opening is handed back to the view model, passing this activity.
            IntercomNavigation.VOIP -> viewModel.openVOIPFeature(this)
            IntercomNavigation.ONBOARDING -> startVoipOnboardingActivity()
            IntercomNavigation.CREATE_JOIN_VOIP -> startVoipOnboardingActivity(VoipOnboardingFragmentNavigation.CREATE_GROUP)
            IntercomNavigation.SIGN_IN -> {
                AuthorizationDialogHandler.showLogInBottomSheetDialog(
                    supportFragmentManager,
                    AuthorizationState.EnterActivity.INTERCOM_METHOD,
                    SignInTypeDialog.VOIP
                )
            }
            IntercomNavigation.NO_INTERNET -> {
                // The dialog's action calls openVoip again, so a retry follows the same view model
                // path as tapping the VoIP button.
                dialogsHelper.showNoInternetConnectionDialog({
                    viewModel.openVoip()
                })
            }
            IntercomNavigation.OTA_UPDATE -> {
                // Shown with an empty tag, so the dialog cannot be found later by tag.
                DialogUpdateYourUnit
                    .newInstance(AuthorizationState.EnterActivity.INTERCOM_METHOD)
                    .show(supportFragmentManager, "")
            }
        }
    }

    /**
     * ONBOARDING passes no destination and CREATE_JOIN_VOIP passes CREATE_GROUP. With null, the
     * "VoipStartScreen" extra is still put, carrying a null value.
     */
    private fun startVoipOnboardingActivity(
        startingDestination: VoipOnboardingFragmentNavigation? = null
    ) {
        val intent = Intent(this, VoipOnboardingActivity::class.java)
        intent.putExtra("VoipStartScreen", startingDestination)
        startActivity(intent)
    }

    private fun startIntercomActivity(intercomMode: IntercomMode) {
        val intent = Intent(this, IntercomActivity::class.java)
        intent.putExtra("Intercom_mode", intercomMode)
        startActivity(intent)
    }

    private fun setupUi() {
        setupDeviceDependedUi()

        with(binding) {
            dmcButton.setOnClickListener {
                viewModel.openDmc()
            }

            voipButton.setOnClickListener {
                viewModel.openVoip()
            }

            bluetoothButton.setOnClickListener {
                viewModel.openBluetoothIntercom()
            }

            // Closing only finishes the activity and makes no view model call.
            btnClose.setOnClickListener { finish() }
        }
    }

    /**
     * Example: when disconnected, both buttons are visible but disabled. When connected with
     * isDmcSupport false and isBluetoothSupport true, DMC is gone and Bluetooth is shown and
     * enabled. The VoIP button is never changed here.
     */
    private fun setupDeviceDependedUi() {
        val isDeviceConnected = viewModel.isDeviceConnected

        with(binding) {
            dmcButton.visibility =
                if (!isDeviceConnected || viewModel.isDmcSupport) View.VISIBLE
                else View.GONE

            bluetoothButton.visibility =
                if (!isDeviceConnected || viewModel.isBluetoothSupport) View.VISIBLE
                else View.GONE

            dmcButton.setIsEnabled(isDeviceConnected)
            bluetoothButton.setIsEnabled(isDeviceConnected)
        }
    }

    /**
     * Each device callback shows a snackbar and then reapplies the button rules, so the buttons
     * follow the current connection.
     */
    override fun onDeviceConnected() = with(binding) {
        showDeviceConnectedSnackBar(true)
        setupDeviceDependedUi()
    }

    override fun onDeviceDisconnected() {
        with(binding) {
            showDeviceDisconnectedSnackBar(true)
            setupDeviceDependedUi()
        }
    }

    /**
     * Powering off is handled the same way as a disconnect, with the same snackbar.
     */
    override fun onDeviceTurnedOff() = with(binding) {
        showDeviceDisconnectedSnackBar(true)
        setupDeviceDependedUi()
    }

    /**
     * Bluetooth on/off changes leave the buttons as they are; only the device callbacks above
     * re-run setupDeviceDependedUi.
     */
    override fun bluetoothState(isTurnedOn: Boolean) {
        //Empty
    }
}
