/*
 * Shows the Bluetooth intercom channel list and passes the user's actions (calls, conferences,
 * pairing, renaming) to an injected presenter, which drives the screen back through the
 * IBluetoothIntercomView callbacks. The channel adapter is created by the first
 * setInitialBluetoothChannelsQuantity call, and later presenter updates go to it; before that they
 * do nothing. Pairing starts in onBottomSheetInteraction, which stores the channel in
 * channelToStartPairing. Then either a bottom sheet asks which device type to pair, answering
 * through onPairCardoDevice or onPairNonCardoDevice, or pairing starts at once. Failures show
 * retry dialogs, and hints show in a layout whose OK button tells the presenter the hint was seen.
 */
package com.weldetro.smartset.mvp.intercom.bluetooth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.databinding.FragmentIntercomScreenBluetoothBinding
import com.weldetro.smartset.device.services.BluetoothChannel
import com.weldetro.smartset.device.services.BluetoothRider
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.listener.OnActivityLayoutGrayOut
import com.weldetro.smartset.listener.OnCallOrConferenceStartClickListener
import com.weldetro.smartset.listener.OnPairBluetoothRiderBottomSheetListener
import com.weldetro.smartset.listener.OnPairingButtonClickedListener
import com.weldetro.smartset.mvp.dialog.PairBluetoothRiderBottomSheetDialogFragment
import com.weldetro.smartset.mvp.intercom_new.IntercomNewViewModel
import com.weldetro.smartset.mvp.quick_access.intercom.bluetooth.BluetoothIntercomPresenter
import com.weldetro.smartset.mvp.quick_access.intercom.bluetooth.IBluetoothIntercomView
import com.weldetro.smartset.utils.SharedPreferenceUtils
import org.koin.android.ext.android.inject

