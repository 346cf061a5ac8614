/*
 * Shows up to three Bluetooth intercom channel buttons in a quick-access panel and sends taps and
 * long presses to the presenter (mPresenter), an injected BluetoothIntercomPresenter. The
 * presenter calls back through the IBluetoothIntercomView methods, and these set each button's
 * paired, free, active or disabled look. A tap starts a call on one channel. A long press either
 * adds that channel to a running call or, if another channel was long-pressed first, starts a
 * conference between the two. The binding exists only between onCreateView and onDestroyView, so
 * every view access is null-safe and does nothing when the view is gone.
 */
package com.weldetro.smartset.mvp.quick_access.intercom.bluetooth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.custom_view.buttons.MediumButtonIntercom
import com.weldetro.smartset.databinding.FragmentQuickAccessIntercomBinding
import com.weldetro.smartset.device.services.BluetoothChannel
import com.weldetro.smartset.device.services.BluetoothRider
import com.weldetro.smartset.extensions.active
import com.weldetro.smartset.extensions.disable
import com.weldetro.smartset.extensions.enable
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.intercom.bluetooth.BluetoothIntercomHelper

import org.koin.android.ext.android.inject

import java.util.Locale

class QuickAccessBluetoothIntercomFragment() : BaseFragment<BluetoothIntercomPresenter>(), IBluetoothIntercomView {

    /**
     * Each flag marks a button that was long-pressed and is waiting for a second long press to
     * form a conference. Each long-press handler sets its own flag and clears the flags it
     * consumes.
     */
    private var isChannelAButtonClickedLong = false
    private var isChannelBButtonClickedLong = false
    private var isChannelCButtonClickedLong = false
    /**
     * Holds a height requested by matchButtonsHeight before the view existed; setupViews applies
     * it once and clears it.
     */
    private var initHeight: Int? = null


    /**
     * Set in onCreateView and nulled in onDestroyView, so presenter callbacks that arrive after
     * the view is destroyed touch nothing.
     */
    private var binding: FragmentQuickAccessIntercomBinding? = null
    private val bluetoothIntercomPresenter by inject<BluetoothIntercomPresenter>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment object is kept across configuration changes while its view is rebuilt, so
        // the long-press flags and initHeight survive.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentQuickAccessIntercomBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun getPresenter(): BluetoothIntercomPresenter = bluetoothIntercomPresenter

    override fun setupViews() {
        // Every channel starts disabled, and setPairedChannels later enables only the channels the
        // presenter reports as paired.
        setAllChannelDisabletState()

        binding?.buttonChannelA?.setClickLayoutClickListener { handleICCallWithChannel(BluetoothChannel.A) }
        binding?.buttonChannelB?.setClickLayoutClickListener { handleICCallWithChannel(BluetoothChannel.B) }
        binding?.buttonChannelC?.setClickLayoutClickListener { handleICCallWithChannel(BluetoothChannel.C) }

        binding?.buttonChannelA?.setClickLayoutLongClickListener { channelAButtonLongClicked() }
        binding?.buttonChannelB?.setClickLayoutLongClickListener { channelBButtonLongClicked() }
        binding?.buttonChannelC?.setClickLayoutLongClickListener { channelCButtonLongClicked() }


        // A height stored before the view existed is applied without the +10 increment and then
        // cleared, so a later setupViews does not apply it again.
        initHeight?.let { matchButtonsHeight(it, false) }
        initHeight = null
    }

    /**
     * For 1 or 2 channels the visible buttons lose squareness; for 3, A and B get it and C is left
     * as it is. Any other count changes nothing. Example: channels = 2 shows A and B and hides C.
     */
    override fun setInitialBluetoothChannelsQuantity(channels: Int) {
        when (channels) {
            1 -> {
                binding?.buttonChannelA?.disableSquareness()

                binding?.buttonChannelA?.show()
                binding?.buttonChannelB?.hide()
                binding?.buttonChannelC?.hide()
            }
            2 ->  {
                binding?.buttonChannelA?.disableSquareness()
                binding?.buttonChannelB?.disableSquareness()

                binding?.buttonChannelA?.show()
                binding?.buttonChannelB?.show()
                binding?.buttonChannelC?.hide()
            }
            3 ->  {
                binding?.buttonChannelA?.enableSquareness()
                binding?.buttonChannelB?.enableSquareness()

                binding?.buttonChannelA?.show()
                binding?.buttonChannelB?.show()
                binding?.buttonChannelC?.show()
            }
        }
    }

    /**
     * Only buttons for riders in the set change, so channels not listed keep their current state.
     * A rider whose name resolves to null is skipped.
     */
    override fun setPairedChannels(pairedRiders: HashSet<BluetoothRider>) {
        for (rider in pairedRiders) {
            when (rider.channel) {
                BluetoothChannel.A -> {
                    getChannelName(rider)?.let { setChannelPaired(binding?.buttonChannelA, it) }
                }
                BluetoothChannel.B -> {
                    getChannelName(rider)?.let { setChannelPaired(binding?.buttonChannelB, it) }
                }
                BluetoothChannel.C -> {
                    getChannelName(rider)?.let { setChannelPaired(binding?.buttonChannelC, it) }
                }
                else -> {}
            }
        }
    }

