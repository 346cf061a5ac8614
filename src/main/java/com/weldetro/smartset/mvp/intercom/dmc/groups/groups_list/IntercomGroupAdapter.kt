/*
 * Shows intercom groups as swipeable rows whose revealed leave button reports the group to the
 * interaction listener, and runs two list modes, IDLE and SELECT, held in one field shared by
 * every row. A long press in IDLE enters SELECT, hides the pairing buttons and notifies the
 * interaction listener. In SELECT, taps toggle the group in IntercomSelectedGroupsService. Back
 * press returns to IDLE and shows the pairing buttons again. Every mode, selection or active-group
 * change calls notifyDataSetChanged, so all rows rebind and pick up listeners and icons for the
 * current state.
 */
package com.weldetro.smartset.mvp.intercom.dmc.groups.groups_list

import android.view.LayoutInflater
import android.view.ViewGroup

import com.weldetro.bluetooth.packet.messeges.services.GroupRole
import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseAdapter
import com.weldetro.smartset.databinding.ItemIntercomGroupLayoutBinding
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.models.intercom.IntercomGroup
import com.weldetro.smartset.extensions.invisible
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.intercom.IntercomSelectedGroupsService
import com.weldetro.smartset.mvp.intercom.dmc.groups.groups_list.listeners.ActivityBackButtonPressedListener
import com.weldetro.smartset.mvp.intercom.dmc.groups.groups_list.listeners.GroupInteractionListener
import com.weldetro.smartset.mvp.intercom.dmc.groups.groups_list.listeners.IntercomGroupsInteractionListener
import com.weldetro.smartset.mvp.intercom.dmc.groups.groups_list.listeners.SwipeListener
import com.weldetro.smartset.utils.CustomDeviceUI
import com.chauthai.swipereveallayout.ViewBinderHelper

