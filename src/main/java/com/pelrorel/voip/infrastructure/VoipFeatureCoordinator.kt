/*
 * Coordinates the VoIP feature's navigation and dialogs for a single host activity. It swaps
 * screens into one container view, opens bottom sheets under fixed tags, and shows modal dialogs.
 * attach must be called first. It registers a lifecycle observer that stores the container id and
 * a weak activity reference in onCreate, and on a first launch routes through start. Every other
 * method reaches the activity or its fragment manager through that reference, so calls made before
 * onCreate or after onDestroy silently do nothing. Errors passed to handleError are dispatched to
 * the handler callbacks this class implements, which show dialogs or a toast.
 */
package com.pelrorel.voip.infrastructure

import android.graphics.drawable.ColorDrawable
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.pelrorel.voip.R
import com.pelrorel.voip.core.call.JoinGroupCallUseCase
import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.core.group.domain.GroupErrorHandler
import com.pelrorel.voip.core.group.domain.handle
import com.pelrorel.voip.databinding.VoipAlertLeaveGroupWarningBinding
import com.pelrorel.voip.databinding.VoipDialogNoInternetConnectionBinding
import com.pelrorel.voip.databinding.VoipDialogPleaseWaitBinding
import com.pelrorel.voip.databinding.VoipDialogShareFeedbackBinding
import com.pelrorel.voip.databinding.VoipDialogSomethingWentWrongBinding
import com.pelrorel.voip.infrastructure.di.modules.VoipFeatureComponent
import com.pelrorel.voip.infrastructure.error.GenericErrorHandler
import com.pelrorel.voip.infrastructure.error.VoipError
import com.pelrorel.voip.infrastructure.error.handle
import com.pelrorel.voip.ui.VoipActivity
import com.pelrorel.voip.ui.component.error.KickedOutDialog
import com.pelrorel.voip.ui.screen.about.AboutBottomSheet
import com.pelrorel.voip.ui.screen.group.create.create_group_name.CreateGroupNameScreen
import com.pelrorel.voip.ui.screen.group.create.invite_friends.InviteFriendsScreen
import com.pelrorel.voip.ui.screen.group.create.setup_completed.SetupCompletedScreen
import com.pelrorel.voip.ui.screen.group.create.upload_group_image.UploadGroupImageScreen
import com.pelrorel.voip.ui.screen.group.edit.image.EditImageScreen
import com.pelrorel.voip.ui.screen.group.edit.name.EditNameScreen
import com.pelrorel.voip.ui.screen.group.invite_members.InviteMembersSheet
import com.pelrorel.voip.ui.screen.group.join.JoinGroupScreen
import com.pelrorel.voip.ui.screen.group.settings.SettingsContainerBottomSheet
import com.pelrorel.voip.ui.screen.group.view.GroupScreen
import com.pelrorel.voip.ui.screen.groups.GroupsBottomSheet
import com.pelrorel.voip.ui.screen.scan_qr.ScanQrCodeScreen
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Koin lookups such as inject are delegated to VoipFeatureComponent, so dependencies resolve from
 * that component's container rather than a global one.
 */
internal class VoipFeatureCoordinator : GenericErrorHandler, GroupErrorHandler, KoinComponent by VoipFeatureComponent {

    /**
     * Each dialog slot holds at most one dialog: assigning a dialog closes the previous one and
     * shows the new one, and assigning null only closes. Callers therefore show a dialog by
     * assignment and never call show() themselves.
     */
    private var leaveGroupDialog: AlertDialog? = null
        set(value) {
            // The old dialog is dismissed first; otherwise it would stay on screen after its last
            // reference was overwritten, with nothing left to close it.
            field?.dismiss()
            // Set the new value
            field = value
            // Show the new value
            value?.show()
        }

    /**
     * Filled by handleHasNoInternet and cleared only in onDestroy. The dialog's own buttons close
     * it directly.
     */
    private var noInternetConnectionDialog: AlertDialog? = null
        set(value) {
            field?.dismiss()
            // Set the new value
            field = value
            // Show the new value
            value?.show()
        }

    /**
     * Set by showPleaseWaitDialog and cleared by hidePleaseWaitDialog, which dismisses through the
     * setter.
     */
    private var pleaseWaitDialog: AlertDialog? = null
        set(value) {
            field?.dismiss()
            // Set the new value
            field = value
            // Show the new value
            value?.show()
        }

