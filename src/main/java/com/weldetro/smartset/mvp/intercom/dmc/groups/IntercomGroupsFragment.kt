/*
 * Hosts the intercom group screens as three child fragments (no groups, group list, active group)
 * in one container, and turns presenter callbacks into screen switches and dialogs. The view
 * callbacks onNoGroupsSaved, onGroupList and onActiveGroup go through changeFragment and
 * showWithRetain, which hide the other children by tag and then add or show the target, so
 * switched-away children stay in the child fragment manager. Progress dialogs are created fresh at
 * each start and kept in fields so later callbacks can dismiss them. The pairing dialog is created
 * once, switched between master and member mode in place, and released in onEndPairing. The
 * activity listener is only wired once setupViews runs, and until then every call relayed to it is
 * skipped.
 */
package com.weldetro.smartset.mvp.intercom.dmc.groups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.databinding.FragmentIntercomGroupsBinding
import com.weldetro.smartset.domain.models.intercom.IntercomGroup
import com.weldetro.smartset.mvp.dialog.DialogFactory
import com.weldetro.smartset.mvp.intercom.IntercomSelectedGroupsService
import com.weldetro.smartset.mvp.intercom.dmc.dmc_pairing.DMCPairingDialog
import com.weldetro.smartset.mvp.intercom.dmc.dmc_pairing.OnDMCPairingDialogInteractionListener
import com.weldetro.smartset.mvp.intercom.dmc.groups.active_group.ActiveGroupInteractionListener
import com.weldetro.smartset.mvp.intercom.dmc.groups.active_group.IParentInteractionListener
import com.weldetro.smartset.mvp.intercom.dmc.groups.active_group.IntercomActiveGroupFragment
import com.weldetro.smartset.mvp.intercom.dmc.groups.groups_list.IntercomGroupsListFragment
import com.weldetro.smartset.mvp.intercom.dmc.groups.groups_list.listeners.ActivityInterectionListener
import com.weldetro.smartset.mvp.intercom.dmc.groups.groups_list.listeners.IntercomGroupsInteractionListener
import com.weldetro.smartset.mvp.intercom.dmc.groups.no_groups.IntercomNoGroupsFragment
import com.weldetro.smartset.utils.CustomDeviceUI
import com.weldetro.smartset.utils.DMCGroupNamePrefs
import com.weldetro.smartset.utils.system.getAttrColor
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.android.ext.android.inject
import java.util.Locale

