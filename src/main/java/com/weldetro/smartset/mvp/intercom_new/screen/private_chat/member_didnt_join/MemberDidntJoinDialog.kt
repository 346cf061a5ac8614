/*
 * A DialogFragment whose view comes from view binding. It styles itself with voip_RoundedDialog
 * and widens its window to the screen's width once it starts.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.private_chat.member_didnt_join

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.DialogMemberDidntJoinBinding

/** Tells the user that a member did not join the private chat; Got it closes it. */
class MemberDidntJoinDialog : DialogFragment() {

    /**
     * The binding is nullable because it exists only between onCreateView and onDestroyView.
     */
    private var binding: DialogMemberDidntJoinBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only if called before the dialog is created, which is why it runs
        // in onCreate.
        setStyle(STYLE_NORMAL, R.style.voip_RoundedDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogMemberDidntJoinBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.buttonGotIt?.setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        // By onStart the dialog window exists, so its size can be set here: full width, with
        // height fitting the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view.
        binding = null
    }
}