    /**
     * Set by openShareYourFeedbackDialog.
     */
    private var shareFeedbackDialog: AlertDialog? = null
        set(value) {
            field?.dismiss()
            // Set the new value
            field = value
            // Show the new value
            value?.show()
        }

    /**
     * Set by handleUnknownError.
     */
    private var somethingWentWrongDialog: AlertDialog? = null
        set(value) {
            field?.dismiss()
            // Set the new value
            field = value
            // Show the new value
            value?.show()
        }

    /**
     * Holds -1 until onCreate supplies the real container id, and is reset to -1 in onDestroy.
     */
    private var containerId: Int = -1
    /**
     * A weak reference, so holding the coordinator does not keep a destroyed activity in memory.
     * It starts empty and is set in onCreate.
     */
    private var activityRef: WeakReference<AppCompatActivity> = WeakReference(null)
    /**
     * Recomputed on every access. When the activity is gone this yields null, turning each ?.
     * transaction chain below into a no-op.
     */
    private val fragmentManager get() = activityRef.get()?.supportFragmentManager

    /**
     * Resolved lazily on first use, which is the JoinTheCall branch of start.
     */
    private val joinGroupCallUseCase: JoinGroupCallUseCase by inject()

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope or its other jobs. With no
     * dispatcher given, launched work runs on Dispatchers.Default.
     */
    private val scope = CoroutineScope(SupervisorJob())

    /**
     * Maps the activity's entry argument to the first screen. Root screens are opened with
     * rootScreen = true, so they get no back stack entry to return past.
     */
    fun start(entryPointArg: VoipActivity.EntryPointArg) {
        when (entryPointArg) {
            is VoipActivity.EntryPointArg.JoinTheGroup -> goToJoinGroup(entryPointArg.groupId, true)
            VoipActivity.EntryPointArg.CreateGroup -> goToCreateGroupName(true)
            is VoipActivity.EntryPointArg.ViewGroup -> goToGroup(entryPointArg.groupId, entryPointArg.showSetAsDefaultDialog)
            is VoipActivity.EntryPointArg.JoinTheCall -> {
                // The group screen is opened first. The join call then runs as a separate
                // coroutine, so the screen appears without waiting for it.
                goToGroup(entryPointArg.groupId, false)
                scope.launch {
                    joinGroupCallUseCase.execute(
                        groupId = entryPointArg.groupId,
                        shareCode = ""
                    )
                }
            }
            VoipActivity.EntryPointArg.ScanQrCode -> goToQrScanner(true)
        }
    }

    fun goToJoinGroup(groupId: String, rootScreen: Boolean = false) {
        // popBackStack(null, POP_BACK_STACK_INCLUSIVE) removes every back stack entry. The pop is
        // queued, and it runs before the transaction committed below because queued operations
        // execute in order.
        if (rootScreen) fragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // The group id goes under the "groupId" key, which JoinGroupScreen must read with the same
        // key.
        val joinGroupScreen = JoinGroupScreen().apply {
            arguments = Bundle().apply {
                putString("groupId", groupId)
            }
        }
        // As a root screen it replaces the container without a back stack entry. Otherwise it is
        // pushed under "JoinGroupScreen" so goBackward can return from it.
        fragmentManager?.beginTransaction()
            ?.replace(containerId, joinGroupScreen)
            ?.let { transaction ->
                if (!rootScreen) transaction.addToBackStack("JoinGroupScreen")
                transaction.commit()
            }
    }

    /**
     * Uses add rather than replace, so this screen is layered over whatever fragment already fills
     * the container. As a root screen, the existing back stack is left untouched.
     */
    fun goToCreateGroupName(rootScreen: Boolean = false) {
        val createScreen = CreateGroupNameScreen()
        fragmentManager?.beginTransaction()
            ?.add(containerId, createScreen)
            ?.let { transaction ->
                if (!rootScreen) transaction.addToBackStack("create_group_name")
                transaction.commit()
            }
    }

    fun goToUploadGroupImage(groupId: String) {
        val uploadImageScreen = UploadGroupImageScreen().apply {
            arguments = Bundle().apply {
                putString("groupId", groupId)
            }
        }
        // The creation steps are replaced and pushed in turn. Each step stays reachable through
        // goBackward until a root screen clears the stack.
        fragmentManager?.beginTransaction()
            ?.replace(containerId, uploadImageScreen)
            ?.addToBackStack("upload_group_image")
            ?.commit()
    }

