/*
 * Shows the in-call controls for a bridge button and a private chat button, plus a hint message
 * under them, all driven by an ActiveCallViewModel shared with the host activity. When the view is
 * created it hides the buttons the view model reports as unsupported and wires their clicks to the
 * view model's toggle methods. It then starts collectors on the view model's flows, which set each
 * button's state and the message text. Last, it passes the established-call flag from the
 * arguments to the view model.
 */
package com.weldetro.smartset.mvp.active_call.dmc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf

import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.databinding.FragmentDmcActiveCallBinding
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.extensions.active
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.disable
import com.weldetro.smartset.extensions.enable
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.active_call.ActiveCallEstablishedListener
import com.weldetro.smartset.mvp.active_call.ActiveCallViewModel
import com.weldetro.smartset.mvp.quick_access.intercom.dmc.PrivateChatState
import com.weldetro.smartset.utils.DeviceSupportUtils
import com.weldetro.smartset.utils.lifecycle.onCreated
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ActiveCallDMCBoostFragment(

) : BaseViewFragment(), ActiveCallEstablishedListener {

    /**
     * Holds a value only between onCreateView and onDestroyView; every UI update goes through
     * applyBinding on this field.
     */
    private var binding: FragmentDmcActiveCallBinding? = null
    /**
     * Scoped to the host activity, so this fragment shares its state with the activity and any
     * other fragment that asks for the same view model.
     */
    private val viewModel: ActiveCallViewModel by activityViewModel()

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
        setupViews()
        observeData()
        // Falls back to false when arguments or the key are missing; newInstance and
        // callEstablishedListener both write this key.
        val isCallEstablished = arguments?.getBoolean("established_call_bundle_key") ?: false
        // Runs after the clicks and collectors are set up, so the view model hears the call state
        // only once the UI is wired.
        viewModel.setCallEstablish(isCallEstablished)
    }

    override fun setupViews() {
        binding.applyBinding {
            handleActiveCallButtons()
            bridgeBtn.setClickLayoutClickListener {
                viewModel.toggleMobileBridge()
            }
            privateBtn.setClickLayoutClickListener {
                viewModel.togglePrivateChat()
            }
            // On PackTalk ORV devices the bridge button gets a different icon and device type;
            // invalidate makes it redraw with them.
            if (DeviceSupportUtils.isPacktalkORV()) {
                bridgeBtn.setIcon(R.drawable.ic_dmc_group_orv)
                bridgeBtn.setDevice(DeviceType.packtalkORV)
                bridgeBtn.invalidate()
            }
        }
    }

    private fun handleActiveCallButtons(){
        binding.applyBinding {
            // Unsupported buttons are only hidden here and nothing in this class shows them again.
            if (!viewModel.isPrivateChatSupported) {
                privateBtn.hide()
            }
            if (!viewModel.isMobileBridgeSupported) {
                bridgeBtn.hide()
            }
        }
    }

    /**
     * STARTED marks the button active and ENABLED marks it enabled, and both show the message; any
     * other state disables the button and leaves the message as it is.
     */
    fun updatePrivateChatButtonState(buttonState: PrivateChatState) {
        when (buttonState) {
            PrivateChatState.STARTED -> {
                setPrivateChatActive()
                showDmcMessage()
            }
            PrivateChatState.ENABLED -> {
                setPrivateChatDefault()
                showDmcMessage()
            }
            else -> {
                setPrivateChatBtnDisable()
            }
        }
    }

    internal fun updateBridgeButtonState(isBridgeActive: Boolean) {
        binding.applyBinding {
            if (isBridgeActive) {
                bridgeBtn.active()
            } else {
                bridgeBtn.enable()
            }
            // The message is shown whether or not the bridge is active; a later DISABLE state in
            // showHintMessageForActiveChats can hide it again.
            showDmcMessage()
        }
    }

    internal fun updateUIWithCurrentGroupCapacity(capacity: Int?) {
        // A null capacity is passed through to the button unchanged.
        binding.applyBinding { bridgeBtn.showCurrentDMCGroupCapacity(capacity)
        }
    }

    internal fun updateUiWithGroupName(name: String?) {
        binding.applyBinding {
            // A null name leaves the button's previous text in place.
            name?.let { bridgeBtn.setText(it) }
        }
    }

    internal fun showHintMessageForActiveChats(state: ActiveState) {
        when(state) {
            ActiveState.BRIDGE -> {
                setHintForActiveBridge()
            }
            ActiveState.PRIVATE -> {
                setHintForActivePrivateChat()
            }
            ActiveState.DEFAULT -> {
                setDefaultMessage()
            }
            ActiveState.DISABLE -> {
                hideDmcMessage()
            }
        }
    }

    private fun setPrivateChatActive() {
        binding.applyBinding { privateBtn.active() }
    }

    private fun setPrivateChatDefault() {
        binding.applyBinding {
            privateBtn.enable()
        }
    }

    private fun setPrivateChatBtnDisable() {
        binding.applyBinding {
            privateBtn.disable()
        }
    }

    private fun setHintForActivePrivateChat() {
        binding.applyBinding {
            // Puts the private button's current text into the message, which is the member name if
            // setPrivateChatBtnText has already run.
            binding?.dmcMessage?.text = String.format(
                getString(R.string.activeCallMiscAddedToCall),
                binding?.privateBtn?.getText()
            )
        }
    }

    private fun setDefaultMessage() {
        binding.applyBinding {
            val isBridgeEnabled = viewModel.isMobileBridgeSupported
            val isPrivateEnabled = viewModel.isPrivateChatSupported
            // Both supported gives the group hint and bridge only gives the group-only hint.
            // Neither hides the message, while private-only matches no branch and keeps the old
            // text.
            if (isBridgeEnabled && isPrivateEnabled) {
                dmcMessage.setText(R.string.activeCallMiscAddGroup)
            } else if (isBridgeEnabled && !isPrivateEnabled) {
                dmcMessage.setText(R.string.activeCallMiscAddGroupOnly)
            } else if (!isBridgeEnabled && !isPrivateEnabled) {
                hideDmcMessage()
            }
        }
    }

    private fun setHintForActiveBridge() {
        binding.applyBinding {
            // The bridge button's text is the group name set by updateUiWithGroupName, if one has
            // arrived.
            dmcMessage.text = String.format(
                getString(R.string.activeCallMiscAddedToCall),
                bridgeBtn.getText()
            )
        }
    }

    private fun hideDmcMessage() {
        binding.applyBinding {
            dmcMessage.hide()
        }
    }

    private fun showDmcMessage() {
        binding.applyBinding {
            dmcMessage.show()
        }
    }

    internal fun setPrivateChatBtnText(name: String) {
        binding.applyBinding {
            privateBtn.setText(name)
        }
    }

    /**
     * Nothing here enables the buttons again; only later private chat state or active state
     * emissions change them.
     */
    internal fun disableButtons() {
        binding.applyBinding {
            privateBtn.disable()
            bridgeBtn.disable()
            hideDmcMessage()
        }
    }



    private fun observeData() {
        onCreated {
            // Only true acts, and a false emission leaves the buttons as they are.
            viewModel.disableUIFlow.collect { disableUI ->
                if (disableUI) {
                    disableButtons()
                }
            }
        }
        onCreated {
            viewModel.privateChatStateFlow.collect { privateChatState ->
                updatePrivateChatButtonState(privateChatState)
            }
        }
        onCreated {
            // The order matters. For DISABLE, updateBridgeButtonState first enables the bridge
            // button and shows the message, and showHintMessageForActiveChats then hides it. For
            // BRIDGE, the button turns active and the message names the group.
            viewModel.activeState.collect { activeState ->
                updateBridgeButtonState(activeState == ActiveState.BRIDGE)
                showHintMessageForActiveChats(activeState)
            }
        }
        onCreated {
            viewModel.privateChatMemberName.collect { name ->
                name?.let {
                    setPrivateChatBtnText(name)
                }
            }
        }
        onCreated {
            // A null group info is skipped, so the last name and capacity stay on screen.
            viewModel.groupInfo.collect { groupInfo ->
                groupInfo?.let {
                    updateUiWithGroupName(it.name)
                    updateUIWithCurrentGroupCapacity(it.size)
                }
            }
        }
    }

    companion object {
        /**
         * Creates the fragment with the flag stored in its arguments.
         */
        fun newInstance(isCallEstablished: Boolean) = ActiveCallDMCBoostFragment().apply {
            arguments = bundleOf(
                "established_call_bundle_key" to isCallEstablished)
        }
    }

    override fun callEstablishedListener() {
       // Writing the flag into the arguments means a later onViewCreated reads true rather than
       // the value the fragment was created with.
       arguments?.putBoolean("established_call_bundle_key", true)
       viewModel.setCallEstablish(true)
    }
}
