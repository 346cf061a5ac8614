/*
 * Binds one CheckableMemberInfo to a row. It shows the name and shows the ticked state through the
 * selection view's activated flag. It loads the avatar through Coil's shared image loader. Taps on
 * the row body and on the selection view both go to the adapter's position-based callback. Nothing
 * is cached between binds, so each bind overwrites every field and listener the row uses.
 */
package com.pelrorel.voip.ui.component.members.checkable

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.pelrorel.voip.databinding.VoipViewMemberToRemoveBinding
import com.pelrorel.voip.infrastructure.utils.isApiHostUrl

class CheckableMemberViewHolder(private val binding: VoipViewMemberToRemoveBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: CheckableMemberInfo,
        position: Int,
        onItemClicked: (position: Int) -> Unit
    ) {
        binding.viewParticipantName.text = item.memberInfo.name
        binding.isSelected.isActivated = item.isChecked
        // The avatar view is hidden only when the member has no avatar URL. The request below is
        // enqueued either way.
        binding.avatar.isVisible = item.memberInfo.avatarUrl != null
        val imageLoader = Coil.imageLoader(binding.avatar.context)
        val request = ImageRequest.Builder(binding.avatar.context)
            .data(item.memberInfo.avatarUrl)
            .target(binding.avatar)
            .apply { if (isApiHostUrl(item.memberInfo.avatarUrl)) addHeader("X-API-KEY", "YOUR_API_KEY") }
            .build()
        imageLoader.enqueue(request)
        // The row placeholder and the selection view fire the same callback with the current
        // adapter position at click time.
        binding.placeholder.setOnClickListener {
            // The current position is read here because the row may have moved since bind. When
            // the holder is no longer attached to adapter data, this yields NO_POSITION and the
            // click is ignored.
            val current = adapterPosition
            if (current != RecyclerView.NO_POSITION) onItemClicked(current)
        }
        binding.isSelected.setOnClickListener {
            val current = adapterPosition
            if (current != RecyclerView.NO_POSITION) onItemClicked(current)
        }
    }
}
