/*
 * Confirms calling a group member. It reads a MemberArg from its arguments, shows the avatar when
 * one is given, and on confirm passes the member id to the GroupViewModel shared with its parent
 * fragment before dismissing.
 */
package com.pelrorel.voip.ui.screen.group.view.trigger_member

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels

import by.kirich1409.viewbindingdelegate.viewBinding

import coil.Coil
import coil.request.ImageRequest

import com.pelrorel.voip.R
import com.pelrorel.voip.databinding.VoipDialogTriggerMemberBinding
import com.pelrorel.voip.infrastructure.utils.isApiHostUrl
import com.pelrorel.voip.ui.screen.group.view.GroupViewModel

class TriggerMemberDialog : DialogFragment(R.layout.voip_dialog_trigger_member) {

    private val viewBinding by viewBinding(VoipDialogTriggerMemberBinding::bind)

    /**
     * Scoped to the parent fragment, so this dialog and that fragment share one GroupViewModel
     * instance.
     */
    private val viewModel: GroupViewModel by viewModels(
        ownerProducer = {
            requireParentFragment()
        }
    )

    override fun onStart() {
        super.onStart()
        // Done in onStart, once the dialog window exists, to stretch it to full width with its
        // height fitted to the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.voip_RoundedDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws IllegalArgumentException if the dialog was shown without ARG_MEMBER.
        val arg = requireNotNull(arguments?.getParcelable<MemberArg>(ARG_MEMBER))
        // A null avatar loads nothing and leaves the avatar view at its layout-defined visibility.
        arg.avatar?.let { url ->
            viewBinding.memberInfo.avatar.let { avatar ->
                avatar.visibility = View.VISIBLE
                val loader = Coil.imageLoader(avatar.context)
                val request = ImageRequest.Builder(avatar.context)
                    .data(url)
                    .target(avatar)
                    .apply { if (isApiHostUrl(url)) addHeader("X-API-KEY", "YOUR_API_KEY") }
                    .build()
                loader.enqueue(request)
            }
        }
        viewBinding.memberInfo.viewParticipantName.visibility = View.GONE
        viewBinding.buttonCancel.setOnClickListener {
            dismiss()
        }
        viewBinding.buttonCallMember.setOnClickListener {
            viewModel.triggerMember(arg.id)
            dismiss()
        }
    }

    companion object {
        const val ARG_MEMBER = "ARG_MEMBER"
    }
}
