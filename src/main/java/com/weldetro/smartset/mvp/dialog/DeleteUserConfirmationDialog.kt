/*
 * Asks the user to confirm deleting a user. The action button runs the listener given to
 * newInstance and then dismisses; cancel only dismisses. The binding is held from onCreateView
 * until onDestroyView.
 */
package com.weldetro.smartset.mvp.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.DialogDeleteUserBinding
import com.weldetro.smartset.extensions.applyBinding

class DeleteUserConfirmationDialog : BaseDialog() {

    companion object {

        fun newInstance(
            actionClickListener: (() -> Unit)? = null
        ): DeleteUserConfirmationDialog {
            val args = Bundle()
            val fragment = DeleteUserConfirmationDialog().apply {
                // The listener is stored in a field, while the arguments Bundle stays empty.
                actionButtonListener = actionClickListener
            }
            fragment.arguments = args
            return fragment
        }
    }

    private var binding: DialogDeleteUserBinding? = null

    private var actionButtonListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so that it is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.MaterialDialogBackground)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogDeleteUserBinding.inflate(inflater, container, false)
        // A transparent window background leaves only the inflated layout visible, without the
        // default dialog frame around it.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    private fun setupListeners() {
        binding.applyBinding {
            actionButton.setOnClickListener {
                // The listener runs before dismiss; a null listener means the action button just
                // closes the dialog.
                actionButtonListener?.invoke()
                dismiss()
            }

            cancelButton.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding views after they are
        // destroyed.
        binding = null
    }
}