    fun goToInviteFriends(groupId: String) {
        val inviteFriends = InviteFriendsScreen().apply {
            arguments = Bundle().apply {
                putString("groupId", groupId)
            }
        }
        fragmentManager?.beginTransaction()
            ?.replace(containerId, inviteFriends)
            ?.addToBackStack("invite_friends")
            ?.commit()
    }

    fun goToSetupCompleted(groupId: String) {
        val setupCompletedScreen = SetupCompletedScreen().apply {
            arguments = Bundle().apply {
                putString("groupId", groupId)
            }
        }
        fragmentManager?.beginTransaction()
            ?.replace(containerId, setupCompletedScreen)
            ?.addToBackStack("setup_completed")
            ?.commit()
    }

    /**
     * The tag embeds the group id; for groupId "a" it is "GroupScreen_a". Asking again for the
     * group already shown changes nothing, while a different group clears the whole stack and
     * becomes the new root, with no back stack entry.
     */
    fun goToGroup(groupId: String, showSetAsDefaultDialog: Boolean = false) {
        val tag = "GroupScreen_$groupId"
        if (fragmentManager?.findFragmentByTag(tag) == null) {
            val groupScreen = GroupScreen().apply {
                arguments = Bundle().apply {
                    // GroupScreen and the edit screens use "ARG_"-prefixed keys, unlike the
                    // "groupId" key used by the creation screens. Each key must match what its
                    // screen reads.
                    putString("ARG_GROUP_ID", groupId)
                    putBoolean(
                        "ARG_SHOW_SET_GROUP_AS_DEFAULT_DIALOG",
                        showSetAsDefaultDialog
                    )
                }
            }
            // Clear Back Stack
            fragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            // Replace Fragment
            fragmentManager?.beginTransaction()
                ?.replace(containerId, groupScreen, tag)
                ?.commit()
        }
    }

    fun goToMainSettings(groupId: String) {
        // The tag lookup keeps repeated requests from stacking duplicate sheets. The same guard is
        // used for the invite, about and groups sheets below.
        if (fragmentManager?.findFragmentByTag("main_settings_sheet") == null) {
            val settingsSheet = SettingsContainerBottomSheet().apply {
                arguments = Bundle().apply {
                    putString("groupId", groupId)
                }
            }
            // DialogFragment.show commits its own transaction, so the sheet is not placed in the
            // container and adds no back stack entry.
            fragmentManager?.let { settingsSheet.show(it, "main_settings_sheet") }
        }
    }

    fun goToInviteMembers(groupId: String) {
        if (fragmentManager?.findFragmentByTag("invite_members") == null) {
            val inviteSheet = InviteMembersSheet().apply {
                arguments = Bundle().apply {
                    putString("groupId", groupId)
                }
            }
            fragmentManager?.let { inviteSheet.show(it, "invite_members") }
        }
    }

    fun openAboutDialog() {
        if (fragmentManager?.findFragmentByTag("about") == null) {
            val aboutSheet = AboutBottomSheet()
            fragmentManager?.let { aboutSheet.show(it, "about") }
        }
    }

    fun goToGroupsList(groupId: String) {
        if (fragmentManager?.findFragmentByTag("groups_list_sheet") == null) {
            val groupsSheet = GroupsBottomSheet().apply {
                arguments = Bundle().apply {
                    // The current group id tells the sheet which group is currently selected.
                    putString("ARG_CUR_SELECTED_GROUP_ID", groupId)
                }
            }
            fragmentManager?.let { groupsSheet.show(it, "groups_list_sheet") }
        }
    }

    fun goToQrScanner(rootScreen: Boolean = false) {
        // Like goToCreateGroupName, this adds over the current fragment instead of replacing it.
        val scanQrCodeScreen = ScanQrCodeScreen()
        fragmentManager?.beginTransaction()
            ?.add(containerId, scanQrCodeScreen)
            ?.let { transaction ->
                if (!rootScreen) transaction.addToBackStack("scan_qr")
                transaction.commit()
            }
    }

    /**
     * Pops one entry when the back stack has any. Otherwise the back press is handed to the
     * activity, which normally finishes it at the root screen.
     */
    fun goBackward() {
        fragmentManager?.let { manager ->
            if (manager.backStackEntryCount > 0) {
                manager.popBackStack()
            } else {
                activityRef.get()?.onBackPressed()
            }
        }
    }

