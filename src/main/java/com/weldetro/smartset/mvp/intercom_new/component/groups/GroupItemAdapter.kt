/*
 * Feeds GroupItem rows into a RecyclerView through ListAdapter, which diffs each submitted list
 * with GroupItem.diffCallback. Each row is a swipe-reveal card. A single ViewBinderHelper, shared
 * by all rows, keys the cards by group id and is set to allow only one open card. Both callbacks
 * are handed to every view holder, which wires them to the row's clicks.
 */
package com.weldetro.smartset.mvp.intercom_new.component.groups

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.weldetro.smartset.custom_view.swipe_reveal.ViewBinderHelper
import com.weldetro.smartset.databinding.VoipViewGroupItemBinding

class GroupItemAdapter(
    private val onItemClick: (GroupItem) -> Unit,
    private val onMoreClicked: (GroupItem) -> Unit
) : ListAdapter<GroupItem, GroupItemViewHolder>(GroupItem.diffCallback) {

    companion object {
        const val ITEMS_TYPE = 1
        const val BLUETOOTH_ITEM_TYPE = 2
    }

    private val viewBinderHelper = ViewBinderHelper()

    init {
        // Set once when the adapter is created, so the one-open rule covers every row it binds.
        viewBinderHelper.setOpenOnlyOne(true)
    }

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).id == "bluetooth") {
            BLUETOOTH_ITEM_TYPE
        } else {
            ITEMS_TYPE
        }
    }

    /**
     * The same layout is inflated whatever the view type is.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupItemViewHolder {
        return VoipViewGroupItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).run {
            GroupItemViewHolder(
                binding = this,
                onItemClick = onItemClick,
                onMoreClicked = onMoreClicked
            )
        }
    }

    override fun onBindViewHolder(holder: GroupItemViewHolder, position: Int) {
        with(getItem(position)) {
            // Keys the recycled swipe layout to this row's group id in the shared helper before
            // the row content is bound.
            viewBinderHelper.bind(holder.getSwipeRevealLayout(), id)
            holder.bind(this)
        }
    }
}
