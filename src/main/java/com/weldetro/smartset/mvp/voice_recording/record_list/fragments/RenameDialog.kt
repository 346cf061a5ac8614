/*
 * Shows a rename prompt for one recording, prefilled with its current name, and forwards the
 * user's choice to the shared RecordsListViewModel. The arguments from newInstance are read in
 * onCreate, before onCreateDialog uses initValue to fill the field. Save starts disabled and is
 * enabled only for a non-empty name that differs from the original. Clicking Save sends the
 * records path and the typed text to the view model. The dialog then reacts to
 * renameDialogNavigation: Error shows the message, and Rename performs the rename and closes the
 * dialog.
 */
package com.weldetro.smartset.mvp.voice_recording.record_list.fragments

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.DialogInputBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.voice_recording.record_list.RecordsListViewModel
import com.weldetro.smartset.mvp.voice_recording.record_list.RenameDialogNavigation
import com.weldetro.smartset.utils.audio.recordsPath
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.system.getAttrColor
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Bundle keys written by newInstance and read back by getBundleValues.
 */
private const val INIT_VALUE = "INIT_VALUE"

private const val TRACK_ID = "TRACK_ID"

class RenameDialog : DialogFragment() {

    /**
     * Koin's sharedViewModel takes the instance from the host activity's scope, so this dialog and
     * the record list share the same navigation flow.
     */
    private val viewModel: RecordsListViewModel by sharedViewModel()

    /**
     * Set in onCreateDialog and cleared in onDestroyView, so every later access goes through safe
     * calls.
     */
    private var dialogInputView: DialogInputBinding? = null

    private var initValue: String = ""

    private var trackId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getBundleValues()
        handleNavigation()
    }

    /**
     * Without arguments, or without a key, the fields keep their defaults of "" and 0.
     */
    private fun getBundleValues() {
        arguments?.run {
            initValue = getString(INIT_VALUE, "") ?: ""
            trackId = getLong(TRACK_ID, 0)
        }
    }

    /**
     * Error leaves the dialog open so the user can edit the name. Rename reads the field at that
     * moment and passes initValue as the old name before dismissing.
     */
    private fun handleNavigation() {
        onCreated {
            viewModel.renameDialogNavigation.collect {
                when (it) {
                    RenameDialogNavigation.Error -> dialogInputView?.errorTextView?.show()
                    RenameDialogNavigation.Rename -> {
                        viewModel.tryToRenameFile(
                            trackId,
                            dialogInputView?.editText?.text.toString(),
                            initValue
                        )
                        dismiss()
                    }
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogInputView = DialogInputBinding.inflate(LayoutInflater.from(requireContext())).apply {
            title.text = getString(R.string.voiceRecordingPopUpRenameRecordingTitle)
            editText.setText(initValue)
            errorTextView.text =
                getString(R.string.voiceRecordingPopUpRenameRecordingErrorMsg)
        }
        val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogBoldStyle)
            .setView(dialogInputView?.root)
            .setCancelable(false)
            .setPositiveButton(getString(R.string.commonActionsSave), null)
            .setNegativeButton(getString(R.string.commonActionsCancel), null)
            .create()

        // The positive button's own listener keeps the dialog open until the new name is checked.
        dialog.setOnShowListener {
            val btn = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            // At show time the field still holds initValue, so Save must start disabled to match
            // the watcher's rule.
            setDisableState(btn)
            btn.setOnClickListener {
                viewModel.checkIfRenameFileExists(
                    requireContext().recordsPath(),
                    dialogInputView?.editText?.text.toString()
                )
            }
        }

        dialogInputView?.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                val btn = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                // With initValue "rec1", typing "rec1" or clearing the field disables Save, while
                // "rec2" enables it.
                if (p0.toString().isEmpty() || p0.toString() == initValue)
                    setDisableState(btn)
                else
                    setEnabledState(btn)

                // Any edit hides an earlier Error message until the next check reports a problem.
                dialogInputView?.errorTextView?.hide()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })
        return dialog
    }

    /**
     * A greyed text colour goes with isEnabled = false so the disabled state is also visible.
     */
    private fun setDisableState(button: Button) {
        button.isEnabled = false
        button.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.deprecated_grey_400
            )
        )
    }

    /**
     * Uses the theme's primary_color attribute, falling back to blue_600 when the theme does not
     * define it.
     */
    private fun setEnabledState(button: Button) {
        button.isEnabled = true
        button.setTextColor(
            requireContext().getAttrColor(
                R.attr.primary_color,
                R.color.blue_600
            )
        )
    }

    companion object {
        fun newInstance(initValue: String, trackId: Long): RenameDialog {
            val dialog = RenameDialog()
            val bundle = Bundle()
            bundle.putString(INIT_VALUE, initValue)
            bundle.putLong(TRACK_ID, trackId)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Drops the binding so the destroyed views are not kept alive.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dialogInputView = null
    }
}
