package com.weldetro.smartset.mvp.intercom_new.component.groups

import androidx.recyclerview.widget.RecyclerView
import com.weldetro.smartset.custom_view.swipe_reveal.CardSwipeRevealLayout
import com.weldetro.smartset.databinding.VoipViewGroupItemBinding

class GroupItemViewHolder(
    private val binding: VoipViewGroupItemBinding,
    private val onItemClick: (GroupItem) -> Unit,
    private val onMoreClicked: (GroupItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The binding root is the swipe layout; the adapter binds it to the item id to keep its open
     * state.
     */
    fun getSwipeRevealLayout(): CardSwipeRevealLayout = binding.root

    fun bind(item: GroupItem) {
        binding.bind(item, onItemClick, onMoreClicked)
    }
}
