/*
 * Drives the group intercom screen from an activity-scoped IntercomNewViewModel, sending button
 * taps to view-model actions and mirroring its flows back into the layout. Once the view exists,
 * setupViews wires the click listeners and setupObservers starts collecting. Each currentGroup
 * emission rebuilds the member grid, the in-call sheet, the private-chat button and its banner.
 * The view binding lives only between onCreateView and onDestroyView, while the member adapter is
 * kept until onDestroy so a recreated view can reuse it.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.group.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.databinding.FragmentViewGroupBinding
import com.weldetro.smartset.domain.intercom.isPrivateChatAvailable
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.disable
import com.weldetro.smartset.extensions.enable
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.intercom_new.IntercomNewViewModel
import com.weldetro.smartset.mvp.intercom_new.component.members.in_call.MemberListAdapter
import com.weldetro.smartset.mvp.intercom_new.component.share.getShareInfo
import com.weldetro.smartset.mvp.intercom_new.component.share.sendLink
import com.weldetro.smartset.mvp.intercom_new.component.share.showQrCode
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.lifecycle.onStarted
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.core.group.domain.IntercomType
import com.pelrorel.voip.core.group.domain.MemberInfo
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class GroupFragment : BaseViewFragment() {

    /**
     * Scoped to the host activity through Koin, so other fragments of the same activity see the
     * same group, call and mute state.
     */
    internal val viewModel by activityViewModel<IntercomNewViewModel>()
    /**
     * Set in onCreateView and cleared in onDestroyView, so code that runs outside that window
     * finds it null.
     */
    private var binding: FragmentViewGroupBinding? = null
    /**
     * Created lazily in bindContentLayout and cleared only in onDestroy, so it outlives any single
     * view.
     */
    private var membersAdapter: MemberListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentViewGroupBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are wired before any flow is collected, so no emission can reach the buttons
        // before their handlers exist.
        setupViews()
        setupObservers()
    }

    override fun setupViews() {
        binding.applyBinding {
            groupContent.buttonJoinCall.setOnClickListener {
                viewModel.joinGroupCall()
            }

            groupContent.sheetInCall.buttonLeaveCall.setOnClickListener {
                viewModel.leaveCall()
            }

            groupContent.sheetInCall.buttonMute.setOnClickListener {
                viewModel.muteMyself()
            }

            groupContent.sheetInCall.buttonPrivateChat.setOnClickListener {
                viewModel.togglePrivateChat()
            }

            groupContent.sheetInCall.buttonInviteMembers.setOnClickListener {
                viewModel.inviteMembers()
            }

            groupContent.sheetInCall.buttonCallInactiveMembers.setOnClickListener {
                viewModel.callInactiveMembers()
            }
        }
    }

    private fun setupObservers() {
        binding.applyBinding {
            this@GroupFragment.onStarted {
                viewModel.currentGroup.collect { groupInfo ->
                    if (groupInfo != null) {
                        bindContentLayout(groupInfo)
                        groupContent.root.isVisible = true

                        // Runs on every emission because availability and active state can change
                        // without the group changing.
                        setupPrivateChatButtonLogic(
                            groupInfo = groupInfo
                        )

                        bannerPrivateChatOngoingCall.isVisible = groupInfo.isPrivateChatActive
                    }
                }
            }

            this@GroupFragment.onCreated {
                viewModel.isConnectingToCall.collect { connecting ->
                    groupContent.buttonJoinCall.setClickable(!connecting)
                }
            }

            this@GroupFragment.onCreated {
                viewModel.isBadNetworkSignalShown.collect { isShown ->
                    bannerWeakSignal.isVisible = isShown
                }
            }

            this@GroupFragment.onCreated {
                viewModel.isReconnecting.collect { reconnecting ->
                    bannerWeakSignal.isVisible = reconnecting
                }
            }

            this@GroupFragment.onCreated {
                viewModel.networkState.collect { isAvailable ->
                    if (isAvailable) {
                        bannerNoInternet.hide()
                    } else {
                        bannerNoInternet.show()
                        bannerWeakSignal.hide()
                    }
                }
            }

            this@GroupFragment.onCreated {
                viewModel.isMuted.collect { isMuted ->
                    groupContent.sheetInCall.buttonMute.setActivated(!isMuted)
                    if (isMuted) {
                        groupContent.sheetInCall.buttonMute.setImageResource(R.drawable.voip_ic_mic_off)
                    } else {
                        groupContent.sheetInCall.buttonMute.setImageResource(R.drawable.voip_ic_mic)
                    }
                }
            }
        }
    }

    internal fun setupPrivateChatButtonLogic(
        groupInfo: GroupInfo,
    ) {
        binding.applyBinding {
            // The public mesh group and VoIP intercoms never show a private-chat button, so later
            // state such as active or available is not applied to them.
            if (groupInfo.id == GroupInfo.PublicMesh.id || groupInfo.intercomType == IntercomType.VOIP) {
                groupContent.sheetInCall.buttonPrivateChat.setVisibility(View.GONE)
                return@applyBinding
            }

            groupContent.sheetInCall.buttonPrivateChat.setVisibility(View.VISIBLE)
            // Enabled and clickable both follow availability, while activated follows whether a
            // private chat is currently running.
            groupContent.sheetInCall.buttonPrivateChat.setEnabled(groupInfo.isPrivateChatAvailable())
            groupContent.sheetInCall.buttonPrivateChat.setClickable(groupInfo.isPrivateChatAvailable())
            groupContent.sheetInCall.buttonPrivateChat.setActivated(groupInfo.isPrivateChatActive)
        }
    }

    private fun bindNoMembersLayout(
        groupInfo: GroupInfo?,
    ) {
        // groupInfo is captured when the listeners are set, so a tap shares that group even if a
        // newer one has arrived since.
        binding?.groupYouHaveNoFriendsContent.applyBinding {
            buttonShowQr.setOnClickListener {
                // The tap does nothing if there is no group or if it has no share info.
                groupInfo?.let {
                    it.getShareInfo()?.let {
                        it.showQrCode(childFragmentManager)
                    }
                }
            }
            buttonShareLink.setOnClickListener {
                groupInfo?.let {
                    it.getShareInfo()?.let {
                        it.sendLink(requireContext())
                    }
                }
            }
        }
    }

    internal fun bindContentLayout(
        groupInfo: GroupInfo?,
    ) {
        binding?.groupContent.applyBinding {
            val memberList = groupInfo?.members ?: listOf()

            // A recreated view starts with no adapter, so the retained adapter is attached again
            // along with a new three-column grid manager.
            if (members.adapter == null) {
                if (membersAdapter == null) {
                    membersAdapter = MemberListAdapter(
                        context = requireContext(),
                        onItemClicked = ::goToTriggerMember,
                    )
                }
                members.adapter = membersAdapter
                members.layoutManager = GridLayoutManager(requireContext(), 3)
            }

            // A null group submits an empty list, which clears the grid.
            membersAdapter?.submitList(memberList)

            sheetInCall.root.isVisible = groupInfo?.isInCall == true

            // Enabled when at least one member is out of the call. For example, members [A in
            // call, B not in call] give true. A null group or an empty member list gives false.
            if (groupInfo?.members?.any { !it.isInCall } == true) {
                sheetInCall.buttonCallInactiveMembers.enable()
            } else {
                sheetInCall.buttonCallInactiveMembers.disable()
            }
        }
    }

    internal fun goToTriggerMember(memberInfo: MemberInfo) {
        // Launched in the view's lifecycle scope, so the coroutine is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Only bridge members react to a tap; tapping any other member does nothing.
            if (memberInfo.isBridge) {
                viewModel.toggleBridge()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the adapter here rather than in onDestroyView lets bindContentLayout reuse it
        // when the view is recreated.
        membersAdapter = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

/**
 * Holds the same value as the column count passed to GridLayoutManager in bindContentLayout.
 */
private const val MEMBERS_SPAN_COUNT = 3
