/*
 * Shows a bottom sheet from which a group's invite link can be shared or its QR code shown. A view
 * model built from the fragment's arguments drives it. The binding lives only between onCreateView
 * and onDestroyView. onViewCreated wires the close button, then collects the view model's flows,
 * which set the share actions, handle navigation events, fill the member count text and lock the
 * invite controls at the member limit.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.group.settings.invite_members

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivityDialogsHelper
import com.weldetro.smartset.databinding.BottomSheetInviteMembersSettingsBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.intercom_new.component.share.sendLink
import com.weldetro.smartset.mvp.intercom_new.component.share.showQrCode
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.voip.setText
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class InviteMembersBottomSheet : BottomSheetDialogFragment() {

    private var binding: BottomSheetInviteMembersSettingsBinding? = null
    /**
     * Koin creates this lazily on first access and passes it the argument Bundle, which may be
     * null.
     */
    private val viewModel: InviteMembersViewModel by viewModel {
        parametersOf(arguments)
    }

    private val dialogsHelper = BaseActivityDialogsHelper.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return BottomSheetInviteMembersSettingsBinding.inflate(
            inflater, container, false
        ).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback is registered disabled, so back presses still reach other handlers. It is
        // tied to the view lifecycle and goes away with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
            // don't process
        }

        binding?.buttonClose?.setOnClickListener {
            dismiss()
        }

        setupObservers()
    }

    private fun setupObservers() {
        binding.applyBinding {
            onCreated {
                // A null value keeps whatever listeners an earlier emission set. Each non-null
                // value replaces both click listeners with ones bound to that info.
                viewModel.groupShareInfo.collect { groupInviteInfo ->
                    if (groupInviteInfo == null) {
                        return@collect
                    }

                    buttonShareLink.setOnClickListener {
                        groupInviteInfo.sendLink(requireContext())
                    }

                    buttonShowQr.setOnClickListener {
                        groupInviteInfo.showQrCode(childFragmentManager)
                    }
                }
            }

            onCreated {
                // Dismiss closes the sheet, UnknownError shows the generic error dialog, and any
                // other value is ignored.
                viewModel.navigation.collect { navigation ->
                    when (navigation) {
                        InviteMembersNavigation.Dismiss -> {
                            dismiss()
                        }
                        InviteMembersNavigation.UnknownError -> {
                            dialogsHelper.showSomethingWentWrongDialog()
                        }
                        else -> {}
                    }
                }
            }

            onCreated {
                viewModel.availableMembersCountText.collect {
                    textHowManyMembersAreAvailable.setText(it)
                }
            }

            onCreated {
                viewModel.isMaxMembersCountReached.collect { isFull ->
                    val iconResId = if (isFull) {
                        R.drawable.ic_intercom_membersfull
                    } else {
                        R.drawable.voip_members
                    }
                    icMembersCount.setImageResource(iconResId)
                    textUsersCountLimitReached.visibility = if (isFull) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    binding?.buttonShowQr?.isEnabled = !isFull
                    binding?.shareQrTip?.isEnabled = !isFull
                    binding?.buttonShareLink?.isEnabled = !isFull
                    binding?.inviteFriendsTip?.isEnabled = !isFull
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fragment's dialog is not yet assigned here, so the listener goes on the newly created one
        val sheetDialog = super.onCreateDialog(savedInstanceState)
        // Runs each time the dialog is shown and sets the sheet to STATE_EXPANDED, so it opens at
        // full height rather than partly collapsed. If the Material sheet container is not found,
        // nothing changes.
        sheetDialog.setOnShowListener { di ->
            val d = di as BottomSheetDialog
            val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return sheetDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the destroyed views be released, and any later binding?. call
        // then does nothing.
        binding = null
    }
}
