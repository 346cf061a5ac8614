/*
 * Builds an alert dialog whose title and description depend on a dialog type passed as an enum
 * ordinal in the arguments. newInstance stores the ordinal, and onCreateDialog inflates the
 * binding, applies type-specific text, wires the buttons, then wraps the root view in an
 * AlertDialog styled with PpfAlertDialogStyle.
 */
package com.weldetro.smartset.mvp.subscription.fragments.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.DialogPpfAlertBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.utils.ChromeCustomTabsUtils

class PpfAlertDialog : DialogFragment() {

    private var binding: DialogPpfAlertBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogPpfAlertBinding.inflate(layoutInflater)

        arguments?.apply {
            // A bundle lacking the key reads 0, the ANOTHER_ACCOUNT ordinal, and matching on
            // ordinals ties each branch to the enum's declaration order.
            when (getInt(PPF_DIALOG_TYPE)) {
                PpfDialogType.ANOTHER_DEVICE.ordinal -> {
                    processAnotherDeviceDialog()
                }
                PpfDialogType.SYNC_YOUR_UNIT.ordinal -> {
                    processOfflineDialog()
                }
                // The layout's own title and description are kept unchanged.
                PpfDialogType.ANOTHER_ACCOUNT.ordinal -> {
                }
            }
        }

        setupView()

        return AlertDialog.Builder(requireActivity(), R.style.PpfAlertDialogStyle)
            .setView(binding?.root)
            .setCancelable(false)
            .create()
    }

    private fun setupView() {
        binding.applyBinding {
            btGotIt.setOnClickListener { dialog?.dismiss() }
            // Optional in the binding, so this button exists only in some layout variants.
            btContactSupport?.setOnClickListener {
                ChromeCustomTabsUtils.openURL(requireContext(), getString(R.string.website_contact_support_url))
            }
        }
    }

    private fun processAnotherDeviceDialog() {
        binding.applyBinding {
            title.text = getString(R.string.ppfPopUpPackageExistsTitle)
            description.text = getString(R.string.ppfPopUpPackageExistsDescription)
        }
    }

    private fun processOfflineDialog() {
        binding.applyBinding {
            title.text = getString(R.string.ppfPopUpDeviceGracePeriodTitle)
            description.text = getString(R.string.ppfPopUpDeviceGracePeriodDescription)
            // For this type only the Got it button remains.
            btContactSupport?.hide()
        }
    }

    companion object {
        const val PPF_DIALOG_TYPE = "PPF-DIALOG-TYPE"
        val PPF_DIALOG_TAG: String = PpfAlertDialog::class.java.toString()

        fun newInstance(dialogType: PpfDialogType): PpfAlertDialog {
            val fragment = PpfAlertDialog()
            val args = Bundle()
            // With no toString override, valueOf gives back the same constant, so SYNC_YOUR_UNIT
            // stores ordinal 1.
            args.putInt(PPF_DIALOG_TYPE, PpfDialogType.valueOf(dialogType.toString()).ordinal)
            fragment.arguments = args
            return fragment
        }
    }
}
