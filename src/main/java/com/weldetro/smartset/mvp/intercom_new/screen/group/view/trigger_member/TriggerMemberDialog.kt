/*
 * Shows a dialog for one member, passed as a MemberArg under ARG_MEMBER, with cancel and call
 * buttons. Calling sends the member id to the activity-scoped IntercomNewViewModel and then closes
 * the dialog.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.group.view.trigger_member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.DialogTriggerMemberBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.intercom_new.IntercomNewViewModel
import com.weldetro.smartset.utils.voip.loadUrl

class TriggerMemberDialog : DialogFragment() {

    companion object {
        const val ARG_MEMBER = "ARG_MEMBER"
    }

    /**
     * Scoped to the host activity, so the trigger reaches the model instance the activity itself
     * uses.
     */
    private val viewModel: IntercomNewViewModel by activityViewModels()

    private var binding: DialogTriggerMemberBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.voip_RoundedDialog)
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart because the dialog window exists by then; full width, height follows
        // content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogTriggerMemberBinding.inflate(inflater, container, false).also {
            binding = it
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() = binding.applyBinding {
        // Fails if the dialog was shown without a MemberArg under ARG_MEMBER.
        val member = requireNotNull(arguments?.getParcelable<MemberArg>(ARG_MEMBER))

        // With no avatar, the avatar view keeps its layout visibility.
        member.avatar?.let { avatar ->
            memberInfo.avatar.visibility = View.VISIBLE
            memberInfo.avatar.loadUrl(avatar)
        }

        memberInfo.viewParticipantName.visibility = View.GONE

        buttonCancel.setOnClickListener {
            dismiss()
        }

        buttonCallMember.setOnClickListener {
            viewModel.triggerMember(member.id)
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views after they are destroyed.
        binding = null
    }
}
