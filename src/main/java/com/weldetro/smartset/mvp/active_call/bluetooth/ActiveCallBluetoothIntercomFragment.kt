/*
 * Shows up to three intercom channel buttons (A, B, C) during an active call and keeps their
 * labels, enabled state and the description text in step with what the presenter reports through
 * the view callbacks. A button click hands its channel to the presenter, which answers by calling
 * back into methods such as setPairedChannelState, setActiveChannelState or
 * showUnsuccessfulPairingDialog. The boolean argument under "established_call_bundle_key" decides,
 * each time the view is created, whether the description is shown or presenter updates are stopped
 * and all buttons are disabled. callEstablishedListener flips that flag and subscribes again. The
 * channel count from setInitialBluetoothChannelsQuantity is stored so later resets can restore the
 * matching description.
 */
package com.weldetro.smartset.mvp.active_call.bluetooth

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.custom_view.buttons.DMCBridgeMediumButton
import com.weldetro.smartset.databinding.FragmentIntercomActiveCallBinding
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.BluetoothChannel
import com.weldetro.smartset.device.services.BluetoothRider
import com.weldetro.smartset.extensions.active
import com.weldetro.smartset.extensions.disable
import com.weldetro.smartset.extensions.enable
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.active_call.ActiveCallEstablishedListener
import com.weldetro.smartset.utils.system.getAttrColor

import org.koin.android.ext.android.get

import java.util.Locale

class ActiveCallBluetoothIntercomFragment : BaseFragment<ActiveCallBluetoothIntercomPresenter>(), IBluetoothIntercomView, ActiveCallEstablishedListener {

