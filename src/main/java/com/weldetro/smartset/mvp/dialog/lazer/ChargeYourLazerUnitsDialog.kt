/*
 * Shows a dialog whose title and body text depend on a Type passed in the fragment arguments,
 * covering both units or only the left or right one. newInstance stores the Type in the arguments
 * bundle and keeps the optional click callback as a field on the instance. onViewCreated reads the
 * Type back and picks the strings. Tapping the action button runs the callback, then dismisses the
 * dialog.
 */
package com.weldetro.smartset.mvp.dialog.lazer

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.DialogTurnOnAndConnectLazerBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.dialog.BaseDialog

class ChargeYourLazerUnitsDialog : BaseDialog() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: DialogTurnOnAndConnectLazerBinding? = null
    private var actionButtonListener: (() -> Unit)? = null

    /**
     * Read from the arguments on each access; it throws if the dialog was built without arguments
     * or without ARG_TYPE, so create it through newInstance.
     */
    private val type: Type
        get() = requireArguments().getSerializable(ARG_TYPE) as Type

    /*********************
     *   LIFECYCLE METHODS   *
     *********************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created, which for a DialogFragment happens after
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.MaterialDialogBackground)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DialogTurnOnAndConnectLazerBinding.inflate(inflater, container, false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()

        // For example, Type.LEFT gives the left-unit title with the single-unit body it shares
        // with RIGHT, while BOTH uses the plural title and body strings.
        when (type) {
            Type.BOTH -> {
                binding?.title?.text = getString(R.string.overTheAirChargeYourUnitsTitle)
                binding?.description?.text = getString(R.string.overTheAirChargeYourUnitsBody)
            }

           Type.LEFT -> {
               binding?.title?.text = getString(R.string.overTheAirChargeYourUnitTitleLeft)
               binding?.description?.text = getString(R.string.overTheAirChargeYourUnitBody)
           }

           Type.RIGHT -> {
               binding?.title?.text = getString(R.string.overTheAirChargeYourUnitTitleRight)
               binding?.description?.text = getString(R.string.overTheAirChargeYourUnitBody)
           }
       }
    }

    /*********************
     *      UI LOGIC       *
     *********************/

    private fun setupListeners() = binding.applyBinding {
        actionButton.setOnClickListener {
            // The callback runs first and the dialog closes afterwards; with no callback the tap
            // only dismisses.
            actionButtonListener?.invoke()
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    enum class Type {
        BOTH,
        LEFT,
        RIGHT
    }

    companion object {
        const val TAG = "ChargeYourLazerUnitsDialog"
        private const val ARG_TYPE = "TYPE"
        fun newInstance(type: Type, actionClickListener: (() -> Unit)? = null): ChargeYourLazerUnitsDialog {
            val dialog = ChargeYourLazerUnitsDialog()
            dialog.actionButtonListener = actionClickListener

            dialog.arguments = bundleOf(ARG_TYPE to type)
            return dialog
        }
    }
}
