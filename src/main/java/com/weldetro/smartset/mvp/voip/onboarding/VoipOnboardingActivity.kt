/*
 * Runs the VoIP onboarding flow in one activity by swapping fragments into a container whenever
 * the view model emits a navigation target. onCreate reads an optional start screen from the
 * intent, starts collecting the navigation flow, and then hands the view model that screen, or the
 * announcement screen when none is given. Each target either shows a fragment and refreshes the
 * step counter, or finishes the activity, opening VoIP first for the VOIP target. The permission
 * callback and the auto-start fragment move the flow forward by asking the view model for the next
 * screen.
 */
package com.weldetro.smartset.mvp.voip.onboarding

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityVoipOnboardingBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.putContentUnderStatusBar
import com.weldetro.smartset.extensions.setStatusBarIconsLight
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.crash_detection.onboarding.fragments.AutoStartEnableFragment
import com.weldetro.smartset.mvp.permissions.PermissionCallback
import com.weldetro.smartset.mvp.permissions.PermissionFragment
import com.weldetro.smartset.mvp.permissions.data.PermissionRequest
import com.weldetro.smartset.mvp.voip.onboarding.navigation.VoipOnboardingFragmentNavigation
import com.weldetro.smartset.utils.ManufacturerUtil
import com.weldetro.smartset.utils.PermissionType
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.system.Sdk
import org.koin.androidx.viewmodel.ext.android.viewModel

class VoipOnboardingActivity : BaseViewActivity() {

    private val viewModel: VoipOnboardingViewModel by viewModel()
    private val binding by lazy { ActivityVoipOnboardingBinding.inflate(layoutInflater) }

    /**
     * Step shown in the counter. Only SETUP and PERMISSIONS set it, so any other fragment shown
     * afterwards keeps the last value in the counter text.
     */
    var screenNumber = 0
    /**
     * Given to the permission fragment. showSettings runs the block straight away, and
     * openNextScreen both advances the flow and records that onboarding was shown.
     */
    private val permissionCallback = object : PermissionCallback {
        override fun showSettings(permissionType: PermissionType, block: () -> Unit) {
            block()
        }

        override fun openNextScreen() {
            viewModel.openNextFragmentScreen()
            viewModel.setOnboardingShown()
        }
    }

    override fun isDeviceRequired(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window.putContentUnderStatusBar(binding)
        window.setStatusBarIconsLight()

        // The typed extra getter exists only from Android 13 on
        val navigation = when (Sdk.ATLEAST_TIRAMISU) {
            true -> intent.getSerializableExtra(VOIP_START_SCREEN, VoipOnboardingFragmentNavigation::class.java)
            false -> @Suppress("DEPRECATION") intent.getSerializableExtra(VOIP_START_SCREEN)
        } as? VoipOnboardingFragmentNavigation

        // Starts collecting navigation targets before the view model receives its initial screen.
        handleNavigation()

        viewModel.setInitialScreen(navigation ?: VoipOnboardingFragmentNavigation.ANNOUNCEMENT)

        binding.back.setOnClickListener {
            viewModel.openPreviousScreen()
        }
    }

    private fun handleNavigation() {
        onCreated {
            viewModel.fragmentNavigation.collect { navigateTo ->
                val fragmentToReplace = when (navigateTo) {
                    VoipOnboardingFragmentNavigation.ANNOUNCEMENT -> {
                        binding.screenCounter.hide()
                        VoipAnnouncementFragment()
                    }
                    VoipOnboardingFragmentNavigation.SETUP -> {
                        binding.screenCounter.show()
                        screenNumber = VOIP_SETUP_NUMBER
                        VoipSetupOnboardingFragment()
                    }
                    VoipOnboardingFragmentNavigation.PERMISSIONS -> {
                        binding.screenCounter.show()
                        screenNumber = VOIP_PERMISSIONS_NUMBER
                        PermissionFragment.newInstance(permissionCallback, PermissionRequest.Voip)
                    }
                    VoipOnboardingFragmentNavigation.CREATE_GROUP -> {
                        // From the group screen on, the back button shows a close icon and the
                        // counter is hidden.
                        binding.back.setImageResource(R.drawable.ic_close)
                        binding.screenCounter.hide()
                        CreateJoinVoipFragment.newInstance()
                    }
                    // EXIT and VOIP yield null, so no fragment is replaced and only the activity
                    // ends.
                    VoipOnboardingFragmentNavigation.EXIT -> {
                        finish()
                        null
                    }
                    VoipOnboardingFragmentNavigation.VOIP -> {
                        viewModel.openVoip(this@VoipOnboardingActivity)
                        finish()
                        null
                    }
                    VoipOnboardingFragmentNavigation.AUTO_START -> checkAutoStartNavigation()
                    // A null target is ignored.
                    null -> null
                }
                // The counter text is refreshed only when a fragment is actually shown. For
                // example, SETUP gives "1/2" and PERMISSIONS gives "2/2".
                if (fragmentToReplace != null) {
                    replaceFragment(R.id.container, fragmentToReplace, null)
                    binding.screenCounter.text = "${screenNumber}/$VOIP_ONBOARDING_SCREEN_COUNT"
                }
            }
        }
    }

    private fun isAutoStartAvailable(): Boolean {
        return ManufacturerUtil.isAutoStartPermissionAvailable(this, true)
    }

    /**
     * If auto-start is available, this shows a fragment whose callback advances the flow.
     * Otherwise it advances at once and returns null, so the step is skipped without replacing the
     * current fragment.
     */
    private fun checkAutoStartNavigation(): Fragment? {
        return if (isAutoStartAvailable()) {
            AutoStartEnableFragment.newInstance(
                R.string.voIPBackgroundAutostartPageDescription
            ) {
                viewModel.openNextFragmentScreen()
            }
        } else {
            viewModel.openNextFragmentScreen()
            null
        }
    }

    companion object {

        /**
         * Denominator of the counter. Only the setup and permission steps are numbered.
         */
        private const val VOIP_ONBOARDING_SCREEN_COUNT = 2
        private const val VOIP_SETUP_NUMBER = 1
        private const val VOIP_PERMISSIONS_NUMBER = 2

        /**
         * Intent extra key whose value is a VoipOnboardingFragmentNavigation naming the first
         * screen to show.
         */
        const val VOIP_START_SCREEN = "VoipStartScreen"
    }

}