    companion object {
        /**
         * The key written here must match the one read in onViewCreated and overwritten in
         * callEstablishedListener, or the fragment always starts in the not-established state.
         */
        fun newInstance(isCallEstablished: Boolean): ActiveCallBluetoothIntercomFragment {
            val fragment = ActiveCallBluetoothIntercomFragment()
            val bundle = Bundle()
            bundle.putBoolean("established_call_bundle_key", isCallEstablished)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The presenter is resolved from Koin on first access only, so every later call through
     * getPresenter gets that same instance.
     */
    private val activeCallBluetoothIntercomPresenter by lazy {
        get<ActiveCallBluetoothIntercomPresenter>()
    }

    override fun getPresenter(): ActiveCallBluetoothIntercomPresenter = activeCallBluetoothIntercomPresenter

    /**
     * The binding is non-null only between onCreateView and onDestroyView, and every view access
     * goes through ?. so presenter callbacks that arrive without a view do nothing.
     */
    private var binding: FragmentIntercomActiveCallBinding? = null

    /**
     * Stays 0 until setInitialBluetoothChannelsQuantity runs, and with 0
     * setDescriptionForOneOrMoreRiders leaves the description text unchanged.
     */
    private var enabledChannels: Int = 0
    /**
     * Kept so the dialog can be dismissed from hideUnsuccessfulPairingDialog and when the view is
     * torn down.
     */
    private var unsuccessfulPairingDialog: MaterialDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentIntercomActiveCallBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // The dialog is dismissed before the binding is dropped because its buttons call back into
        // enableAllButtons and the presenter.
        unsuccessfulPairingDialog?.dismiss()
        unsuccessfulPairingDialog = null
        super.onDestroyView()
        binding = null
    }

    override fun setupViews() {
        binding?.buttonChannelA?.setClickLayoutClickListener {
            handleICCallWithChannel(BluetoothChannel.A)
        }

        binding?.buttonChannelB?.setClickLayoutClickListener {
            handleICCallWithChannel(BluetoothChannel.B)
        }

        binding?.buttonChannelC?.setClickLayoutClickListener {
            handleICCallWithChannel(BluetoothChannel.C)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With the instance retained across configuration changes, fields such as enabledChannels
        // and the arguments bundle survive, so a recreated view re-reads the current flag.
        retainInstance = true
        // When the flag is true, only the description is revealed. Otherwise presenter updates are
        // stopped and the three buttons are disabled until callEstablishedListener runs.
        if (arguments?.getBoolean("established_call_bundle_key") == true) {
            binding?.intercomDescription?.show()
        } else {
            mPresenter.unsubscribeFromUpdates()
            setAllChannelDisabletState()
        }
    }

    /**
     * Every button is disabled and relabelled as free, then the description is restored from the
     * stored channel count.
     */
    override fun setUnPairedStateForAllChannels() {
        channelPairedStateUnActive()
        setDescriptionForOneOrMoreRiders(enabledChannels)
    }

    /**
     * Only disables the buttons and keeps their labels, unlike disconnectByICPairing, which also
     * resets each label to the free text.
     */
    override fun disconnectByConference() {
        setAllChannelDisabletState()
    }

    override fun disconnectByICPairing() {
        channelPairedStateUnActive()
    }

    /**
     * For amount 1 the single-rider text is used, and for 2 or more the multi-rider text. For 0 or
     * a negative value the current text stays.
     */
    private fun setDescriptionForOneOrMoreRiders(amount: Int) {
        if (amount == 1) {
            binding?.intercomDescription?.setText(R.string.activeCallMiscAddRiderToCall)
        } else if (amount > 1) {
            binding?.intercomDescription?.setText(R.string.activeCallMiscAddRider)
        }
    }

    /**
     * weightSum equals the count so the visible buttons share the row evenly. For example, 2 shows
     * B, hides C and sets weightSum 2. Button A is never hidden here, and a count outside 1..3
     * changes no visibility while still being stored.
     */
    override fun setInitialBluetoothChannelsQuantity(channels: Int) {
        binding?.buttonsParentLayout?.weightSum = channels.toFloat()
        enabledChannels = channels
        setDescriptionForOneOrMoreRiders(channels)
        when (channels) {
            1 -> {
                binding?.buttonChannelB?.hide()
                binding?.buttonChannelC?.hide()
            }
            2 -> {
                binding?.buttonChannelB?.show()
                binding?.buttonChannelC?.hide()
            }
            3 -> {
                binding?.buttonChannelB?.show()
                binding?.buttonChannelC?.show()
            }
        }
    }

    /**
     * Each rider's channel selects its button, which is enabled and labelled with the rider's
     * saved name or a per-channel default. Any other channel value is ignored.
     */
    override fun setPairedChannelState(channel: BluetoothRider) {
        when (channel.channel) {
            BluetoothChannel.A -> setChannelPaired(binding?.buttonChannelA, getChannelName(channel))
            BluetoothChannel.B -> setChannelPaired(binding?.buttonChannelB, getChannelName(channel))
            BluetoothChannel.C -> setChannelPaired(binding?.buttonChannelC, getChannelName(channel))
            else -> {
            }
        }
    }

    /**
     * The description is formatted from the button's current text, so the message names the rider
     * only if setPairedChannelState labelled that button first.
     */
    override fun setActiveChannelState(channel: BluetoothChannel) {
        when (channel) {
            BluetoothChannel.A -> {
                setChannelActiveCall(binding?.buttonChannelA)
                binding?.intercomDescription?.setText(
                    String.format(
                        Locale.getDefault(),
                        getString(R.string.activeCallMiscAddedToCall), binding?.buttonChannelA?.getText()
                    )
                )
            }
            BluetoothChannel.B -> {
                setChannelActiveCall(binding?.buttonChannelB)
                binding?.intercomDescription?.setText(
                    String.format(
                        Locale.getDefault(),
                        getString(R.string.activeCallMiscAddedToCall), binding?.buttonChannelB?.getText()
                    )
                )
            }
            BluetoothChannel.C -> {
                setChannelActiveCall(binding?.buttonChannelC)
                binding?.intercomDescription?.setText(
                    String.format(
                        Locale.getDefault(),
                        getString(R.string.activeCallMiscAddedToCall), binding?.buttonChannelC?.getText()
                    )
                )
            }
            else -> {
            }
        }
    }

    override fun enableDisableAllButtons(enable: Boolean) {
        if (enable) {
            enableAllButtons()
        } else {
            disableAllButtons()
        }
    }

    /**
     * Each failure builds a new dialog and replaces the stored reference. The earlier one is
     * dismissed only through hideUnsuccessfulPairingDialog or onDestroyView.
     */
    override fun showUnsuccessfulPairingDialog(channel: BluetoothChannel) {
        showUnsuccessfulBluetoothCallDialog(channel)
    }

    /**
     * Dismisses without clearing the reference, so a later call dismisses the same dialog again.
     */
    override fun hideUnsuccessfulPairingDialog() {
        unsuccessfulPairingDialog?.dismiss()
    }

    private fun disableAllButtons() {
        binding?.buttonChannelA?.isEnabled = false
        binding?.buttonChannelB?.isEnabled = false
        binding?.buttonChannelC?.isEnabled = false
    }

    private fun enableAllButtons() {
        binding?.buttonChannelA?.isEnabled = true
        binding?.buttonChannelB?.isEnabled = true
        binding?.buttonChannelC?.isEnabled = true
    }

    /**
     * Clicks on a disabled button are expected to be blocked by the button itself, since no
     * enabled check happens here.
     */
    private fun handleICCallWithChannel(channel: BluetoothChannel) {
        mPresenter.handleICCall(channel)
    }

    private fun setChannelActiveCall(channelButton: DMCBridgeMediumButton?) {
        // Skipped when the fragment is detached, matching the other button helpers that also need
        // a context.
        if (context != null && channelButton != null) {
            channelButton.active()
        }
    }

    private fun setChannelPaired(channelButton: DMCBridgeMediumButton?, channelName: String) {
        // Enabling happens before the label is set, and both are skipped when detached.
        if (context != null) {
            channelButton?.enable()
            channelButton?.setText(channelName)
        }
    }

    private fun channelPairedStateUnActive() {
        setChannelUnpaired(binding?.buttonChannelA)
        setChannelUnpaired(binding?.buttonChannelB)
        setChannelUnpaired(binding?.buttonChannelC)
    }

    private fun setAllChannelDisabletState() {
        setChannelDisableState(binding?.buttonChannelA)
        setChannelDisableState(binding?.buttonChannelB)
        setChannelDisableState(binding?.buttonChannelC)
    }

    private fun setChannelUnpaired(channelButton: DMCBridgeMediumButton?) {
        if (context != null) {
            // Disabling and relabelling happen together here, while setChannelDisableState only
            // disables.
            channelButton?.disable()
            channelButton?.setText(R.string.bluetoothIntercomNonPairedRidersFree)
        }
    }

    private fun setChannelDisableState(channelButton: DMCBridgeMediumButton?) {
        if (context != null && channelButton != null) {
            channelButton.disable()
        }
    }

    private fun showUnsuccessfulBluetoothCallDialog(unsuccessChannel: BluetoothChannel) {
        // The dialog exists only while attached. Otherwise the method returns without showing or
        // storing anything.
        val dialog = context?.let {
            MaterialDialog.Builder(it)
                .title(R.string.activeCallMiscRiderBusyTitle)
                .content(
                    String.format(
                        Locale.getDefault(), getString(R.string.bluetoothIntercomPairedRidersRiderBusy),
                        getSavedNameOfChannelOrGetDefault(unsuccessChannel)
                    )
                )
                .negativeText(R.string.bluetoothIntercomPairingDismiss)
                .positiveText(R.string.bluetoothIntercomPairingTryAgain)
                .positiveColor(it.getAttrColor(R.attr.primary_color, R.color.blue_600))
                .negativeColor(it.getAttrColor(R.attr.primary_color, R.color.blue_600))
                .onNegative { _, _ ->
                    enableAllButtons()
                }
                .onPositive { _, _ ->
                    mPresenter.handleICCall(unsuccessChannel)
                }
                .build()
        } ?: return
        // The reference is stored before show so hideUnsuccessfulPairingDialog can reach the
        // dialog as soon as it is visible.
        unsuccessfulPairingDialog = dialog
        dialog.show()
    }

    /**
     * The name comes from the presenter's lookup by the rider's address. If that is empty, a
     * formatted default is used with the channel value as its argument. When detached, the result
     * is an empty string.
     */
    private fun getChannelName(channel: BluetoothRider): String {
        context?.run {
            var name = mPresenter.getBluetoothNameByAddress(channel.btAddress)
            if (name.isEmpty()) {
                name = String.format(
                    Locale.getDefault(),
                    getString(R.string.bluetoothIntercomPairedRidersRider), channel.channel
                )
            }
            return name
        }
        return ""
    }

    /**
     * For a channel with a connected address, the saved name is returned, falling back to that
     * channel's default rider text. Without an address, the free text is returned. The final
     * fallback is the free text again, which is null only when the fragment is detached.
     */
    private fun getSavedNameOfChannelOrGetDefault(backupChannel: BluetoothChannel?): String? {
        val name: String? = when (backupChannel) {
            BluetoothChannel.A -> if (getChannelBluetoothAddressByChannelType(BluetoothChannel.A) != null) {
                val savedName =
                    if (context != null) mPresenter.getBluetoothNameByAddress(getChannelBluetoothAddressByChannelType(BluetoothChannel.A)) else null
                if (!TextUtils.isEmpty(savedName)) {
                    savedName
                } else {
                    context?.getString(R.string.rider_a_paired_text)
                }
            } else {
                context?.getString(R.string.phonePhoneNumberFree)
            }
            BluetoothChannel.B -> if (getChannelBluetoothAddressByChannelType(BluetoothChannel.B) != null) {
                val savedName =
                    if (context != null) mPresenter.getBluetoothNameByAddress(getChannelBluetoothAddressByChannelType(BluetoothChannel.B)) else null
                if (!TextUtils.isEmpty(savedName)) {
                    savedName
                } else {
                    context?.getString(R.string.rider_b_paired_text)
                }
            } else {
                context?.getString(R.string.phonePhoneNumberFree)
            }
            BluetoothChannel.C -> if (getChannelBluetoothAddressByChannelType(BluetoothChannel.C) != null) {
                val savedName =
                    if (context != null) mPresenter.getBluetoothNameByAddress(getChannelBluetoothAddressByChannelType(BluetoothChannel.C)) else null
                if (!TextUtils.isEmpty(savedName)) {
                    savedName
                } else {
                    context?.getString(R.string.rider_c_paired_text)
                }
            } else {
                context?.getString(R.string.phonePhoneNumberFree)
            }
            else -> null
        }
        val defaultName =
            context?.getString(R.string.phonePhoneNumberFree)
        return name ?: defaultName
    }

    /**
     * Scans the service's connected channels in order and returns the first matching address, or
     * null if none matches.
     */
    private fun getChannelBluetoothAddressByChannelType(channelType: BluetoothChannel): String? {
        for (channel in Device.bluetoothIntercomService.connectedChannels) {
            if (channel.channel == channelType) {
                return channel.btAddress
            }
        }
        return null
    }

    override fun callEstablishedListener() {
        // The argument flag is overwritten so that a later view recreation takes the established
        // branch in onViewCreated instead of unsubscribing and disabling the buttons again.
        arguments?.putBoolean("established_call_bundle_key", true)
        binding?.intercomDescription?.show()
        mPresenter?.subscribeToUpdates()
    }
}
