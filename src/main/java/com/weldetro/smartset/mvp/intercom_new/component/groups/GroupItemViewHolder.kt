/*
 * Binds one GroupItem into a swipe-reveal card row. The view holder only keeps the binding and the
 * two callbacks and passes them to the bind extension. That extension sets the name, description,
 * logo, selection, call marker, icon and click listeners each time the row is bound. Rows with the
 * public mesh id or the id "bluetooth" get fixed titles and icons, and dragging is locked for
 * them.
 */
package com.weldetro.smartset.mvp.intercom_new.component.groups

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.core.group.domain.IntercomType
import com.weldetro.smartset.R
import com.weldetro.smartset.custom_view.swipe_reveal.CardSwipeRevealLayout
import com.weldetro.smartset.databinding.VoipViewGroupItemBinding
import com.weldetro.smartset.utils.voip.loadUrl

class GroupItemViewHolder(
    private val binding: VoipViewGroupItemBinding,
    private val onItemClick: (GroupItem) -> Unit,
    private val onMoreClicked: (GroupItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The binding root is the swipe layout itself, which the adapter registers with its
     * ViewBinderHelper.
     */
    fun getSwipeRevealLayout(): CardSwipeRevealLayout = binding.root

    fun bind(item: GroupItem) {
        binding.bind(item, onItemClick, onMoreClicked)
    }
}

fun VoipViewGroupItemBinding.bind(
    item: GroupItem,
    onItemClick: (GroupItem) -> Unit,
    onMoreClicked: (GroupItem) -> Unit,
) {
    // Special rows show a localized title instead of the group's own name.
    when (item.id) {
        GroupInfo.PublicMesh.id -> groupName.setText(R.string.dmcBoostGroupsListPublicMesh)
        "bluetooth" -> groupName.setText(R.string.dmcBoostGroupsListBluetoothTitle)
        else -> groupName.text = item.name
    }
    // A count of "5" shows the members icon and the text "5 | " followed by the type label; a null
    // count hides the icon and shows only the type label.
    item.membersCount?.let { membersCount ->
        icMembers.isVisible = true
        description.text =
            membersCount + " | " +
                root.resources.getString(
                    item.groupTypeText
                )
    } ?: run {
        icMembers.isVisible = false
        description.setText(item.groupTypeText)
    }

    // Visibility is set in both branches because a recycled view may still show another group's
    // logo.
    item.logoUrl?.let {
        groupImage.isVisible = true
        groupImage.loadUrl(it)
    } ?: run {
        groupImage.isVisible = false
    }

    root.isDragLocked = item.id == "bluetooth" || item.id == GroupInfo.PublicMesh.id

    // Every flag is reassigned on each bind, so a recycled view never keeps the previous group's
    // state.
    root.isActivated = item.isSelected

    inCallMarker.isVisible = item.hasActiveCall

    root.setOnClickListener { onItemClick(item) }
    addImageCard.setImageResource(getAddImageResource(item))
    // Tapping the image card goes to the same callback as tapping the row.
    addImageCard.setOnClickListener { onItemClick(item) }
    itemRemoveBtn.setOnClickListener {
        // The card is closed before the callback runs, so it is not left swiped open.
        root.close(true)
        onMoreClicked(item)
    }
}

/**
 * Checks run in order, so the id cases win over the type: bluetooth and public mesh keep their own
 * icons whatever their groupType, DMC groups get the DMC icon, and all others get the cellular
 * icon.
 */
private fun getAddImageResource(item: GroupItem) = when {
    item.id == "bluetooth" -> R.drawable.ic_bluetooth_black_24px
    item.id == GroupInfo.PublicMesh.id -> R.drawable.ic_megaphone
    item.groupType == IntercomType.DMC -> R.drawable.ic_dmc
    else -> R.drawable.ic_intercom_cellular_voip
}
