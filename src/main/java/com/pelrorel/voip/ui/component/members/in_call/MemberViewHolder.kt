/*
 * Renders one member in the call list. Each visual aspect has its own change method, so the
 * adapter can call them one by one for partial updates; bind simply calls them all. Joined state
 * gates two others: a member who is not joined shows no mute icon and has the speaking views
 * cleared. A dim overlay marks such members. Avatars load through Coil's shared image loader.
 */
package com.pelrorel.voip.ui.component.members.in_call

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.pelrorel.voip.core.group.domain.MemberInfo
import com.pelrorel.voip.databinding.VoipViewMemberBinding
import com.pelrorel.voip.infrastructure.utils.isApiHostUrl

class MemberViewHolder(
    private val binding: VoipViewMemberBinding,
    private val onItemClicked: (memberInfo: MemberInfo) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: MemberInfo) {
        changeIsJoined(item.isJoined)
        changeIsMuted(item.isJoined, item.isMuted)
        changeIsSpeaking(item.isSpeaking)
        changeIsInvitedToCall(item.isInvitedToCall)
        changeAvatarUrl(item.avatarUrl)
        changeName(item.name)
        // The listener keeps the item from the last full bind. Payload updates do not rebind, so
        // they do not replace it.
        binding.dim.setOnClickListener {
            onItemClicked(item)
        }
    }

    fun changeIsMuted(isJoined: Boolean, isMuted: Boolean) {
        // Example: isJoined=false with isMuted=true gives false, so the mute icon is shown only
        // for joined members.
        val shouldShowMuted = if (!isJoined) false else isMuted
        binding.isMutedIndicatorImage.isVisible = shouldShowMuted
    }

    fun changeIsSpeaking(isSpeaking: Boolean) {
        binding.speakingIndicator.isVisible = isSpeaking
        binding.speakingIndicatorImage.isVisible = isSpeaking
        // The placeholder's activated state lets its drawable show the speaking style.
        binding.placeholder.isActivated = isSpeaking
    }

    fun changeIsInvitedToCall(isInvitedToCall: Boolean) {
        binding.isInvitedToCallIndicatorImage.isVisible = isInvitedToCall
    }

    fun changeIsJoined(isJoined: Boolean) {
        // The dim overlay carries the click listener. A hidden view takes no clicks, so taps reach
        // onItemClicked only for members who are not joined.
        binding.dim.isVisible = !isJoined
        if (!isJoined) {
            // A member who is not joined cannot appear to be speaking. Joining does not turn
            // speaking back on; that takes a separate isSpeaking update.
            changeIsSpeaking(false)
        }
    }

    fun changeAvatarUrl(avatarUrl: String?) {
        // The header below is added only for URLs that isApiHostUrl accepts.
        val imageLoader = Coil.imageLoader(binding.avatar.context)
        val request = ImageRequest.Builder(binding.avatar.context)
            .data(avatarUrl)
            .target(binding.avatar)
            .apply { if (isApiHostUrl(avatarUrl)) addHeader("X-API-KEY", "YOUR_API_KEY") }
            .build()
        imageLoader.enqueue(request)
    }

    fun changeName(name: String?) {
        // A null name clears the text, so a recycled row never keeps another member's name.
        binding.viewParticipantName.text = name ?: ""
    }
}