class IntercomGroupAdapter(
    val groupsList: MutableList<IntercomGroup>,
    val interactionListener: IntercomGroupsInteractionListener,
    val deviceType: DeviceType?,
    val groupButtonInteractionListener: GroupInteractionListener
) : BaseAdapter<IntercomGroupAdapter.IntercomGroupViewHolder>(),
    ActivityBackButtonPressedListener {

    companion object {
        /**
         * Starting value of activeGroupId, so a group whose id is "0" shows as active until
         * setActiveGroupId is called.
         */
        const val DEFAULT_GROUP_ID = "0"
    }

    /**
     * Keyed by groupId, so a row's open or closed swipe state follows its group rather than the
     * recycled view; setOpenOnlyOne(true) closes other rows when one opens.
     */
    private val viewBinderHelper = ViewBinderHelper()
    /**
     * One mode for the whole list, which is why each change refreshes every row instead of a
     * single item.
     */
    private var selectGroupState = MultiGroupsSelectState.IDLE

    private var activeGroupId = DEFAULT_GROUP_ID

    override fun getItemAtPosition(position: Int) = groupsList[position]

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): IntercomGroupViewHolder {
        val binding = ItemIntercomGroupLayoutBinding.inflate(
            LayoutInflater.from(viewGroup.context), viewGroup, false
        )
        return IntercomGroupViewHolder(binding)
    }

    override fun onBindViewHolder(holder: IntercomGroupViewHolder, position: Int) {
        val group = groupsList[position]
        // Binding the swipe layout must come before holder.bind, which in SELECT mode closes and
        // locks that same layout.
        viewBinderHelper.bind(holder.binding.itemIntercomGroupSwipeRevealLayout, group.groupId)
        viewBinderHelper.setOpenOnlyOne(true)
        holder.bind(position)
    }

    override fun getItemCount() = groupsList.size
    /**
     * In IDLE this does nothing. In SELECT it only resets the mode; groups held in
     * IntercomSelectedGroupsService are left as they are.
     */
    override fun onBackButtonPressed() = when (selectGroupState) {
        MultiGroupsSelectState.IDLE -> {

        }
        MultiGroupsSelectState.SELECT -> {
            selectGroupState = MultiGroupsSelectState.IDLE
            notifyDataSetChanged()
            groupButtonInteractionListener.onShowPairingButtons()
        }
    }

    /**
     * Refills the same list object the adapter was built with. Passing groupsList itself would
     * leave it empty, since clear runs before addAll.
     */
    fun setData(data: List<IntercomGroup>) {
        groupsList.clear()
        groupsList.addAll(data)

        notifyDataSetChanged()
    }

    /**
     * Only one row matches, by exact string equality with groupId, and the full refresh moves the
     * indicator off the previous row.
     */
    fun setActiveGroupId(activeGroupId: String) {
        this.activeGroupId = activeGroupId
        notifyDataSetChanged()
    }

    /**
     * Listeners run after the refresh, so the rows already show SELECT when they are called.
     */
    private fun changeGroupSelectState(selectState: MultiGroupsSelectState) {
        selectGroupState = selectState
        notifyDataSetChanged()

        interactionListener.onIntercomGroupSelectModeActive()
    }

    inner class IntercomGroupViewHolder(val binding: ItemIntercomGroupLayoutBinding) :
        BaseAdapter.BaseViewHolder(binding.root) {

        /**
         * One per holder. Its swiping flag lets a long press that happens during a swipe be
         * ignored.
         */
        private val swipeListener = SwipeListener()

        override fun bind(position: Int) {
            val group = getItemAtPosition(position) as IntercomGroup
            // deviceType is fixed for the adapter, so every row takes the same branch. OTHER and
            // RUROC_RG2 keep whatever icon the layout or an earlier bind left.
            when (CustomDeviceUI.getDeviceUI(deviceType)) {
                CustomDeviceUI.PACKTALK_SKI -> binding.itemIntercomGroupIcon.setImageResource(R.drawable.ic_group_of_riders_ski)
                CustomDeviceUI.PACKTALK_OUTDOOR -> binding.itemIntercomGroupIcon.setImageResource(R.drawable.ic_group_of_riders_outdoor)
                CustomDeviceUI.PACKTALK_ORV -> binding.itemIntercomGroupIcon.setImageResource(R.drawable.ic_intercome_dmc_group_orv)
                CustomDeviceUI.OTHER, CustomDeviceUI.RUROC_RG2 -> {}
            }

            setupGroupInformation(group)
            setupActiveGroupState(group)
            setupSelectionGroupState(group)
            binding.itemIntercomGroupLayoutLeaveBtn.setOnClickListener {
                // The second argument is true when this is the only group shown, for example with
                // a list of one.
                interactionListener.onDeleteIntercomGroup(group, groupsList.size == 1)
            }
            binding.itemIntercomGroupSwipeRevealLayout.setSwipeListener(swipeListener)
        }

        /**
         * Listeners are set again on each bind because holders are reused across groups and modes.
         */
        private fun setupSelectionGroupState(intercomGroupModel: IntercomGroup) =
            when (selectGroupState) {
                MultiGroupsSelectState.IDLE -> {
                    setupClickListeners(intercomGroupModel)
                    setupViewOfIdleSelectionGroup()
                }
                MultiGroupsSelectState.SELECT -> {
                    setupSelectStateClickListeners(intercomGroupModel)
                    setupViewOfSelectionGroup(intercomGroupModel)
                }
            }

        private fun setupClickListeners(intercomGroupModel: IntercomGroup) {
            binding.itemIntercomGroupMainLayout.setOnClickListener {
                interactionListener.onEnterIntercomGroup(intercomGroupModel)
            }
            binding.itemIntercomGroupMainLayout.setOnLongClickListener {
                if (swipeListener.swiping) {
                    // Returning false leaves the long press unconsumed, so a drag is not turned
                    // into a mode switch.
                    return@setOnLongClickListener false
                }
                when (selectGroupState) {
                    MultiGroupsSelectState.IDLE -> {
                        changeGroupSelectState(MultiGroupsSelectState.SELECT)
                        groupButtonInteractionListener.onHidePairingButtons()
                    }
                    MultiGroupsSelectState.SELECT -> {}
                }
                true
            }
        }

        private fun setupViewOfIdleSelectionGroup() {
            binding.itemIntercomGroupSelectIndicator.setImageResource(R.drawable.ic_chevron_right)
            binding.itemIntercomGroupSwipeRevealLayout.setLockDrag(false)
        }

        private fun setupSelectStateClickListeners(intercomGroupModel: IntercomGroup) {
            binding.itemIntercomGroupMainLayout.setOnClickListener {
                changeGroupStateInSelectedMode(intercomGroupModel)
            }
            binding.itemIntercomGroupMainLayout.setOnLongClickListener {
                changeGroupStateInSelectedMode(intercomGroupModel)
                true
            }
        }

        /**
         * The animated close and the drag lock stop rows from being swiped open while groups are
         * being picked.
         */
        private fun setupViewOfSelectionGroup(intercomGroupModel: IntercomGroup) {
            binding.itemIntercomGroupSwipeRevealLayout.close(true)
            binding.itemIntercomGroupSwipeRevealLayout.setLockDrag(true)

            if (IntercomSelectedGroupsService.isGroupSelected(intercomGroupModel)) {
                binding.itemIntercomGroupSelectIndicator.setImageResource(R.drawable.ic_check)
                binding.itemIntercomGroupSelectIndicator.colorFilter =
                    null
            } else {
                binding.itemIntercomGroupSelectIndicator.setImageResource(R.drawable.ic_check_empty)
                binding.itemIntercomGroupSelectIndicator.colorFilter =
                    null
            }
        }

        private fun changeGroupStateInSelectedMode(intercomGroupModel: IntercomGroup) {
            if (IntercomSelectedGroupsService.isGroupSelected(intercomGroupModel)) {
                IntercomSelectedGroupsService.removeGroupFromSelected(intercomGroupModel)
            } else {
                // This is true when adding this group selects every listed group. For example,
                // with 3 groups and 2 already selected, 2 + 1 == 3 gives true. This holds only if
                // the service counts just groups from this list.
                val isLastGroupInList =
                    IntercomSelectedGroupsService.getSelectedGroups().size + 1 == groupsList.size
                IntercomSelectedGroupsService.addGroupToSelection(
                    intercomGroupModel,
                    isLastGroupInList
                )
            }

            // A full refresh is needed because the check icon is set in setupViewOfSelectionGroup
            // during bind.
            notifyDataSetChanged()
        }

        private fun setupGroupInformation(model : IntercomGroup) {
            // The capacity field shows the current member count, not a limit.
            binding.itemIntercomGroupCapacity.text = model.membersList.size.toString()
            binding.itemIntercomGroupName.text = model.groupName
            // Roles other than CREATOR and MEMBER leave the role text as set by a previous bind of
            // this recycled view.
            when(model.groupRole) {
                GroupRole.CREATOR -> binding.itemIntercomGroupRole.text = itemView.context.getString(
                    R.string.dmcPairedGroupGroupAdmin)
                GroupRole.MEMBER -> binding.itemIntercomGroupRole.text = itemView.context.getString(
                    R.string.dmcPairedGroupGroupMember)
                else -> {}
            }
        }

        /**
         * invisible() rather than hiding keeps the indicator's space, so rows stay aligned whether
         * or not they are active.
         */
        private fun setupActiveGroupState(group: IntercomGroup) = if (
            group.groupId == activeGroupId
        ) {
            binding.itemIntercomActiveGroupIndicator.show()
        } else {
            binding.itemIntercomActiveGroupIndicator.invisible()
        }
    }
}
