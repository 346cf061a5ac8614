/*
 * Shows a VoIP group the user was invited to and lets them join it. onCreate sets the layout,
 * starts collecting the view model's navigation and progress flows, then wires the buttons and
 * requests group info for the id passed in the intent under GROUP_ID. Every result, including the
 * group details, comes back as a JoinGroupNavigation event that this activity turns into a screen
 * update, a dialog or a new activity. The join button is enabled in showGroupInfo, once the
 * details have been rendered.
 */
package com.weldetro.smartset.mvp.voip.join_group

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityJoinVoipGroupBinding
import com.weldetro.smartset.databinding.DialogGroupLimitReachedBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.putContentUnderStatusBar
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.dialog.sign_in.SignInTypeDialog
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.mvp.voip.dialogs.DialogUpdateYourUnit
import com.weldetro.smartset.mvp.voip.onboarding.VoipOnboardingActivity
import com.weldetro.smartset.utils.AuthorizationDialogHandler
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.system.stringExtra
import com.pelrorel.voip.api.model.JoinGroupInfo
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel

class JoinVoipGroupActivity : BaseViewActivity() {
    private val viewModel: JoinGroupViewModel by viewModel()

    /**
     * Created on first access, which is the setContentView call in onCreate, and then reused by
     * every handler.
     */
    private val binding by lazy {
        ActivityJoinVoipGroupBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window.putContentUnderStatusBar(binding)

        // Collectors are set up first, and setupView then triggers the group-info request whose
        // result arrives through the navigation flow.
        handleNavigation()
        setupView()
    }

    /**
     * The device and Bluetooth callbacks from the base class are left empty, so this screen does
     * not react to device state.
     */
    override fun onDeviceConnected() {
    }

    override fun onDeviceDisconnected() {
    }

    override fun bluetoothState(isTurnedOn: Boolean) {
    }

    override fun onDeviceTurnedOff() {
    }

    private fun setupView() {
        binding.joinGroup.setOnClickListener {
            // The outcome of the join is not returned here; it arrives later as a navigation
            // event.
            viewModel.joinGroup(this)
        }

        // Cancel and close both open home with the same extra as startHomeActivity, without
        // finishing this activity.
        binding.cancel.setOnClickListener {
            startActivity(Intent(this, HomeActivity::class.java).apply {
                putExtra("home_after_onboarding_extra", true)
            })
        }

        binding.close.setOnClickListener {
            startActivity(Intent(this, HomeActivity::class.java).apply {
                putExtra("home_after_onboarding_extra", true)
            })
        }

        viewModel.getGroupInfo(intent.stringExtra(GROUP_ID))
    }

    private fun handleNavigation() {
        onCreated {
            viewModel.navigation.collect { navigation ->
                when (navigation) {
                    JoinGroupNavigation.GroupLimitReachedDialog -> showGroupLimitReachedDialog()
                    JoinGroupNavigation.VoipUnavailableDialog -> dialogsHelper.showVoipUnavailableDialog()
                    JoinGroupNavigation.NoInternet -> {
                        // The dialog's retry action repeats the join request.
                        dialogsHelper.showNoInternetConnectionDialog({ viewModel.joinGroup(this) })
                    }

                    JoinGroupNavigation.SignIn -> {
                        AuthorizationDialogHandler.showLogInBottomSheetDialog(
                            supportFragmentManager,
                            AuthorizationState.EnterActivity.JOIN_VOIP_GROUP,
                            SignInTypeDialog.VOIP
                        )
                    }

                    is JoinGroupNavigation.ShowGroupInfo -> showGroupInfo(navigation.groupInfo)
                    JoinGroupNavigation.Finish -> finish()
                    JoinGroupNavigation.SomethingWentWrongDialog -> {
                        // Dismissing the error sends the user to the home screen.
                        dialogsHelper.showSomethingWentWrongDialog({
                            startHomeActivity()
                        })
                    }

                    JoinGroupNavigation.OtaUpdate -> {
                        DialogUpdateYourUnit.newInstance(AuthorizationState.EnterActivity.JOIN_VOIP_GROUP)
                            .show(supportFragmentManager, "")
                    }

                    // Onboarding replaces this screen: the new activity is started and this one is
                    // finished.
                    JoinGroupNavigation.Onboarding -> {
                        startVoipOnboardingActivity()
                        finish()
                    }
                }
            }
        }

        // This uses a separate onCreated block because collect suspends, so the progress flow
        // needs its own collector.
        onCreated {
            viewModel.progress.collect {
                // GONE removes the spinner from the layout rather than just hiding it.
                binding.progressLoading.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
    }

    private fun showGroupInfo(groupInfo: JoinGroupInfo) {
        // The title and the description both format the group title into their string resources.
        binding.title.text =
            String.format(getString(R.string.voIPJoinGroupPageTitle), groupInfo.title)
        binding.description.text =
            String.format(getString(R.string.voIPJoinGroupPageDescription), groupInfo.title)

        // An unparsable member count is shown as zero
        val membersCount = try {
            groupInfo.membersCount.toInt()
        } catch (e: Exception) {
            0
        }

        // Only exactly 1 uses the singular string. Any other count, including the 0 from a failed
        // parse, uses the plural format, so "5" becomes the members string with 5.
        binding.membersCount.text = if (membersCount == 1) {
            getString(R.string.voIPGroupDetailsPageMember)
        } else {
            String.format(getString(R.string.voIPGroupDetailsPageMembers), membersCount)
        }

        // The image is loaded only when the URL is non-null and non-empty; otherwise the view
        // keeps its current content.
        groupInfo.groupImage?.takeIf { it.isNotEmpty() }?.let {
            Glide.with(this)
                .load(groupInfo.groupImage)
                .into(binding.groupImage)
        }

        // The skeleton placeholder is swapped for the real content.
        binding.skeleton.hide()
        binding.groupInfoContainer.show()
        binding.joinGroup.isEnabled = true
    }

    private fun showGroupLimitReachedDialog() {
        val dialogBinding = DialogGroupLimitReachedBinding.inflate(layoutInflater)

        // Because the dialog is cancelable, back or an outside tap dismisses it without
        // navigating.
        val dialog = MaterialAlertDialogBuilder(this, R.style.Theme_Dialog_Alert)
            .setView(dialogBinding.root)
            .setCancelable(true)
            .create()

        dialogBinding.gotIt.setOnClickListener {
            startHomeActivity()
        }

        dialog.show()
    }

    /**
     * Called by the error and limit dialogs, with the same home_after_onboarding_extra flag as the
     * cancel and close buttons.
     */
    private fun startHomeActivity() {
        startActivity(Intent(this, HomeActivity::class.java).apply {
            putExtra("home_after_onboarding_extra", true)
        })
    }

    private fun startVoipOnboardingActivity() {
        startActivity(Intent(this, VoipOnboardingActivity::class.java))
    }

}
