/*
 * Shows the riders of the current DMC group as a list in which one rider can be marked as the
 * unicast member. Rows are sorted with in-range riders first, each group by name. Each row gets
 * the in-range or out-of-range layout from the rider's isOnRange flag, and every row gets the
 * out-of-range layout while gray-out mode is on. A tap on an in-range row stores that rider in
 * unicastMember and passes it to the SetUnicastMemberClickListener. setUnicastMember,
 * updateGroupList and setGrayedOutModeEnable change the shared state and redraw every row.
 */
package com.weldetro.smartset.mvp.quick_access.intercom.dmc.unicast

import android.content.Context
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
import com.weldetro.smartset.utils.system.getAttrColor

/**
 * The DMCService is both the first source of riders and where checkIfUnicastISActive reads the
 * unicast state while binding.
 */
class GroupMembersSetUnicastRecyclerViewAdapter(
    private val context: Context?,
    private val currentDMCGroupInfo: DMCService,
    private val setUnicastMemberClickListener: SetUnicastMemberClickListener
) : BaseAdapter<BaseAdapter.BaseViewHolder>() {

    /**
     * Sorted riders that every position-based method indexes into; it is only replaced whole, and
     * each replacement is followed by notifyDataSetChanged.
     */
    private var groumMemberList: List<IntercomGroupMember> = listOf()
    /**
     * One listener instance is shared by all in-range rows and finds the tapped rider through the
     * row's view tag.
     */
    private val groupMemberClickListener: OnGroupMemberClickListener =
        OnGroupMemberClickListener()
    /**
     * When true, every row gets the out-of-range view type, so no row gets a click listener and no
     * rider can be picked by tapping.
     */
    private var isGrayOutModeEnable = false
    /**
     * Rider whose row shows the marker icon, compared with == against list items, so equals of
     * IntercomGroupMember decides the match; null marks no row.
     */
    private var unicastMember: IntercomGroupMember? = null

    companion object {
        /**
         * View type for a rider whose isOnRange is null, and the value getItemAtPosition returns
         * for a null list entry.
         */
        const val NONE = -1
        const val IN_RANGE_ITEM = 0
        const val OUT_OF_RANGE_ITEM = 1
    }

    init {
        // The rider list is read once here; later changes arrive only through updateGroupList.
        groumMemberList = sortGroupMemberList(currentDMCGroupInfo.riderList)
    }

    private fun sortGroupMemberList(groupMembersList: List<IntercomGroupMember>) : List<IntercomGroupMember> {
        // sortedBy is stable, so the second pass keeps name order inside each group: false (in
        // range) sorts before true, and null names or flags sort first. Example: Bob out, Amy in,
        // Cal in becomes Amy, Bob, Cal by name, then Amy, Cal, Bob.
        return groupMembersList.sortedBy { it?.name }.sortedBy { it?.isOnRange?.not() }
    }

    override fun getItemAtPosition(position: Int): Any {
        // Falls back to NONE when the entry itself is null.
        return groumMemberList[position] ?: NONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // NONE has no branch here, so a rider with an unknown range still gets the out-of-range
        // layout.
        return when (viewType) {
            IN_RANGE_ITEM -> {
                val binding: ItemDmcPrivateChatOnRangeBinding =
                    ItemDmcPrivateChatOnRangeBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                InRangeItemViewHolder(binding)
            }
            else -> {
                val binding: ItemDmcPrivateChatOutOfRangeBinding =
                    ItemDmcPrivateChatOutOfRangeBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                OutOfRangeItemViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Holders of type NONE match neither branch and are left unbound.
        when (holder.itemViewType) {
            IN_RANGE_ITEM -> {
                holder as InRangeItemViewHolder
                holder.bind(position)
            }
            OUT_OF_RANGE_ITEM -> {
                holder as OutOfRangeItemViewHolder
                holder.bind(position)
            }
        }
    }

    override fun getItemCount(): Int = groumMemberList.size

    override fun getItemViewType(position: Int): Int {
        // Checked before the rider's flag, so gray-out overrides range for every row.
        if (isGrayOutModeEnable) return OUT_OF_RANGE_ITEM
        return when (groumMemberList[position]?.isOnRange) {
            true -> {
                IN_RANGE_ITEM
            }
            false -> {
                OUT_OF_RANGE_ITEM
            }
            else -> NONE
        }
    }

    fun setGrayedOutModeEnable(enable: Boolean) {
        isGrayOutModeEnable = enable
        // A full redraw is needed because the change alters the view type of every row.
        notifyDataSetChanged()
    }

    fun updateGroupList(groupList: List<IntercomGroupMember>) {
        groumMemberList = sortGroupMemberList(groupList)
        notifyDataSetChanged()
    }

    /**
     * Unlike a tap, this redraws the list, so the marker moves to the new rider.
     */
    fun setUnicastMember(unicastMember: IntercomGroupMember?) {
        this.unicastMember = unicastMember
        notifyDataSetChanged()
    }

    inner class OutOfRangeItemViewHolder(val binding: ItemDmcPrivateChatOutOfRangeBinding) :
        BaseViewHolder(binding.root) {

        override fun bind(position: Int) {
            // Out-of-range rows only show the name and marker and take no clicks, so an
            // out-of-range rider is marked only through setUnicastMember.
            binding.groupMemberNameOutOfRange.text = groumMemberList[position]?.name

            if (unicastMember == groumMemberList[position]) {
                binding.groupMemberIconOutOfRange.visibility = View.VISIBLE
            } else {
                binding.groupMemberIconOutOfRange.visibility = View.GONE
            }
        }
    }

    inner class InRangeItemViewHolder(val binding: ItemDmcPrivateChatOnRangeBinding) :
        BaseViewHolder(binding.root) {
        override fun bind(position: Int) {
            binding.groupMemberNameOnRange.text = groumMemberList[position]?.name
            // The tag carries the rider to the shared click listener and is set before the
            // listener.
            itemView.tag = groumMemberList[position]
            itemView.setOnClickListener(groupMemberClickListener)

            if (unicastMember == groumMemberList[position]) {
                binding.groupMemberIconOnRange.visibility = View.VISIBLE

                // Colors for the marked row depend on the unicast state read at bind time, so a
                // state change shows only after the next redraw.
                checkIfUnicastISActive()
            } else {
                // Recycled views may still carry the marked colors, so the plain background and
                // grey text are set again here.
                binding.groupMemberIconOnRange.visibility = View.GONE
                binding.itemIntercomGroupMemberRootView.setCardBackgroundColor(
                    itemView.context.getAttrColor(
                        R.attr.color_background_primary,
                        R.color.white
                    )
                )
                binding.groupMemberNameOnRange.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.deprecated_grey_900
                    )
                )
            }
        }

        /**
         * Active: blue card with a white icon tint and a white name. Inactive: normal background
         * card, blue icon tint and grey name. Both cases set the private-chat icon.
         */
        private fun checkIfUnicastISActive() {
            val isUnicastActive =
                currentDMCGroupInfo.dmcUnicastService.isUnicastStateActive
            when (isUnicastActive) {
                true -> {
                    binding.itemIntercomGroupMemberRootView.setCardBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.blue_500
                        )
                    )
                    binding.groupMemberIconOnRange.setImageResource(R.drawable.ic_private_chat)
                    binding.groupMemberIconOnRange.setColorFilter(
                        itemView.context.getAttrColor(
                            R.attr.color_background_primary,
                            R.color.white
                        )
                    )
                    binding.groupMemberNameOnRange.setTextColor(
                        itemView.context.getAttrColor(
                            R.attr.color_background_primary,
                            R.color.white
                        )
                    )
                }
                false -> {
                    binding.itemIntercomGroupMemberRootView.setCardBackgroundColor(
                        itemView.context.getAttrColor(
                            R.attr.color_background_primary,
                            R.color.white
                        )
                    )
                    binding.groupMemberIconOnRange.setColorFilter(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.blue_500
                        )
                    )
                    binding.groupMemberIconOnRange.setImageResource(R.drawable.ic_private_chat)
                    binding.groupMemberNameOnRange.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.deprecated_grey_900
                        )
                    )


                }
            }
        }
    }

    private inner class OnGroupMemberClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            // The tag is always a rider here, because only in-range rows get this listener and
            // bind sets their tag first.
            val rider = view.tag as IntercomGroupMember
            // Stored before the listener is told, but rows are not redrawn here; the marker moves
            // on the next redraw.
            unicastMember = rider
            unicastMember?.let { setUnicastMemberClickListener.setUnicastMember(it) }
        }
    }
}
