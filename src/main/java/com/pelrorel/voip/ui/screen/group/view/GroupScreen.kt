/*
 * Renders a single voice group in a Fragment: the group header, a three-column member grid or an
 * invite layout when the group has no members, and a bottom sheet with in-call controls. State
 * flows from GroupViewModel and the activity-scoped RemoveMembersSharedViewModel are bound to the
 * view lifecycle, and clicks are forwarded back to the view model or the feature coordinator.
 * Joining a call first checks microphone permission and otherwise goes through the
 * multi-permission launcher, whose callback either joins, shows a settings alert or logs the
 * denial. Koin lookups go through VoipFeatureComponent via getKoin.
 */
package com.pelrorel.voip.ui.screen.group.view

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import coil.Coil
import coil.request.ImageRequest
import com.pelrorel.voip.R
import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.core.group.domain.MemberInfo
import com.pelrorel.voip.databinding.VoipScreenGroupBinding
import com.pelrorel.voip.infrastructure.VoipFeatureCoordinator
import com.pelrorel.voip.infrastructure.di.modules.VoipFeatureComponent
import com.pelrorel.voip.infrastructure.utils.isApiHostUrl
import com.pelrorel.voip.ui.component.alert.showSettingsAlert
import com.pelrorel.voip.ui.component.members.in_call.MemberListAdapter
import com.pelrorel.voip.ui.component.share.getShareInfo
import com.pelrorel.voip.ui.component.share.sendLink
import com.pelrorel.voip.ui.component.share.showQrCode
import com.pelrorel.voip.ui.screen.group.settings.remove_members.RemoveMembersSharedViewModel
import com.pelrorel.voip.ui.screen.group.view.set_as_default.SetGroupAsDefaultBottomSheet
import com.pelrorel.voip.ui.screen.group.view.set_as_default.SetGroupAsDefaultParentContract
import com.pelrorel.voip.ui.screen.group.view.trigger_member.MemberArg
import com.pelrorel.voip.ui.screen.group.view.trigger_member.TriggerMemberDialog
import com.pelrorel.voip.ui.utils.bind
import com.pelrorel.voip.ui.utils.resolvePlural
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import com.pelrorel.voip.infrastructure.logging.Logger

