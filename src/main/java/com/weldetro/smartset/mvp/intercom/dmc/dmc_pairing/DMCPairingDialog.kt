/*
 * Runs a non-cancelable DMC group pairing dialog in one of two modes: master, which counts riders
 * as they join, or member, which searches for groups. newInstance stores the mode and device UI in
 * arguments, and onCreate reads them back. onCreateView inflates the binding and draws the artwork
 * and text for the mode, and update can switch the mode later on a live dialog. The host reports
 * each joined rider through newMemberPaired. The Finish button forwards to the listener set with
 * setInteractionListener. The count resets on dismiss, and the binding is cleared in
 * onDestroyView.
 */
package com.weldetro.smartset.mvp.intercom.dmc.dmc_pairing

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.DialogDmcGroupPairingBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.setMarginTop
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.dialog.BaseDialog
import com.weldetro.smartset.utils.CustomDeviceUI
import java.util.Locale

/**
 * These keys are shared by newInstance, which writes them, and onCreate, which reads them.
 */
private const val IS_MASTER_PAIRING_KEY = "is-master-pairing"
private const val CUSTOM_DEVICE_UI = "CUSTOM_DEVICE_UI"

class DMCPairingDialog : BaseDialog() {
    /**
     * Set in onCreateView and set back to null in onDestroyView.
     */
    private var binding: DialogDmcGroupPairingBinding? = null
    private var interactionListener: OnDMCPairingDialogInteractionListener? = null

    var isMasterPairing = false
    /**
     * Counts riders reported since creation or since the last dismiss. It drives the counter text
     * and hadRaiders.
     */
    private var pairedMembersNum = 0
    /**
     * OTHER is used when no arguments exist and selects none of the special artwork.
     */
    private var customDeviceUI: CustomDeviceUI = CustomDeviceUI.OTHER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MaterialDialogBackground)

        arguments?.let {
            isMasterPairing = it.getBoolean(IS_MASTER_PAIRING_KEY)
            // The arguments must come from newInstance: a missing value makes this non-null cast
            // throw.
            customDeviceUI = it.getSerializable(CUSTOM_DEVICE_UI) as CustomDeviceUI
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogDmcGroupPairingBinding.inflate(inflater, container, false)
        // Back press and outside taps cannot close the dialog, so it ends only through code such
        // as the Finish listener.
        isCancelable = false

        // Needs the binding assigned just above, so the first frame already shows the right mode.
        updateMasterMemberPairingView()

        binding.applyBinding {
            searchingForGroupDialogFinishButton.setOnClickListener {
                // The button does not dismiss the dialog; closing it is left to the listener.
                interactionListener?.onFinishDMCPairing()
            }
        }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateWithOrientation(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateWithOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    /**
     * Landscape uses the wider minimum width and margin_tiny above both views. Portrait uses
     * margin_medium above the content and padding_normal above the button.
     */
    private fun updateWithOrientation(isLandscape: Boolean) {
        binding.applyBinding {
            if (isLandscape) {
                view?.minimumWidth = resources.getDimensionPixelSize(R.dimen.searching_for_groups_dialog_width_landscape)
                searchingForGroupDialogContent.setMarginTop(resources.getDimensionPixelSize(R.dimen.margin_tiny))
                searchingForGroupDialogFinishButton.setMarginTop(resources.getDimensionPixelSize(R.dimen.margin_tiny))
            } else {
                view?.minimumWidth = resources.getDimensionPixelSize(R.dimen.searching_for_groups_dialog_width)
                searchingForGroupDialogContent.setMarginTop(resources.getDimensionPixelSize(R.dimen.margin_medium))
                searchingForGroupDialogFinishButton.setMarginTop(resources.getDimensionPixelSize(R.dimen.padding_normal))
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Resets the count so a reused instance starts from zero the next time it is shown.
        pairedMembersNum = 0
    }

    /**
     * The count always goes up, even with no view. The text is only refreshed while a view exists,
     * so a later updateMasterMemberPairingView shows the total built up meanwhile.
     */
    fun newMemberPaired() {
        pairedMembersNum++
        view?.let {
            binding.applyBinding {
                searchingForGroupDialogConnectedRidersQuantity.apply {
                    if (visibility == View.GONE) {
                        visibility = View.VISIBLE
                    }
                    // The count is at least 1 here because it was incremented first. A count of 1
                    // picks the singular string and 2 or more picks the plural.
                    if (pairedMembersNum == 1) {
                        text = (String.format(
                            Locale.getDefault(),
                            getString(R.string.dmcPairingRiderConnected), pairedMembersNum
                        ))
                    } else {
                        text = (String.format(
                            Locale.getDefault(),
                            getString(R.string.dmcPairingRidersConnected), pairedMembersNum
                        ))
                    }
                }
            }
        }
    }

    /**
     * Switches the mode of an already created dialog. These values live only in fields, not in the
     * arguments.
     */
    fun update(_isMasterPairing: Boolean, _customDeviceUI: CustomDeviceUI) {
        isMasterPairing = _isMasterPairing
        customDeviceUI = _customDeviceUI
        updateMasterMemberPairingView()
    }

    fun setInteractionListener(listener: OnDMCPairingDialogInteractionListener) {
        interactionListener = listener
    }

    private fun updateMasterMemberPairingView() {
        binding.applyBinding {
            // Only the two PACKTALK device UIs change the artwork, and ORV also swaps the top
            // background. Any other value leaves what the views already show.
            if (customDeviceUI == CustomDeviceUI.PACKTALK_OUTDOOR) {
                ivPairingDmc.setImageResource(R.drawable.ic_pairing_dmc_outdoor)
            } else if (customDeviceUI == CustomDeviceUI.PACKTALK_ORV) {
                searchingForGroupDialogTop.setBackgroundResource(R.drawable.ic_pairing_dmc_orv_bg)
                ivPairingDmc.setImageResource(R.drawable.ic_pairing_dmc_orv)
            }
            if (isMasterPairing) {
                searchingForGroupDialogContent.setText(R.string.dmcPairingPairingRiders)
                searchingForGroupDialogConnectedRidersQuantity.show()
                // Always uses the plural string, even for a count of 1, unlike newMemberPaired.
                searchingForGroupDialogConnectedRidersQuantity.text = String.format(
                    Locale.getDefault(),
                    getString(R.string.dmcPairingRidersConnected), pairedMembersNum
                )
            } else {
                searchingForGroupDialogContent.setText(R.string.dmcPairingSearchingForGroups)
                // In member mode the counter is hidden, but newMemberPaired will show it again if
                // called.
                searchingForGroupDialogConnectedRidersQuantity.hide()
            }
        }
    }

    /**
     * True only in master mode with at least one reported rider; for example, member mode with 3
     * reports gives false.
     */
    fun hadRaiders(): Boolean {
        return isMasterPairing && pairedMembersNum > 0
    }

    companion object {
        /**
         * The mode and UI passed here go into arguments, which the platform keeps when the
         * fragment is recreated.
         */
        fun newInstance(isMasterPairing: Boolean,customDeviceUI: CustomDeviceUI): DMCPairingDialog {
            val fragment = DMCPairingDialog()
            fragment.arguments = Bundle().apply {
                putBoolean(IS_MASTER_PAIRING_KEY, isMasterPairing)
                putSerializable(CUSTOM_DEVICE_UI, customDeviceUI)
            }
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