    fun close() {
        activityRef.get()?.finish()
    }

    /**
     * Both id and name are passed, so the edit screen receives the current name as an argument.
     */
    fun goToChangeGroupName(groupId: String, groupName: String) {
        val editNameScreen = EditNameScreen().apply {
            arguments = Bundle().apply {
                putString("ARG_GROUP_ID", groupId)
                putString("ARG_GROUP_NAME", groupName)
            }
        }
        fragmentManager?.beginTransaction()
            ?.replace(containerId, editNameScreen)
            ?.addToBackStack("edit_name")
            ?.commit()
    }

    fun goToEditGroupImage(groupId: String, groupImageUrl: String?) {
        val createScreen = EditImageScreen().apply {
            arguments = Bundle().apply {
                putString("ARG_GROUP_ID", groupId)
                // groupImageUrl may be null; the key is still written, holding a null value.
                putString("ARG_GROUP_IMAGE_ID", groupImageUrl)
            }
        }
        fragmentManager?.beginTransaction()
            ?.replace(containerId, createScreen)
            ?.addToBackStack("edit_image")
            ?.commit()
    }

    /**
     * Cancelable by back press or outside touch. A cancel only closes the dialog and notifies no
     * caller.
     */
    fun showPleaseWaitDialog(groupName: String) {
        val activity = activityRef.get() ?: return
        val binding = VoipDialogPleaseWaitBinding.inflate(LayoutInflater.from(activity))

        MaterialAlertDialogBuilder(activity, R.style.voip_Theme_Dialog_Alert)
            .setView(binding.root)
            .setCancelable(true)
            .create()
            .also {
                // Clears the default window background, so only the inflated layout's own
                // background is visible. The other themed dialogs do the same.
                it.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                binding.subtitle.text = activity.getString(
                    R.string.voIPPleaseWaitPopUpDescription,
                    groupName
                )
                // The assignment shows the dialog and closes any earlier please-wait dialog.
                pleaseWaitDialog = it
            }
    }

    fun hidePleaseWaitDialog() {
        pleaseWaitDialog = null
    }

    /**
     * Try again uses dismiss(), which does not fire the cancel listener, so only tryAgain runs.
     * The Cancel button, back press and outside touch all go through cancel(), which invokes
     * onCancel exactly once.
     */
    override fun handleHasNoInternet(tryAgain: () -> Unit, onCancel: () -> Unit) {
        val activity = activityRef.get() ?: return
        val binding = VoipDialogNoInternetConnectionBinding.inflate(LayoutInflater.from(activity))

        MaterialAlertDialogBuilder(activity, R.style.voip_Theme_Dialog_Alert)
            .setView(binding.root)
            .setCancelable(true)
            .setOnCancelListener { onCancel() }
            .create()
            .also { dialog ->
                dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                binding.buttonTryAgain.setOnClickListener {
                    dialog.dismiss()
                    tryAgain()
                }
                binding.buttonCancel.setOnClickListener { dialog.cancel() }
                noInternetConnectionDialog = dialog
            }
    }

    /**
     * Skips the dialog when one is already attached, or when the manager's state is saved. show()
     * after state saving throws IllegalStateException, so in that case the dialog is dropped, not
     * deferred.
     */
    fun showKickedOutDialog(groupName: String) {
        if (fragmentManager?.findFragmentByTag("KickedOutDialog") == null) {
            fragmentManager
                ?.takeIf { !it.isStateSaved }
                ?.also { manager ->
                    KickedOutDialog().apply {
                        arguments = Bundle().apply {
                            putString("ARG_GROUP_NAME", groupName)
                        }
                    }.show(manager, "KickedOutDialog")
                }
        }
    }

    /**
     * Got it dismisses and calls onCancel directly, while back press or outside touch reach
     * onCancel through the cancel listener. Either path calls it once.
     */
    override fun handleUnknownError(onCancel: () -> Unit) {
        val activity = activityRef.get() ?: return
        val binding = VoipDialogSomethingWentWrongBinding.inflate(LayoutInflater.from(activity))

        MaterialAlertDialogBuilder(activity, R.style.voip_Theme_Dialog_Alert)
            .setView(binding.root)
            .setCancelable(true)
            .setOnCancelListener { onCancel() }
            .create()
            .also { dialog ->
                dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                binding.buttonGotIt.setOnClickListener {
                    dialog.dismiss()
                    onCancel()
                }
                somethingWentWrongDialog = dialog
            }
    }