class IntercomGroupsFragment :
    BaseFragment<IntercomGroupsPresenter>(),
    IGroupsView,
    IntercomGroupsInteractionListener,
    OnDMCPairingDialogInteractionListener,
    IParentInteractionListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: FragmentIntercomGroupsBinding? = null
    /**
     * Cached child references are updated from the result of showWithRetain and let it skip all
     * transactions when the child is already visible.
     */
    private var noGroupsFragment: IntercomNoGroupsFragment? = null
    private var groupsListFragment: IntercomGroupsListFragment? = null
    private var activeGroupFragment: IntercomActiveGroupFragment? = null
    /**
     * This is the same instance as activeGroupFragment, and it is set only after the active group
     * screen has been shown.
     */
    private var activeGroupInteractionListener: ActiveGroupInteractionListener? = null
    private var activityInteractionListener: ActivityInterectionListener? = null
    /**
     * Each start callback replaces these references, and dismissal always acts on the most recent
     * dialog.
     */
    private var joinGroupProgressdDialog: MaterialDialog? = null
    private var removingDMCGroupProgressDialog: MaterialDialog? = null
    private var removingDMCGroupsProgressDialog: MaterialDialog? = null
    private var pairingDialog: DMCPairingDialog? = null
    private val pairingDialogTag = "dmc-pairing-dialog"
    /**
     * These tags identify the children in childFragmentManager; showing, hiding and lookup all
     * rely on each tag being unique.
     */
    private val NO_GROUPS_FRAGMENT_TAG = "no-groups-fragment"
    private val GROUPS_LIST_FRAGMENT_TAG = "groups-list-fragment"
    private val ACTIVE_GROUP_FRAGMENT_TAG = "active-group-fragment"
    /**
     * The Koin-injected presenter is also returned by getPresenter, so the base class and this
     * fragment share one instance.
     */
    private val intercomPresenter: IntercomGroupsPresenter by inject()
    private val dmcGroupNamePrefs: DMCGroupNamePrefs by inject()

    companion object {
        fun newInstance(): IntercomGroupsFragment = IntercomGroupsFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentIntercomGroupsBinding.inflate(inflater, container, false)
        // The !! cannot fail here because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun setupViews() {
        setupListeners()
    }

    override fun onIntercomGroupSelectModeActive() {
        activityInteractionListener?.onSelectGroupsStateActive()
    }

    override fun onIntercomGroupSelectModeInterrupt() {
        groupsListFragment?.onIntercomGroupSelectModeInterrupt()
    }

    /**
     * The message fills the group name into the resource's format placeholder. If there is no
     * context, no new dialog is built, and show() then acts on whatever earlier dialog the field
     * still holds.
     */
    override fun onStartCurrentGroupDelete(groupName: String) {
        context?.let {
            val progressDialogMessage = String.format(
                Locale.getDefault(),
                getString(R.string.dmcGroupManagerProgressRemove), groupName
            )
            removingDMCGroupProgressDialog = DialogFactory.createProgressDialog(
                it,
                getString(R.string.commonActionsPleaseWait),
                progressDialogMessage
            )
        }
        removingDMCGroupProgressDialog?.show()
    }

    /**
     * This mirrors onStartCurrentGroupDelete for batch removal, using resource ids instead of a
     * formatted message.
     */
    override fun onStartMultipleGroupDelete() {
        context?.let {
            removingDMCGroupsProgressDialog = DialogFactory.createProgressDialog(
                it,
                R.string.commonActionsPleaseWait,
                R.string.dmcGroupManagerProgressRemoveGroups
            )
        }
        removingDMCGroupsProgressDialog?.show()
    }

    override fun onEnterCurrentGroup() {
        onActiveGroup()
    }

    /**
     * Both dialogs are dismissed because a single removal and a batch removal end through this
     * same callback.
     */
    override fun onEndCurrentGroupDelete() {
        removingDMCGroupProgressDialog?.dismiss()
        removingDMCGroupsProgressDialog?.dismiss()
    }

    /**
     * The request is dropped while detached; otherwise the presenter removes every group in the
     * set.
     */
    fun onDeleteGroups(list: Set<IntercomGroup>) {
        if (context == null) return
        intercomPresenter.removeMultipleDMCGroups(list)
    }

    /**
     * Only the list state passes an animation flag, and the two other states always show their
     * child without one.
     */
    override fun onGroupList(withAnim: Boolean) {
        changeFragment(IntercomGroupsFragmentState.GROUP_LIST, withAnim)
        activityInteractionListener?.showHideGroupManagerScreen(false)
    }

    override fun onActiveGroup() {
        // Reaching the active group ends a switch begun in onEnterIntercomGroup, so its progress
        // dialog is closed here.
        joinGroupProgressdDialog?.dismiss()
        changeFragment(IntercomGroupsFragmentState.ACTIVE_GROUP)
        activityInteractionListener?.showHideGroupManagerScreen(true)
    }

    override fun onNoGroupsSaved() {
        changeFragment(IntercomGroupsFragmentState.NO_GROUPS)
        activityInteractionListener?.showHideGroupManagerScreen(false)
    }

    /**
     * groupsCount fills the resource's format placeholder using the default locale; for example, 3
     * is inserted as "3" wherever the placeholder sits.
     */
    override fun getDefaultGroupName(groupsCount: Int): String {
        return String.format(
            getString(R.string.dmcGroupManagerMiscGroupDefaultName),
            groupsCount
        )
    }

    /**
     * The group is removed only after the user confirms. Cancelling just closes the dialog, and
     * with no context nothing is shown.
     */
    override fun onDeleteIntercomGroup(group: IntercomGroup, isLastGroupRemoved: Boolean) {
        val dialogContext = context ?: return
        val title = dialogContext.getString(R.string.dmcGroupManagerRemoveRemoveGroupTitle)
        val content =
            String.format(
                dialogContext.getString(R.string.dmcGroupManagerRemoveRemoveGroupDescription),
                group.groupName
            )
        MaterialDialog.Builder(dialogContext)
            .title(title)
            .content(content)
            .negativeText(R.string.commonActionsCancel)
            .positiveText(R.string.dmcGroupManagerActionsRemove)
            .positiveColor(
                dialogContext.getAttrColor(R.attr.primary_color, R.color.blue_600)
            )
            .negativeColor(
                dialogContext.getAttrColor(R.attr.primary_color, R.color.blue_600)
            )
            .onNegative { dialog, _ -> dialog.dismiss() }
            .onPositive { dialog, _ ->
                dialog.dismiss()
                // Removing the last group marks all groups as selected
                if (isLastGroupRemoved) {
                    IntercomSelectedGroupsService.areAllGroupsSelected = true
                }
                intercomPresenter.removeSingleDMCGroup(group)
            }
            .build().show()
    }

    /**
     * A progress dialog opens first. It stays open until onActiveGroup dismisses it, either right
     * away when the group is already active or later once the presenter finishes setting the group
     * on the device.
     */
    override fun onEnterIntercomGroup(group: IntercomGroup) {
        val progressDialogTitle = getString(R.string.commonActionsPleaseWait)
        val progressDialogMessage = String.format(
            getString(R.string.dmcGroupManagerProgressSwitch),
            group.groupName
        )
        context?.let {
            joinGroupProgressdDialog =
                DialogFactory.createProgressDialog(it, progressDialogTitle, progressDialogMessage)
            joinGroupProgressdDialog?.show()
        }

        if (intercomPresenter.isGroupActive(group.groupId))
            onActiveGroup()
        else
            intercomPresenter.setDMCGroupToDevice(group)
    }

    override fun onFinishDMCPairing() {
        intercomPresenter.stopPairing()
    }

    override fun onStartMasterPairing() {
        // The dialog is only created or switched when there is none or it is in member mode, so
        // repeated master callbacks do nothing.
        if (pairingDialog == null || pairingDialog != null && !pairingDialog!!.isMasterPairing) {
            createOrUpdatePairingDialog(true)
        }
    }

    override fun onStartMemberPairing() {
        // This mirrors onStartMasterPairing: repeated member callbacks are ignored while the
        // dialog is already in member mode.
        if (pairingDialog == null || pairingDialog != null && pairingDialog!!.isMasterPairing) {
            createOrUpdatePairingDialog(false)
        }
    }

    private fun createOrUpdatePairingDialog(isMasterPairing: Boolean) {
        // An existing dialog is switched in place. The elvis branch runs whenever the safe call
        // yields null, which includes the case where no dialog exists yet.
        pairingDialog?.update(
            isMasterPairing,
            CustomDeviceUI.getDeviceUI(mPresenter.getDeviceType())
        )
            ?: run {
                pairingDialog = DMCPairingDialog.newInstance(
                    isMasterPairing,
                    CustomDeviceUI.getDeviceUI(mPresenter.getDeviceType())
                )
                // The listener is registered before showing so that dialog actions reach
                // onFinishDMCPairing here; the tag lets the child manager find the dialog.
                pairingDialog?.setInteractionListener(this)
                pairingDialog?.show(childFragmentManager, pairingDialogTag)
            }
    }

    override fun onNewMemberAdded() {
        pairingDialog?.newMemberPaired()
    }

    override fun onEndPairing() {
        try {
            if (pairingDialog != null) {
                // A master pairing that ended with no raiders clears the preferred new group name.
                if (pairingDialog!!.isMasterPairing && !pairingDialog!!.hadRaiders()) {
                    dmcGroupNamePrefs.clearPreferredNewName()
                }
            }
            pairingDialog?.dismiss()
            // Nulling the field makes the next pairing start build a new dialog. If an exception
            // is thrown before this line, it is recorded and the old reference stays.
            pairingDialog = null
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun getPresenter(): IntercomGroupsPresenter {
        return intercomPresenter
    }

    override fun isEditModeEnabled(enable: Boolean) {
        activityInteractionListener?.isActiveGroupEditModeEnabled(enable)
    }

    /**
     * The animation flag defaults to false, so only callers that pass it animate the shown child.
     */
    private fun changeFragment(
        state: IntercomGroupsFragmentState,
        isOnGroupListAnimation: Boolean = false
    ) {
        // Child transactions need an attached fragment, so state changes that arrive while it is
        // not added are ignored.
        if (!isAdded) return
        when (state) {
            IntercomGroupsFragmentState.NO_GROUPS -> {
                showWithRetain(
                    noGroupsFragment,
                    NO_GROUPS_FRAGMENT_TAG,
                    showWithAnim = false,
                    onHide = {
                        //hide active group fragment
                        addHideFragment(ACTIVE_GROUP_FRAGMENT_TAG, withAnim = false)

                        //hide groups list fragment
                        addHideFragment(GROUPS_LIST_FRAGMENT_TAG, withAnim = false)
                    },
                    onCreate = {
                        IntercomNoGroupsFragment.newInstance()
                    }
                )?.let {
                    // A null result means the add failed or the cached child was not found by tag;
                    // in either case the cache keeps its old value.
                    noGroupsFragment = it as IntercomNoGroupsFragment
                }
            }

            IntercomGroupsFragmentState.GROUP_LIST -> {
                showWithRetain(
                    groupsListFragment,
                    GROUPS_LIST_FRAGMENT_TAG,
                    showWithAnim = isOnGroupListAnimation,
                    onHide = {
                        //hide no groups fragment
                        addHideFragment(NO_GROUPS_FRAGMENT_TAG, false)

                        //hide active group fragment
                        addHideFragment(ACTIVE_GROUP_FRAGMENT_TAG, true)
                    },
                    onCreate = {
                        IntercomGroupsListFragment.newInstance()
                    }
                )?.let {
                    groupsListFragment = it as IntercomGroupsListFragment
                }
            }

            IntercomGroupsFragmentState.ACTIVE_GROUP -> {
                showWithRetain(
                    activeGroupFragment,
                    ACTIVE_GROUP_FRAGMENT_TAG,
                    showWithAnim = false,
                    onHide = {
                        //hide no groups fragment
                        addHideFragment(NO_GROUPS_FRAGMENT_TAG, false)


                        //hide groups list fragment
                        addHideFragment(GROUPS_LIST_FRAGMENT_TAG, false)
                    },
                    onCreate = {
                        IntercomActiveGroupFragment.newInstance()
                    }
                )?.let {
                    activeGroupFragment = it as IntercomActiveGroupFragment
                    // The same child is cached a second time as its listener interface, which
                    // dissmisAllBottomSheetsDialogs uses.
                    activeGroupInteractionListener = it as ActiveGroupInteractionListener
                }
            }
        }
    }

    /**
     * The steps run in order. A visible reference returns at once with no transaction. Otherwise
     * siblings are hidden first, then the tagged child is shown if the manager has it, or created
     * and added if neither the manager nor the cache has it.
     */
    private fun showWithRetain(
        reference: Fragment?,
        tag: String,
        showWithAnim: Boolean,
        onHide: () -> Unit,
        onCreate: () -> Fragment
    ): Fragment? {
        if (reference?.isVisible == true) {
            return reference
        }
        onHide()
        val targetFragment = childFragmentManager.findFragmentByTag(tag)
        // Both checks are needed. If a reference is cached but its tag is missing from the
        // manager, nothing is created and the final null is returned.
        if (targetFragment == null && reference == null) {
            // Target fragment was created
            val fragment = onCreate()
            val addTransaction = childFragmentManager.beginTransaction()
            if (showWithAnim)
                addTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.enter_to_right)
            addTransaction
                .add(R.id.groups_container, fragment, tag)
            // A failed commit is logged and null is returned, so the new fragment is not cached.
            // The next call then sees no reference and adds it again.
            try {
                addTransaction
                    .commit()
            } catch (e: IllegalStateException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                return null
            }

            return fragment
        } else if (targetFragment != null) {
            // Target fragment was hidden, just show
            val showTransaction = childFragmentManager.beginTransaction()
            if (showWithAnim)
                showTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.enter_to_right)
            showTransaction.show(targetFragment)
            // A failed show commit is recorded, yet the found fragment is still returned, so the
            // caller caches it as if shown.
            try {
                showTransaction
                    .commit()
            } catch (e: IllegalStateException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            return targetFragment
        }

        // This is reached only when a reference is cached but its tag is absent from the manager.
        return null
    }

    /**
     * A tag with no matching child does nothing. Each hide is its own commit, and a commit failure
     * is recorded instead of thrown.
     */
    private fun addHideFragment(tag: String, withAnim: Boolean) {
        val hideFragment = childFragmentManager.findFragmentByTag(tag)
        hideFragment?.let {
            val hideTransaction = childFragmentManager.beginTransaction()
            if (withAnim)
                hideTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.enter_to_right)
            hideTransaction.hide(it)
            try {
                hideTransaction.commit()
            } catch (e: IllegalStateException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    private fun setupListeners() {
        try {
            // If the activity does not implement the interface, the cast throws, the exception is
            // printed, and the listener keeps its previous value.
            activityInteractionListener = activity as ActivityInterectionListener?
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    /**
     * This has an effect only once the active group screen has been shown, because the listener is
     * set there.
     */
    fun dissmisAllBottomSheetsDialogs() {
        activeGroupInteractionListener?.onDissmisAllBottomDialogs()
    }
}
