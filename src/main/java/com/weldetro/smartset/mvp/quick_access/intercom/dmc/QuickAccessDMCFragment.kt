/*
 * Shows the quick-access intercom controls (mute, bridge, private chat) and keeps them in step
 * with a DMCIntercomPresenter. Button taps call the presenter. The presenter pushes state back
 * through the IIntercomView update methods, which set visibility, the enabled, disabled or active
 * look, the lock, the icon and the text on the bound views. Views are reached only through the
 * nullable binding, which is set in onCreateView and cleared in onDestroyView. A height passed to
 * matchButtonsHeight before the views exist is kept in initHeight and applied when setupViews
 * runs.
 */
package com.weldetro.smartset.mvp.quick_access.intercom.dmc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.databinding.FragmentQuickAccessDmcBinding
import com.weldetro.smartset.extensions.active
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.disable
import com.weldetro.smartset.extensions.enable
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.intercom.dmc.groups.active_group.GroupMember
import com.weldetro.smartset.mvp.quick_access.intercom.dmc.unicast.SetUnicastChatActivity
import com.weldetro.smartset.mvp.quick_access.interfaces.SubscriptionCallback

class QuickAccessDMCFragment : BaseFragment<DMCIntercomPresenter>(), IIntercomView {

    /**
     * Set in onCreateView and nulled in onDestroyView, so view updates belong between those two
     * callbacks.
     */
    private var binding : FragmentQuickAccessDmcBinding? = null

    /**
     * Taken from the host context in onAttach. It stays null when the host does not implement
     * SubscriptionCallback, and then showUnlockFeatureDialog has no effect.
     */
    private var subscriptionCallback: SubscriptionCallback? = null

