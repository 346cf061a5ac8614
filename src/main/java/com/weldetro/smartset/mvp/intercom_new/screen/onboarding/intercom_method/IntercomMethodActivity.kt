/*
 * Shows the screen where the user picks an intercom method (DMC, VoIP or Bluetooth) and passes
 * each tap to IntercomMethodViewModel instead of navigating directly. The activity then collects
 * navigation events from the view model and acts on them. A Bluetooth event hands off to
 * navigateToIntercomBoost and closes this screen. A missing-device event shows a dialog. Other
 * types open CreateOrJoinIntercomGroupActivity for a result. The Bluetooth button's visibility
 * follows a state flow exposed by the view model.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.onboarding.intercom_method

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityIntercomMethodBinding
import com.weldetro.smartset.extensions.putContentUnderStatusBar
import com.weldetro.smartset.extensions.setStatusBarIconsLight
import com.weldetro.smartset.mvp.intercom_new.screen.group_setup.CreateOrJoinIntercomGroupActivity
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.pelrorel.voip.core.group.domain.IntercomType
import org.koin.androidx.viewmodel.ext.android.viewModel

class IntercomMethodActivity : BaseViewActivity() {
    override fun isLightThemeOnly(): Boolean = true

    private val binding by lazy {
        ActivityIntercomMethodBinding.inflate(layoutInflater)
    }

    private val viewModel: IntercomMethodViewModel by viewModel()

    /**
     * Registered at construction, as the Activity Result API requires before the activity starts.
     * Only RESULT_OK closes this screen; a cancelled group screen leaves the user here to pick
     * again.
     */
    private val letsGetStartedForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        window.putContentUnderStatusBar(binding)
        window.setStatusBarIconsLight()

        setupObservers()
        setupUi()
    }

    private fun setupObservers() {
        onCreated {
            viewModel.intercomNavigationFlow.collect { navigation ->
                navigateToNextScreen(navigation)
            }
        }
        onCreated {
            viewModel.isShownBluetoothButton.collect { isShown ->
                binding.bluetoothButton.isVisible = isShown
            }
        }
    }

    /**
     * Each branch handles one event type. Only the Bluetooth branch finishes immediately; the
     * LetsGetStarted branch waits for the launched screen's result.
     */
    private fun navigateToNextScreen(navigation: IntercomOnboardingNavigation) = when (navigation) {
        IntercomOnboardingNavigation.Bluetooth -> {
            navigateToIntercomBoost(IntercomType.BLUETOOTH, "bluetooth")
            finish()
        }

        is IntercomOnboardingNavigation.NeedConnectedDeviceDialog -> {
            dialogsHelper.showUnitRequiredForCallDialog(navigation.deviceType)
        }

        is IntercomOnboardingNavigation.LetsGetStarted -> {
            openLetsGetStarted(navigation.intercomType)
        }
    }

    private fun openLetsGetStarted(intercomType: IntercomType) {
        val intent = Intent(this, CreateOrJoinIntercomGroupActivity::class.java)
        val bundle = Bundle().apply {
            // The receiving activity must read the type back under this same "INTERCOM_TYPE" key,
            // as a Serializable.
            putSerializable("INTERCOM_TYPE", intercomType)
        }
        intent.putExtras(bundle)
        letsGetStartedForResult.launch(intent)
    }

    private fun setupUi() {
        binding.dmcButton.setOnClickListener {
            viewModel.openIntercom(IntercomType.DMC)
        }
        binding.voipButton.setOnClickListener {
            viewModel.openIntercom(IntercomType.VOIP)
        }
        // This goes straight to openBluetoothIntercom rather than openIntercom. The view model
        // re-checks the connection at click time, because the button's visibility was computed
        // only once.
        binding.bluetoothButton.setOnClickListener {
            viewModel.openBluetoothIntercom()
        }
        binding.btnClose.setOnClickListener {
            finish()
        }
    }
}
