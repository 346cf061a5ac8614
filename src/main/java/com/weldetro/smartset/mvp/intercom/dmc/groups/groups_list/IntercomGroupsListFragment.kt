/*
 * Shows the intercom group list screen as a fragment that sends button taps to a presenter and
 * draws whatever the presenter pushes back through the view interface. setupViews wires the
 * buttons, builds the progress dialog and only then asks the presenter for the current group. The
 * group list lives in one adapter, built on the first setIntercomGroupsList call and reused
 * afterwards. The view binding is cleared in onDestroyView, so every UI access goes through the
 * nullable binding.
 */
package com.weldetro.smartset.mvp.intercom.dmc.groups.groups_list

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.bluetooth.packet.messeges.services.GroupRole
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.databinding.FragmentIntercomGroupsListBinding
import com.weldetro.smartset.domain.models.intercom.IntercomGroup
import com.weldetro.smartset.extensions.enable
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.dialog.DialogFactory
import com.weldetro.smartset.mvp.intercom.dmc.groups.active_group.IParentInteractionListener
import com.weldetro.smartset.mvp.intercom.dmc.groups.groups_list.listeners.GroupInteractionListener
import com.weldetro.smartset.mvp.intercom.dmc.groups.groups_list.listeners.IntercomGroupsInteractionListener
import com.weldetro.smartset.utils.system.getAttrColor

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.android.ext.android.get

