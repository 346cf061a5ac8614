/*
 * Full-screen activity that shows a phone call in progress, driven by two flows collected from
 * ActiveCallViewModel. The intercom-support flow shows or hides the fragment container and adjusts
 * the top margin to match. The call-state flow is mapped onto CallState and passed to
 * updateCallState. ESTABLISHING sets the icon and loads a fragment created with isCallEstablished
 * false. ACTIVE updates the text and icon, then either notifies the fragment already loaded or, if
 * none was loaded, loads one created with true. Any other call state, a device disconnect or a
 * turn-off finishes the activity, and the back button is ignored.
 */
package com.weldetro.smartset.mvp.active_call

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.MobileCallDirection
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.MobileCallState
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.base.view.CallState
import com.weldetro.smartset.databinding.DialogActiveCallBinding
import com.weldetro.smartset.mvp.active_call.bluetooth.ActiveCallBluetoothIntercomFragment
import com.weldetro.smartset.mvp.active_call.dmc.ActiveCallDMCBoostFragment
import com.weldetro.smartset.mvp.active_call.dmc.ActiveCallDMCFragment
import com.weldetro.smartset.utils.DMCUtils
import com.weldetro.smartset.utils.SharedPreferenceUtils
import com.weldetro.smartset.utils.lifecycle.onCreated
import org.koin.androidx.viewmodel.ext.android.viewModel

class ActiveCallFullScreenActivity : BaseViewActivity() {

