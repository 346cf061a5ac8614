/*
 * Hosts the pocket guides screen. On create it lays out the view under the status bar, picks a
 * background image for the current device type, and starts collecting navigation events from the
 * view model. Each onStart asks the view model to check for guides, and the navigation value that
 * comes back decides whether the container shows the guides sheet or a no-internet screen, whether
 * a popup appears, or whether the app moves on to the home screen.
 */
package com.weldetro.smartset.mvp.pocket_guides

import android.content.Intent
import android.os.Bundle
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityPocketGuideBinding
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.device.services.configs.DeviceTypeGroup
import com.weldetro.smartset.extensions.putContentUnderStatusBar
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.mvp.pocket_guides.fragments.PocketGuidesBottomSheetFragment
import com.weldetro.smartset.mvp.pocket_guides.fragments.PocketGuidesNoInternetFragment
import com.weldetro.smartset.mvp.pocket_guides.navigation.PocketGuideNavigation
import com.weldetro.smartset.utils.DeviceTypeGroupUtils
import com.weldetro.smartset.utils.lifecycle.onCreated
import org.koin.androidx.viewmodel.ext.android.viewModel

class PocketGuidesActivity : BaseViewActivity() {

    private val binding by lazy {
        ActivityPocketGuideBinding.inflate(layoutInflater)
    }
    private val viewModel: PocketGuidesViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        window.putContentUnderStatusBar(binding)

        setupBackgroundImage()
        bindNavigation()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not just the first, so coming back to the screen re-checks and may
        // replace the shown fragment again.
        viewModel.checkGuidesExists()
    }

    private fun setupBackgroundImage() {
        // The lazerVeloVox type overrides the group-based choice. The inner when has no else
        // branch, so it must cover every DeviceTypeGroup constant to compile.
        val resImage = if (Device.deviceConfigsService.deviceType == DeviceType.lazerVeloVox) {
            R.drawable.ic_lazer_guides
        } else {
            when (DeviceTypeGroupUtils.getDeviceTypeGroup()) {
                DeviceTypeGroup.MOTORCYCLE -> R.drawable.ic_pocket_guides
                DeviceTypeGroup.ORV -> R.drawable.ic_pocket_guides_orv
                DeviceTypeGroup.OUTDOOR -> R.drawable.ic_pocket_guides_outdoor
            }
        }
        binding.bgPocketGuides.setImageResource(resImage)
    }

    private fun showPocketGuides() {
        replaceFragment(
            R.id.container,
            PocketGuidesBottomSheetFragment.newInstance { dialogsHelper.showNoPDFReaderDialog() },
            "PocketGuidesBottomSheetFragment"
        )
    }

    private fun showNoInternet() {
        replaceFragment(
            R.id.container,
            PocketGuidesNoInternetFragment(),
            "PocketGuidesNoInternetFragment"
        )
    }

    private fun bindNavigation() {
        // Called once from onCreate, so a single collector handles every navigation value for this
        // activity.
        onCreated {
            viewModel.navigation.collect { handleNavigation(it) }
        }
    }

    private fun handleNavigation(navigation: PocketGuideNavigation) {
        when (navigation) {
            PocketGuideNavigation.ShowPocketGuides -> showPocketGuides()
            PocketGuideNavigation.ShowNoInternetScreen -> showNoInternet()
            PocketGuideNavigation.Next -> startHomeActivity()
            is PocketGuideNavigation.ShowNoInternetPopup -> dialogsHelper.showNoInternetConnectionDialog(navigation.action)
            else -> {}
        }
    }

    private fun startHomeActivity() {
        with(Intent(this, HomeActivity::class.java)) {
            // The flag is set to true under this key, and this activity stays open because finish
            // is not called.
            putExtra("home_after_onboarding_extra", true)
            startActivity(this)
        }
    }
}
