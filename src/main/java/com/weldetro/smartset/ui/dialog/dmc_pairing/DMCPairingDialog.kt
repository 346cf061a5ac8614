/*
 * Shows a non-cancelable dialog while riders pair into a DMC group. Its content depends on whether
 * this is a master pairing. newInstance stores that flag in the arguments, and onCreate reads it
 * back before onCreateView builds the layout. While the dialog is open, newMemberPaired bumps a
 * shared count and refreshes the counter text, and hadRaiders reports whether the count is above
 * zero. Dismissing resets the count, so hadRaiders must be asked before dismissal. The layout is
 * resized for orientation when the view is created and on every configuration change.
 */
package com.weldetro.smartset.ui.dialog.dmc_pairing

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.weldetro.smartset.R
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.setMarginTop
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.ui.dialog.BaseDialog
import com.dalvivik.proconnect.view.dialogs.dmc_pairing.OnDMCPairingDialogInteractionListener

import java.util.Locale

import org.jetbrains.anko.sdk27.coroutines.onClick

class DMCPairingDialog: BaseDialog() {

    /**
     * Read from the arguments in onCreate. It stays false when no arguments were set or the key is
     * absent.
     */
    var isMasterPairing: Boolean = false
    private var interactionListener: OnDMCPairingDialogInteractionListener? = null
    /**
     * Counts newMemberPaired calls since the last dismissal. It is read by hadRaiders and reset in
     * onDismiss.
     */
    private var pairedMembersNum = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isMasterPairing = it.getBoolean(IS_MASTER_PAIRING_KEY)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fragmentView = inflater.inflate(R.layout.dialog_dmc_group_pairing, container, false)
        // Back presses and outside taps do not close the dialog, so the finish button's listener
        // call is the dialog's own exit path.
        isCancelable = false

        // Must run after isMasterPairing is set in onCreate, because it picks the content text and
        // counter visibility from that flag.
        updateMasterMemberPairingView(fragmentView)

        fragmentView.findViewById<TextView>(R.id.searching_for_group_dialog_finish_button).onClick {
            interactionListener?.onFinishDMCPairing()
        }

        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView because updateWithOrientation works through the
        // view property, which is null until onCreateView returns.
        updateWithOrientation(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateWithOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    /**
     * Landscape uses the landscape minimum width and tiny top margins. Portrait uses the normal
     * width, a medium content margin and the normal padding above the finish button. Each lookup
     * is null-safe, so a call before the view exists changes nothing.
     */
    private fun updateWithOrientation(isLandscape: Boolean) {
        if (isLandscape) {
            view?.minimumWidth = resources.getDimensionPixelSize(R.dimen.searching_for_groups_dialog_width_landscape)
            view?.findViewById<TextView>(R.id.searching_for_group_dialog_content)?.setMarginTop(
                resources.getDimensionPixelSize(R.dimen.margin_tiny)
            )
            view?.findViewById<TextView>(R.id.searching_for_group_dialog_finish_button)?.setMarginTop(
                resources.getDimensionPixelSize(R.dimen.margin_tiny)
            )
        } else {
            view?.minimumWidth = resources.getDimensionPixelSize(R.dimen.searching_for_groups_dialog_width)
            view?.findViewById<TextView>(R.id.searching_for_group_dialog_content)?.setMarginTop(
                resources.getDimensionPixelSize(R.dimen.margin_medium)
            )
            view?.findViewById<TextView>(R.id.searching_for_group_dialog_finish_button)?.setMarginTop(
                resources.getDimensionPixelSize(R.dimen.padding_normal)
            )
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clears the count, so after dismissal hadRaiders returns false even if riders had paired.
        pairedMembersNum = 0
    }

    /**
     * The count is incremented even when the view is null, so hadRaiders still reflects pairings
     * made before the view exists. The counter text is only updated when a view is present.
     */
    fun newMemberPaired() {
        pairedMembersNum++

        view?.let {dialogView ->
            val riderNumberTv = dialogView.findViewById<TextView>(R.id.searching_for_group_dialog_connected_riders_quantity)
            // The counter is revealed only when its visibility is GONE, so a first pairing also
            // shows the counter in non-master mode.
            if(riderNumberTv.visibility == View.GONE) {
                riderNumberTv.visibility = View.VISIBLE
            }
            // Exactly one rider uses the singular string. Otherwise the plural string is used, so
            // the second call formats dmcPairingRidersConnected with 2.
            if (pairedMembersNum == 1){
                riderNumberTv.text = String.format(Locale.getDefault(), getString(R.string.dmcPairingRiderConnected), pairedMembersNum)
            } else {
                riderNumberTv.text = String.format(Locale.getDefault(), getString(R.string.dmcPairingRidersConnected), pairedMembersNum)
            }
        }
    }

    fun setInteractionListener(listener: OnDMCPairingDialogInteractionListener) {
        this.interactionListener = listener
    }

    private fun updateMasterMemberPairingView(fragmentView: View) {
        if (isMasterPairing) {
            fragmentView.findViewById<TextView>(R.id.searching_for_group_dialog_content).setText(R.string.dmcPairingPairingRiders)
            fragmentView.findViewById<TextView>(R.id.searching_for_group_dialog_connected_riders_quantity).show()
            // Master mode starts with the plural string formatted with 0, before any
            // newMemberPaired call.
            fragmentView.findViewById<TextView>(R.id.searching_for_group_dialog_connected_riders_quantity).text = String.format(Locale.getDefault(), getString(R.string.dmcPairingRidersConnected), 0)
        } else {
            fragmentView.findViewById<TextView>(R.id.searching_for_group_dialog_content).setText(R.string.dmcPairingSearchingForGroups)
            fragmentView.findViewById<TextView>(R.id.searching_for_group_dialog_connected_riders_quantity).hide()
        }
    }

    fun hadRaiders(): Boolean {
        return pairedMembersNum > 0
    }

    companion object {
        val IS_MASTER_PAIRING_KEY = "is-master-pairing"

        /**
         * Sets the flag through the arguments bundle so that onCreate can read it back.
         */
        fun newInstance(isMasterPairing: Boolean): DMCPairingDialog {
            val args = Bundle()
            args.putBoolean(IS_MASTER_PAIRING_KEY, isMasterPairing)

            val fragment = DMCPairingDialog()
            fragment.arguments = args

            return fragment
        }

    }
}
