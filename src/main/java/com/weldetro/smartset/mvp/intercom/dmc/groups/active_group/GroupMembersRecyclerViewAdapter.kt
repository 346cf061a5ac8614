/*
 * Shows the riders of the current DMC group in a list, with a layout for in-range members and
 * another for out-of-range members, and lets the user pick one for a private (unicast) chat. The
 * list is taken from the service's riderList and re-sorted on every update, and each row's layout
 * type is chosen from isOnRange or forced to out-of-range by gray-out mode. Each public setter
 * stores its value and then rebinds every row. Only in-range rows get the shared click listener,
 * which reads the tapped member from the row's tag and passes it to
 * activeGroupInteractionListener.
 */
package com.weldetro.smartset.mvp.intercom.dmc.groups.active_group

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseAdapter
import com.weldetro.smartset.databinding.ItemDmcPrivateChatOnRangeBinding
import com.weldetro.smartset.databinding.ItemDmcPrivateChatOutOfRangeBinding
import com.weldetro.smartset.device.services.DMCService
import com.weldetro.smartset.domain.models.intercom.IntercomGroupMember
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.utils.system.getAttrColor

class GroupMembersRecyclerViewAdapter(
        private val currentDMCGroupInfo: DMCService,
        private val activeGroupInteractionListener: ActiveGroupAdapterInteractionListener,
        private val isDeviceSupportPrivateChat: Boolean,
) : BaseAdapter<BaseAdapter.BaseViewHolder>() {

    /**
     * View-type codes; getItemViewType returns the bare numbers 0 and 1, so they must stay equal
     * to these constants.
     */
    companion object {
        const val IN_RANGE_ITEM = 0
        const val NONE = -1
        const val OUT_OF_RANGE_ITEM = 1
    }

    private var isGrayOutModeEnable = false
    private var unicastMember: IntercomGroupMember? = null
    private var groumMemberList: List<IntercomGroupMember> =
            sortGroupMemberList(currentDMCGroupInfo.riderList)
    private val groupMemberClickListener: OnGroupMemberClickListener = OnGroupMemberClickListener()
    private var isPrivateChatActive = false

    /**
     * The private chat state is copied from the unicast service only when a unicast rider is set;
     * otherwise it starts as false.
     */
    init {
        if (currentDMCGroupInfo.dmcUnicastService.unicastRider != null) {
            isPrivateChatActive = currentDMCGroupInfo.dmcUnicastService.isUnicastStateActive
        }
    }

    // Sorted by name, then in-range members are moved ahead of out-of-range ones
    private fun sortGroupMemberList(groupMembersList: List<IntercomGroupMember>): List<IntercomGroupMember> {
        // sortedBy is stable, so the second pass keeps name order inside each group: out Cara, in
        // Ben, out Al becomes Al, Ben, Cara, then Ben, Al, Cara.
        return groupMembersList.sortedBy { it.name }.sortedBy { !it.isOnRange }
    }

    override fun getItemAtPosition(position: Int): Any {
        return groumMemberList[position] ?: NONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            IN_RANGE_ITEM -> {
                InRangeItemViewHolder(
                        ItemDmcPrivateChatOnRangeBinding.inflate(
                                LayoutInflater.from(parent.context),
                                parent,
                                false))
            }
            OUT_OF_RANGE_ITEM -> {
                OutOfRangeItemViewHolder(
                        ItemDmcPrivateChatOutOfRangeBinding.inflate(
                                LayoutInflater.from(parent.context),
                                parent,
                                false))
            }

            else -> OutOfRangeItemViewHolder(
                    ItemDmcPrivateChatOutOfRangeBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false))
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder.itemViewType) {
            IN_RANGE_ITEM -> (holder as InRangeItemViewHolder).bind(position)

            OUT_OF_RANGE_ITEM -> {
                (holder as OutOfRangeItemViewHolder).bind(position)
            }
        }
    }

    override fun getItemCount(): Int = groumMemberList.size

    override fun getItemViewType(position: Int): Int {
        return when {
            // Gray-out mode turns every row into an out-of-range row, which has no click listener,
            // so no member can be picked for private chat while it is on.
            isGrayOutModeEnable -> 1
            else -> when (groumMemberList[position]?.isOnRange) {
                true -> 0
                false -> 1
                else -> -1
            }
        }
    }

    /**
     * Every setter below rebinds the whole list with notifyDataSetChanged, so unicast icons,
     * highlight colours and layouts are all recomputed.
     */
    fun setGrayedOutModeEnable(enable: Boolean) {
        isGrayOutModeEnable = enable
        notifyDataSetChanged()
    }

    /**
     * The new list goes through the same sort as at construction, so positions stay in
     * range-then-name order.
     */
    fun updateGroupList(groupList: List<IntercomGroupMember>) {
        groumMemberList = sortGroupMemberList(groupList)
        notifyDataSetChanged()
    }

    fun setUnicastMember(unicastMember: IntercomGroupMember?) {
        this.unicastMember = unicastMember
        notifyDataSetChanged()
    }

    fun updatePrivateChatState(active: Boolean) {
        this.isPrivateChatActive = active
        notifyDataSetChanged()
    }

    inner class OutOfRangeItemViewHolder(
            val binding: ItemDmcPrivateChatOutOfRangeBinding
    ) : BaseViewHolder(binding.root) {
        /**
         * Out-of-range rows show only the name, the unicast icon when that member is selected and
         * the device supports private chat, and the capacity alert; they are never highlighted or
         * clickable.
         */
        override fun bind(position: Int) {
            binding.applyBinding {
                groupMemberNameOutOfRange.text = groumMemberList[position]?.name
                if (unicastMember?.memberId == groumMemberList[position]?.memberId &&
                        isDeviceSupportPrivateChat) {
                    groupMemberIconOutOfRange.visibility = View.VISIBLE
                } else {
                    groupMemberIconOutOfRange.visibility = View.GONE
                }
                // The capacity alert is checked only when the member reports capabilities.
                groumMemberList[position]?.capabilities?.let { checkGroupCapacity(it.maxGroupMembers) }
            }
        }

        /**
         * Shows the alert when this member's maxGroupMembers is below the group's
         * maximumNumberOfUnits, using the same rule as the in-range row.
         */
        private fun checkGroupCapacity(capacity: Int) {
            binding.applyBinding {
                if (capacity < currentDMCGroupInfo.maximumNumberOfUnits) {
                    groupMemberAlertOutOfRange.show()
                } else {
                    groupMemberAlertOutOfRange.hide()
                }
            }
        }
    }

    inner class InRangeItemViewHolder(val binding: ItemDmcPrivateChatOnRangeBinding) : BaseViewHolder(binding.root) {
        override fun bind(position: Int) {
            binding.applyBinding {
                groupMemberNameOnRange.text = groumMemberList[position]?.name
                // The tag holds the bound member so the shared click listener can tell which rider
                // was tapped without knowing the position.
                itemView.tag = groumMemberList[position]
                // The click listener, unicast icon and highlight are applied only on devices that
                // support private chat.
                if (isDeviceSupportPrivateChat) {
                    itemView.setOnClickListener(groupMemberClickListener)
                    if (unicastMember?.memberId == groumMemberList[position]?.memberId) {
                        groupMemberIconOnRange.visibility = View.VISIBLE
                        checkIfUnicastISActive(isPrivateChatActive)
                    } else {
                        groupMemberIconOnRange.visibility = View.GONE
                        // Rows that are not the unicast member are reset to normal colours,
                        // because a recycled holder may still carry the highlight from an earlier
                        // bind.
                        checkIfUnicastISActive(false)
                    }
                }
                groumMemberList[position]?.capabilities?.let { checkGroupCapacity(it.maxGroupMembers) }
            }
        }


        /**
         * true draws the highlighted card (primary colour background, icon and name in the
         * background colour); false draws the plain card with the icon in primary colour.
         */
        private fun checkIfUnicastISActive(enable: Boolean) {
            binding.applyBinding {
                when (enable) {
                    true -> {
                        itemIntercomGroupMemberRootView.setCardBackgroundColor(
                                itemView
                                        .context
                                        .getAttrColor(
                                                R.attr.primary_color, R.color.blue_600)
                        )
                        groupMemberIconOnRange.setColorFilter(
                                itemView
                                        .context
                                        .getAttrColor(
                                                R.attr.color_background_primary, R.color.white))
                        groupMemberNameOnRange.setTextColor(
                                itemView
                                        .context
                                        .getAttrColor(
                                                R.attr.color_background_primary, R.color.white))
                    }
                    false -> {
                        itemIntercomGroupMemberRootView.setCardBackgroundColor(
                                ContextCompat.getColor(
                                        itemView.context, R.color.deprecated_backgroundGeneral))
                        groupMemberIconOnRange.setColorFilter(itemView.context.getAttrColor(
                                R.attr.primary_color, R.color.blue_600)
                        )
                        groupMemberNameOnRange.setTextColor(
                                ContextCompat.getColor(
                                        itemView.context, R.color.deprecated_grey_900))
                    }
                }
            }
        }

        private fun checkGroupCapacity(capacity: Int) {
            binding.applyBinding {
                // The threshold here is the group maximum: for a maximumNumberOfUnits of 15, a
                // capacity of 10 shows the alert, and 15 hides it.
                if (capacity < currentDMCGroupInfo.maximumNumberOfUnits) {
                    groupMemberAlertOnRange.show()
                } else {
                    groupMemberAlertOnRange.hide()
                }
            }
        }
    }

    /**
     * A tap on the member that is already the unicast member asks to start the chat; a tap on any
     * other member asks to set that member and start.
     */
    private inner class OnGroupMemberClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            val member = view.tag as IntercomGroupMember
            when {
                unicastMember?.memberId == member.memberId -> {
                    activeGroupInteractionListener.onStartUnicastClick()

                }

                else -> {
                    activeGroupInteractionListener.setUnicastMemberAndStart(
                            member)
                }

            }
        }
    }
}
