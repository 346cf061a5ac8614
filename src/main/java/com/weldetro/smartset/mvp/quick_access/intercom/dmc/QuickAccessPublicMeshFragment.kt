/*
 * Shows the intercom call controls on the quick-access screen: mute, bridge, end call and join. It
 * redraws them from the view model's button-state flow and passes button clicks back to the view
 * model. onCreateView inflates the binding, and onViewCreated wires the listeners before it starts
 * collecting states. onDestroyView clears the binding. If matchButtonsHeight is called before the
 * view exists, the height is kept and applied once in setupViews.
 */
package com.weldetro.smartset.mvp.quick_access.intercom.dmc

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.databinding.FragmentQuickAccessPublicMeshBinding
import com.weldetro.smartset.extensions.active
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.disable
import com.weldetro.smartset.extensions.enable
import com.weldetro.smartset.extensions.invisible
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.quick_access.interfaces.SubscriptionCallback
import com.weldetro.smartset.utils.lifecycle.onCreated
import org.koin.androidx.viewmodel.ext.android.viewModel

class QuickAccessPublicMeshFragment : BaseViewFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentQuickAccessPublicMeshBinding? = null

    private val viewModel: DMCIntercomViewModel by viewModel()
    private var subscriptionCallback: SubscriptionCallback? = null

    // Height requested before the view existed; applied in setupViews
    private var initHeight:Int? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves this null instead of throwing when the host does not implement
        // SubscriptionCallback.
        subscriptionCallback = context as? SubscriptionCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentQuickAccessPublicMeshBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews runs first, so listeners and any pending height are in place before the first
        // state is rendered.
        setupViews()
        setupObservers()
    }


    private fun setupObservers() {
        onCreated {
            viewModel.dmcButtonsStateFlow.collect { state ->
                when (state) {
                    is DMCButtonsState.NoCallState -> noCallState()
                    DMCButtonsState.DisabledState -> disabledState()
                    is DMCButtonsState.ActiveState -> {
                        // activeState shows the control row first; then each button's look is set
                        // from the state, and end call is always enabled here.
                        activeState()
                        updateBridgeButtonState(state.bridgeState)
                        updateMuteButtonState(state.isMuted)
                        updateEndCallButtonState()
                    }
                }
            }
        }
    }

    private fun updateEndCallButtonState() {
        binding?.fragmentQuickAccessEndCall?.enable()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The retained fragment survives configuration changes while its view is recreated, so
        // initHeight and other fields persist across that rebuild.
        setRetainInstance(true)
    }

    override fun setupViews() {
        binding.applyBinding {
            fragmentQuickAccessIntercomMute.setClickLayoutClickListener {
                viewModel.toggleMute()
            }
            fragmentQuickAccessIntercomBridge.setClickLayoutClickListener {
                viewModel.toggleBridge()
            }
            fragmentQuickAccessEndCall.setClickLayoutClickListener {
                viewModel.endCall()
            }
            quickAccessJoinCall.setClickLayoutClickListener {
                viewModel.joinCall()
            }
            // This applies a height requested while binding was null.
            initHeight?.let {
                matchButtonsHeight(it)
            }
            // Cleared so a later view recreation does not reapply an old height.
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
     * Maps ACTIVE, NOT_ACTIVE and DISABLED to the active, enabled and disabled looks of the bridge
     * button.
     */
    private fun updateBridgeButtonState(bridgeState: ButtonState) {
        binding.applyBinding {
            when (bridgeState) {
                ButtonState.ACTIVE -> fragmentQuickAccessIntercomBridge.active()
                ButtonState.NOT_ACTIVE -> fragmentQuickAccessIntercomBridge.enable()
                ButtonState.DISABLED -> fragmentQuickAccessIntercomBridge.disable()
            }
        }
    }

    /**
     * Muted shows the active look with the mic-off icon and an "unmute" label, so the label names
     * the action a tap performs.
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

    private fun activeState() = binding.applyBinding {
        binding?.activeButtons?.show()
        binding?.quickAccessJoinCall?.invisible()
    }

    /**
     * Uses invisible rather than gone for the hidden group, so it may keep its layout space.
     */
    private fun noCallState() {
        binding?.activeButtons?.invisible()
        binding?.quickAccessJoinCall?.show()
    }

    /**
     * Unlike the no-call state, the control row stays visible but all three buttons are disabled,
     * and join stays hidden.
     */
    private fun disabledState() = binding.applyBinding {
        activeButtons.show()
        quickAccessJoinCall.invisible()
        fragmentQuickAccessIntercomMute.disable()
        fragmentQuickAccessIntercomBridge.disable()
        fragmentQuickAccessEndCall.disable()
    }


    /**
     * Example: height 120 sets intercomSection to 130; zero or negative heights are ignored. When
     * the view is not yet created, the raw height is stored for setupViews.
     */
    fun matchButtonsHeight(height: Int) {
        if (height<=0){
            return
        }
        binding?.intercomSection?.let {
            setHeight(it, height + 10)
        }
        if (binding?.intercomSection == null){
            initHeight = height
        }
    }

    private fun setHeight(view: View, height: Int) {
        val layoutParams = view.layoutParams
        // Assigning layoutParams back makes the view request a new layout; changing the height
        // field alone would not.
        layoutParams.height = height
        view.layoutParams = layoutParams
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
