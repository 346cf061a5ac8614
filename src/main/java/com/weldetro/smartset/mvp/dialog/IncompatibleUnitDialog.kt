/*
 * Shows a dialog without a title, holding a description text and one button that dismisses it.
 * newInstance stores the description's string resource id in the arguments, and setupViews reads
 * it back once the view exists. The binding is held only between onCreateView and onDestroyView.
 */
package com.weldetro.smartset.mvp.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.DialogIncompatibleUnitDialogBinding
import com.weldetro.smartset.extensions.applyBinding

class IncompatibleUnitDialog : BaseDialog() {
    private var binding: DialogIncompatibleUnitDialogBinding? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.MaterialDialogBackground)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogIncompatibleUnitDialogBinding.inflate(inflater, container, false)

        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()
        setupViews()
    }

    private fun setupViews() {
        // The fallback string is used only when arguments is null. Otherwise getInt returns the
        // stored id, so newInstance(someRes) shows someRes.
        binding?.description?.setText(
            arguments?.getInt(INCOMPATIBLE_UNIT_DIALOG_DESCRIPTION_KEY)
                ?: R.string.dmcBoostIncompatibleUnitPopUpDescription
        )
    }

    private fun setupListeners() {
        binding.applyBinding {
            gotIt.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared so the fragment does not keep holding its views after they are destroyed.
        binding = null
    }

    companion object {
        const val TAG = "IncompatibleUnitDialog"

        private const val INCOMPATIBLE_UNIT_DIALOG_DESCRIPTION_KEY = "Incompatible_unit_description"

        fun newInstance(description: Int): IncompatibleUnitDialog {
            val args = Bundle().apply {
                putInt(INCOMPATIBLE_UNIT_DIALOG_DESCRIPTION_KEY, description)
            }

            return IncompatibleUnitDialog().apply {
                arguments = args
            }
        }
    }
}
