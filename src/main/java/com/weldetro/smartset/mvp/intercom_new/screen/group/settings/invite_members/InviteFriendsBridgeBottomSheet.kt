/*
 * Shows a bottom sheet for a group with a share button and a bridge button, and sends each tap to
 * InviteMembersViewModel, which is built from this fragment's arguments. The sheet reacts to the
 * view model's navigation stream by opening the invite-members sheet, showing dialogs through the
 * shared dialogs helper, or dismissing itself. A second stream decides whether the share button is
 * visible. The binding exists only between onCreateView and onDestroyView, so listeners and
 * observers are attached in onViewCreated, after inflation.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.group.settings.invite_members

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivityDialogsHelper
import com.weldetro.smartset.databinding.BottomSheetInviteFriendsBridgeSettingsBinding
import com.weldetro.smartset.device.services.BluetoothChannel
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.intercom.bluetooth.BluetoothIntercomHelper
import com.weldetro.smartset.mvp.intercom_new.model.GroupRef
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class InviteFriendsBridgeBottomSheet : BottomSheetDialogFragment() {

    /**
     * Nullable so onDestroyView can clear it, because the fragment instance can outlive its view.
     */
    private var binding: BottomSheetInviteFriendsBridgeSettingsBinding? = null

    /**
     * The view model gets the whole arguments bundle, so arguments must be set, as newInstance
     * does, before this property is first read.
     */
    private val viewModel by viewModel<InviteMembersViewModel> {
        parametersOf(arguments)
    }

    private val dialogsHelper = BaseActivityDialogsHelper.getInstance()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding =
            BottomSheetInviteFriendsBridgeSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
        }

        setupListeners()
        setupObservers()
    }

    private fun setupListeners() {
        binding.applyBinding {
            buttonClose.setOnClickListener { dismiss() }
            shareBtn.setOnClickListener { viewModel.onShareButtonClicked() }
            bridgeBtn.setOnClickListener { viewModel.onBridgeButtonClicked() }

        }
    }

    private fun setupObservers() {
        binding.applyBinding {
            // Each flow is collected in its own onCreated block because collect suspends until its
            // flow completes, so a second collect in the same block would wait for the first to
            // end.
            onCreated {
                viewModel.navigation.collect { destination ->
                    when (destination) {
                        is InviteMembersNavigation.InviteMembers -> {
                            showInviteMembersBoomSheetDialog(destination.groupRef)
                        }

                        is InviteMembersNavigation.NeedConnectedDeviceDialog -> {
                            showNeedConnectedDeviceDialog(destination.deviceType)
                        }

                        is InviteMembersNavigation.UnSuccessFulBridge -> {
                            showUnSuccessFullICCallDialog(destination.channel)
                        }

                        InviteMembersNavigation.PairingBridgeDialog -> {
                            showPairingBridgeDialog()
                        }

                        InviteMembersNavigation.Dismiss -> {
                            dismiss()
                        }

                        InviteMembersNavigation.UnknownError -> {
                            dialogsHelper.showSomethingWentWrongDialog()
                        }
                    }
                }
            }

            onCreated {
                viewModel.groupShareInfo.collect { data ->
                    shareBtn.isVisible = data != null
                }
            }

        }
    }

    /**
     * This sheet closes right after handing off to the device-required dialog.
     */
    private fun showNeedConnectedDeviceDialog(deviceType: DeviceType) {
        dialogsHelper.showUnitRequiredForCallDialog(deviceType)
        dismiss()
    }

    private fun showPairingBridgeDialog() {
        dialogsHelper.showPairingBridgeDialog()
    }

    private fun showUnSuccessFullICCallDialog(channel: BluetoothChannel) {
        // Any pairing dialog opened for PairingBridgeDialog is closed before the failure dialog
        // appears. The negative action retries through onBridgeButtonClicked, and the success
        // action does nothing.
        dialogsHelper.dismissPairingBridgeDialog()
        BluetoothIntercomHelper.showUnsuccessfulBluetoothCallDialog(
            channel,
            viewModel.getBluetoothNameByChannel(channel),
            context,
            negativeAction = { viewModel.onBridgeButtonClicked() },
            successAction = {})
    }

    private fun showInviteMembersBoomSheetDialog(
        groupRef: GroupRef,
    ) {
        // This sheet dismisses itself first and then shows InviteMembersBottomSheet on the parent
        // fragment manager. The tag check skips creating a second copy while one tagged
        // "invite_members" is still attached. The group ref goes under the same key string that
        // this class's ARG_GROUP_REF holds.
        dismiss()
        // Create and show the new BottomSheet dialog
        if (parentFragmentManager.findFragmentByTag("invite_members") == null) {
            val bottomSheet = InviteMembersBottomSheet()
            bottomSheet.arguments = bundleOf(
                "ARG_GROUP_REF" to groupRef
            )
            bottomSheet.show(
                this.parentFragmentManager,
                "invite_members",
            )
        }

    }

    /**
     * When the dialog is shown, its Material container view, design_bottom_sheet, is forced to the
     * expanded state so the sheet opens fully. If that view is not found, the state is left
     * unchanged.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val sheetDialog = super.onCreateDialog(savedInstanceState)
        sheetDialog.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheet =
                d.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return sheetDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the views. Any code that reaches binding after this point
        // sees null.
        binding = null
    }

    companion object {
        const val TAG = "InviteFriendsBridgeBottomSheet"
        private const val ARG_GROUP_REF = "ARG_GROUP_REF"
        /**
         * Stores the group ref as a Parcelable under ARG_GROUP_REF, which is the bundle the view
         * model later receives through parametersOf.
         */
        fun newInstance(groupRef: GroupRef): InviteFriendsBridgeBottomSheet {
            val args = Bundle().apply {
                putParcelable(ARG_GROUP_REF, groupRef)
            }
            return InviteFriendsBridgeBottomSheet().apply {
                arguments = args
            }
        }
    }

}
