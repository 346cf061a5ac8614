/*
 * Runs the flow for joining an intercom group: the view model is built from the launch intent's
 * extras, and this activity turns its progress, navigation and unit-selection streams into spinner
 * visibility, fragment swaps, dialogs and activity launches. The content container holds either
 * the join fragment or the unit-selection fragment, each replaced under its own tag. The progress
 * and navigation streams are collected from the created state, and unit-selection events only
 * while resumed. Both update dialogs share one tag, so device disconnects and the OTA action's
 * no-device case close whichever one is showing.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.join_group

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityJoinIntercomGroupBinding
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.extensions.changeNavigationBarColor
import com.weldetro.smartset.extensions.changeStatusBarColor
import com.weldetro.smartset.extensions.putContentUnderStatusBar
import com.weldetro.smartset.extensions.showIfNotShowing
import com.weldetro.smartset.mvp.dialog.IncompatibleUnitDialog
import com.weldetro.smartset.mvp.dialog.UpdateYourUnitDialog
import com.weldetro.smartset.mvp.dialog.sign_in.SignInTypeDialog
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.mvp.intercom_new.EntryPointArg
import com.weldetro.smartset.mvp.intercom_new.IntercomNewActivity
import com.weldetro.smartset.mvp.intercom_new.screen.join_group.model.JoinGroupInfo
import com.weldetro.smartset.mvp.intercom_new.screen.onboarding.IntercomOnboardingActivity
import com.weldetro.smartset.mvp.settings.ota.SettingsOTAUpdateActivity
import com.weldetro.smartset.mvp.unit_select.UnitSelectFragment
import com.weldetro.smartset.mvp.unit_select.navigation.UnitSelectionNavigation
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.lifecycle.onResumed
import com.pelrorel.voip.core.group.domain.IntercomType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class JoinIntercomGroupActivity : BaseViewActivity() {

    /**
     * The whole extras bundle of the launching intent is the view model's only construction
     * parameter, so the caller's extras decide what is joined.
     */
    private val viewModel: JoinGroupViewModel by viewModel {
        parametersOf(intent.extras)
    }
    /**
     * Lazy, so setContentView and every later view access use one binding instance, first created
     * in onCreate.
     */
    private val binding: ActivityJoinIntercomGroupBinding by lazy {
        ActivityJoinIntercomGroupBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window.putContentUnderStatusBar(binding)
        window.changeStatusBarColor(getColor(R.color.ppf_bg_black), false)
        window.changeNavigationBarColor(Color.BLACK)
        // All three collectors are registered before openJoinGroupScreen is called below.
        handleProgress()
        handleNavigation()
        handleUnitSelectionNavigation()
        viewModel.openJoinGroupScreen()
    }

    private fun handleProgress() {
        onCreated {
            viewModel.progress.collect { visible ->
                binding.progressLoading.isVisible = visible
            }
        }
    }

    private fun handleUnitSelectionNavigation() {
        // Unlike the other two streams, unit-selection events are collected only while the
        // activity is resumed.
        onResumed {
            viewModel.unitSelectionNavigation.collect {
                when (it) {
                    UnitSelectionNavigation.BackToConnection -> startHomeActivity()
                    UnitSelectionNavigation.DeviceIncompatible -> showIncompatibleUnitDialog()
                    is UnitSelectionNavigation.DeviceUpdateRequired -> showDeviceUpdateRequiredDialog(
                        it.deviceType
                    )

                    // Picking a device does not change the screen here; it sends the join request
                    // through the view model, whose navigation stream decides what follows.
                    UnitSelectionNavigation.DeviceSelected -> viewModel.makeJoinGroupRequest()
                    is UnitSelectionNavigation.BackNavigation -> showJoinGroupFragment()
                }
            }
        }
    }

    private fun handleNavigation() {
        onCreated {
            viewModel.navigation.collect {
                when (it) {
                    // Swaps the join screen for unit selection; a BackNavigation event from that
                    // flow puts the join fragment back.
                    JoinGroupNavigation.DeviceLessSelection -> replaceFragment(
                        R.id.content_container,
                        UnitSelectFragment.newInstance(),
                        tag = "UnitSelectFragment"
                    )

                    is JoinGroupNavigation.Group -> goToGroup(it.groupInfo)
                    JoinGroupNavigation.UnitRequiredDialog -> dialogsHelper.showUnitRequiredForCallDialog(null)
                    JoinGroupNavigation.SignIn -> dialogsHelper.showSignInDialog(
                        enterActivity = AuthorizationState.EnterActivity.JOIN_VOIP_GROUP,
                        dialogType = SignInTypeDialog.Default
                    )

                    JoinGroupNavigation.VoipUnavailableDialog -> dialogsHelper.showVoipUnavailableDialog()
                    JoinGroupNavigation.GroupIsFullDialog -> dialogsHelper.showGroupIsFullDialog()
                    JoinGroupNavigation.GroupNotFoundDialog -> dialogsHelper.showGroupNotFoundDialog()
                    JoinGroupNavigation.IncompatibleDeviceDialog -> showIncompatibleUnitDialog()
                    JoinGroupNavigation.JoinGroup -> showJoinGroupFragment()
                    // The retry action calls joinGroup, not makeJoinGroupRequest as a device
                    // selection does.
                    JoinGroupNavigation.NoInternet -> dialogsHelper.showNoInternetConnectionDialog({
                        viewModel.joinGroup()
                    })

                    // Home is started from the dialog action, but this activity is not finished by
                    // this branch.
                    JoinGroupNavigation.SomethingWentWrongDialog -> dialogsHelper.showSomethingWentWrongDialog({
                        startHomeActivity()
                    })

                    // Onboarding replaces this screen: it is started first, then this activity
                    // finishes.
                    JoinGroupNavigation.Onboarding -> {
                        startVoipOnboardingActivity()
                        finish()
                    }

                    JoinGroupNavigation.Finish -> finish()
                    is JoinGroupNavigation.OtaUpdate -> {
                        // Uses the same tag as showDeviceUpdateRequiredDialog but plain show
                        // rather than showIfNotShowing, and its action button opens the OTA screen
                        // through onUpdateYourUnitActionClick.
                        UpdateYourUnitDialog.newInstance(
                            it.deviceType,
                            descriptionRes = R.string.overTheAirUpdateYourUnitUpdateForFeature,
                            actionButtonTextRes = R.string.overTheAirUpdateYourUnitUpdateNowBtn,
                            cancelButtonTextRes = R.string.commonActionsUpdateLater,
                            actionClickListener = { onUpdateYourUnitActionClick() }
                        ).show(supportFragmentManager, "UpdateRequiredInfoDialog")
                    }
                }
            }
        }
    }

    private fun onUpdateYourUnitActionClick() {
        // With no connected device there is nothing to update, so the action only closes the
        // dialog instead of opening the OTA screen.
        if (!viewModel.isDeviceConnected) {
            dismissUpdateUnitDialog()
            return
        }
        Intent(this, SettingsOTAUpdateActivity::class.java).apply {
            putExtra(
                "enter-activity-extra",
                AuthorizationState.EnterActivity.JOIN_VOIP_GROUP
            )
        }.also {
            startActivity(it)
        }
    }

    private fun goToGroup(
        groupInfo: JoinGroupInfo
    ) {
        val intent = Intent(
            this,
            IntercomNewActivity::class.java
        )
        // The entry point is a ViewGroup built from the group's type and id, with false as its
        // third argument.
        intent.putExtras(Bundle().apply {
            putParcelable(
                "ARG_ENTRY_POINT",
                EntryPointArg.ViewGroup(groupInfo.type, groupInfo.id, false)
            )

        })
        // finish only marks the activity to close, so startActivity on the next line still runs,
        // and the group screen opens without this one left behind it.
        finish()
        startActivity(intent)

    }

    override fun isLightThemeOnly(): Boolean = true

    private fun showJoinGroupFragment() {
        replaceFragment(
            R.id.content_container,
            JoinIntercomGroupFragment.newInstance(),
            tag = "JoinVoipGroupFragment"
        )
    }

    private fun showIncompatibleUnitDialog() {
        // showIfNotShowing is given the tag, so a repeated incompatibility event, from either
        // stream, reuses the same dialog tag.
        IncompatibleUnitDialog.newInstance(R.string.dmcBoostIncompatibleUnitPopUpDescription)
            .showIfNotShowing(
                supportFragmentManager,
                "IncompatibleUnitDialog"
            )
    }

    private fun showDeviceUpdateRequiredDialog(deviceType: DeviceType) {
        // The action button here only reads "Got it" and no click listener is passed, unlike the
        // OTA branch of handleNavigation.
        UpdateYourUnitDialog.newInstance(
            deviceType = deviceType,
            descriptionRes = R.string.overTheAirUpdateYourUnitUpdateForFeature,
            actionButtonTextRes = R.string.commonActionsGotIt,
            cancelButtonTextRes = R.string.commonActionsUpdateLater,
            false
        ).showIfNotShowing(
            fragmentManager = supportFragmentManager,
            tag = "UpdateRequiredInfoDialog"
        )
    }

    private fun startHomeActivity() {
        Intent(
            this,
            HomeActivity::class.java
        ).apply {
            // Flags the home screen as reached after onboarding, even though this path comes from
            // the join flow.
            putExtra("home_after_onboarding_extra", true)
        }.also {
            startActivity(it)
        }
    }

    private fun startVoipOnboardingActivity() {
        Intent(
            this,
            IntercomOnboardingActivity::class.java
        ).apply {
            val bundle = Bundle().apply {
                // The onboarding screen is always opened for the DMC intercom type, whatever group
                // was being joined.
                putSerializable("INTERCOM_TYPE", IntercomType.DMC)
            }
            putExtras(bundle)
        }.also {
            startActivity(it)
        }
    }

    private fun dismissUpdateUnitDialog() {
        (supportFragmentManager.findFragmentByTag("UpdateRequiredInfoDialog") as? DialogFragment)?.dismiss()
    }

    /**
     * Bluetooth on/off changes have no effect on this screen.
     */
    override fun bluetoothState(isTurnedOn: Boolean) {
        // do nothing
    }

    override fun onDeviceConnected() {
        // A connection only shows a snackbar; it does not reopen a dialog that was closed on
        // disconnect.
        showDeviceConnectedSnackBar()
    }

    override fun onDeviceDisconnected() {
        // A disconnect closes any update dialog, since updating needs a connected unit.
        showDeviceDisconnectedSnackBar()
        dismissUpdateUnitDialog()
    }

    override fun onDeviceTurnedOff() {
        // Turning the unit off is handled exactly like a disconnect.
        showDeviceDisconnectedSnackBar()
        dismissUpdateUnitDialog()
    }

}