    /**
     * Uses the Bluetooth name stored for the rider's address. If that name is empty, it formats
     * the rider-label string resource with the rider's channel. Without a context it returns an
     * empty string, which setChannelPaired ignores anyway because it also needs a context.
     */
    private fun getChannelName(channel: BluetoothRider): String? {
        if (context == null) {
            return ""
        }

        val bluetoothName = mPresenter.getBluetoothNameByAddress(btAddress = channel.btAddress)

        return if (bluetoothName.isEmpty())
            context?.getString(R.string.bluetoothIntercomPairedRidersRider)?.let {
                String.format(Locale.getDefault(), it, channel.channel)
            }
        else
            bluetoothName
    }

    override fun checkLastConnectedChannel(
        channel: BluetoothChannel,
        isCardoDevicePairing: Boolean
    ) {
    }

    /**
     * Disables the buttons but keeps their text, unlike disconnectByICPairing and
     * setUnPairedStateForAllChannels, which also relabel every button as free.
     */
    override fun disconnectByConference() {
        setAllChannelDisabletState()
    }

    override fun disconnectByICPairing() {
        channelPairedStateUnActive()
    }

    override fun setUnPairedStateForAllChannels() {
        channelPairedStateUnActive()
    }


    override fun setActiveChannelState(channel: BluetoothChannel) {
        when (channel) {
            BluetoothChannel.A -> setChannelActiveCall(binding?.buttonChannelA)
            BluetoothChannel.B -> setChannelActiveCall(binding?.buttonChannelB)
            BluetoothChannel.C -> setChannelActiveCall(binding?.buttonChannelC)
            else -> {}
        }
    }

    override fun showHintAddToConference() {
    }

    override fun showHintStartCall() {
    }

    override fun showHintStartConference() {
    }

    override fun showHintIcPairing() {
    }

    override fun hideHintMessage() {
    }

    override fun showUnsuccessfullPairingDialog(
        channel: BluetoothChannel,
        isCardoDevicePairing: Boolean
    ) {
    }


    /**
     * Sets View.isEnabled directly instead of using the enable()/disable() extensions used
     * elsewhere. Channels other than A, B and C are ignored.
     */
    override fun enableButton(channel: BluetoothChannel, enable: Boolean) {
        when (channel) {
            BluetoothChannel.A -> binding?.buttonChannelA?.isEnabled = enable
            BluetoothChannel.B -> binding?.buttonChannelB?.isEnabled = enable
            BluetoothChannel.C -> binding?.buttonChannelC?.isEnabled = enable
            else -> {}
        }
    }

    override fun showUnsuccessfullICCallDialog(channel: BluetoothChannel) {
        val deviceName = mPresenter?.getBluetoothNameByChannel(channel)

        // Retry repeats the call on the same channel, and cancelling re-enables that channel's
        // button through enableButton.
        BluetoothIntercomHelper.showUnsuccessfulBluetoothCallDialog(
            unsuccessChannel = channel,
            unSuccessChannelName = deviceName,
            context = context,
            successAction = {
                mPresenter?.handleICCall(channel)
            },
            negativeAction = {
                enableButton(channel, true)
            }
        )
    }

    private fun handleICCallWithChannel(channel: BluetoothChannel) {
        mPresenter.handleICCall(channel = channel)
    }

    private fun channelPairedStateUnActive() {
        setChannelUnpaired(channelButton = binding?.buttonChannelA)
        setChannelUnpaired(channelButton = binding?.buttonChannelB)
        setChannelUnpaired(channelButton = binding?.buttonChannelC)
    }

    private fun setAllChannelDisabletState() {
        setChannelDisableState(channelButton = binding?.buttonChannelA)
        setChannelDisableState(channelButton = binding?.buttonChannelB)
        setChannelDisableState(channelButton = binding?.buttonChannelC)
    }

    private fun setChannelActiveCall(channelButton: MediumButtonIntercom?) {
        // Does nothing while the fragment is detached (no context) or the button is missing.
        if (context == null || channelButton == null)
            return

        channelButton.active()
    }

    private fun setChannelPaired(channelButton: MediumButtonIntercom?, channelName: String) {
        if (context != null) {
            channelButton?.enable()
            channelButton?.setText(channelName)
        }
    }

    private fun setChannelUnpaired(channelButton: MediumButtonIntercom?) {
        if (context != null) {
            channelButton?.disable()
            channelButton?.setText(R.string.bluetoothIntercomNonPairedRidersFree)
        }
    }

    private fun setChannelDisableState(channelButton: MediumButtonIntercom?) {
        if (context == null || channelButton == null)
            return

        channelButton.disable()
    }

