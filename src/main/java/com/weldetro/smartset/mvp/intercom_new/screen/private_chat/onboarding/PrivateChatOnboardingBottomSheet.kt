/*
 * A bottom sheet whose view comes from view binding. Its only link to the caller is the Listener
 * interface, which is looked up on the activity at the moment Get started is tapped.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.private_chat.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.weldetro.smartset.databinding.BottomSheetPrivateChatOnboardingBinding

/**
 * Introduces private chat. Get started tells the hosting activity, when it is a Listener, and
 * closes the sheet; the close icon only closes it.
 */
class PrivateChatOnboardingBottomSheet : BottomSheetDialogFragment() {

    /**
     * The hosting activity implements this. A host that does not implement it gets no callback,
     * and the sheet still closes.
     */
    interface Listener {
        fun onGetStartedClicked()
    }

    /**
     * The binding is nullable because it exists only between onCreateView and onDestroyView.
     */
    private var binding: BottomSheetPrivateChatOnboardingBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BottomSheetPrivateChatOnboardingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.btnClose?.setOnClickListener { dismiss() }
        binding?.btnGetStarted?.setOnClickListener {
            (activity as? Listener)?.onGetStartedClicked()
            // The sheet is dismissed after the listener runs, so the listener is called while the
            // sheet is still attached to its activity.
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view.
        binding = null
    }
}
