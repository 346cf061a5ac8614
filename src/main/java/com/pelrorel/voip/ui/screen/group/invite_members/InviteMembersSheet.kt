/*
 * Shows a rounded bottom sheet with share actions for a group, pulling its view model from the
 * feature's own Koin container and handing it the fragment arguments. When the view model
 * publishes share info, the share-link and QR buttons are wired to that value, and the close
 * button dismisses the sheet. The dialog is forced to its fully expanded state once it is shown,
 * and back presses reaching the activity are swallowed while the view exists.
 */
package com.pelrorel.voip.ui.screen.group.invite_members

import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.activity.addCallback

import by.kirich1409.viewbindingdelegate.viewBinding

import com.pelrorel.voip.R
import com.pelrorel.voip.databinding.VoipBottomSheetInviteMembersSettingsBinding
import com.pelrorel.voip.infrastructure.di.modules.VoipFeatureComponent
import com.pelrorel.voip.ui.component.basic.RoundedBottomSheetDialogFragment
import com.pelrorel.voip.ui.component.share.sendLink
import com.pelrorel.voip.ui.component.share.showQrCode
import com.pelrorel.voip.ui.utils.bind
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf

class InviteMembersSheet : RoundedBottomSheetDialogFragment(
    R.layout.voip_bottom_sheet_invite_members_settings
), KoinComponent {

    /**
     * Overriding getKoin makes the viewModel delegate below resolve from VoipFeatureComponent
     * rather than the global Koin instance.
     */
    override fun getKoin(): Koin = voipFeatureComponent.getKoin()

    private val voipFeatureComponent = VoipFeatureComponent
    private val viewBinding by viewBinding(
        VoipBottomSheetInviteMembersSettingsBinding::bind
    )
    private val viewModel by viewModel<InviteMembersViewModel> {
        // The fragment arguments bundle, which may be null, is the only parameter passed to the
        // view model's definition.
        parametersOf(arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty callback consumes back presses sent to the activity's dispatcher; binding it
        // to viewLifecycleOwner removes it when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {}

        with(viewBinding) {
            // A null value leaves the share buttons without click listeners, and each non-null
            // emission replaces the previous listeners with ones for the new info.
            viewModel.groupShareInfo.bind(viewLifecycleOwner) { createGroupResult ->
                createGroupResult?.let { groupInfo ->
                    buttonShareLink.setOnClickListener {
                        groupInfo.sendLink(requireContext())
                    }
                    buttonShowQr.setOnClickListener {
                        groupInfo.showQrCode(childFragmentManager)
                    }
                }
            }
            buttonClose.setOnClickListener { dismiss() }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The expansion is done in the show listener so the sheet view can be looked up from the
        // dialog after it is shown; if that view is not found, the default state is kept.
        dialog.setOnShowListener { shownDialog ->
            val bottomSheetDialog = shownDialog as BottomSheetDialog
            bottomSheetDialog.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            )?.let { bottomSheet ->
                BottomSheetBehavior
                    .from(bottomSheet)
                    .state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        return dialog
    }

    override fun getTheme(): Int {
        return R.style.voip_BottomSheetDialog_Rounded_White
    }
}