    override fun showQuickAccessButtons() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and so fields such as initHeight, across configuration changes,
        // while the view and binding are still recreated.
        retainInstance = true
    }

    override fun setupViews() {
        binding.applyBinding {
            fragmentQuickAccessIntercomMute.setClickLayoutClickListener {
                mPresenter?.toggleMuteGroup()
            }

            fragmentQuickAccessIntercomBridge.setClickLayoutClickListener {
                mPresenter.toggleBridge()
            }

            // The private button starts unassigned, and a tap opens SetUnicastChatActivity. A
            // later updatePrivateChatButtonWithMember replaces that listener.
            setPrivateChatBtnNotSetted()

            // Applies a height stored while the views did not exist. Passing it back through
            // matchButtonsHeight adds the same 10 as a direct call, e.g. a stored 40 becomes 50.
            initHeight?.let {
                matchButtonsHeight(it)
            }
            // Cleared so a later setupViews does not apply the old height again.
            initHeight = null
        }
    }

    override fun getPresenter(): DMCIntercomPresenter {
        return DMCIntercomPresenter()
    }

    override fun updateMuteButtonState(state: MuteState) {
        when(state) {
            MuteState.ACTIVE -> {
                setMuteState()
            }

            MuteState.NOT_ACTIVE -> {
                setUnMuteState()
            }
        }
    }

    override fun updatePrivateChatButtonWithMember(groupMember: GroupMember?) {
        setPrivateChatBtnSetted(groupMember)
    }

    /**
     * Only STARTED, ENABLED and DISABLE change the button's look. NOT_SETTED only resets the icon,
     * text and listener.
     */
    override fun updatePrivateChatButtonState(buttonState: PrivateChatState) {
        when(buttonState) {
            PrivateChatState.STARTED -> {
                setPrivateChatActive()
            }

            PrivateChatState.NOT_SETTED -> {
                setPrivateChatBtnNotSetted()
            }

            PrivateChatState.DISABLE -> {
                setPrivateChatBtnDisable()
            }

            PrivateChatState.ENABLED -> {
                setPrivateChatDefault()
            }
        }
    }

    override fun updateBridgeButtonState(isBridgeActive: Boolean) {
        binding.applyBinding {
            if (isBridgeActive) {
                fragmentQuickAccessIntercomBridge.active()
            } else {
                fragmentQuickAccessIntercomBridge.enable()
            }
        }
    }

    /**
     * When the bridge is unavailable it is always disabled, and the lock shows only if the
     * presenter marks the bridge as locked by a paid feature.
     */
    override fun updateBridgeAvailabilityState(isBridgeAvailable: Boolean) {
        binding.applyBinding {
            if (isBridgeAvailable) {
                fragmentQuickAccessIntercomBridge.enable()
                fragmentQuickAccessIntercomBridge?.unlock()
            } else {
                fragmentQuickAccessIntercomBridge.disable()
                if (mPresenter.isBridgeLockedByPaidFeature) {
                    fragmentQuickAccessIntercomBridge?.lock()
                } else {
                    fragmentQuickAccessIntercomBridge?.unlock()
                }
            }
        }
    }

    override fun noAvailableCurrentGroup() {
        setNotAvailableGroupState()
    }

    /**
     * Squareness is turned on only when all three buttons are visible. Every other combination
     * turns it off on all three buttons, hidden ones included.
     */
    override fun updateDeviceSupportingFeatures(supportBridge: Boolean, supportPrivateChat: Boolean) {
        binding.applyBinding {
            when {
                supportBridge && supportPrivateChat -> {
                    fragmentQuickAccessIntercomBridge.show()
                    fragmentQuickAccessIntercomPrivate.show()

                    fragmentQuickAccessIntercomMute.enableSquareness()
                    fragmentQuickAccessIntercomPrivate.enableSquareness()
                    fragmentQuickAccessIntercomBridge.enableSquareness()
                }

                supportBridge && !supportPrivateChat -> {
                    fragmentQuickAccessIntercomBridge.show()
                    fragmentQuickAccessIntercomPrivate.hide()

                    fragmentQuickAccessIntercomMute.disableSquareness()
                    fragmentQuickAccessIntercomPrivate.disableSquareness()
                    fragmentQuickAccessIntercomBridge.disableSquareness()
                }

                !supportBridge && supportPrivateChat -> {
                    fragmentQuickAccessIntercomBridge.hide()
                    fragmentQuickAccessIntercomPrivate.show()

                    fragmentQuickAccessIntercomMute.disableSquareness()
                    fragmentQuickAccessIntercomPrivate.disableSquareness()
                    fragmentQuickAccessIntercomBridge.disableSquareness()
                }

                else -> {
                    fragmentQuickAccessIntercomBridge.hide()
                    fragmentQuickAccessIntercomPrivate.hide()

                    fragmentQuickAccessIntercomMute.disableSquareness()
                    fragmentQuickAccessIntercomPrivate.disableSquareness()
                    fragmentQuickAccessIntercomBridge.disableSquareness()
                }
            }
        }
    }

    override fun showUnlockFeatureDialog() {
        subscriptionCallback?.showUnlockFeatureDialog()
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

    private fun setMuteState() {
        binding.applyBinding {
            fragmentQuickAccessIntercomMute.active()
            fragmentQuickAccessIntercomMute.setIcon(R.drawable.ic_mute)
            fragmentQuickAccessIntercomMute.setText(R.string.dmcActionsUnmute)
        }
    }

    private fun setUnMuteState() {
        binding.applyBinding {
            fragmentQuickAccessIntercomMute.enable()
            fragmentQuickAccessIntercomMute.setIcon(R.drawable.ic_unmute)
            fragmentQuickAccessIntercomMute.setText(R.string.dmcActionsMute)
        }
    }

    private fun setPrivateChatBtnNotSetted() {
        binding.applyBinding {
            fragmentQuickAccessIntercomPrivate.setIcon(R.drawable.ic_plus)
            fragmentQuickAccessIntercomPrivate.setText(R.string.dmcActionsPrivate)
            // Starts SetUnicastChatActivity with the hosting activity as context.
            fragmentQuickAccessIntercomPrivate.setClickLayoutClickListener {
                startActivity(Intent(activity, SetUnicastChatActivity::class.java))
            }
        }
    }

    private fun setPrivateChatBtnSetted(groupMember: GroupMember?) {
        binding.applyBinding {
            fragmentQuickAccessIntercomPrivate.setIcon(R.drawable.ic_private_chat)
            // A null member, null name or empty name leaves the earlier text in place, while the
            // icon and listener still change.
            groupMember?.name?.let {
                if (it.isNotEmpty()) {
                    fragmentQuickAccessIntercomPrivate.setText(it)
                }
            }

            // Replaces the NOT_SETTED listener, so taps now toggle the chat through the presenter
            // instead of opening SetUnicastChatActivity.
            fragmentQuickAccessIntercomPrivate.setClickLayoutClickListener {
                mPresenter?.togglePrivateChat()
            }
        }
    }

    private fun setAvailableGroupState() {
        binding.applyBinding {
            fragmentQuickAccessIntercomMute.enable()
        }
    }

    /**
     * Disables all three buttons without hiding them, so visibility stays as
     * updateDeviceSupportingFeatures left it.
     */
    private fun setNotAvailableGroupState() {
        binding.applyBinding {
            fragmentQuickAccessIntercomMute.disable()
            fragmentQuickAccessIntercomPrivate.disable()
            fragmentQuickAccessIntercomBridge.disable()
        }

    }

    private var initHeight : Int ? = null
    /**
     * Views present: applies height + 10. Views not created yet: stores height, and
     * setupViews passes that back here, so the result is the same height + 10.
     */
    fun matchButtonsHeight(height : Int) {
        // Heights of zero or less are ignored. For example, the 0 that getButtonsHeight gives
        // before layout is never applied or stored.
        if (height <= 0)
            return
        binding?.intercomSection?.let { setHeight(it, height + 10) }

        // Views not created yet: keep the height and apply it in setupViews
        if (binding?.intercomSection == null) {
            // Stores the raw height, and the 10 is added when setupViews passes it back.
            initHeight = height
        }
    }

    fun getButtonsHeight() : Int {
        // Gives 0 when the views do not exist, and also until the section has been laid out.
        return binding?.intercomSection?.height  ?: 0
    }

    private fun setHeight(view: View, height: Int) {
        val params = view.layoutParams
        params.height = height
        // Assigning layoutParams back makes the view request a new layout, which changing
        // params.height alone does not.
        view.layoutParams = params
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy from the retained fragment. View calls find no
        // views until onCreateView runs again.
        binding = null
    }
}
