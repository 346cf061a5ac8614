/*
 * Renders the DMC controls shown during an active call: a bridge (group) button, a private-chat
 * button and a hint message beneath them. ActiveCallDMCIntercomPresenter pushes state through the
 * IIntercomView callbacks, and button clicks are forwarded back to it. When the fragment is
 * created for a call that is not yet established, it stops presenter updates and disables both
 * buttons. callEstablishedListener later records the call as established and resubscribes. Every
 * UI access goes through the nullable binding, so calls made while no view exists do nothing.
 */
package com.weldetro.smartset.mvp.active_call.dmc

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.databinding.FragmentDmcActiveCallBinding
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.models.intercom.IntercomGroupMember
import com.weldetro.smartset.extensions.active
import com.weldetro.smartset.extensions.disable
import com.weldetro.smartset.extensions.enable
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.active_call.ActiveCallEstablishedListener
import com.weldetro.smartset.mvp.quick_access.intercom.dmc.PrivateChatState
import com.weldetro.smartset.mvp.quick_access.intercom.dmc.unicast.SetUnicastChatActivity
import com.weldetro.smartset.utils.DeviceSupportUtils

class ActiveCallDMCFragment : BaseFragment<ActiveCallDMCIntercomPresenter>(), IIntercomView, ActiveCallEstablishedListener {

    companion object {
        /**
         * The flag is stored in the fragment arguments so it is still present after recreation.
         * onViewCreated reads it back under the same key, and callEstablishedListener overwrites
         * it.
         */
        fun newInstance(isCallEstablished: Boolean) = ActiveCallDMCFragment().apply {
            arguments = Bundle().apply {
                putBoolean("established_call_bundle_key", isCallEstablished)
            }
        }
    }

