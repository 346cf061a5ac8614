package com.pelrorel.voip.ui.screen.groups

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.pelrorel.voip.ui.screen.groups.view.ViewGroupsScreen
import java.lang.ref.WeakReference

/**
 * The coordinator for the groups list fragments.
 */
class GroupsCoordinator {

    private var fragmentManager: FragmentManager? = null
    /**
     * -1 marks that no container is attached.
     */
    private var containerId: Int = -1
    private var dialogFragmentRef: WeakReference<DialogFragment> = WeakReference(null)

    /**
     * Starts the process of showing the first fragment.
     */
    fun start(currentSelectedGroupId: String) =
        goToGroupsList(currentSelectedGroupId)

    /**
     * Navigates to the groups list and selects the given group.
     */
    fun goToGroupsList(currentSelectedGroupId: String) {
        val newFragment = ViewGroupsScreen().apply {
            arguments = Bundle().apply {
                // Same key as GroupsBottomSheet.ARG_CUR_SELECTED_GROUP_ID; keep the two in step.
                putString("ARG_CUR_SELECTED_GROUP_ID", currentSelectedGroupId)
            }
        }
        // Not added to the back stack, so goBackward sees zero entries on this screen and
        // dismisses. Does nothing before attach or after destroy.
        fragmentManager?.beginTransaction()?.add(containerId, newFragment)?.commit()
    }

    /**
     * Navigates backwards in the stack.
     * If the stack is empty, the [DialogFragment] is dismissed.
     */
    fun goBackward() {
        fragmentManager?.let {
            if (it.backStackEntryCount == 0) {
                dialogFragmentRef.get()?.dismiss()
            } else {
                fragmentManager?.popBackStack()
            }
        }
    }

    /**
     * Closes the [DialogFragment].
     */
    fun close() {
        dialogFragmentRef.get()?.dismiss()
    }

    /**
     * Attaches the coordinator to the given [DialogFragment] [subject].
     */
    fun attach(
        subject: DialogFragment,
        containerId: Int,
        isFirstLaunch: Boolean,
        currentSelectedGroupId: String
    ) {
        subject.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                // Held weakly so the coordinator does not keep a dismissed dialog alive.
                dialogFragmentRef = WeakReference(subject)
                fragmentManager = subject.childFragmentManager
                this@GroupsCoordinator.containerId = containerId
                if (isFirstLaunch) {
                    start(currentSelectedGroupId)
                }
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                // Resets to the unattached state so later navigation calls do nothing. Removing
                // the observer keeps repeated attach calls from piling up observers.
                fragmentManager = null
                dialogFragmentRef.clear()
                this@GroupsCoordinator.containerId = -1
                subject.lifecycle.removeObserver(this)
            }
        })
    }
}
