/*
 * Hosts the unicast picker screen: it adds UnicastSetFragment, which also serves as the
 * SendUnicastMemberToDevice, and sets up the toolbar. onSetUnicastMember stores the picked rider
 * and enables the Set title. Tapping the Set title forwards the rider to the fragment, and
 * onUnicastMemberSuccessufullySetted closes the screen.
 */
package com.weldetro.smartset.mvp.quick_access.intercom.dmc.unicast

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityPrivateChatBinding
import com.weldetro.smartset.domain.models.intercom.IntercomGroupMember

class SetUnicastChatActivity : BaseViewActivity(), SetUnicastMemberListener {

    private val binding by lazy { ActivityPrivateChatBinding.inflate(layoutInflater) }

    private var unicastSendListener: SendUnicastMemberToDevice? = null
    private var unicastMember: IntercomGroupMember? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is set before setupToolbar because the toolbar comes from the same binding.
        setContentView(binding.root)
        setupToolbar()
        setupFragment()
    }

    private fun setupFragment() {
        val fragment = UnicastSetFragment.newInstance()
        // The fragment is kept as the target for the Set action.
        unicastSendListener = fragment
        addFragment(
            R.id.activity_set_private_chat_fragment,
            fragment,
            UnicastSetFragment.TAG
        )
    }

    private fun setupToolbar() {
        binding.toolbar.setLeftIconImageRes(R.drawable.ic_close)
        binding.toolbar.setToolbarTitleText(R.string.dmcActionsSetPrivate)
        binding.toolbar.setRightIconAvailability(false)
        binding.toolbar.setRightTitleTextColor(ContextCompat.getColor(this, R.color.blue_500))
        // Stays disabled until onSetUnicastMember enables it, so nothing is sent before a rider is
        // picked.
        binding.toolbar.setRightTitleEnable(false)
        binding.toolbar.setRightTitleText(R.string.commonActionsSet)
        binding.toolbar.setLeftIconClickListener {
            onBackPressed()
        }

        binding.toolbar.setRightTextClickListener {
            // Does nothing when no rider has been picked yet.
            unicastMember?.let { it1 -> unicastSendListener?.onSendUnicastMemberToDevice(it1) }
        }
    }

    override fun onSetUnicastMember(unicastMember: IntercomGroupMember) {
        this.unicastMember = unicastMember
        binding.toolbar.setRightTitleEnable(true)
    }

    override fun onUnicastMemberSuccessufullySetted() {
        // Closes the screen the same way as the close icon.
        onBackPressed()
    }
}
