/*
 * Runs the intercom onboarding flow. A view model built from the intent extras emits navigation
 * targets, and the activity turns each one into a fragment in one container or into leaving the
 * screen. Both the back button and the system back press ask the view model for the previous
 * screen instead of popping a back stack. A second collector switches the back icon between close
 * and back, depending on whether only the permission screen is to be shown.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.onboarding

import android.content.Intent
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
import com.weldetro.smartset.mvp.intercom_new.screen.group_setup.CreateOrJoinIntercomGroupActivity
import com.weldetro.smartset.mvp.intercom_new.screen.onboarding.announcement.IntercomAnnouncementFragment
import com.weldetro.smartset.mvp.intercom_new.screen.onboarding.navigation.IntercomOnboardingNavigation.Announcement
import com.weldetro.smartset.mvp.intercom_new.screen.onboarding.navigation.IntercomOnboardingNavigation.AutoStart
import com.weldetro.smartset.mvp.intercom_new.screen.onboarding.navigation.IntercomOnboardingNavigation.CreateGroup
import com.weldetro.smartset.mvp.intercom_new.screen.onboarding.navigation.IntercomOnboardingNavigation.Exit
import com.weldetro.smartset.mvp.intercom_new.screen.onboarding.navigation.IntercomOnboardingNavigation.Permissions
import com.weldetro.smartset.mvp.intercom_new.screen.onboarding.navigation.IntercomOnboardingNavigation.Setup
import com.weldetro.smartset.mvp.permissions.PermissionCallback
import com.weldetro.smartset.mvp.permissions.PermissionFragment
import com.weldetro.smartset.mvp.permissions.data.PermissionRequest
import com.weldetro.smartset.utils.PermissionType
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.pelrorel.voip.core.group.domain.IntercomType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class IntercomOnboardingActivity : BaseViewActivity() {

    private val viewModel: IntercomOnboardingViewModel by viewModel { parametersOf(intent.extras) }
    private val binding: ActivityVoipOnboardingBinding by lazy {
        ActivityVoipOnboardingBinding.inflate(layoutInflater)
    }
    /**
     * The settings request runs its block immediately. Finishing the permission step advances the
     * flow and marks onboarding as shown, always for the VOIP type whatever the intent carried.
     */
    private val permissionCallback = object : PermissionCallback {
        override fun showSettings(permissionType: PermissionType, block: () -> Unit) {
            block()
        }

        override fun openNextScreen() {
            viewModel.openNextFragmentScreen()
            viewModel.setOnboardingShown(IntercomType.VOIP)
        }
    }
    /**
     * Step shown in the counter. Only the Permissions and Setup branches set it, and Announcement
     * hides the counter, so the other branches leave the last value in place.
     */
    private var screenNumber = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        window.putContentUnderStatusBar(binding)
        window.setStatusBarIconsLight()

        handleNavigation()
        binding.back.setOnClickListener { viewModel.openPreviousScreen() }
    }

    private fun handleNavigation() {
        onCreated {
            // Each emission maps to a fragment or to null. Null means the branch has already acted
            // (started another activity, finished, or skipped ahead) and nothing is replaced.
            viewModel.fragmentNavigation.collect { navigation ->
                val fragment = when (navigation) {
                    is Announcement -> {
                        binding.screenCounter.hide()
                        IntercomAnnouncementFragment()
                    }

                    // May return null after asking the view model to skip ahead, in which case a
                    // later emission supplies the fragment.
                    AutoStart -> checkAutoStartNavigation()


                    is CreateGroup -> {
                        startGroupCreation(navigation.intercomType)
                        null
                    }

                    is Exit -> {
                        // RESULT_OK is set only when requested; otherwise the caller gets the
                        // default cancelled result.
                        if (navigation.exitWithResult)
                            setResult(RESULT_OK)

                        finish()
                        null
                    }

                    Permissions -> {
                        binding.screenCounter.show()
                        screenNumber = VOIP_PERMISSIONS_NUMBER
                        PermissionFragment.newInstance(permissionCallback, PermissionRequest.Voip)
                    }

                    Setup -> {
                        binding.screenCounter.show()
                        screenNumber = VOIP_SETUP_NUMBER
                        VoipSetupOnboardingFragment()
                    }

                    null -> null
                }
                if (fragment != null) {
                    replaceFragment(R.id.container, fragment, null)
                    // The counter is written after every replace. For example, Setup gives "1/2"
                    // and Permissions gives "2/2".
                    binding.screenCounter.text = "$screenNumber/$VOIP_ONBOARDING_SCREEN_COUNT"
                }
            }
        }
        onCreated {
            viewModel.shouldShowPermissionScreenOnlyFlow.collect {
                if (it)
                    binding.back.setImageResource(R.drawable.ic_close)
                else
                    binding.back.setImageResource(R.drawable.ic_back)
            }
        }
    }

    /**
     * Returns the auto-start fragment, whose continue action advances the flow. If auto-start is
     * unavailable, it advances at once and returns null.
     */
    private fun checkAutoStartNavigation(): Fragment? {
        return if (isAutoStartAvailable())
            AutoStartEnableFragment.newInstance(
                R.string.voIPBackgroundAutostartPageDescription,
                { viewModel.openNextFragmentScreen() },
            ) else {
            viewModel.openNextFragmentScreen()
            null
        }
    }

    // The auto-start screen is currently always skipped.
    private fun isAutoStartAvailable() = false

    /**
     * Passes the type under the INTERCOM_TYPE key as a Serializable, then finishes this activity
     * so the group setup screen replaces it.
     */
    private fun startGroupCreation(intercomType: IntercomType) {
        val intent = Intent(this@IntercomOnboardingActivity, CreateOrJoinIntercomGroupActivity::class.java).apply {
            val bundle = Bundle()
            bundle.putSerializable("INTERCOM_TYPE", intercomType)
            putExtras(bundle)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Does not call super, so a back press never closes the activity by itself. Any exit must come
     * from the navigation the view model emits.
     */
    override fun onBackPressed() {
        viewModel.openPreviousScreen()
    }

    override fun isDeviceRequired() = true

    override fun isLightThemeOnly() = true

    companion object {
        /**
         * Setup is step 1 and Permissions is step 2, out of a total of 2.
         */
        private const val VOIP_PERMISSIONS_NUMBER = 2
        private const val VOIP_SETUP_NUMBER = 1
        private const val VOIP_ONBOARDING_SCREEN_COUNT = 2
    }
}
