/*
 * Navigates between the settings screens inside a host bottom sheet's child fragment manager.
 * attach registers a lifecycle observer that stores the host and container id on create and clears
 * them on destroy. While the host is null, every navigation call does nothing. The main screen is
 * the root and has no back stack entry. The remove-members screen replaces it with a back stack
 * entry, and the invite sheet is shown as a nested dialog under a fixed tag. A lock flag blocks
 * dismissal, and each navigation step sets whether the host sheet can be dragged.
 */
package com.pelrorel.voip.ui.screen.group.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.pelrorel.voip.ui.screen.group.invite_members.InviteMembersSheet
import com.pelrorel.voip.ui.screen.group.settings.main.MainSettingsScreen
import com.pelrorel.voip.ui.screen.group.settings.remove_members.RemoveMembersScreen
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.lang.ref.WeakReference

internal class SettingsContainerCoordinator {

    /**
     * Set by start and passed to the main and remove-members screens. It stays null until start
     * runs, so a recreated host that skips start sends a null group id to later screens.
     */
    private var groupId: String? = null

    /**
     * When true, close and goBackward never dismiss the host.
     */
    private var isLocked = false

    private var bottomSheetDialogFragment: BottomSheetDialogFragment? = null

    /**
     * Points at the same host as bottomSheetDialogFragment and is used only to dismiss it.
     */
    private var dialogFragmentRef: WeakReference<DialogFragment?> = WeakReference(null)

    /**
     * -1 means no host is attached; it is reset on destroy.
     */
    private var containerId = -1

    fun start(groupId: String) {
        this.groupId = groupId
        goToMainSettings()
    }

    fun setLocked(locked: Boolean) {
        // A non-cancelable dialog fragment ignores back presses and outside touches. If no host is
        // attached, only the flag is stored.
        bottomSheetDialogFragment?.isCancelable = !locked
        isLocked = locked
    }

    fun goToMainSettings() {
        changeDraggableBottomSheet()
        // Uses add without the back stack, so backStackEntryCount stays 0 while the main screen is
        // the only one shown.
        bottomSheetDialogFragment?.childFragmentManager
            ?.beginTransaction()
            ?.add(
                containerId,
                MainSettingsScreen().apply {
                    arguments = Bundle().apply {
                        putString("groupId", groupId)
                    }
                },
            )
            ?.commit()
    }

    fun goToRemoveMembers() {
        // Dragging stays off while this screen is shown, until goBackward or another navigation
        // call turns it back on.
        changeDraggableBottomSheet(draggable = false)
        bottomSheetDialogFragment?.childFragmentManager
            ?.beginTransaction()
            ?.replace(
                containerId,
                RemoveMembersScreen().apply {
                    arguments = Bundle().apply {
                        putString("groupId", groupId)
                    }
                },
            )
            ?.addToBackStack("remove_members")
            ?.commit()
    }

    /**
     * Uses the groupId parameter, not the stored field.
     */
    fun goToInviteMembers(groupId: String) {
        changeDraggableBottomSheet()

        // The tag lookup stops a second invite sheet from being shown while one is already
        // attached.
        val dialog = bottomSheetDialogFragment?.childFragmentManager?.findFragmentByTag("invite_members")
        if (dialog == null) {
            InviteMembersSheet()
                .apply {
                    arguments = Bundle().apply {
                        putString("groupId", groupId)
                    }
                }
                .apply {
                    bottomSheetDialogFragment?.childFragmentManager?.let { show(it, "invite_members") }
                }
        }
    }

    fun goBackward() {
        changeDraggableBottomSheet()
        val fragmentManager =
            bottomSheetDialogFragment?.childFragmentManager
        // With a null manager, null == 0 is false, so the else branch runs, and the popBackStack
        // call on null does nothing.
        if (fragmentManager?.backStackEntryCount == 0) {
            if (!isLocked) {
                // Already at the root screen, so going back closes the whole sheet unless it is
                // locked.
                dialogFragmentRef.get()?.dismiss()
            }
        } else {
            fragmentManager?.popBackStack()
        }
    }

    fun close() {
        if (!isLocked) {
            changeDraggableBottomSheet(draggable = true)
            dialogFragmentRef.get()?.dismiss()
        }
    }

    fun attach(
        groupId: String,
        subject: BottomSheetDialogFragment,
        containerId: Int,
        isFirstLaunch: Boolean,
    ) {
        subject.lifecycle.addObserver(
            object : DefaultLifecycleObserver {

                // Runs when the host reaches CREATED. No dialog exists yet, so the drag change
                // inside start has no effect.
                override fun onCreate(owner: LifecycleOwner) {
                    super.onCreate(owner)
                    dialogFragmentRef = WeakReference(subject)
                    bottomSheetDialogFragment = subject
                    this@SettingsContainerCoordinator.containerId = containerId
                    if (isFirstLaunch) {
                        start(groupId)
                    }
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    bottomSheetDialogFragment = null
                    dialogFragmentRef.clear()
                    this@SettingsContainerCoordinator.containerId = -1
                    // Each attach adds a new observer, so each one removes itself once its host is
                    // destroyed.
                    subject.lifecycle.removeObserver(this)
                }
            },
        )
    }

    private fun changeDraggableBottomSheet(draggable: Boolean = true) {
        // If the host has no dialog yet or it is not a BottomSheetDialog, every step yields null
        // and nothing changes.
        val bottomSheetDialog = bottomSheetDialogFragment?.dialog as? BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog?.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet,
            )
        val behavior = bottomSheet?.let { BottomSheetBehavior.from(it) }
        behavior?.isDraggable = draggable
    }
}