    /**
     * Set only between onCreateView and onDestroyView.
     */
    private var binding: FragmentDmcActiveCallBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDmcActiveCallBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        retainInstance = true
        // The comparison with false means null arguments skip this branch. A bundle without the
        // key makes getBoolean return false, which does disable the controls.
        if(arguments?.getBoolean("established_call_bundle_key") == false) {
            mPresenter.unsubscribeFromUpdates()
            setNotAvailableGroupState()
        }
    }

    override fun setupViews() {
        // Unsupported buttons are hidden before their click listeners are attached; a hidden
        // button still receives a listener.
        handleActiveCallButtons()
        binding?.bridgeBtn?.setClickLayoutClickListener {
            mPresenter?.addDMCGroupToCall()
        }
        binding?.privateBtn?.setClickLayoutClickListener {
            mPresenter?.addPrivateChatToCall()
        }
        // On that device the bridge button gets a device-specific icon and device type, and
        // invalidate makes it redraw with them.
        if(DeviceSupportUtils.isPacktalkORV()){
            binding?.bridgeBtn?.setIcon(R.drawable.ic_dmc_group_orv)
            binding?.bridgeBtn?.setDevice(DeviceType.packtalkORV)
            binding?.bridgeBtn?.invalidate()
        }
    }

    private fun handleActiveCallButtons() {
        // Hiding happens only here, and nothing in this class shows these buttons again.
        if(mPresenter.privateChatSupport.not()) {
            binding?.privateBtn?.hide()
        }
        if(mPresenter.mobileBridgeSupport.not()) {
            binding?.bridgeBtn?.hide()
        }
    }

    override fun getPresenter(): ActiveCallDMCIntercomPresenter = ActiveCallDMCIntercomPresenter.createPresenter()

    override fun updatePrivateChatButtonWithMember(groupMember: IntercomGroupMember?) {
        setPrivateChatBtnSetted(groupMember)
    }

    override fun updatePrivateChatButtonState(buttonState: PrivateChatState) {
        // ENABLED and STARTED also reveal the hint message. DISABLE only greys the button and
        // leaves the message as it was. Any other state is ignored.
        when(buttonState) {
            PrivateChatState.DISABLE -> setPrivateChatBtnDisable()
            PrivateChatState.ENABLED -> setPrivateChatDefault().also { showDmcMessage() }
            PrivateChatState.STARTED -> setPrivateChatActive().also { showDmcMessage() }
            else -> {}
        }
    }

    override fun updateBridgeButtonState(isBridgeActive: Boolean) {
        // In both branches the button remains usable; the only difference is whether it is drawn
        // as active or as merely enabled.
        if(isBridgeActive) {
            binding?.bridgeBtn?.active()
        } else {
            binding?.bridgeBtn?.enable()
        }
        showDmcMessage()
    }

    override fun updateBridgeAvailabilityState(isBridgeAvailable: Boolean) {
        when(isBridgeAvailable) {
            // The also block runs even when the binding is null, because enable() then yields
            // null; showDmcMessage is a no-op in that case too.
            true-> binding?.bridgeBtn?.enable().also { showDmcMessage() }
            false-> binding?.bridgeBtn?.disable()
        }
    }

    override fun updateUIWithCurrentGroupCapacity(capacity: Int?) {
        binding?.bridgeBtn?.showCurrentDMCGroupCapacity(capacity)
    }

    override fun updateUiWithGroupName(name: String?) {
        // A null name keeps whatever label the bridge button already shows.
        name?.let {
            binding?.bridgeBtn?.setText(it)
        }
    }

    override fun noAvailableCurrentGroup() {
        setNotAvailableGroupState()
    }

    override fun showHintMessageForActiveChats(state: ActiveState) {
        when(state) {
            ActiveState.BRIDGE-> setTextForBridgeChat()
            ActiveState.PRIVATE-> setTextForPrivateChat()
            ActiveState.DEFAULT-> setDefaultMessage()
            ActiveState.DISABLE-> hideDmcMessage()
        }
    }

    private fun setPrivateChatActive() {
        binding?.privateBtn?.active()
    }

    private fun setPrivateChatDefault() {
        binding?.privateBtn?.enable()
    }

    private fun setPrivateChatBtnDisable() {
        binding?.privateBtn?.disable()
    }

    private fun setTextForPrivateChat() {
        // The resource is formatted with the private button's current label. That label is either
        // the default text or the member name set by setPrivateChatBtnSetted.
        binding?.dmcMessage?.text = String.format(getString(R.string.activeCallMiscAddedToCall),
            binding?.privateBtn?.getText())
    }

    private fun setDefaultMessage() {
        val hasMobileBridgeSupport = mPresenter.mobileBridgeSupport
        val privateChatSupport = mPresenter.privateChatSupport
        // With both features the message is AddGroup, and with bridge only it is AddGroupOnly.
        // With neither, the message is hidden. Private chat without bridge matches no branch and
        // leaves the message unchanged.
        if(hasMobileBridgeSupport && privateChatSupport) {
            binding?.dmcMessage?.setText(R.string.activeCallMiscAddGroup)
        } else if (hasMobileBridgeSupport && privateChatSupport.not()) {
            binding?.dmcMessage?.setText(R.string.activeCallMiscAddGroupOnly)
        } else if (hasMobileBridgeSupport.not() && privateChatSupport.not()) {
            binding?.dmcMessage?.hide()
        }
    }


    private fun setTextForBridgeChat() {
        binding?.dmcMessage?.text = String.format(getString(R.string.activeCallMiscAddedToCall),
            binding?.bridgeBtn?.getText())
    }

    private fun hideDmcMessage() {
        binding?.dmcMessage?.hide()
    }

    private fun showDmcMessage() {
        binding?.dmcMessage?.show()
    }

    private fun setPrivateChatBtnNotSetted() {
        binding?.privateBtn?.setText(R.string.dmcActionsPrivate)
        // Replaces the presenter-bound click listener installed in setupViews with one that opens
        // SetUnicastChatActivity.
        binding?.privateBtn?.setClickLayoutClickListener { startActivity(Intent(activity, SetUnicastChatActivity::class.java)) }
    }

    private fun setPrivateChatBtnSetted(member: IntercomGroupMember?) {
        val chatName = member?.name
        // A null member or an empty name keeps the existing label.
        if (!chatName.isNullOrEmpty()) {
            binding?.privateBtn?.setText(chatName)
        }
    }

    /**
     * Reached both from onViewCreated, for a call not yet established, and from
     * noAvailableCurrentGroup.
     */
    private fun setNotAvailableGroupState() {
        binding?.privateBtn?.disable()
        binding?.bridgeBtn?.disable()
        hideDmcMessage()
    }

    override fun callEstablishedListener() {
        // Writing true means a recreated fragment will not fall back into the unavailable state in
        // onViewCreated.
        arguments?.putBoolean("established_call_bundle_key", true)
        mPresenter?.subscribeToUpdates()
    }

    override fun showBridgeErrorDialog() {
    }

    override fun showUnicastErrorDialog(unicastName: String?) {
    }
}