    /**
     * Shows a short toast, or nothing when no activity is attached.
     */
    override fun handleGroupNotFoundError() {
        activityRef.get()?.let { activity ->
            Toast.makeText(activity, "Not Found", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Not cancelable, so only Close or Share can end it.
     */
    fun openShareYourFeedbackDialog(feedbackUrl: String) {
        val activity = activityRef.get() ?: return
        val binding = VoipDialogShareFeedbackBinding.inflate(LayoutInflater.from(activity))

        MaterialAlertDialogBuilder(activity, R.style.voip_Theme_Dialog_Alert)
            .setView(binding.root)
            .setCancelable(false)
            .create()
            .also { dialog ->
                dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                binding.buttonClose.setOnClickListener {
                    dialog.dismiss()
                }
                binding.buttonShare.setOnClickListener {
                    // The browser-style intent is started before the dismiss, using the activity
                    // held in this closure.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(feedbackUrl)))
                    dialog.dismiss()
                }
                shareFeedbackDialog = dialog
            }
    }

    /**
     * Built with the plain AlertDialog builder, without the VoIP theme or the transparent
     * background the other dialogs use. Dismissing it any way other than the submit button never
     * calls onLeaveClicked.
     */
    fun showLeaveGroupAlert(groupName: String, onLeaveClicked: () -> Unit) {
        val activity = activityRef.get() ?: return
        val binding = VoipAlertLeaveGroupWarningBinding.inflate(LayoutInflater.from(activity))

        AlertDialog.Builder(activity)
            .setView(binding.root)
            .create()
            .also { dialog ->
                binding.subtitle.text =
                    activity.getString(
                        R.string.voIPLeaveGroupPopUpDescription,
                        groupName
                    )

                binding.buttonSubmit.setOnClickListener {
                    // The callback runs before the dismiss, so it executes while the dialog is
                    // still showing.
                    onLeaveClicked()
                    dialog.dismiss()
                }
                binding.buttonCancel.setOnClickListener {
                    dialog.dismiss()
                }

                leaveGroupDialog = dialog
            }
    }

    /**
     * If the activity is already past CREATED when this observer is added, the lifecycle still
     * delivers onCreate to it. Passing isFirstLaunch as false routes nothing and leaves the
     * fragment manager's existing fragments in place.
     */
    fun attach(activity: AppCompatActivity, containerId: Int, isFirstLaunch: Boolean, entryPointArg: VoipActivity.EntryPointArg) {
        activity.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    super.onCreate(owner)
                    // The qualified this is required because this object's own scope has no such
                    // properties.
                    this@VoipFeatureCoordinator.containerId = containerId
                    this@VoipFeatureCoordinator.activityRef = WeakReference(activity)

                    if (isFirstLaunch) {
                        start(entryPointArg)
                    }
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    // Resetting both fields makes later navigation calls no-ops instead of
                    // touching a destroyed activity.
                    this@VoipFeatureCoordinator.containerId = -1
                    this@VoipFeatureCoordinator.activityRef = WeakReference(null)
                    // Assigning null dismisses each open dialog through its setter, so no dialog
                    // window outlives the activity.
                    leaveGroupDialog = null
                    noInternetConnectionDialog = null
                    pleaseWaitDialog = null
                    shareFeedbackDialog = null
                    somethingWentWrongDialog = null
                    // Removing the observer stops it from running against an activity that is no
                    // longer in use.
                    activity.lifecycle.removeObserver(this)
                }
            },
        )
    }

    /**
     * Generic errors go to the imported generic handle overload with both callbacks. Specific
     * errors branch on their cause, and only NotFound is handled. This coordinator is passed as
     * the handler, since it implements both handler interfaces.
     */
    fun handleError(error: VoipError<GroupError>, tryAgain: () -> Unit = {}, onCancel: () -> Unit = {}) {
        when (error) {
            is VoipError.Generic<GroupError> -> handle(this, error,  tryAgain, onCancel)
            is VoipError.Specific -> when (error.cause) {
                is GroupError.NotFound -> handle(this, error.cause)
            }
        }
    }

}
