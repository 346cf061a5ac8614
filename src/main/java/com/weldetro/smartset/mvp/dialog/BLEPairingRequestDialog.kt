/*
 * Shows a full-screen, non-cancelable dialog that calls BLEService.lock() when created and offers
 * a single try-again button. Tapping it dismisses the dialog and then notifies two optional
 * receivers in turn: the parent fragment, if it implements IUpdateErrorDialogListener, and then
 * the callback passed to newInstance.
 */
package com.weldetro.smartset.mvp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.caip64_bluetooth.ble.BLEService
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.DialogBlePairingRequestBinding
import com.weldetro.smartset.mvp.settings.ota.update.updating.IUpdateErrorDialogListener

class BLEPairingRequestDialog : BaseDialog() {

    companion object {
        const val TAG = "BLEPairingRequestDialog"

        fun newInstance(callback: IBLEPairingRequestDialogListener?): BLEPairingRequestDialog {
            val fragment = BLEPairingRequestDialog()
            fragment.actionCallback = callback
            return fragment
        }
    }

    private var binding: DialogBlePairingRequestBinding? = null
    /**
     * Set only through newInstance and kept in a field rather than in arguments.
     */
    private var actionCallback: IBLEPairingRequestDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate of this dialog, before the style is set.
        BLEService.lock()
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogBlePairingRequestBinding.inflate(inflater, container, false)
        // Disabling cancel blocks back and outside-touch dismissal, leaving try again as the only
        // way to close the dialog.
        isCancelable = false
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.tryAgainButton?.setOnClickListener {
            dialog?.dismiss()
            // The safe cast gives null when the parent does not implement the listener, so that
            // notification is skipped without error.
            val updateFailedDialogGender = (parentFragment as? IUpdateErrorDialogListener)
            updateFailedDialogGender?.onRetryClick()
            actionCallback?.onReconnectBLEButtonClick()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


}
