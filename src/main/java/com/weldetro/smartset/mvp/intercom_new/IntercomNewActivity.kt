/*
 * Runs the intercom group screen: it reads an entry-point argument from its intent, passes it to a
 * view model that is built from the intent extras, and then reacts to that view model's
 * navigation, loading, please-wait and current-group flows. Each navigation event becomes a
 * fragment replacement, a bottom sheet, a dialog, a permission request or a launch of the groups
 * list activity. Toolbar taps mostly go back through the view model rather than acting directly.
 * Each current-group emission refreshes the toolbar header, the reset-channels dialog, the "more"
 * action and the deviceRequired flag. Some dialogs are built ahead of time and kept in fields
 * until an event shows them, and a five-second timer closes the activating dialog.
 */
package com.weldetro.smartset.mvp.intercom_new

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityIntercomNewBinding
import com.weldetro.smartset.databinding.VoipDialogShareFeedbackBinding
import com.weldetro.smartset.extensions.applyStatusBarPadding
import com.weldetro.smartset.extensions.hideKeyboard
import com.weldetro.smartset.extensions.putContentUnderStatusBar
import com.weldetro.smartset.extensions.setStatusBarIconsLight
import com.weldetro.smartset.extensions.showIfNotShowing
import com.weldetro.smartset.listener.OnActivityLayoutGrayOut
import com.weldetro.smartset.listener.OnResetAllChannelsClickListener
import com.weldetro.smartset.mvp.dialog.ResetAllChannelsBottomSheetDialogFragment
import com.weldetro.smartset.mvp.intercom.bluetooth.BluetoothIntercomHelper
import com.weldetro.smartset.mvp.intercom.bluetooth.IntercomBluetoothFragment
import com.weldetro.smartset.mvp.intercom_new.component.alert.showSettingsAlert
import com.weldetro.smartset.mvp.intercom_new.component.error.KickedOutDialog
import com.weldetro.smartset.mvp.intercom_new.model.GroupRef
import com.weldetro.smartset.mvp.intercom_new.model.placeholderIconRes
import com.weldetro.smartset.mvp.intercom_new.model.typeTextRes
import com.weldetro.smartset.mvp.intercom_new.screen.about.AboutBottomSheet
import com.weldetro.smartset.mvp.intercom_new.screen.group.settings.invite_members.InviteFriendsBridgeBottomSheet
import com.weldetro.smartset.mvp.intercom_new.screen.group.settings.invite_members.InviteMembersBottomSheet
import com.weldetro.smartset.mvp.intercom_new.screen.group.settings.main.IntercomGroupMainSettingsFragment
import com.weldetro.smartset.mvp.intercom_new.screen.group.view.GroupFragment
import com.weldetro.smartset.mvp.intercom_new.screen.groups.view.ViewGroupsActivity
import com.weldetro.smartset.mvp.intercom_new.screen.private_chat.SetupPrivateChatFragment
import com.weldetro.smartset.mvp.intercom_new.screen.private_chat.member_didnt_join.MemberDidntJoinDialog
import com.weldetro.smartset.mvp.intercom_new.screen.private_chat.onboarding.PrivateChatOnboardingBottomSheet
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.lifecycle.onResumed
import com.weldetro.smartset.utils.system.getAttrColor
import com.weldetro.smartset.utils.voip.loadUrl
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.core.group.domain.IntercomType
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.weldetro.smartset.utils.system.Sdk

/**
 * Implements the gray-out, reset-channels, onboarding and main-settings listener interfaces, so
 * child fragments and sheets can call back into the toolbar state and the view model.
 */
