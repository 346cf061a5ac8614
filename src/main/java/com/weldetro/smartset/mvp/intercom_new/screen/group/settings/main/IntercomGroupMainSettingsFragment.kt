/*
 * Shows a group's settings as a bottom sheet that opens fully expanded and sends every button tap
 * to the view model, which decides what happens. The fragment then renders the view model's state
 * flows and carries out each navigation event it emits: dialogs, nested sheets, activities or
 * dismissal. The binding exists only between onCreateView and onDestroyView, and the observers are
 * set up in onViewCreated right after the click handlers. A hosting context that implements
 * Listener is told when the user has left the group.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.group.settings.main

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivityDialogsHelper
import com.weldetro.smartset.databinding.FragmentIntercomGroupMainSettingsBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.showIfNotShowing
import com.weldetro.smartset.mvp.intercom_new.model.GroupRef
import com.weldetro.smartset.mvp.intercom_new.screen.group.edit.image.EditIntercomGroupImageActivity
import com.weldetro.smartset.mvp.intercom_new.screen.group.edit.name.EditIntercomGroupNameActivity
import com.weldetro.smartset.mvp.intercom_new.screen.group.settings.invite_members.InviteFriendsBridgeBottomSheet
import com.weldetro.smartset.mvp.intercom_new.screen.group.settings.invite_members.InviteMembersBottomSheet
import com.weldetro.smartset.mvp.intercom_new.screen.group.settings.navigation.IntercomGroupSettingsNavigation
import com.weldetro.smartset.mvp.intercom_new.screen.group.settings.remove_members.RemoveMembersFragment
import com.weldetro.smartset.mvp.intercom_new.screen.private_chat.SetupPrivateChatFragment
import com.weldetro.smartset.mvp.intercom_new.screen.private_chat.onboarding.PrivateChatOnboardingBottomSheet
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class IntercomGroupMainSettingsFragment : BottomSheetDialogFragment() {

    /**
     * Nullable because the views live shorter than the fragment; it is set in onCreateView and
     * cleared in onDestroyView.
     */
    private var binding: FragmentIntercomGroupMainSettingsBinding? = null
    /**
     * Koin builds the view model lazily, handing it this fragment's arguments bundle, so arguments
     * must be set before the first access.
     */
    private val viewModel: IntercomGroupMainSettingsViewModel by viewModel { parametersOf(arguments) }
    private val dialogsHelper = BaseActivityDialogsHelper.getInstance()

    /**
     * Null when the context this fragment attaches to does not implement Listener, in which case
     * leaving the group only dismisses the sheet.
     */
    private var listener: Listener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentIntercomGroupMainSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The show listener forces the sheet to STATE_EXPANDED each time it appears, so it does
        // not open in its partly collapsed peek state; if the design sheet view cannot be found,
        // the default behaviour is kept.
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
        bottomSheetDialog.setOnShowListener { di ->
            di as BottomSheetDialog
            val bottomSheetInternal: View? =
                di.findViewById(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheetInternal?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return bottomSheetDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupObservers()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast keeps a host that does not implement Listener from crashing at attach
        // time.
        listener = context as? Listener
    }

    /**
     * Every button only forwards to the view model; any resulting screen change comes back through
     * the navigation flow handled in setupObservers.
     */
    private fun setupViews() = binding.applyBinding {
        buttonClose.setOnClickListener {
            dismiss()
        }

        buttonEditGroupImage.setOnClickListener {
            viewModel.goToEditGroupImage()
        }

        buttonSetGroupAsDefault.setOnClickListener {
            viewModel.setGroupAsDefault()
        }

        buttonInviteFriends.setOnClickListener {
            viewModel.goToInviteMembers()
        }

        buttonRemoveMembers.setOnClickListener {
            viewModel.goToRemoveMembers()
        }

        buttonEditGroupName.setOnClickListener {
            viewModel.goToChangeGroupName()
        }

        buttonPrivateChat.setOnClickListener {
            viewModel.setupPrivateChat()
        }
    }

    private fun setupObservers() = binding.applyBinding {
        // collect suspends while the flow is active, so each flow is collected in its own
        // onCreated block to keep one from blocking the others.
        onCreated { viewModel.isDefault.collect { _ ->
            buttonSetGroupAsDefault.isGone = true
            buttonEditGroupName.setBackgroundResource(R.drawable.voip_setting_item_top_bg)
            defaultMark.isGone = true
        } }
        onCreated { viewModel.isPrivateChatAvailableForSet.collect { enabled ->
            buttonPrivateChat.isEnabled = enabled
            privateChatTip.isEnabled = enabled
        } }
        onCreated { viewModel.title.collect { name ->
            title.text = name
            // The leave handler is rebound on every title emission, so the name shown in the leave
            // alert is always the latest title rather than the one at setup time.
            buttonLeaveGroup.setOnClickListener { viewModel.leave(viewModel.groupIdArg, name) }
        }}

        onCreated { viewModel.isPrivateChatSupported.collect { isSupported ->
            privateChatContainer.isVisible = isSupported
        } }

        // Each event maps to exactly one action here; the view model decides when to emit them,
        // for example showing the please-wait dialog before a request and hiding it afterwards.
        onCreated { viewModel.navigation.collect { navigation ->
            when (navigation) {
                IntercomGroupSettingsNavigation.UnknownError -> {
                    dialogsHelper.showSomethingWentWrongDialog()
                }
                is IntercomGroupSettingsNavigation.ShowLeaveGroupAlert -> {
                    dialogsHelper.showLeaveGroupAlert(navigation.groupName, navigation.onLeave)
                }
                is IntercomGroupSettingsNavigation.ShowPleaseWaitDialog -> {
                    dialogsHelper.showPleaseWaitGroupDialog(navigation.groupName)
                }
                IntercomGroupSettingsNavigation.HidePleaseWaitDialog -> {
                    dialogsHelper.hidePleaseWaitDialog()
                }
                is IntercomGroupSettingsNavigation.Error -> {
                    // The error carries its own retry action, which the dialog helper can run so
                    // the failed operation is tried again.
                    dialogsHelper.handleIntercomError(navigation.error, navigation.tryAgain)
                }
                is IntercomGroupSettingsNavigation.RemoveMembers -> {
                    goToRemoveMembers(navigation.groupRef)
                }
                is IntercomGroupSettingsNavigation.ChangeGroupImage -> {
                    goToEditGroupImage(navigation.groupRef, navigation.groupImageUrl)
                }
                is IntercomGroupSettingsNavigation.ChangeGroupName -> {
                    goToEditGroupName(navigation.groupRef)
                }
                is IntercomGroupSettingsNavigation.InviteMembers -> {
                    goToInviteMembers(navigation.groupRef)
                }
                IntercomGroupSettingsNavigation.Finish -> {
                    dismiss()
                }
                is IntercomGroupSettingsNavigation.SetupPrivateChat ->{
                    setupPrivateChat(navigation.groupRef)
                }
                IntercomGroupSettingsNavigation.PrivateChatOnboardingPopup ->{
                    showPrivateChatOnboardingPopup()
                }
                is IntercomGroupSettingsNavigation.NeedConnectedDeviceDialog -> {
                    dialogsHelper.showUnitRequiredForCallDialog(navigation.deviceType)
                }
                is IntercomGroupSettingsNavigation.InviteMembersBridge -> {
                    showInviteFriendsBridge(navigation.groupRef)
                }
                // The listener is notified before dismissing so the host can react while this
                // sheet still exists.
                IntercomGroupSettingsNavigation.LeaveGroup -> {
                    listener?.onLeaveGroup()
                    dismiss()
                }
            }
        } }
    }

    /**
     * Shown on the parent's manager because this sheet dismisses itself right after; a sheet held
     * by the child manager would be removed together with it.
     */
    private fun showInviteFriendsBridge(groupRef: GroupRef) {
        InviteFriendsBridgeBottomSheet.newInstance(groupRef)
            .show(parentFragmentManager, "InviteFriendsBridgeBottomSheet")

        dismiss()
    }

    /**
     * Unlike the invite bridge, this sheet is nested in the child manager and this sheet stays
     * open underneath it.
     */
    private fun goToRemoveMembers(groupRef: GroupRef) {
        RemoveMembersFragment().apply {
            arguments = Bundle().apply {
                putParcelable("ARG_GROUP_REF", groupRef)
            }
        }.show(childFragmentManager, "remove_members")
    }

    /**
     * The group reference goes to the editing activity as a parcelable extra, and this sheet
     * closes because editing continues in a separate screen.
     */
    private fun goToEditGroupName(groupRef: GroupRef) {
        val editNameIntent = Intent(requireContext(), EditIntercomGroupNameActivity::class.java)
        val extras = Bundle().apply {
            putParcelable("ARG_GROUP_REF", groupRef)
        }
        editNameIntent.putExtras(extras)
        startActivity(editNameIntent)

        dismiss()
    }

    /**
     * The image URL may be null and is passed through as is, so the editing screen has to handle a
     * group that has no image yet.
     */
    private fun goToEditGroupImage(groupRef: GroupRef, groupImageUrl: String?) {
        val editImageIntent = Intent(requireContext(), EditIntercomGroupImageActivity::class.java)
        val extras = Bundle().apply {
            putParcelable("ARG_GROUP_REF", groupRef)
            putString("ARG_GROUP_IMAGE_ID", groupImageUrl)
        }
        editImageIntent.putExtras(extras)
        startActivity(editImageIntent)

        dismiss()
    }

    private fun goToInviteMembers(groupRef: GroupRef) {
        // The tag lookup keeps repeated taps or repeated navigation events from stacking several
        // invite sheets on top of each other.
        val isInviteMembersFragmentAlreadyAdded = childFragmentManager.findFragmentByTag("invite_members") != null
        if (!isInviteMembersFragmentAlreadyAdded) {
            InviteMembersBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable("ARG_GROUP_REF", groupRef)
                }
            }.show(childFragmentManager, "invite_members")
        }
    }

    private fun showPrivateChatOnboardingPopup() {
        // Uses the activity's manager so the onboarding popup does not depend on this sheet
        // staying open.
        PrivateChatOnboardingBottomSheet().showIfNotShowing(requireActivity().supportFragmentManager, "PrivateChatOnboardingBottomSheet")
    }

    private fun setupPrivateChat(groupRef: GroupRef) {
        // This sheet is dismissed first and the private chat setup is shown on the activity's
        // manager, so the new sheet replaces this one instead of opening above it.
        dismiss()

        val fragment = SetupPrivateChatFragment()
        fragment.arguments = Bundle().apply {
            putParcelable("ARG_GROUP_REF", groupRef)
        }
        fragment.show(requireActivity().supportFragmentManager, "PrivateChatFragment")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Implemented by the hosting context, which onAttach picks up, to learn that the user left the
     * group.
     */
    interface Listener {
        fun onLeaveGroup()
    }
}