    private val viewModel: ActiveCallViewModel by viewModel()
    /**
     * Inflated lazily on its first access, which is the setContentView call in onCreate, so views
     * must not be touched before that call.
     */
    private val binding: DialogActiveCallBinding by lazy { DialogActiveCallBinding.inflate(layoutInflater) }
    /**
     * Points to the most recently loaded fragment and stays null until one is loaded;
     * updateCallState uses that null to decide between notifying a fragment and loading a new one.
     */
    private var activeCallEstablishedListener: ActiveCallEstablishedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
    }

    /**
     * A null fragment still commits an empty transaction; commitAllowingStateLoss avoids the
     * exception that commit throws after the state has been saved.
     */
    private fun loadFragment(fragment: Fragment?) {
        val transaction = supportFragmentManager.beginTransaction()

        fragment?.let {
            transaction.replace(R.id.fragment, it)
        }

        transaction.commitAllowingStateLoss()
    }

    //MARK: - UI
    private fun changeUiForEsteblishedPhoneCall(callDirection: MobileCallDirection?) {
        changeTextForDifferentCallDirection(callDirection)
        changeIconsForDifferentCallDirection(callDirection)
    }

    /**
     * Changes only the icon, not the text, so the ESTABLISHING path leaves the label as it was.
     */
    fun setCallDirection(callDirection: MobileCallDirection?) {
        changeIconsForDifferentCallDirection(callDirection)
    }

    private fun setOutGoingViewState() {
        binding.dialogActiveCallPhoneText.text = getString(R.string.activeCallMiscOutgoingCall)
    }

    private fun setIncomingViewState() {
        binding.dialogActiveCallPhoneText.text = getString(R.string.activeCallMiscIncomingCall)
    }

    private fun setUnknownViewState() {
        binding.dialogActiveCallPhoneText.text = getString(R.string.activeCallMiscActivePhoneCall)
    }

    /**
     * NONE and null fall into the else branch, which leaves the previous text unchanged.
     */
    private fun changeTextForDifferentCallDirection(callDirection: MobileCallDirection?) =
        when (callDirection) {
            MobileCallDirection.OUTGOING -> setOutGoingViewState()
            MobileCallDirection.INCOMING -> setIncomingViewState()
            MobileCallDirection.UNKNOWN -> setUnknownViewState()
            else -> Unit
        }

    private fun changeIconsForDifferentCallDirection(callDirection: MobileCallDirection?) =
        when (callDirection) {
            MobileCallDirection.OUTGOING -> binding.dialogActiveCallPhoneIcon.setImageResource(R.drawable.ic_outgoing)
            MobileCallDirection.INCOMING -> binding.dialogActiveCallPhoneIcon.setImageResource(R.drawable.ic_incomming)
            MobileCallDirection.UNKNOWN -> binding.dialogActiveCallPhoneIcon.setImageResource(R.drawable.ic_active_call)
            else -> Unit
        }

    private fun setIncomingOutgoingCallForUnitsWithoutIC() {
        // The cast requires rootView's parent to give it RelativeLayout.LayoutParams, otherwise it
        // throws ClassCastException.
        val params: RelativeLayout.LayoutParams = binding.rootView.layoutParams as RelativeLayout.LayoutParams
        // getDimension returns pixels as a float, and toInt truncates that value.
        params.topMargin = resources.getDimension(R.dimen.margin_top_active_call_fr1).toInt()
        binding.rootView.layoutParams = params
    }

    private fun setIncomingOutgoingCallForUnitsWithIC() {
        val params: RelativeLayout.LayoutParams = binding.rootView.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = 0
        binding.rootView.layoutParams = params
    }

    /**
     * The global DMC flag chooses between the DMC fragments and the Bluetooth intercom fragment.
     * Each branch stores the new fragment as the listener before loading it.
     */
    private fun loadFragmentDependsOnMode(isCallEstablished: Boolean) {

        if (DMCUtils.DmcModeEnabled.isEnabled) {
            val isNewDmcSupported = viewModel.currentDeviceDataHolder.isDMCBoostSupported()
            loadDMCFragment(isNewDmcSupported, isCallEstablished)
        } else {
            val activeCallBluetoothIntercomFragment = ActiveCallBluetoothIntercomFragment.newInstance(isCallEstablished)
            activeCallEstablishedListener = activeCallBluetoothIntercomFragment

            loadFragment(activeCallBluetoothIntercomFragment)
        }
    }

    /**
     * For example, boost supported and isCallEstablished false gives
     * ActiveCallDMCBoostFragment.newInstance(false).
     */
    private fun loadDMCFragment(isNewDMCSupported: Boolean, isCallEstablished: Boolean) {
        val dmcFragment =
            if (isNewDMCSupported) ActiveCallDMCBoostFragment.newInstance(isCallEstablished) else ActiveCallDMCFragment.newInstance(isCallEstablished)
        activeCallEstablishedListener = dmcFragment

        loadFragment(dmcFragment)
    }

    //MARK: - ACTIONS
    override fun onBackPressed() {
        // disabling back button
    }

    override fun onDeviceDisconnected() {
        super.onDeviceDisconnected()
        finish()
    }

    override fun onDeviceTurnedOff() {
        super.onDeviceTurnedOff()
        finish()
    }

    override fun startActiveCallActivity() {
        // there are no other actions for current activity
    }

    override fun subscribesForActiveCallService() {
        // there are no other actions for current activity
    }

    override fun unsubscribesFromActiveCallService() {
        // there are no other actions for current activity
    }

    /**
     * Runs for every value emitted by isSupportIntercom. False hides the fragment container and
     * applies margin_top_active_call_fr1 as the top margin, and true shows the container and
     * resets the margin to 0.
     */
    internal fun deviceSupportIntercom(support: Boolean) {
        if (!support) {
            binding.fragment.visibility = View.GONE
            setIncomingOutgoingCallForUnitsWithoutIC()
        } else {
            binding.fragment.visibility = View.VISIBLE
            setIncomingOutgoingCallForUnitsWithIC()
        }
    }

    internal fun updateCallState(callState: CallState, callDirection: MobileCallDirection?) {
        when (callState) {
            CallState.ACTIVE -> {

                changeUiForEsteblishedPhoneCall(callDirection)

                // If no fragment has been loaded yet, for example when the call goes straight to
                // active, a fragment is loaded with true. A repeated ACTIVE emission notifies the
                // existing fragment again.
                activeCallEstablishedListener?.callEstablishedListener() ?: run {
                    loadFragmentDependsOnMode(true)
                }

            }

            CallState.ESTABLISHING -> {
                setCallDirection(callDirection)
                // Each ESTABLISHING emission replaces the shown fragment and overwrites the stored
                // listener.
                loadFragmentDependsOnMode(false)
            }

            CallState.END -> {
                finish()
            }
        }
    }

    /**
     * Used when the device reports no direction: the stored preference chooses INCOMING, and
     * anything else gives OUTGOING.
     */
    internal fun checkCallDirectionType() =
        if (SharedPreferenceUtils.isIncomingCallType(this)) MobileCallDirection.INCOMING
        else MobileCallDirection.OUTGOING

    private fun setupViews() {
        onCreated {
            // The method reference is called for each emission, so the layout follows the latest
            // support value.
            viewModel.isSupportIntercom.collect(::deviceSupportIntercom)
        }

        onCreated {
            // ESTABLISHING maps to ESTABLISHING, both active states map to ACTIVE, and every other
            // state maps to END, which finishes the activity.
            viewModel.callState.collect { state ->
                when (state.state) {
                    MobileCallState.ESTABLISHING -> updateCallState(CallState.ESTABLISHING, state.direction)
                    MobileCallState.ACTIVE_SCO, MobileCallState.ACTIVE_NO_SCO -> {
                        // For example, ACTIVE_NO_SCO with direction NONE and the incoming
                        // preference set gives INCOMING for the text and icon.
                        val callDirection = if (state.direction == MobileCallDirection.NONE) {
                            checkCallDirectionType()
                        } else {
                            state.direction
                        }

                        updateCallState(CallState.ACTIVE, callDirection)
                    }
                    else -> updateCallState(CallState.END, state.direction)
                }
            }
        }

        binding.apply {
            activeCallDialogEndButton.setOnClickListener {
                // The screen is not finished here; it closes only when callState later emits a
                // state that maps to END.
                viewModel.endMobileCall()
            }
        }
    }
}

const val ESTABLISHED_CALL_BUNDLE_KEY = "established_call_bundle_key"