class IntercomNewActivity : BaseViewActivity(),
    OnActivityLayoutGrayOut,
    OnResetAllChannelsClickListener,
    PrivateChatOnboardingBottomSheet.Listener,
    IntercomGroupMainSettingsFragment.Listener {

    /**
     * Inflated on first access; setContentView in onCreate is the first use, so the views exist
     * before any collector writes to them.
     */
    private val binding by lazy { ActivityIntercomNewBinding.inflate(layoutInflater) }

    override fun isLightThemeOnly() = true

    /**
     * Built once in initDialogs and shown on DeviceIsNotInStandByDialog; it is null until onCreate
     * has called initDialogs.
     */
    internal var makeSureUnitInStandByDialog: MaterialDialog? = null

    /**
     * Held so onNewIntent can dismiss the kicked-out dialog when a new intent arrives.
     */
    private var kickedOutDialog: DialogFragment? = null

    /**
     * Rebuilt on every non-null current-group emission, so its texts always match the latest
     * group; onResetAllChannelsClick shows it.
     */
    internal var resetChannelsProcessMaterialDialog: MaterialDialog? = null
    /**
     * Lets openShareYourFeedbackDialog refuse to stack a second dialog, and lets onNewIntent
     * dismiss an open one.
     */
    private var shareFeedbackDialog: AlertDialog? = null
    // Dismisses the activating group dialog after 5 seconds
    private val intercomSwitchDialogTimer = object : CountDownTimer(5000, 1000) {
        override fun onTick(millisUntilFinished: Long) {}
        // onTick is empty; only the end of the 5000 ms countdown matters.
        // showActivatingGroupDialog restarts the countdown, and onDestroy cancels it.
        override fun onFinish() {
            dialogsHelper.dismissActivatingGroupDialog()
        }
    }

    /**
     * Koin builds the view model lazily with the launching intent's extras as its parameter; the
     * first access is in setupObservers during onCreate.
     */
    private val viewModel: IntercomNewViewModel by viewModel { parametersOf(intent.extras) }

    internal fun openAboutDialog() {
        // The "about" tag check means repeated About events do not stack sheets while one is still
        // attached.
        if (supportFragmentManager.findFragmentByTag("about") == null) {
            AboutBottomSheet().show(supportFragmentManager, "about")
        }
    }

    // The stored value is set per group type, and the getter reports it
    private var deviceRequired: Boolean = false

    /**
     * Reports false until the first group arrives. After that it is false for DMC groups and true
     * for Bluetooth and VOIP groups (see the currentGroup collector).
     */
    override fun isDeviceRequired() = deviceRequired

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window.putContentUnderStatusBar(binding)
        window.setStatusBarIconsLight()
        binding.toolbar.root.applyStatusBarPadding()
        // Collectors are registered before the entry-point argument reaches the view model, and
        // the navigation collector only runs through onResumed.
        setupObservers()
        // With no extras or no stored argument the view model is not called here, and it works
        // only from the extras it was created with.
        intent.getEntryPointArg()?.let {
            viewModel.handleNewArguments(it)
        }
        setupToolbar()

        // Must run before any DeviceIsNotInStandByDialog event; until then the null-checked show()
        // drops the event.
        initDialogs()
        // A non-null bundle means the activity was recreated, so groups are refreshed; a first
        // launch skips the refresh.
        refreshUserGroupsIfActivityRecreated(savedInstanceState)

        // Replaces the default back behaviour: every back press, including the fallback in
        // goBackward, is routed to viewModel.finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.finish()
            }
        })
    }

    private fun refreshUserGroupsIfActivityRecreated(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) viewModel.refreshGroupsIfNeeded()
    }

    fun setupObservers() {
        onResumed {
            // Turns each IntercomNewNavigation event into exactly one UI action; the event's
            // payload (group ref, error, URL, name) is passed straight through.
            viewModel.navigation.collect {
                when (it) {
                    IntercomNewNavigation.Finish -> finish()
                    is IntercomNewNavigation.GroupList -> goToGroupsList(it.groupRef)
                    is IntercomNewNavigation.ViewGroup -> goToGroup(it.groupRef.type, it.groupRef.id)
                    IntercomNewNavigation.About -> openAboutDialog()
                    is IntercomNewNavigation.MainSettings -> goToMainSettings(it.groupRef)
                    is IntercomNewNavigation.InviteMembers -> goToInviteMembers(it.groupRef)
                    IntercomNewNavigation.UnknownError -> dialogsHelper.showSomethingWentWrongDialog()
                    is IntercomNewNavigation.Error -> dialogsHelper.handleIntercomError(it.error, it.tryAgain)
                    is IntercomNewNavigation.ShareYourFeedbackDialog -> openShareYourFeedbackDialog(it.feedbackUrl)
                    // Uses the instance built in initDialogs; if that field is still null, the
                    // event shows nothing.
                    IntercomNewNavigation.DeviceIsNotInStandByDialog -> makeSureUnitInStandByDialog?.show()
                    is IntercomNewNavigation.ShowActivatingGroupDialog -> showActivatingGroupDialog()
                    IntercomNewNavigation.UnlockFeatureDialog -> dialogsHelper.showUnlockFeatureDialog()
                    IntercomNewNavigation.GoBackward -> goBackward()
                    is IntercomNewNavigation.KickedOutDialog -> showKickedOutDialog(it.groupName)
                    is IntercomNewNavigation.NeedConnectedDeviceDialog -> dialogsHelper.showUnitRequiredForCallDialog(it.deviceType)
                    is IntercomNewNavigation.InviteMembersBridge -> showInviteMembersBridge(it.groupRef)
                    is IntercomNewNavigation.SetupPrivateChat -> setupPrivateChat(it.groupRef)
                    IntercomNewNavigation.PrivateChatOnboardingPopup -> showPrivateChatOnboardingPopup()
                    IntercomNewNavigation.MemberDidntJoinPrivateChat -> showMemberDidntJoinDialog()
                    is IntercomNewNavigation.UnSuccessFulPairBridge -> showUnSuccessFulPairBridgeDialog()
                    is IntercomNewNavigation.UnSuccessFullToggleBridge -> showUnSuccessFullToggleBridgeDialog()
                    IntercomNewNavigation.DismissPairingDialog -> dialogsHelper.dismissPairingBridgeDialog()
                    // Asks for RECORD_AUDIO, plus FOREGROUND_SERVICE_MICROPHONE on API 34 and
                    // above. activityResultLauncher handles the answer and joins the call only if
                    // every required permission was granted.
                    IntercomNewNavigation.AskForRecordAudioPermissionAndJoinCall -> activityResultLauncher.launch(
                        REQUIRED_PERMISSIONS
                    )
                    IntercomNewNavigation.ShowNeedRecordAudioPermissionDialog -> showSettingsAlert()
                }
            }
        }
        onCreated {
            viewModel.isLoading.collect {
                // GONE rather than INVISIBLE, so the spinner takes no layout space when nothing is
                // loading.
                binding.progressBar.root.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
        onCreated {
            viewModel.isShowPleaseWaitDialog.collect {
                // Each true shows and each false hides the shared please-wait dialog held by
                // dialogsHelper.
                if (it) {
                    dialogsHelper.showPleaseWaitDialog()
                } else {
                    dialogsHelper.hidePleaseWaitDialog()
                }
            }
        }
    }

    internal fun showUnSuccessFulPairBridgeDialog() {
        // Retry pairs the bridge again through the view model; the second action tells the view
        // model the dialog was cancelled.
        BluetoothIntercomHelper.showUnsuccessfulPairCallDialog(
            this,
            { viewModel.pairBridge() },
            { viewModel.onCancelUnsuccessfulBridgeDialog() }
        )
    }

    internal fun showUnSuccessFullToggleBridgeDialog() {
        // Only the retry action is wired to toggleBridge; the cancel action is an empty lambda, so
        // cancelling leaves the view model untouched.
        BluetoothIntercomHelper.showUnsuccessfulBluetoothCallDialog(
            null,
            null,
            this,
            { viewModel.toggleBridge() },
            {}
        )
    }

    internal fun showInviteMembersBridge(groupRef: GroupRef) {
        InviteFriendsBridgeBottomSheet.newInstance(
            groupRef
        ).show(supportFragmentManager, "InviteFriendsBridgeBottomSheet")
    }

    internal fun setupPrivateChat(groupRef: GroupRef) {
        SetupPrivateChatFragment().apply {
            // The group ref goes under "ARG_GROUP_REF", the same key used for invite members and
            // main settings.
            arguments = Bundle().apply { putParcelable("ARG_GROUP_REF", groupRef) }
        }.show(
            supportFragmentManager,
            "SetupPrivateChatFragment"
        )
    }

    internal fun showActivatingGroupDialog() {
        // Cancelling before starting restarts the countdown. For example, two events 3 s apart
        // keep the dialog up until 5 s after the second one.
        intercomSwitchDialogTimer.cancel()
        dialogsHelper.showActivatingDialog()
        intercomSwitchDialogTimer.start()
    }

    private fun setupToolbar() {
        with(binding.toolbar) {

            // Help, back and group-list taps go only to the view model, which answers through the
            // navigation flow.
            iconHelp.setOnClickListener { viewModel.openAboutDialog() }
            iconBack.setOnClickListener { viewModel.finish() }
            iconGroupList.setOnClickListener { viewModel.showGroupsList() }
            onCreated {

                // A null emission leaves the header, dialog and listener from the previous group
                // untouched; only non-null groups rebuild them.
                viewModel.currentGroup.collect { group ->
                    group?.let {

                        // Starts from the reset-channels texts; a Bluetooth group with a connected
                        // channel swaps in the reset-channel variants.
                        var confirmationTitle: String =
                            getString(R.string.bluetoothIntercomPairedRidersResetChannelsConfirmation)

                        var confirmationDescription: String =
                            getString(R.string.bluetoothIntercomPairedRidersResetChannelsDescription)

                        if (it is GroupInfo.Bluetooth) {
                            // Bluetooth groups enable "more" only while a channel is connected.
                            // Other types leave the enabled state to icChannelsAvailableFlow and
                            // the gray-out callbacks.
                            iconMore.isEnabled = it.isAtLeastOneChannelConnected
                            if (it.isAtLeastOneChannelConnected) {
                                confirmationTitle =
                                    getString(R.string.bluetoothIntercomPairedRidersResetChannelConfirmation)
                                confirmationDescription =
                                    getString(R.string.bluetoothIntercomPairedRidersResetChannelDescription)
                            }
                        }
                        // Built but not shown here; onResetAllChannelsClick shows whichever
                        // instance the latest group produced.
                        resetChannelsProcessMaterialDialog = MaterialDialog.Builder(this@IntercomNewActivity)
                            .title(confirmationTitle)
                            .content(confirmationDescription)
                            .positiveText(R.string.commonActionsReset)
                            .negativeText(R.string.commonActionsCancel)
                            .onNegative { dialog, _ ->
                                try {
                                    dialog.dismiss()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                }
                            }
                            .onPositive { _, _ ->
                                try {
                                    viewModel.resetICChannels()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                }
                            }
                            .build()

                        // The lambda's own view argument is ignored, and `it` is the group
                        // captured from this emission. Bluetooth opens the reset sheet with its
                        // connected flag, while DMC and VOIP open main settings through the view
                        // model.
                        iconMore.setOnClickListener { _ ->

                            when (it) {
                                is GroupInfo.Bluetooth -> {
                                    ResetAllChannelsBottomSheetDialogFragment
                                        .newInstance(it.isAtLeastOneChannelConnected)
                                        .show(
                                            supportFragmentManager,
                                            "ResetAllChannelsBottomSheetDialogFragment"
                                        )
                                }

                                is GroupInfo.DMC -> viewModel.showMainSettings()

                                is GroupInfo.VOIP -> viewModel.showMainSettings()
                            }
                        }

                        // Example: a DMC group sets false, and a Bluetooth or VOIP group sets
                        // true; isDeviceRequired returns this value.
                        deviceRequired = it.intercomType != IntercomType.DMC

                        groupTitle.text = it.name

                        // Hide description for bluetooth type
                        description.visibility = if (it.intercomType != IntercomType.BLUETOOTH) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        // Example: a VOIP group of 3 gives the type text, then " | ", then the
                        // members plural for 3. A Bluetooth group gets only the type text, and its
                        // line is hidden anyway.
                        this@IntercomNewActivity.binding.toolbar.description.text = buildString {
                            append(getString(it.typeTextRes))
                            if (it.intercomType != IntercomType.BLUETOOTH) {
                                append(" | ")
                                append(
                                    resources.getQuantityString(
                                        R.plurals.voIPGroupDetailsPageMembers,
                                        it.size,
                                        it.size
                                    )
                                )
                            }
                        }

                        this@with.groupImage.apply {
                            // A null logoUrl hides the image view; loadUrl is still called with
                            // that value.
                            visibility = when (it.logoUrl) {
                                null -> View.GONE
                                else -> View.VISIBLE
                            }
                            this.loadUrl(
                                it.logoUrl,
                            )
                        }
                        // The placeholder icon is set on every emission, whether or not a logo is
                        // present.
                        placeholderIcon.setImageResource(it.placeholderIconRes)
                    }
                }
            }
            onCreated {
                viewModel.isShowGroupListAvailable.collect {
                    // The group-list button is shown only while the view model says the list is
                    // available.
                    iconGroupList.visibility = if (it) View.VISIBLE else View.GONE
                }
            }
            onCreated {
                // This flow, the Bluetooth branch above and the gray-out callbacks all write
                // iconMore.isEnabled, and whichever writes last wins.
                viewModel.icChannelsAvailableFlow.collect { isAvailable ->
                    binding.toolbar.iconMore.isEnabled = isAvailable
                }
            }
        }
    }

    internal fun goToInviteMembers(groupRef: GroupRef) {
        // The tag check keeps a second invite sheet from opening over one that is still attached.
        if (supportFragmentManager.findFragmentByTag("invite_members") == null) {
            InviteMembersBottomSheet().apply {
                arguments = Bundle().apply { putParcelable("ARG_GROUP_REF", groupRef) }
            }.show(supportFragmentManager, "invite_members")
        }
    }

    internal fun goToGroup(intercomType: IntercomType, groupId: String) {
        when (intercomType) {
            // DMC and VOIP share one route keyed by group id. Bluetooth ignores the id because its
            // fragment is created without arguments.
            IntercomType.DMC, IntercomType.VOIP -> goToGroup(groupId)
            IntercomType.BLUETOOTH -> goToBluetoothGroup()
        }
    }

    private fun goToGroup(groupId: String) {
        // The id is part of the tag, so opening the group already shown does nothing, while a
        // different id replaces it.
        val tag = "GroupScreen_$groupId"
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            val fragment = GroupFragment()
            // Popping with a null name and INCLUSIVE clears the whole back stack before the
            // replace, so back does not return to an earlier group.
            supportFragmentManager.popBackStack(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, fragment, tag)
                .commit()
        }
    }

    private fun goToBluetoothGroup() {
        // A fixed tag allows at most one Bluetooth fragment; opening it again while it is attached
        // does nothing.
        val tag = "IntercomBluetoothFragment"
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            val fragment = IntercomBluetoothFragment()
            supportFragmentManager.popBackStack(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, fragment, tag)
                .commit()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // A ViewGroup argument whose shouldRecreateActivity is set finishes this activity and
        // starts it again with the new intent. Any other argument, or a ViewGroup without that
        // flag, goes to handleNewArguments.
        intent.getEntryPointArg()?.let { argument ->
            (argument as? EntryPointArg.ViewGroup)
                ?.takeIf { it.shouldRecreateActivity }
                ?.let {
                    finish()
                    startActivity(intent)
                } ?: viewModel.handleNewArguments(argument)
        }
        // These run on every new intent, even one with no entry-point argument.
        kickedOutDialog?.dismiss()
        shareFeedbackDialog?.dismiss()
    }

    internal fun goToGroupsList(groupRef: GroupRef?) {
        val intent = Intent(this, ViewGroupsActivity::class.java)
        val bundle = Bundle().apply { putParcelable("ARG_GROUP_REF", groupRef) }
        intent.putExtras(bundle)
        // Launched for result: if the list returns RESULT_OK, groupListForResult finishes this
        // screen through the view model.
        groupListForResult.launch(intent)
        // A null ref, as sent from onLeaveGroup, closes this activity right after the list is
        // launched.
        if (groupRef == null) {
            finish()
        }
    }

    fun goBackward() {
        // Pops one fragment when there is one. Otherwise the system back path runs the registered
        // callback, which calls viewModel.finish.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            onBackPressed()
        }
    }

    internal fun goToMainSettings(groupRef: GroupRef) {
        IntercomGroupMainSettingsFragment().apply {
            arguments = Bundle().apply { putParcelable("ARG_GROUP_REF", groupRef) }
        }.show(supportFragmentManager, "main_settings")
    }

    internal fun openShareYourFeedbackDialog(feedbackUrl: String) {
        val existingDialog = shareFeedbackDialog
        // A dialog that exists but was dismissed does not block this; a fresh one replaces it.
        if (existingDialog != null && existingDialog.isShowing)
            return
        val dialog = MaterialAlertDialogBuilder(
            this,
            R.style.voip_Theme_Dialog_Alert
        )
            .let { builder ->
                val binding =
                    VoipDialogShareFeedbackBinding.inflate(LayoutInflater.from(this@IntercomNewActivity))
                builder.setView(binding.root)
                    .setCancelable(true)
                    .create()
                    .apply {
                        window?.let {
                            // A transparent window background lets the inflated layout's own shape
                            // show instead of the default dialog frame.
                            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        }
                    }
                    .also { dialog ->
                        binding.buttonClose.setOnClickListener {
                            dialog.dismiss()
                        }
                        binding.buttonShare.setOnClickListener {
                            // The feedback URL opens in whatever app handles ACTION_VIEW, and the
                            // dialog closes afterwards.
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(feedbackUrl))
                            dialog.context.startActivity(intent)
                            dialog.dismiss()
                        }
                    }
            }
        shareFeedbackDialog = dialog
        dialog.show()
    }

    internal fun showKickedOutDialog(groupName: String?) {
        val dialogTag = "KickedOutDialog"

        if (supportFragmentManager.findFragmentByTag(dialogTag) != null) return // don't show dialog if it is already showing
        // Also skips showing when the state is already saved, so no fragment transaction runs
        // after onSaveInstanceState; a null groupName is passed through unchanged.
        if (supportFragmentManager.findFragmentByTag(dialogTag) == null &&
            !supportFragmentManager.isStateSaved
        ) {
            kickedOutDialog = KickedOutDialog().apply {
                arguments = Bundle().apply { putString("ARG_GROUP_NAME", groupName) }
            }.also { it.show(supportFragmentManager, dialogTag) }
        }
    }

    override fun onActivityLayoutGrayOut() {
        // Disabling "more" while the layout is grayed out keeps its menu from opening until
        // onActivityLayoutNormalState re-enables it.
        binding.toolbar.iconMore.isEnabled = false
    }

    override fun onActivityLayoutNormalState() {
        // Restores the enabled state from the view model rather than a saved value, then closes
        // the soft keyboard.
        binding.toolbar.iconMore.isEnabled = viewModel.isGroupMenuAvailable()
        hideKeyboard()
    }

    companion object {
        /**
         * Names the extra that getEntryPointArg reads; the extension uses the same literal.
         */
        const val ARG_ENTRY_POINT = "ARG_ENTRY_POINT"

        @JvmStatic
        private val REQUIRED_PERMISSIONS = when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE ->
                arrayOf(Manifest.permission.RECORD_AUDIO)

            else -> arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.FOREGROUND_SERVICE_MICROPHONE
            )
        }
    }

    override fun onResetAllChannelsClick() {
        // Shows nothing if no group has been emitted yet, because the dialog is only built by the
        // currentGroup collector.
        resetChannelsProcessMaterialDialog?.show()
    }

    /**
     * The onboarding sheet's get-started tap triggers no action in this activity.
     */
    override fun onGetStartedClicked() = Unit

    private fun initDialogs() {

        // Not cancelable, so only OK dismisses it. The OK colour comes from the theme's
        // primary_color attribute, with blue_600 as the fallback.
        makeSureUnitInStandByDialog = MaterialDialog.Builder(this)
            .title(R.string.intercomSwitchStandbyTitle)
            .content(R.string.intercomSwitchStandbyMessage)
            .positiveText(R.string.commonActionsOk)
            .positiveColor(
                this.getAttrColor(
                    R.attr.primary_color,
                    R.color.blue_600
                )
            )
            .cancelable(false)
            .onPositive { dialog: MaterialDialog, _: DialogAction ->
                try {
                    dialog.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            .build()
    }

    /**
     * Registered as a field initializer, so registration happens while the activity is being
     * constructed, before it is started.
     */
    private val activityResultLauncher = this.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { resultMap ->
        val allGranted = resultMap.all { (key, value) ->
            key !in REQUIRED_PERMISSIONS || value
        }

        if (allGranted) {
            viewModel.joinGroupCall()
        } else {
            // If any required permission has no rationale to show, the settings alert is shown;
            // otherwise the denial is only logged.
            if (REQUIRED_PERMISSIONS.any { !shouldShowRequestPermissionRationale(it) }) {
                this.showSettingsAlert()
            } else
                Log.i(
                    "GroupScreen",
                    "Permission denied"
                )
        }
    }

    private val groupListForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            when (activityResult.resultCode) {
                // Only RESULT_OK from the groups list closes this screen; every other code is
                // ignored.
                Activity.RESULT_OK -> {
                    viewModel.finish()
                }

                else -> Unit
            }
        }

    internal fun showPrivateChatOnboardingPopup() {
        // The tag stops a second onboarding sheet from opening while one is shown.
        PrivateChatOnboardingBottomSheet().showIfNotShowing(
            supportFragmentManager,
            "PrivateChatOnboardingBottomSheet"
        )
    }

    internal fun showMemberDidntJoinDialog() {
        // The tag stops a second didn't-join dialog from stacking on repeated events.
        MemberDidntJoinDialog().showIfNotShowing(
            supportFragmentManager,
            "MemberDidntJoinDialog"
        )
    }

    override fun onDestroy() {
        // The timer is cancelled before the dialog is dismissed, so onFinish cannot fire after the
        // activity is gone.
        intercomSwitchDialogTimer.cancel()
        dialogsHelper.dismissActivatingGroupDialog()
        super.onDestroy()
    }

    override fun onLeaveGroup() {
        // The call is left first; then the groups list opens with a null ref, which also finishes
        // this activity.
        viewModel.leaveCall()
        goToGroupsList(null)
    }
}

/**
 * Returns null when the intent has no extras or no value under "ARG_ENTRY_POINT". From Tiramisu on
 * it uses the typed getParcelable; older versions fall back to the deprecated form.
 */
internal fun Intent.getEntryPointArg(): EntryPointArg? = extras?.let {
    if (Sdk.ATLEAST_TIRAMISU) {
        it.getParcelable("ARG_ENTRY_POINT", EntryPointArg::class.java)
    } else {
        @Suppress("DEPRECATION")
        it.getParcelable<EntryPointArg>("ARG_ENTRY_POINT")
    }
}
