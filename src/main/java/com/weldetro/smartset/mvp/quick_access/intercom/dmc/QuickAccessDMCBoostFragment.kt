/*
 * Shows the DMC intercom quick-access controls (mute, bridge, private chat and a join-call entry)
 * and keeps them in step with the view model's button state flow. Clicks go to the view model's
 * toggle and join methods. The view model publishes a DMCButtonsState, which the collector in
 * setupObservers passes to the active, disabled or no-call rendering helpers. A section height
 * requested before the view exists is held in initHeight and applied in setupViews. The binding
 * exists only between onCreateView and onDestroyView, so every helper works through the nullable
 * binding.
 */
package com.weldetro.smartset.mvp.quick_access.intercom.dmc

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.databinding.FragmentQuickAccessDmcBinding
import com.weldetro.smartset.extensions.active
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.disable
import com.weldetro.smartset.extensions.enable
import com.weldetro.smartset.extensions.invisible
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.quick_access.interfaces.SubscriptionCallback
import com.weldetro.smartset.utils.lifecycle.onCreated
import org.koin.androidx.viewmodel.ext.android.viewModel

class QuickAccessDMCBoostFragment : BaseViewFragment() {
    private var binding: FragmentQuickAccessDmcBinding? = null
    private val viewModel: DMCIntercomViewModel by viewModel()
    private var subscriptionCallback: SubscriptionCallback? = null
    private var initHeight: Int? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is optional: the safe cast leaves the callback null when the context does not
        // implement SubscriptionCallback.
        subscriptionCallback = context as? SubscriptionCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentQuickAccessDmcBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before the observer starts, so listeners and any held height are in
        // place before the first state is drawn.
        setupViews()
        setupObservers()
    }

    private fun setupObservers() {
        onCreated {
            // Each emitted state redraws the controls. For ActiveState, visibility is set first,
            // then each button from its own field of the state.
            viewModel.dmcButtonsStateFlow.collect { state ->
                when (state) {
                    is DMCButtonsState.ActiveState -> {
                        activeState()
                        updateBridgeButtonState(state.bridgeState)
                        updateMuteButtonState(state.isMuted)
                        updatePrivateChatButtonState(state.privateChatState)
                    }

                    DMCButtonsState.DisabledState -> disabledState()
                    is DMCButtonsState.NoCallState -> noCallState(state.name)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps initHeight and the fragment across configuration changes.
        // The binding is still rebuilt, because onDestroyView clears it.
        retainInstance = true
    }

    override fun setupViews() {
        binding.applyBinding {
            fragmentQuickAccessIntercomMute.setClickLayoutClickListener {
                viewModel.toggleMute()
            }

            fragmentQuickAccessIntercomBridge.setClickLayoutClickListener {
                viewModel.toggleBridge()
            }

            fragmentQuickAccessIntercomPrivate.setClickLayoutClickListener {
                viewModel.togglePrivateChat()
            }

            quickAccessJoinCall.setClickLayoutClickListener {
                viewModel.joinCall()
            }

            // Resets the private chat icon and label to their defaults before any state arrives.
            setPrivateChatBtUnset()
            // A height requested while the view was absent goes back through matchButtonsHeight
            // and is cleared afterwards, so it is applied only once.
            initHeight?.let {
                matchButtonsHeight(it)
            }
            initHeight = null
        }
    }

    private fun updateMuteButtonState(isMuted: Boolean) {
        if (isMuted) {
            setMuteState()
        } else {
            setUnMuteState()
        }
    }

    /**
     * ACTIVE shows the button highlighted, NOT_ACTIVE shows it enabled in its normal look, and
     * DISABLED blocks it. updateBridgeButtonState maps the same way.
     */
    private fun updatePrivateChatButtonState(buttonState: ButtonState) {
        when (buttonState) {
            ButtonState.ACTIVE -> setPrivateChatActive()
            ButtonState.NOT_ACTIVE -> setPrivateChatDefault()
            ButtonState.DISABLED -> setPrivateChatBtnDisable()
        }
    }

    private fun updateBridgeButtonState(bridgeState: ButtonState) {
        binding.applyBinding {
            when (bridgeState) {
                ButtonState.ACTIVE -> fragmentQuickAccessIntercomBridge.active()
                ButtonState.NOT_ACTIVE -> fragmentQuickAccessIntercomBridge.enable()
                ButtonState.DISABLED -> fragmentQuickAccessIntercomBridge.disable()
            }
        }
    }

    private fun setPrivateChatActive() {
        binding.applyBinding {
            fragmentQuickAccessIntercomPrivate.active()
        }
    }

    private fun setPrivateChatDefault() {
        binding.applyBinding {
            fragmentQuickAccessIntercomPrivate.enable()
        }
    }

    private fun setPrivateChatBtnDisable() {
        binding.applyBinding {
            fragmentQuickAccessIntercomPrivate.disable()
        }
    }

    /**
     * While muted, the button is highlighted with the mic-off icon. Its label names the action a
     * click will perform, which is unmute.
     */
    private fun setMuteState() {
        binding.applyBinding {
            fragmentQuickAccessIntercomMute.active()
            fragmentQuickAccessIntercomMute.setIcon(R.drawable.ic_intercom_mic_off)
            fragmentQuickAccessIntercomMute.setText(R.string.dmcActionsUnmute)
        }
    }

    private fun setUnMuteState() {
        binding.applyBinding {
            fragmentQuickAccessIntercomMute.enable()
            fragmentQuickAccessIntercomMute.setIcon(R.drawable.ic_intercom_mic)
            fragmentQuickAccessIntercomMute.setText(R.string.dmcActionsMute)
        }
    }

    private fun setPrivateChatBtUnset() {
        binding.applyBinding {
            fragmentQuickAccessIntercomPrivate.setIcon(R.drawable.ic_intercom_private_chat)
            fragmentQuickAccessIntercomPrivate.setText(R.string.dmcActionsPrivate)
            fragmentQuickAccessIntercomPrivate.setClickLayoutClickListener {
                viewModel.togglePrivateChat()
            }
        }
    }

    private fun activeState() {
        binding.applyBinding {
            binding?.activeButtons?.show()
            binding?.quickAccessJoinCall?.invisible()
        }
    }

    /**
     * Hides the call buttons and shows the join entry. A group named Alpha gives the subtitle
     * "Alpha | " followed by the intercom name. A null group formats the no-active-group text with
     * the intercom name and disables joining, since there is no group to join.
     */
    private fun noCallState(groupName: String?) {
        binding.applyBinding {
            activeButtons.invisible()
            quickAccessJoinCall.show()
            val intercomName = getString(R.string.intercomNavigationBarDmc)
            val subtitle = groupName?.let { "$it | $intercomName" } ?: String.format(
                getString(R.string.quickAccessIntercomNoActiveGroup),
                intercomName
            )
            quickAccessJoinCall.setSubtitle(subtitle)
            quickAccessJoinCall.setEnabled(groupName != null)
        }
    }

    /**
     * Unlike the no-call state, all three call buttons stay visible, but each one is disabled.
     */
    private fun disabledState() {
        binding.applyBinding {
            activeButtons.show()
            quickAccessJoinCall.invisible()
            fragmentQuickAccessIntercomMute.disable()
            fragmentQuickAccessIntercomBridge.disable()
            fragmentQuickAccessIntercomPrivate.disable()
        }
    }

    /**
     * Heights of zero or less are dropped and are not stored for later. When the section exists,
     * the height plus 10 is applied at once, so a request of 50 becomes 60.
     */
    fun matchButtonsHeight(height: Int) {
        if (height <= 0) {
            return
        }

        binding?.intercomSection?.let { setHeight(it, height + 10) }

        // Keep the height until the view exists; applied in setupViews()
        if (binding?.intercomSection == null) {
            // A deferred height is stored as requested because setupViews passes it back through
            // this method, which adds 10: a request of 50 is stored as 50 and applied as 60.
            initHeight = height
        }
    }

    /**
     * The params are assigned back to the view so that it requests a new layout. Changing the
     * height field alone does not trigger one.
     */
    private fun setHeight(view: View, height: Int) {
        val params = view.layoutParams
        params.height = height
        view.layoutParams = params
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the destroyed view hierarchy, which matters because the
        // retained fragment outlives its views.
        binding = null
    }
}
