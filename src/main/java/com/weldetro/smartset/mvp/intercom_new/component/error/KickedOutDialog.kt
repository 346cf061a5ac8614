/*
 * Shows a full-width rounded dialog telling the user they were removed from a group, whose name is
 * read from the ARG_GROUP_NAME argument. The view binding is created in onCreateView, wired in
 * onViewCreated and cleared in onDestroyView, so it is non-null only while the view exists. The
 * button opens IntercomNewActivity at the group list entry point and then dismisses the dialog.
 */
package com.weldetro.smartset.mvp.intercom_new.component.error

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.VoipDialogKickedOutBinding
import com.weldetro.smartset.mvp.intercom_new.EntryPointArg
import com.weldetro.smartset.mvp.intercom_new.IntercomNewActivity

class KickedOutDialog : DialogFragment() {

    /**
     * Set only between onCreateView and onDestroyView; the safe calls below skip their work when
     * it is null.
     */
    private var binding: VoipDialogKickedOutBinding? = null

    companion object {
        const val TAG = "KickedOutDialog"
        /**
         * Callers must put the group name under this key, or onViewCreated throws.
         */
        const val ARG_GROUP_NAME = "ARG_GROUP_NAME"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = VoipDialogKickedOutBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.buttonGotIt?.setOnClickListener {
            Intent(requireContext(), IntercomNewActivity::class.java).apply {
                Bundle().apply {
                    putParcelable("ARG_ENTRY_POINT", EntryPointArg.GroupList())
                }.also(::putExtras)
            }.also(::startActivity)
            // Dismiss after startActivity, since the activity is started with requireContext while
            // the fragment is still attached.
            dismiss()
        }

        binding?.subtitle?.apply {
            // requireNotNull throws IllegalArgumentException when the group name argument is
            // missing, so the subtitle is never filled with a null name.
            text = getString(
                R.string.voIPKickedOutPopUpDescription,
                requireNotNull(arguments?.getString(ARG_GROUP_NAME))
            )
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart because the dialog's window exists by then; the width fills the parent
        // and the height wraps the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, to take effect.
        setStyle(STYLE_NORMAL, R.style.voip_RoundedDialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
