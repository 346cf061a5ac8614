/*
 * Shows a prompt that reuses the same layout binding as the charging dialog but keeps the layout's
 * own texts, since nothing here sets them. newInstance attaches an optional callback. The action
 * button runs that callback and then dismisses the dialog.
 */
package com.weldetro.smartset.mvp.dialog.lazer

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.DialogTurnOnAndConnectLazerBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.dialog.BaseDialog

class TurnOnAndConnectLazerDialog : BaseDialog() {
    private var binding: DialogTurnOnAndConnectLazerBinding? = null
    /**
     * Held only on the instance and set by newInstance; when null, the button just dismisses.
     */
    private var actionButtonListener: (() -> Unit)? = null

    /*********************
     *   LIFECYCLE METHODS   *
     *********************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MaterialDialogBackground)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DialogTurnOnAndConnectLazerBinding.inflate(inflater, container, false)
        // A transparent window background leaves only the inflated layout's own background visible
        // around the content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    /*********************
     *      UI LOGIC       *
     *********************/

    private fun setupListeners() = binding.applyBinding {
        actionButton.setOnClickListener {
            // Runs the caller's action first, then closes the dialog.
            actionButtonListener?.invoke()
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared here because the view is rebuilt on each onCreateView.
        binding = null

    }

    companion object {
        const val TAG = "TurnOnAndConnectLazerDialog"
        fun newInstance(actionClickListener: (() -> Unit)? = null): TurnOnAndConnectLazerDialog {
            val dialog = TurnOnAndConnectLazerDialog()
            dialog.actionButtonListener = actionClickListener
            // Arguments are set but hold no entries, and nothing in this class reads them.
            dialog.arguments = Bundle()
            return dialog
        }
    }
}