    /**
     * If B or C is already active, A is added to that call and A's flag is cleared. Otherwise A's
     * flag stays set so a later long press on B or C can pick it up. If B or C was long-pressed
     * earlier and is still flagged, a conference starts with A first and both flags clear.
     * Example: a long press on B with nothing active leaves B flagged, and a long press on A then
     * calls startICConferenceCall(A, B). Returning true consumes the long click.
     */
    private fun channelAButtonLongClicked(): Boolean {
        isChannelAButtonClickedLong = true
        if (mPresenter.isICChannelActive(BluetoothChannel.B) ||
            mPresenter.isICChannelActive(BluetoothChannel.C)
        ) {
            mPresenter.addSecondRiderToICCall(BluetoothChannel.A)
            isChannelAButtonClickedLong = false
        }
        if (isChannelBButtonClickedLong) {
            mPresenter.startICConferenceCall(
                firstChannel = BluetoothChannel.A,
                secondChannel = BluetoothChannel.B
            )
            isChannelAButtonClickedLong = false
            isChannelBButtonClickedLong = false
        }
        if (isChannelCButtonClickedLong) {
            mPresenter.startICConferenceCall(
                firstChannel = BluetoothChannel.A,
                secondChannel = BluetoothChannel.C
            )
            isChannelAButtonClickedLong = false
            isChannelCButtonClickedLong = false
        }
        return true
    }


    /**
     * Same logic as channelAButtonLongClicked with B as the pressed channel: B is first in any
     * conference it starts, and A's flag is checked before C's.
     */
    private fun channelBButtonLongClicked(): Boolean {
        isChannelBButtonClickedLong = true
        if (mPresenter.isICChannelActive(BluetoothChannel.A) ||
            mPresenter.isICChannelActive(BluetoothChannel.C)
        ) {
            mPresenter.addSecondRiderToICCall(BluetoothChannel.B)
            isChannelBButtonClickedLong = false
        }
        if (isChannelAButtonClickedLong) {
            mPresenter.startICConferenceCall(
                firstChannel = BluetoothChannel.B,
                secondChannel = BluetoothChannel.A
            )
            isChannelBButtonClickedLong = false
            isChannelAButtonClickedLong = false
        }
        if (isChannelCButtonClickedLong) {
            mPresenter.startICConferenceCall(
                firstChannel = BluetoothChannel.B,
                secondChannel = BluetoothChannel.C
            )
            isChannelBButtonClickedLong = false
            isChannelCButtonClickedLong = false
        }
        return true
    }

    /**
     * Same logic with C as the pressed channel, but B's pending flag is checked before A's. If
     * both were set, the conference pairs C with B and A stays flagged.
     */
    private fun channelCButtonLongClicked(): Boolean {
        isChannelCButtonClickedLong = true
        if (mPresenter.isICChannelActive(BluetoothChannel.A) ||
            mPresenter.isICChannelActive(BluetoothChannel.B)
        ) {
            mPresenter.addSecondRiderToICCall(BluetoothChannel.C)
            isChannelCButtonClickedLong = false
        }
        if (isChannelBButtonClickedLong) {
            mPresenter.startICConferenceCall(
                firstChannel = BluetoothChannel.C,
                secondChannel = BluetoothChannel.B
            )
            isChannelCButtonClickedLong = false
            isChannelBButtonClickedLong = false
        }
        if (isChannelAButtonClickedLong) {
            mPresenter.startICConferenceCall(
                firstChannel = BluetoothChannel.C,
                secondChannel = BluetoothChannel.A
            )
            isChannelCButtonClickedLong = false
            isChannelAButtonClickedLong = false
        }
        return true
    }

    /**
     * By default adds 10 pixels, so matchButtonsHeight(120) sets 130, while the stored-height path
     * in setupViews passes 120 unchanged. Zero or negative heights are ignored.
     */
    fun matchButtonsHeight(height: Int, withIncrement: Boolean = true) {
        if (height <= 0) return
        // fragmentTwo is null whenever the binding is null, which is why the same check decides
        // whether to resize now or store the height.
        if (binding?.fragmentTwo != null)
            if (withIncrement)
                setHeight(binding?.fragmentTwo, height + 10)
            else
                setHeight(binding?.fragmentTwo, height)
        // view not created yet: remember the height for setupViews()
        if (binding?.fragmentTwo == null)
            initHeight = height
    }

    /**
     * Returns 0 before the view is laid out or after it is destroyed, and matchButtonsHeight
     * ignores a 0 height.
     */
    fun getButtonsHeight(): Int {
        return binding?.fragmentTwo?.height ?: 0
    }

    /**
     * Reassigning layoutParams requests a new layout, while changing lp.height alone would not. A
     * null view or null params leaves everything unchanged.
     */
    private fun setHeight(view: View?, height: Int) {
        val lp = view?.layoutParams
        lp?.height = height
        view?.layoutParams = lp
    }

    companion object {
        /**
         * Creates the fragment with no arguments; all of its state comes from the injected
         * presenter after creation.
         */
        fun newInstance(): QuickAccessBluetoothIntercomFragment =
            QuickAccessBluetoothIntercomFragment()
    }
}