class IntercomGroupsListFragment : BaseFragment<IntercomGroupsListPresenter>(), IGroupListView,
    IntercomGroupsInteractionListener, GroupInteractionListener {

    //region private fields
    private var binding: FragmentIntercomGroupsListBinding? = null

    /**
     * Both are cast from parentFragment in setupListeners and stay null when there is no parent
     * fragment.
     */
    private var parentFragmentInteractionListener: IntercomGroupsInteractionListener? = null
    private var parentInteractionListener: IParentInteractionListener? = null

    /**
     * Resolved from Koin on first access; getPresenter hands this same instance to BaseFragment.
     */
    private val groupsListPresenter by lazy { get<IntercomGroupsListPresenter>() }

    /**
     * Null until the first list arrives. Because the instance is retained, it can outlive the view
     * and then sit detached from the new RecyclerView.
     */
    private var groupsAdapter: IntercomGroupAdapter? = null
    private var leavingGroupDialog: MaterialDialog? = null
    //endregion

    companion object {
        fun newInstance(): IntercomGroupsListFragment {
            return IntercomGroupsListFragment()
        }
    }

    //region Fragment life cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this object, and with it the adapter and dialog fields, across configuration
        // changes; only the view is rebuilt.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentIntercomGroupsListBinding.inflate(inflater, container, false)
        // Set just above, so the non-null assertion holds; it stays valid until onDestroyView
        // clears it.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
    //endregion

    //region Override methods
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-attach the layout manager and adapter so the list is laid out again for the new configuration
        GlobalScope.launch {
            // The reset runs 200 ms after the change and then on the RecyclerView's message queue;
            // if the view was destroyed meanwhile, binding is null and nothing happens.
            delay(200)
            binding?.groupsListRv?.post {
                groupsAdapter?.let {
                    // Clearing both first detaches the adapter, so assigning the same adapter
                    // instance again binds it afresh to a new layout manager.
                    binding?.groupsListRv?.layoutManager = null
                    binding?.groupsListRv?.adapter = null
                    binding?.groupsListRv?.layoutManager = LinearLayoutManager(context)
                    binding?.groupsListRv?.adapter = it
                }
            }
        }
    }
    //endregion

    //region Override methods (IGroupListView)
    override fun setupViews() {
        setupListeners()
        initDialogs()
        // Called last so the listeners and leave dialog already exist when the presenter answers.
        groupsListPresenter.requestCurrentGroupUpdate()
    }

    /**
     * The hint text follows the button state: hidden buttons ask the user to pick groups to
     * remove, and shown buttons ask them to select a group.
     */
    override fun onHidePairingButtons() {
        binding?.buttonsLayout?.hide()
        binding?.dividerBottom?.hide()
        binding?.leavingGroupsTv?.setText(R.string.dmcGroupManagerRemoveSelectGroupsToRemove)
    }

    override fun onShowPairingButtons() {
        binding?.buttonsLayout?.show()
        binding?.dividerBottom?.show()
        binding?.leavingGroupsTv?.setText(R.string.dmcGroupManagerMiscSelectGroup)
    }

    override fun getPresenter(): IntercomGroupsListPresenter {
        return groupsListPresenter
    }

    /**
     * Ignored until the first list has created the adapter.
     */
    override fun setActiveGroup(groupId: String) {
        groupsAdapter?.setActiveGroupId(groupId)
    }

    override fun showHideLeaveGroupButton(shouldBeShown: Boolean, groupRole: GroupRole) {
        if (shouldBeShown) {
            binding?.leaveGroup?.show()
            binding?.pairMaster?.enable()
        } else {
            binding?.leaveGroup?.hide()
            binding?.pairMaster?.enable()
        }
    }

    /**
     * For this device type only the master button stays, relabelled to start grouping;
     * showGroupingButtonsForCaip9 brings the member button back and restores the create-new label.
     */
    override fun showGroupingButtonsForCaip64() {
        binding?.pairMember?.hide()
        binding?.pairMaster?.setIcon(R.drawable.ic_enter_group)
        binding?.pairMaster?.setText(getString(R.string.dmcGroupManagerActionsStartGroupingBtn))
    }

    override fun showGroupingButtonsForCaip9() {
        binding?.pairMember?.show()
        binding?.pairMaster?.setIcon(R.drawable.ic_plus)
        binding?.pairMaster?.setText(getString(R.string.dmcGroupManagerActionsCreateNew))
    }

    override fun showIntercomLeavePopup(groupName: String) {
        // groupName fills the placeholder of the progress text. If initDialogs ran without a
        // context, the dialog is null and nothing is shown.
        leavingGroupDialog?.setContent(
            String.format(getString(R.string.dmcGroupManagerProgressLeave), groupName)
        )
        leavingGroupDialog?.show()
    }

    override fun dismissIntercomLeavePopup() {
        leavingGroupDialog?.dismiss()
    }

    override fun showCreateGroupDialog(groupsCount: Int) {
        val groupName = String.format(getString(R.string.dmcGroupManagerMiscGroupDefaultName), groupsCount)
        createNewGroupDialog(groupName)
    }

    private fun createNewGroupDialog(initialName: String) {
        // Confirming passes the edited name to leaveAndPairMaster; the second callback is empty,
        // so cancelling changes nothing.
        context?.let { context ->
            DialogFactory.createInputDialog(
                context,
                R.string.dmcCreateNewGroupTitle,
                initialName,
                { text -> mPresenter.leaveAndPairMaster(text) },
                {})
                .show()
        }
    }

    private fun setupRecyclerView(groups: List<IntercomGroup>) {
        // Shown here and hidden at the end of setIntercomGroupsList, the only caller.
        binding?.listProgress?.show()

        // The adapter gets its own mutable copy of the list. The parent fragment must implement
        // IntercomGroupsInteractionListener, since this cast is unchecked. This fragment is passed
        // as the group listener.
        groupsAdapter =
            IntercomGroupAdapter(
                groups.toMutableList(),
                parentFragment as IntercomGroupsInteractionListener,
                groupsListPresenter.getDeviceType(),
                this
            )
        // Without a context the adapter exists but is not attached; the next setIntercomGroupsList
        // attaches it, because the adapter field is already set.
        context?.let { context ->
            val layoutManager = LinearLayoutManager(context)
            binding?.groupsListRv?.layoutManager = layoutManager
            binding?.groupsListRv?.adapter = groupsAdapter

            val itemDecoration =
                DividerItemDecoration(binding?.groupsListRv?.context, layoutManager.orientation)
            // If the drawable cannot be loaded, the decoration keeps its default divider.
            ContextCompat.getDrawable(context, R.drawable.divider_recycler_view_items)
                ?.let {
                    itemDecoration.setDrawable(it)
                }
            binding?.groupsListRv?.addItemDecoration(itemDecoration)
        }
    }

    override fun setIntercomGroupsList(groups: List<IntercomGroup>) {
        if (groupsAdapter == null) {
            setupRecyclerView(groups)
        } else {
            groupsAdapter?.setData(groups)
            // Happens after the view was recreated: the retained adapter has data, but the freshly
            // inflated RecyclerView has no adapter yet.
            if (binding?.groupsListRv?.adapter == null) {
                context?.let { context ->
                    binding?.groupsListRv?.layoutManager = LinearLayoutManager(context)
                    binding?.groupsListRv?.adapter = groupsAdapter
                }
            }
        }
        // Runs on both paths and ends the progress that setupRecyclerView shows.
        binding?.listProgress?.hide()
    }
    //endregion

    //region Override methods (IntercomGroupsInteractionListener)
    override fun onEnterIntercomGroup(group: IntercomGroup) {
    }

    override fun onDeleteIntercomGroup(group: IntercomGroup, isLastGroupRemoved: Boolean) {
    }

    /**
     * Entering select mode is passed up to the parent, while an interrupt is pushed down to the
     * adapter's back handling.
     */
    override fun onIntercomGroupSelectModeActive() {
        parentFragmentInteractionListener?.onIntercomGroupSelectModeActive()
    }

    override fun onIntercomGroupSelectModeInterrupt() {
        groupsAdapter?.onBackButtonPressed()
    }
    //endregion

    //region private methods
    private fun initDialogs() {
        // Built only while attached. It shows an indeterminate spinner and cannot be cancelled by
        // the user, so only dismissIntercomLeavePopup closes it.
        context?.let { context ->
            leavingGroupDialog = MaterialDialog.Builder(context)
                .title(R.string.commonActionsPleaseWait)
                .cancelable(false)
                .widgetColor(context.getAttrColor(R.attr.primary_color, R.color.blue_600))
                .progress(true, 0)
                .build()
        }
    }

    private fun setupListeners() {
        try {
            // Casting to a nullable type gives null when there is no parent. A parent of another
            // type throws here; the exception is caught, and if the first cast fails the second
            // assignment is skipped.
            parentFragmentInteractionListener = parentFragment as IntercomGroupsInteractionListener?
            parentInteractionListener = parentFragment as IParentInteractionListener?
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }

        // Each button maps to one presenter call; any UI change comes back through the view
        // callbacks above.
        binding?.pairMaster?.setClickLayoutClickListener {
            groupsListPresenter.fetchGroupsCount()
        }

        binding?.pairMember?.setClickLayoutClickListener {
            groupsListPresenter.pairMember()
        }

        binding?.leaveGroup?.setClickLayoutClickListener {
            groupsListPresenter.leaveCurrentGroup()
        }
    }
//endregion
}