class IntercomBluetoothFragment : BaseFragment<BluetoothIntercomPresenter>(), IBluetoothIntercomView,
    OnCallOrConferenceStartClickListener, OnPairBluetoothRiderBottomSheetListener,
    OnPairingButtonClickedListener, BluetoothChannelsAdapter.OnBluetoothChannelNameChangeListener {


    /**
     * Set in onCreateView and cleared in onDestroyView, so every view access uses safe calls and
     * does nothing while no view exists.
     */
    private var binding: FragmentIntercomScreenBluetoothBinding? = null
    /**
     * Resolved through Koin on first use and handed to BaseFragment by getPresenter.
     */
    private val bluetoothIntercomPresenter: BluetoothIntercomPresenter by inject()
    /**
     * Stays null until the presenter reports the channel count, so the adapter-forwarding
     * callbacks are no-ops until then.
     */
    private var bluetoothChannelsAdapter: BluetoothChannelsAdapter? = null
    /**
     * Resolved once on first access; if requireActivity throws or the lookup fails, runCatching
     * turns the failure into null instead of crashing.
     */
    private val viewModel: IntercomNewViewModel? by lazy {
        runCatching {
            requireActivity().viewModels<IntercomNewViewModel>().value
        }.getOrNull()
    }
    /**
     * Filled by the presenter through saveLastPairedBluetoothRider and compared by btAddress in
     * the delayed check of checkLastConnectedChannel.
     */
    private var lastSavedRider: BluetoothRider? = null
    /**
     * Kept so a new failure dialog is only built when the previous one is no longer showing.
     */
    private var unsuccessfulPairingDialog: MaterialDialog? = null
    /**
     * One instance serves the whole fragment; the isAdded check in checkIsDeviceHasCardoGetAway
     * keeps it from being shown twice.
     */
    private val pairBottomSheetDialog = PairBluetoothRiderBottomSheetDialogFragment.newInstance()
    /**
     * Starts as NONE and is overwritten by each bottom-sheet interaction, null included; the pair
     * callbacks read it.
     */
    private var channelToStartPairing: BluetoothChannel? = BluetoothChannel.NONE


    companion object {
        fun newInstance(): IntercomBluetoothFragment {
            return IntercomBluetoothFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentIntercomScreenBluetoothBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun getPresenter(): BluetoothIntercomPresenter {
        return bluetoothIntercomPresenter
    }

    /**
     * A null channel is ignored, so the presenter only sees real channels.
     */
    override fun onConferenceWithOneActiveRiderStart(secondChannelForConference: BluetoothChannel?) {
        secondChannelForConference?.let {
            mPresenter.addSecondRiderToICCall(it)
        }
    }

    override fun onStartICCall(channel: BluetoothChannel?) {
        channel?.let {
            mPresenter.handleICCall(it)
        }
    }

    /**
     * A conference needs both channels; if either is null the request is dropped.
     */
    override fun onConferenceStart(firstChannel: BluetoothChannel?, secondChannel: BluetoothChannel?) {
        if (firstChannel != null && secondChannel != null) {
            mPresenter.startICConferenceCall(firstChannel, secondChannel)
        }
    }

    override fun onBottomSheetInteraction(bluetoothChannel: BluetoothChannel?) {
        checkIsDeviceHasCardoGetAway(bluetoothChannel)
    }

    override fun saveLastPairedBluetoothRider(rider: BluetoothRider?) {
        lastSavedRider = rider
    }

    /**
     * The channel is stored before branching so the bottom sheet's later answer pairs this
     * channel.
     */
    private fun checkIsDeviceHasCardoGetAway(channel: BluetoothChannel?) {
        channelToStartPairing = channel

        if (mPresenter.isDeviceHasCardoGateway()) {
            // Returning here still leaves channelToStartPairing updated, so an already open sheet
            // pairs the most recently tapped channel.
            if (pairBottomSheetDialog.isAdded) return
            pairBottomSheetDialog.setTargetFragment(this, 0)
            pairBottomSheetDialog.show(
                parentFragmentManager,
                PairBluetoothRiderBottomSheetDialogFragment.TAG
            )
        } else {
            // Without a gateway no device-type choice is offered, and pairing starts with the flag
            // set to true.
            channel?.let {
                mPresenter.startICPairing(it, true)
            }
        }
    }

    override fun setUnPairedStateForAllChannels() {
        bluetoothChannelsAdapter?.updateChannelsStateAsFree()
    }

    override fun disconnectByICPairing() {
    }

    override fun disconnectByConference() {
        bluetoothChannelsAdapter?.setAllChannelsDisableState()
    }

    override fun setInitialBluetoothChannelsQuantity(channels: Int) {
        // The adapter is built once. Later calls change the number of supported channels and attach
        // the adapter to a recreated list. The
        // host activity must implement OnActivityLayoutGrayOut or the cast throws.
        if (bluetoothChannelsAdapter == null) {
            bluetoothChannelsAdapter =
                BluetoothChannelsAdapter(channels, this, this, (activity as OnActivityLayoutGrayOut), this)
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            binding?.channelsList?.layoutManager = layoutManager
            binding?.channelsList?.adapter = bluetoothChannelsAdapter
        } else {
            bluetoothChannelsAdapter?.setSupportedChannelsSize(channels)
            // After the view is recreated, the new list has no adapter. The existing adapter is
            // attached again with a new LinearLayoutManager, which is vertical by default like the
            // first branch.
            if (binding?.channelsList?.adapter == null) {
                binding?.channelsList?.layoutManager = LinearLayoutManager(context)
                binding?.channelsList?.adapter = bluetoothChannelsAdapter
            }
        }
    }

    override fun setPairedChannels(pairedRiders: HashSet<BluetoothRider>) {
        bluetoothChannelsAdapter?.setPairedChannels(pairedRiders)
    }

    override fun setActiveChannelState(channel: BluetoothChannel) {
        bluetoothChannelsAdapter?.setActiveChannel(channel)
    }

    override fun enableButton(channel: BluetoothChannel, enable: Boolean) {
        bluetoothChannelsAdapter?.setChannelState(channel, enable)
    }

    /**
     * The helper builds the dialog from the channel and its presenter-supplied name; the two
     * lambdas are its positive and negative actions.
     */
    override fun showUnsuccessfullICCallDialog(channel: BluetoothChannel) {
        BluetoothIntercomHelper.showUnsuccessfulBluetoothCallDialog(
            channel,
            mPresenter.getBluetoothNameByChannel(channel),
            context,
            {
                //retry call on positive button click
                mPresenter.handleICCall(channel)
            },
            {
                //make call button enabled on negative button click
                enableButton(channel, true)
            })
    }

    override fun showUnsuccessfullPairingDialog(
        channel: BluetoothChannel,
        isCardoDevicePairing: Boolean
    ) {
        showUnsuccessfulPairingDialog(channel, isCardoDevicePairing)
    }

    override fun checkLastConnectedChannel(
        channel: BluetoothChannel,
        isCardoDevicePairing: Boolean
    ) {
        // After 3 seconds, show the failure dialog if the rider on this channel is still the last saved one
        android.os.Handler().postDelayed({
            // If the fragment was detached during the delay, the check stops here; the dialog
            // would need a context anyway.
            if(context == null) return@postDelayed
            val rider = mPresenter.connectedChannels().find { it.channel == channel }
            // Only the addresses are compared. For example, if the saved rider and the channel's
            // rider both have address A, pairing counts as failed. If no rider is found and
            // nothing was saved, null equals null and the dialog also shows.
            if (rider?.btAddress == lastSavedRider?.btAddress) {
                showUnsuccessfulPairingDialog(channel, isCardoDevicePairing)
            }
        }, 3000)
    }

    override fun hideHintMessage() {
        binding?.hintLayout?.hide()
    }

    override fun showHintIcPairing() {
        showHint(R.string.bluetoothIntercomTipsPair) {
            mPresenter?.setIcPairingHintShown()
        }
    }

    override fun showHintStartCall() {
        showHint(R.string.bluetoothIntercomTipsStartCall) {
            mPresenter?.setStartCallHintShown()
        }
    }

    override fun showHintStartConference() {
        showHint(R.string.bluetoothIntercomTipsPair) {
            mPresenter?.setStartConferenceHintShown()
        }
    }

    override fun showHintAddToConference() {
        showHint(R.string.bluetoothIntercomTipsAddToConference) {
            mPresenter?.setAddToConferenceHintShown()
        }
    }

    /**
     * Each call replaces the OK listener, so only the action of the last shown hint runs; a click
     * runs it first and then hides the layout.
     */
    private fun showHint(@StringRes stringRes: Int, clickAction: (() -> Unit)?) {
        showHintMessage()
        binding?.hintText?.setText(stringRes)
        binding?.hintOkBtn?.setOnClickListener {
            clickAction?.invoke()
            hideHintMessage()
        }
    }

    /**
     * Only preloads the stored hint text; -1 means none is stored, and the layout's visibility is
     * left unchanged.
     */
    override fun setupViews() {
        context?.let {
            val pairingHintRes = SharedPreferenceUtils.getICPairedRiderHintRes(it)
            if (pairingHintRes != -1) {
                binding?.hintText?.setText(pairingHintRes)
            }
        }
    }

    private fun showHintMessage() {
        binding?.hintLayout?.show()
    }

    override fun onDialogDismiss() {

    }

    /**
     * The adapter reports renames here and reads names back through getBtNameByAddress; both go
     * through the presenter, which keeps the names.
     */
    override fun onBtNameChanged(btAddress: String?, newName: String?) {
        mPresenter.onBtNameChanged(btAddress, newName)
    }

    override fun getBtNameByAddress(btAddress: String?): String {
        return mPresenter.getBluetoothNameByAddress(btAddress)
    }

    /**
     * Uses the channel stored by checkIsDeviceHasCardoGetAway; if that was null, nothing starts.
     * Passes true, while onPairNonCardoDevice passes false.
     */
    override fun onPairCardoDevice() {
        channelToStartPairing?.run {
            mPresenter.startICPairing(this, true)
        }
    }

    override fun onPairNonCardoDevice() {
        channelToStartPairing?.run {
            mPresenter.startICPairing(this, false)
        }
    }

    private fun showUnsuccessfulPairingDialog(
        channel: BluetoothChannel,
        isCardoDevicePairing: Boolean
    ) {
        // A failure reported while the dialog is visible is dropped, so Retry keeps the channel
        // and flag captured when that dialog was built. With no context the builder result is null
        // and nothing shows.
        if (unsuccessfulPairingDialog == null || !unsuccessfulPairingDialog?.isShowing!!) {
            unsuccessfulPairingDialog = context?.let {
                MaterialDialog.Builder(it)
                    .title(R.string.bluetoothIntercomPairingUnableToPair)
                    .content(R.string.bluetoothIntercomPairingFailed)
                    .negativeText(R.string.commonActionsCancel)
                    .positiveText(R.string.bluetoothIntercomPairingRetry)
                    .onNegative { dialog, _ ->
                        dialog.dismiss()
                    }
                    .onPositive { dialog, _ ->
                        dialog.dismiss()
                        // Retry reuses the same channel and pairing type that failed.
                        mPresenter.startICPairing(channel, isCardoDevicePairing)
                    }
                    .build()
            }
            unsuccessfulPairingDialog?.show()
        }
    }


}
