/*
 * Renders one group member row in a RecyclerView from a MemberInfo. bind pushes each field through
 * a series of change* methods that toggle indicators, tint the bridge badge and placeholder, and
 * set the state label and name. Several methods write the same views, such as the memberState text
 * and the placeholder image. Because of that, the order of calls in bind decides which write wins.
 * Clicks reach onItemClicked only through inactiveView.
 */
package com.weldetro.smartset.mvp.intercom_new.component.members.in_call

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.VoipViewMemberBinding
import com.weldetro.smartset.utils.system.getAttrColor
import com.weldetro.smartset.utils.voip.loadUrl
import com.pelrorel.voip.core.group.domain.MemberInfo
import androidx.recyclerview.widget.RecyclerView

class MemberViewHolder(
    private val binding: VoipViewMemberBinding,
    private val onItemClicked: ((MemberInfo) -> Unit)
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Order matters here. changeIsBridgeLoading must stay after changeStateText and
     * changePlaceHolder, because for a loading bridge it replaces the label with the connecting or
     * disconnecting string and clears the placeholder image. Moved earlier, those later steps
     * would overwrite both.
     */
    fun bind(item: MemberInfo) = with(binding) {
        changeIsBridge(item.isBridge)
        changeStateText(item.isInCall)
        changeIsInCall(item.isInCall, item.isBridge)
        changeIsInPrivateChatCall(item.isInPrivateChatCall)
        changeIsMuted(item.isInCall, item.isMuted)
        changeIsSpeaking(item.isInCall, item.isSpeaking)
        changeIsInvitedToCall(item.isInvitedToCall)
        changePlaceHolder(item.isBridge, item.isInCall)
        changeIsBridgeLoading(item.isBridge, item.isInCall, item.isLoading)
        changeAvatarUrl(item.avatarUrl)
        changeName(item.name, item.isBridge, item.isLocal)
        changeIsPrivateChat(item.isPrivateChatMember, item.isLocal)
        // The listener sits on inactiveView, so it only fires while that view is shown, that is,
        // when the member is neither in the call nor a bridge.
        inactiveView.setOnClickListener { onItemClicked.invoke(item) }
    }

    fun changeIsBridgeLoading(isBridge: Boolean, isInCall: Boolean, isLoading: Boolean) {
        binding.apply {
            if (isBridge && isLoading) {
                loader.visibility = View.VISIBLE
                // The spinner is white over the active in-call background; otherwise it takes the
                // theme's primary_color attribute, falling back to blue_600.
                val loaderColor = if (isInCall) Color.WHITE else root.context.getAttrColor(R.attr.primary_color, R.color.blue_600)
                loader.indeterminateDrawable.colorFilter =
                    PorterDuffColorFilter(loaderColor, PorterDuff.Mode.SRC_IN)
                placeholder.setImageDrawable(null)
                // memberState stays disabled while the bridge is connecting or disconnecting. The
                // else branch re-enables it and puts back the bridge or user placeholder icon that
                // this branch cleared.
                memberState.isEnabled = false
                val stringId = if (isInCall)
                    R.string.dmcBoostBridgeDisconnecting
                else
                    R.string.dmcBoostBridgeConnecting
                memberState.setText(stringId)
            } else {
                memberState.isEnabled = true
                loader.visibility = View.GONE
                changePlaceHolderImage(isBridge)
            }
        }
    }

    fun changePlaceHolder(isBridge: Boolean, isInCall: Boolean) {
        with(binding) {
            changeIsBridgeMember(isBridge, isInCall)
            // Only a bridge already in the call gets the active background with a white icon tint.
            // Every other case resets the filter, so a recycled row does not keep the white tint
            // from an earlier member.
            if (isBridge && isInCall) {
                placeholder.setBackgroundResource(R.drawable.voip_group_item_default_img_bg_active)
                placeholder.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            } else {
                placeholder.setBackgroundResource(R.drawable.voip_group_member_placeholder_bg)
                placeholder.colorFilter = null
            }
        }
        changePlaceHolderImage(isBridge)
    }

    private fun changeIsBridgeMember(isBridge: Boolean, isInCall: Boolean) {
        with(binding) {
            val primaryColor = root.context.getAttrColor(R.attr.color_background_intercom, R.color.blue_600)
            // The badge colours swap for an in-call bridge: a white background with an
            // intercom-coloured icon, instead of an intercom-coloured background with a white
            // icon.
            if (isBridge && isInCall) {
                isBridgeMemberImage.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
                isBridgeMemberImage.imageTintList = ColorStateList.valueOf(primaryColor)
            } else {
                isBridgeMemberImage.backgroundTintList = ColorStateList.valueOf(primaryColor)
                isBridgeMemberImage.imageTintList = ColorStateList.valueOf(Color.WHITE)
            }
        }
    }

    private fun changePlaceHolderImage(isBridge: Boolean) {
        with(binding) {
            if (isBridge) {
                placeholder.setImageResource(R.drawable.ic_a)
            } else {
                placeholder.setImageResource(R.drawable.voip_ic_user_profile)
            }
        }
    }

    fun changeStateText(isInCall: Boolean) = with(binding) {
        memberState.setText(
            if (isInCall) {
                R.string.dmcBoostBridgeDisconnect
            } else {
                R.string.dmcBoostBridgeConnectToCall
            }
        )
    }

    private fun changeIsBridge(isBridged: Boolean) = with(binding) {
        isBridgeMemberImage.isVisible = isBridged
        memberState.isVisible = isBridged
    }

    fun changeIsMuted(isInCall: Boolean, isMuted: Boolean) = with(binding) {
        val shouldShowMuteIcon = isInCall && isMuted
        isMutedIndicatorImage.isVisible = shouldShowMuteIcon
    }

    fun changeIsSpeaking(isInCall: Boolean, isSpeaking: Boolean) = with(binding) {
        val shouldShowSpeakingIcon = isInCall && isSpeaking
        speakingIndicatorImage.isVisible = shouldShowSpeakingIcon
        placeholder.isActivated = shouldShowSpeakingIcon
    }

    fun changeIsInvitedToCall(isInvitedToCall: Boolean) = with(binding) {
        isInvitedToCallIndicatorImage.isVisible = isInvitedToCall
    }

    fun changeIsInCall(isInCall: Boolean, isBridge: Boolean) = with(binding) {
        val shouldShowCallIcon = isInCall || isBridge
        // Speaking is cleared for a member outside the call. bind's later changeIsSpeaking call
        // gives the same result, since it also requires isInCall.
        if (!isInCall) changeIsSpeaking(isInCall, false)
        // The inactive overlay is hidden whenever either flag is set. For example, a bridge that
        // is not in the call still hides it.
        inactiveView.isGone = shouldShowCallIcon
    }

    fun changeIsInPrivateChatCall(isInPrivateChatCall: Boolean) = with(binding) {
        iconPrivateMember.isActivated = isInPrivateChatCall
        privateMemberIndicator.isVisible = isInPrivateChatCall
    }

    fun changeAvatarUrl(avatarUrl: String?) = with(binding) {
        avatar.loadUrl(avatarUrl)
    }

    fun changeName(name: String, isBridgeMember: Boolean, isLocal: Boolean) = with(binding) {
        val bridgeNameString = if (isBridgeMember) {
            root.resources.getString(R.string.rider_a_paired_text)
        } else ""

        // A local non-bridge member shows the "you" string. Otherwise the given name is used, and
        // an empty name falls back to the paired text for a bridge or stays empty for anyone else.
        viewParticipantName.text = if (isLocal && !isBridgeMember) {
            root.resources.getString(R.string.dmcGroupManagerMiscYou)
        } else {
            name.ifEmpty { bridgeNameString }
        }
    }

    fun changeIsPrivateChat(isPrivateChat: Boolean, isLocal: Boolean) = with(binding) {
        // The private-chat icon is never shown on the local member's own row.
        iconPrivateMember.isVisible = isPrivateChat && !isLocal
    }
}