class GroupScreen : Fragment(R.layout.voip_screen_group), KoinComponent,
    SetGroupAsDefaultParentContract {

    private val delegate: VoipFeatureComponent = VoipFeatureComponent
    /**
     * Arguments are passed into the view model factory as they are; a null arguments bundle is
     * forwarded unchanged.
     */
    override val viewModel: GroupViewModel by viewModel { parametersOf(arguments) }
    private val removeViewModel: RemoveMembersSharedViewModel by activityViewModel()

    private val viewBinding by viewBinding(VoipScreenGroupBinding::bind)

    private val coordinator: VoipFeatureCoordinator by inject()

    private val modalBottomSheet = SetGroupAsDefaultBottomSheet()

    private var membersAdapter: MemberListAdapter? = null

    /**
     * Registered at construction time, as the Activity Result API requires registration before the
     * fragment is started.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions: Map<String, Boolean> ->
        var granted = true
        // Only required permissions count, so extra entries in the result are ignored; an empty
        // result map leaves granted true and leads straight to joinCall.
        permissions.entries.forEach { permission: Map.Entry<String, Boolean> ->
            if (permission.key in REQUIRED_PERMISSIONS && permission.value.not())
                granted = false
        }
        if (granted) {
            viewModel.joinCall()
        } else {
            // If we should show the settings, we will show it here.
            val shouldShowSettings = REQUIRED_PERMISSIONS.any { permission ->
                !shouldShowRequestPermissionRationale(permission)
            }
            if (shouldShowSettings) {
                // No permission granted. Show Settings popup
                context?.let { showSettingsAlert(it) }
            } else {
                // Permission denied; only log it
                val logger: Logger? = VoipFeature.logger
                // Logs only when a logger is installed and its level is at or below the level
                // passed to log.
                if (logger != null && logger.level <= 4) {
                    logger.log(TAG, 4, "Permission denied", null)
                }
            }
        }
    }

    /**
     * Tracks the last settled sheet state so the arrow rotates once per real expand or collapse,
     * not on repeated callbacks.
     */
    var previousBottomSheetState: Int = BottomSheetBehavior.STATE_COLLAPSED

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) = with(viewBinding) {
        super.onViewCreated(view, savedInstanceState)

        // The flag lives in the view model, so clearing it stops the sheet from reappearing when
        // the view is recreated, such as after rotation.
        if (viewModel.showSetAsDefaultDialog) {
            modalBottomSheet.show(childFragmentManager, "set_as_default")
            viewModel.showSetAsDefaultDialog = false
        }

        // Runs on every group emission and rebinds the whole header and body; a null group shows
        // the loading title and the no-members layout.
        viewModel.currentGroup.bind(viewLifecycleOwner) { groupInfo ->
            groupTitle.text = groupInfo?.name ?: getString(R.string.voip_loading)
            connectivityTitle.text = groupInfo?.typeText?.let { getString(it) } ?: ""
            groupImage.apply {
                isVisible = groupInfo?.logoUrl != null
                val imageLoader = Coil.imageLoader(context)
                val request = ImageRequest.Builder(context)
                    .data(groupInfo?.logoUrl)
                    .target(this)
                    .apply { if (isApiHostUrl(groupInfo?.logoUrl)) addHeader("X-API-KEY", "YOUR_API_KEY") }
                    .build()
                imageLoader.enqueue(request)
            }

            // A null group, null member list or empty list all give false, so the no-members
            // layout is shown in each of those cases.
            val showContent = groupInfo?.members?.size?.let { it > 0 } ?: false
            groupContent.root.isVisible = showContent
            groupYouHaveNoFriendsContent.root.isVisible = showContent.not()

            if (showContent) bindContentLayout(groupInfo)
            else bindNoMembersLayout(groupInfo)
        }
        // The progress bar is shared by three flows here, so its visibility follows whichever flow
        // emitted last.
        viewModel.isLoading.bind(viewLifecycleOwner) { isLoading ->
            progressBar.root.isVisible = isLoading
        }
        viewModel.isConnectingToCall.bind(viewLifecycleOwner) { isConnecting ->
            groupContent.buttonJoinCall.isClickable = isConnecting.not()
            progressBar.root.isVisible = isConnecting
        }
        // The leaving flag is only ever set to true here and is not reset in this screen.
        removeViewModel.isProgress.bind(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                viewModel.leaving = true
            }
            progressBar.root.isVisible = isLoading
        }
        iconHelp.setOnClickListener {
            coordinator.openAboutDialog()
        }
        // Both this flow and isReconnecting drive the same banner, so the most recent emission of
        // either decides visibility.
        viewModel.isBadNetworkSignalShown.bind(viewLifecycleOwner) { isBadNetworkSignalShown ->
            bannerWeakSignal.isVisible = isBadNetworkSignalShown
        }
        viewModel.isReconnecting.bind(viewLifecycleOwner) { isReconnecting ->
            bannerWeakSignal.isVisible = isReconnecting
        }
        viewModel.isShowGroupListAvailable.bind(viewLifecycleOwner) { isAvailable ->
            iconMenu.isEnabled = isAvailable
        }
        viewModel.isMuted.bind(viewLifecycleOwner) { isMuted ->
            viewBinding.groupContent.sheetInCall.buttonMute.isActivated = isMuted.not()
            if (isMuted) {
                viewBinding.groupContent.sheetInCall.buttonMute.setImageResource(R.drawable.voip_ic_mic_off)
            } else {
                viewBinding.groupContent.sheetInCall.buttonMute.setImageResource(R.drawable.voip_ic_mic)
            }
        }
        iconBack.setOnClickListener {
            coordinator.close()
        }
        iconMenu.setOnClickListener {
            viewModel.showGroupsList()
        }
        iconMore.setOnClickListener {
            viewModel.showMainSettings()
        }
        groupContent.buttonJoinCall.setOnClickListener {
            // Only RECORD_AUDIO is checked here; if it is missing, the full REQUIRED_PERMISSIONS
            // set is requested and the launcher callback decides whether to join.
            val isGranted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO)
            if (isGranted == PackageManager.PERMISSION_GRANTED){
                viewModel.joinCall()
            } else {
                activityResultLauncher.launch(REQUIRED_PERMISSIONS)
            }
        }
        groupContent.sheetInCall.buttonLeaveCall.setOnClickListener {
            viewModel.leaveCall()
        }
        groupContent.sheetInCall.buttonMute.setOnClickListener {
            viewModel.muteMyself()
        }
        groupContent.sheetInCall.buttonInviteMembers.setOnClickListener {
            viewModel.inviteMembers()
        }
        groupContent.sheetInCall.buttonCallInactiveMembers.setOnClickListener {
            viewModel.callInactiveMembers()
        }

        val bottomSheet = BottomSheetBehavior.from(groupContent.sheetInCall.root)
        bottomSheet.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Intermediate states such as dragging and settling are ignored. Comparing against
                // the previous state means collapsed to dragging to expanded rotates the arrow
                // exactly once, by 180 degrees.
                if (newState == BottomSheetBehavior.STATE_EXPANDED && (newState != previousBottomSheetState)) {
                    previousBottomSheetState = BottomSheetBehavior.STATE_EXPANDED
                    groupContent.sheetInCall.arrow.animate().rotationXBy(180f).start()
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED && (newState != previousBottomSheetState)) {
                    previousBottomSheetState = BottomSheetBehavior.STATE_COLLAPSED
                    groupContent.sheetInCall.arrow.animate().rotationXBy(180f).start()
                }
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        groupContent.sheetInCall.arrow.setOnClickListener {
            // Any state other than expanded, including dragging or settling, is treated as closed,
            // so the tap expands the sheet.
            bottomSheet.state = if (bottomSheet.state == BottomSheetBehavior.STATE_EXPANDED)
                BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Listeners are replaced on each group emission so they capture the latest groupInfo; nothing
     * happens if the group is null or getShareInfo returns null.
     */
    private fun bindNoMembersLayout(groupInfo: GroupInfo?) = with(viewBinding.groupYouHaveNoFriendsContent) {
        buttonShowQr.setOnClickListener {
            groupInfo?.let { getShareInfo(it) }?.also {
                showQrCode(it, childFragmentManager)
            }
        }
        buttonShareLink.setOnClickListener {
            groupInfo?.let { getShareInfo(it) }?.also {
                it.sendLink(requireContext())
            }
        }
    }

    private fun bindContentLayout(groupInfo: GroupInfo?) = with(viewBinding.groupContent) {
        val membersList = groupInfo?.members ?: emptyList()
        // The adapter instance survives view recreation in a field and is reattached to the new
        // RecyclerView, along with a fresh three-column grid manager.
        if (members.adapter == null) {
            if (membersAdapter == null) {
                membersAdapter = MemberListAdapter(requireContext(), ::goToTriggerMember)
            }
            members.adapter = membersAdapter
            members.layoutManager = GridLayoutManager(requireContext(), 3)
        }
        // An empty list is submitted when the group or its members are null, which clears the
        // grid.
        membersAdapter?.submitList(membersList)
        // For example, a count of 1 selects the singular member string and 5 selects the plural,
        // with the number formatted into it.
        val count = groupInfo?.members?.size ?: 0
        membersCountLabel.text = String.format(
            getString(
                resolvePlural(
                    count,
                    R.string.voIPGroupDetailsPageMember,
                    R.string.voIPGroupDetailsPageMembers
                )
            ), count
        )
        // The in-call sheet is shown only when isInCall is exactly true, so a null group hides it.
        sheetInCall.root.isVisible = groupInfo?.isInCall == true
    }

    private fun goToTriggerMember(member: MemberInfo) {
        // The coroutine uses the view lifecycle scope, so it is cancelled if the view is destroyed
        // while waiting for the group.
        viewLifecycleOwner.lifecycleScope.launch {
            if (member.isInvitedToCall) return@launch
            val group = viewModel.currentGroup.firstOrNull() ?: return@launch
            // The dialog opens only during an active call for a remote member who has not joined
            // and has not already been invited, as checked above.
            if (group.isInCall && !member.isJoined && !member.isLocal) {
                // call for remind
                val dialog = TriggerMemberDialog()
                dialog.arguments = Bundle().apply {
                    // Only the member id and avatar URL are passed, parcelled under the ARG_MEMBER
                    // key.
                    putParcelable("ARG_MEMBER", MemberArg(member.id, member.avatarUrl))
                }
                dialog.show(childFragmentManager, "trigger_member")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter is dropped only when the fragment itself is destroyed, not when its view is,
        // so it can be reused across view recreation.
        membersAdapter = null
    }

    /**
     * Koin injections in this fragment, such as coordinator, resolve from the feature component's
     * container and not a global one.
     */
    override fun getKoin(): Koin = delegate.getKoin()

    companion object {
        // On API 34 and above the foreground-service microphone permission is requested together
        // with RECORD_AUDIO.
        private val REQUIRED_PERMISSIONS =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                arrayOf(
                    android.Manifest.permission.RECORD_AUDIO,
                    android.Manifest.permission.FOREGROUND_SERVICE_MICROPHONE,
                )
            else arrayOf(android.Manifest.permission.RECORD_AUDIO)
        private const val TAG = "GroupScreen"
    }
}

private const val MEMBERS_SPAN_COUNT = 3
