/*
 * Drives three intercom channel buttons (A, B, C) for a Bluetooth headset and repaints each one as
 * unpaired, paired/idle or in an active call, as the OnChannelStateListener callbacks report
 * changes. A tap sends end-call or start-call packets to the headset through PacketHandler. A tap
 * while another channel is in a call ends that call and hands the tapped channel to the host
 * activity as a recall. A long press is matched with an earlier long press, or with a call active
 * on another channel, and the host activity is asked to start a conference. Per-channel booleans
 * hold two kinds of state: which channel the headset reported as in a call, and which buttons were
 * long-pressed and still wait for a partner. The host must be a QuickAccessActivity, whose
 * listeners are set in onAttach before onCreateView asks it to push the current channel states.
 */
package com.weldetro.smartset.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.intercom.ICEndCall;
import com.weldetro.bluetooth.packet.messeges.intercom.ICStartChannelCall;
import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.bluetooth.packet.messeges.services.modules.ICRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnBluetoothFragmentUpdateChannelsState;
import com.weldetro.smartset.listener.OnCallOrConferenceStartClickListener;
import com.weldetro.smartset.listener.OnChannelStateListener;
import com.weldetro.smartset.ui.activities.QuickAccessActivity;
import com.weldetro.smartset.utils.SharedPreferenceUtils;

import java.util.Locale;

public class IntercomFragment extends Fragment implements OnChannelStateListener {

    @BindView(R.id.fragment_intercom_channel_a_parent_layout)
    FrameLayout mChannelAButtonParentLayout;
    @BindView(R.id.fragment_intercom_channel_b_parent_layout)
    FrameLayout mChannelBButtonParentLayout;

    @BindView(R.id.channel_A_btn)
    LinearLayout channelAButton;
    @BindView(R.id.channel_B_btn)
    LinearLayout channelBButton;
    @BindView(R.id.channel_C_btn)
    LinearLayout channelCButton;

    @BindView(R.id.channel_A_text)
    TextView channelAText;
    @BindView(R.id.channel_A_icon)
    ImageView channelAIcon;

    @BindView(R.id.channel_B_text)
    TextView channelBText;
    @BindView(R.id.channel_B_icon)
    ImageView channelBIcon;

    @BindView(R.id.channel_C_text)
    TextView channelCText;
    @BindView(R.id.channel_C_icon)
    ImageView channelCIcon;
    @BindView(R.id.buttons_container)
    LinearLayout buttonsContainer;

    /**
     * Host activity, cast in setClickInterface; receives recall requests from taps and conference
     * requests from long presses.
     */
    private OnCallOrConferenceStartClickListener onCallOrConferenceStartClickListener;
    /**
     * Host activity again; onCreateView calls it once so it pushes the current channel states into
     * this fragment.
     */
    private OnBluetoothFragmentUpdateChannelsState mOnBluetoothFragmentUpdateChannelsState;

    /**
     * Pending long-press flags. A paired channel's long press sets its flag, and the flag is
     * cleared once that press has become a conference request. A flag still set on another channel
     * turns the next long press into a two-channel conference.
     */
    private boolean isChannelAButtonClickedLong;
    private boolean isChannelBButtonClickedLong;
    private boolean isChannelCButtonClickedLong;

    /**
     * In-call flags, written only by channelStateChanged from headset reports and read by the tap
     * handlers to choose between ending, starting or switching a call.
     */
    private boolean isChannelACall;
    private boolean isChannelBCall;
    private boolean isChannelCCall;

    /**
     * Taken from the BluetoothHelper singleton in onCreateView; isChannelPaired and
     * channelPairingStateActive check it for null before use.
     */
    private BluetoothHeadset mBluetoothHeadset;

    private BluetoothHelper mBluetoothHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before onCreateView, so both listeners exist by the time onCreateView calls the
        // host.
        setClickInterface();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intercom, container, false);
        // Fills the @BindView fields and attaches the click and long-click handlers; every repaint
        // below depends on these fields.
        ButterKnife.bind(this, view);

        mBluetoothHelper = BluetoothHelper.getInstance();
        // Fetched before the host is asked for channel states, because the state callbacks read
        // the headset.
        mBluetoothHeadset = mBluetoothHelper.getBluetoothHeadset();

        mOnBluetoothFragmentUpdateChannelsState.onUpdateChannelsState();
        // Runs after the state push; if the headset has no configs helper, the layout keeps its
        // own weight sum.
        setInitialBluetoothChannelsQuantity();
        return view;
    }

    private void setInitialBluetoothChannelsQuantity() {
        // The weight sum is set to the number of supported channels, so children weighted in the
        // layout share the width among that count; for example, two supported channels give a
        // weight sum of 2.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            int numberOfChannels = mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().getSupportedChanels().size();
            buttonsContainer.setWeightSum(numberOfChannels);
        }
    }

    @Override
    public void disableButtonsInteractions(boolean disableAll) {
        if (disableAll) {
            disableAllButtons();
        } else {
            enableAllButtons();
        }
    }

    @Override
    public void channelStateChanged(int channelCallIndex, StateType channelState) {
        // end all call
        if (channelCallIndex == -1) {
            // Each channel's flag is cleared unconditionally, but only paired channels are
            // repainted, so unpaired buttons keep their grey look.
            isChannelACall = false;
            if (isChannelPaired(Channel.A)) setChannelDefaultState(channelAIcon, channelAText, channelAButton);
            isChannelBCall = false;
            if (isChannelPaired(Channel.B)) setChannelDefaultState(channelBIcon, channelBText, channelBButton);
            isChannelCCall = false;
            if (isChannelPaired(Channel.C)) setChannelDefaultState(channelCIcon, channelCText, channelCButton);
        } else {
            if (channelState == StateType.icStateActive) {
                if (channelCallIndex == 0) {
                    isChannelACall = true;
                    if (isChannelPaired(Channel.A))
                        setChannelActiveCall(channelAIcon, channelAText, channelAButton);
                } else if (channelCallIndex == 1) {
                    isChannelBCall = true;
                    if (isChannelPaired(Channel.B))
                        setChannelActiveCall(channelBIcon, channelBText, channelBButton);
                } else if (channelCallIndex == 2) {
                    isChannelCCall = true;
                    if (isChannelPaired(Channel.C))
                        setChannelActiveCall(channelCIcon, channelCText, channelCButton);
                }
            }
            // A separate if rather than else-if; the two state checks cannot both match one value.
            if (channelState == StateType.headsetConnected) {
                if (channelCallIndex == 0) {
                    isChannelACall = false;
                    if (isChannelPaired(Channel.A))
                        setChannelDefaultState(channelAIcon, channelAText, channelAButton);
                } else if (channelCallIndex == 1) {
                    isChannelBCall = false;
                    if (isChannelPaired(Channel.B))
                        setChannelDefaultState(channelBIcon, channelBText, channelBButton);
                } else if (channelCallIndex == 2) {
                    isChannelCCall = false;
                    if (isChannelPaired(Channel.C))
                        setChannelDefaultState(channelCIcon, channelCText, channelCButton);
                }
            }
        }
    }

    @Override
    public void channelPairingStateDisable(O2OConnectivityService pairedRiderMessage) {

    }

    @Override
    public void channelPairingStateActive(O2OConnectivityService pairedRiderMessage) {
        // Returns when any part of the headset state chain is missing or no status has been
        // reported yet for this channel.
        if (mBluetoothHeadset == null ||
                mBluetoothHeadset.getServiceMessagesHandler() == null ||
                mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() == null ||
                mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getICRecord().getChannelStatusList().size() <= pairedRiderMessage.getChannel().getChannelIndex()) {
            return;
        }
        // The status comes from the headset's IC record at the channel's index, which the guard
        // above has checked is within the list.
        ICRecord.ChannelStatus channelStatus = mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getICRecord().getChannelStatusList().get(pairedRiderMessage.getChannel().getChannelIndex());
        if (pairedRiderMessage.getChannel() == Channel.A) {
            // The button is first labelled and styled as paired, then painted active only if the
            // record says ACTIVE; otherwise it stays in the paired style.
            setChannelPaired(channelAIcon, channelAText, channelAButton, getChannelNameFromBluetoothAdressOrSetDefault(pairedRiderMessage, getActivity()));
            setActiveChannelStatus(channelStatus, channelAIcon, channelAText, channelAButton);
        } else if (pairedRiderMessage.getChannel() == Channel.B) {
            setChannelPaired(channelBIcon, channelBText, channelBButton, getChannelNameFromBluetoothAdressOrSetDefault(pairedRiderMessage, getActivity()));
            setActiveChannelStatus(channelStatus, channelBIcon, channelBText, channelBButton);
        } else if (pairedRiderMessage.getChannel() == Channel.C) {
            setChannelPaired(channelCIcon, channelCText, channelCButton, getChannelNameFromBluetoothAdressOrSetDefault(pairedRiderMessage, getActivity()));
            setActiveChannelStatus(channelStatus, channelCIcon, channelCText, channelCButton);
        }
    }

    private void setActiveChannelStatus(ICRecord.ChannelStatus channelStatus, ImageView channelIcon, TextView channelText, LinearLayout channelrButton) {
        // Any status other than ACTIVE leaves the button as setChannelPaired drew it.
        if (channelStatus == ICRecord.ChannelStatus.ACTIVE) setChannelActiveCall(channelIcon, channelText, channelrButton);
    }

    /**
     * Used by disconnectByConference; it changes only colours and background, and leaves the call
     * flags untouched.
     */
    private void setAllChannelDefaultState() {
        if (isChannelPaired(Channel.A))
            setChannelDefaultState(channelAIcon, channelAText, channelAButton);
        if (isChannelPaired(Channel.B))
            setChannelDefaultState(channelBIcon, channelBText, channelBButton);
        if (isChannelPaired(Channel.C))
            setChannelDefaultState(channelCIcon, channelCText, channelCButton);
    }

    @Override
    public void channelPairingStateUnActive() {
        setChannelUnpaired(channelAIcon, channelAText, channelAButton);
        setChannelUnpaired(channelBIcon, channelBText, channelBButton);
        setChannelUnpaired(channelCIcon, channelCText, channelCButton);
    }

    @Override
    public void disconnectByConference() {
        setAllChannelDefaultState();
    }

    /**
     * method for  channel A start call
     */
    @OnClick(R.id.channel_A_btn)
    protected void channelAButtonClicked() {
        // Another channel's call takes priority, and B is checked before C. That call is ended,
        // and the host gets A as a recall flag. Only when no other channel is in a call does the
        // tap toggle A's own call. Example: B in a call, tap A → ICEndCall(B), then
        // onSetRecallFlag(A).
        if (isChannelPaired(Channel.A)) {
            if (isChannelBCall) {
                endCallWithRiderAndStartWithAnotherRider(Channel.B, Channel.A);
            } else if (isChannelCCall) {
                endCallWithRiderAndStartWithAnotherRider(Channel.C, Channel.A);
            } else if (isChannelACall) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.A));
            } else {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartChannelCall(Channel.A));
            }
        }
        // Recorded even when A is not paired and no packet was sent.
        if (getContext() != null) SharedPreferenceUtils.putLastClickedChannel(getContext(), Channel.A.name());

    }

    /**
     * method for  channel B start call
     */
    @OnClick(R.id.channel_B_btn)
    protected void channelBButtonClicked() {
        // Same rules as channel A: an A call is checked before a C call, then B's own call is
        // toggled.
        if (isChannelPaired(Channel.B)) {
            if (isChannelACall) {
                endCallWithRiderAndStartWithAnotherRider(Channel.A, Channel.B);
            } else if (isChannelCCall) {
                endCallWithRiderAndStartWithAnotherRider(Channel.C, Channel.B);
            } else if (isChannelBCall) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.B));
            } else {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartChannelCall(Channel.B));
            }
        }
        if (getContext() != null) SharedPreferenceUtils.putLastClickedChannel(getContext(), Channel.B.name());

    }

    /**
     * method for  channel C start call
     */
    @OnClick(R.id.channel_C_btn)
    protected void channelCButtonClicked() {
        // Same rules again, with A checked before B.
        if (isChannelPaired(Channel.C)) {
            if (isChannelACall) {
                endCallWithRiderAndStartWithAnotherRider(Channel.A, Channel.C);
            } else if (isChannelBCall) {
                endCallWithRiderAndStartWithAnotherRider(Channel.B, Channel.C);
            } else if (isChannelCCall) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.C));
            } else {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartChannelCall(Channel.C));
            }
        }
        if (getContext() != null) SharedPreferenceUtils.putLastClickedChannel(getContext(), Channel.C.name());

    }

    /**
     * Reads the headset's live IC record rather than the in-call flags, so it can report a call
     * that channelStateChanged has not signalled yet. An index past the end of the status list
     * counts as no call.
     */
    private boolean checkActiveCallOnChannel(Channel channel) {

        try {
            ICRecord.ChannelStatus channelStatus = mBluetoothHeadset.getServiceMessagesHandler()
                    .getHeadsetStateHelper()
                    .getICRecord().getChannelStatusList()
                    .get(channel.getChannelIndex());
            return channelStatus == ICRecord.ChannelStatus.ACTIVE;
        } catch (IndexOutOfBoundsException e) {
            return false;
        }

    }

    /**
     * method for  channel A conference
     */
    @OnLongClick(R.id.channel_A_btn)
    protected boolean channelAButtonLongClicked() {
        // Marks A as pending. If B or C has an active call in the IC record, the host is asked to
        // join A to it and A's flag is cleared. An earlier long press on B or C is then paired
        // with A, and both flags are cleared. Example: long press B, then A → onConferenceStart(A,
        // B). In one press, both the active-call request and a pairing request can fire.
        if (isChannelPaired(Channel.A)) {
            isChannelAButtonClickedLong = true;
            if (checkActiveCallOnChannel(Channel.B) || checkActiveCallOnChannel(Channel.C)) {
                onCallOrConferenceStartClickListener.onConferenceWithOneActiveRiderStart(Channel.A);
                isChannelAButtonClickedLong = false;
            }

            if (isChannelBButtonClickedLong) {
                onCallOrConferenceStartClickListener.onConferenceStart(Channel.A, Channel.B);
                isChannelAButtonClickedLong = false;
                isChannelBButtonClickedLong = false;
            }

            if (isChannelCButtonClickedLong) {
                onCallOrConferenceStartClickListener.onConferenceStart(Channel.A, Channel.C);
                isChannelAButtonClickedLong = false;
                isChannelCButtonClickedLong = false;
            }

        }
        // Returning true consumes the long press, so the tap handler does not also run, even when
        // A is not paired.
        return true;
    }

    /**
     * method for  channel B conference
     */
    @OnLongClick(R.id.channel_B_btn)
    protected boolean channelBButtonLongClicked() {
        // Mirrors channel A: it checks active calls on A or C, then pending long presses on A
        // before C.
        if (isChannelPaired(Channel.B)) {
            isChannelBButtonClickedLong = true;
            if (checkActiveCallOnChannel(Channel.A) || checkActiveCallOnChannel(Channel.C)) {
                onCallOrConferenceStartClickListener.onConferenceWithOneActiveRiderStart(Channel.B);
                isChannelBButtonClickedLong = false;
            }
            if (isChannelAButtonClickedLong) {
                onCallOrConferenceStartClickListener.onConferenceStart(Channel.B, Channel.A);
                isChannelBButtonClickedLong = false;
                isChannelAButtonClickedLong = false;
            }
            if (isChannelCButtonClickedLong) {
                onCallOrConferenceStartClickListener.onConferenceStart(Channel.B, Channel.C);
                isChannelBButtonClickedLong = false;
                isChannelCButtonClickedLong = false;
            }
        }
        return true;
    }

    /**
     * method for  channel C conference
     */
    @OnLongClick(R.id.channel_C_btn)
    protected boolean channelCButtonLongClicked() {
        // Mirrors channel A: it checks active calls on A or B, then pending long presses on B
        // before A, and logs each request.
        if (isChannelPaired(Channel.C)) {
            isChannelCButtonClickedLong = true;
            if (checkActiveCallOnChannel(Channel.A) || checkActiveCallOnChannel(Channel.B)) {
                onCallOrConferenceStartClickListener.onConferenceWithOneActiveRiderStart(Channel.C);
                Log.d("BluetoothChannels", " onConferenceWithOneActiveRiderStart(Channel.C);");
                isChannelCButtonClickedLong = false;
            }
            if (isChannelBButtonClickedLong) {
                onCallOrConferenceStartClickListener.onConferenceStart(Channel.C, Channel.B);
                Log.d("BluetoothChannels", ".onConferenceStart(Channel.C, Channel.B);");
                isChannelCButtonClickedLong = false;
                isChannelBButtonClickedLong = false;
            }
            if (isChannelAButtonClickedLong) {
                onCallOrConferenceStartClickListener.onConferenceStart(Channel.C, Channel.A);
                Log.d("BluetoothChannels", ".onConferenceStart(Channel.C, Channel.A)");
                isChannelCButtonClickedLong = false;
                isChannelAButtonClickedLong = false;
            }

        }
        return true;
    }

    /**
     * Both listeners are the same host object; a host that is not a QuickAccessActivity ends in a
     * ClassCastException.
     */
    public void setClickInterface() {
        try {
            onCallOrConferenceStartClickListener = (QuickAccessActivity) getContext();
            mOnBluetoothFragmentUpdateChannelsState = (QuickAccessActivity) getContext();
        } catch (ClassCastException | NullPointerException e) {
            e.printStackTrace();
            throw new ClassCastException(getContext().toString() + " must implement IntercomFragmentClickInterface");
        }

    }

    /**
     * Colours and background are applied only while a context is available, but the name and
     * clickability are set regardless.
     */
    private void setChannelPaired(ImageView channelIcon, TextView channelText, LinearLayout channelButton, String channelName) {
        if (getContext() != null) {
            channelIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.turquoiseBlue));
            channelText.setTextColor(ContextCompat.getColor(getContext(), R.color.darkGrayElements));
            channelButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ripple_effect));
        }

        channelText.setText(channelName);
        channelButton.setClickable(true);
    }

    /**
     * Unlike setChannelPaired, every change here, including the text and clickability, is skipped
     * when there is no context.
     */
    private void setChannelUnpaired(ImageView channelIcon, TextView channelText, LinearLayout channelButton) {
        if (getContext() != null) {
            channelButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ripple_effect_disabled));
            channelIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.warmGrey));
            channelText.setTextColor(ContextCompat.getColor(getContext(), R.color.warmGrey));
            channelText.setText(R.string.bluetoothIntercomNonPairedRidersFree);
            channelButton.setClickable(false);
        }
    }

    /**
     * Shows an active call as a white icon and text on a blue background; the label and
     * clickability are left as they were.
     */
    private void setChannelActiveCall(ImageView channelIcon, TextView channelText, LinearLayout channelButton) {

        if (getContext() != null) {
            channelIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.backgroundWhite));
            channelText.setTextColor(ContextCompat.getColor(getContext(), R.color.backgroundWhite));
            channelButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ripple_effect_blue));
        }
    }

    /**
     * Same colours and background as setChannelPaired, without touching the label or clickability.
     */
    private void setChannelDefaultState(ImageView channelIcon, TextView channelText, LinearLayout channelButton) {

        if (getContext() != null) {
            channelIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.turquoiseBlue));
            channelText.setTextColor(ContextCompat.getColor(getContext(), R.color.darkGrayElements));
            channelButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ripple_effect));
        }
    }

    /**
     * Only the end packet is sent here. Starting the call on startCallWithRider is left to the
     * listener that received the recall flag.
     */
    private void endCallWithRiderAndStartWithAnotherRider(Channel endCallWithRider, Channel startCallWithRider) {
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(endCallWithRider));
        onCallOrConferenceStartClickListener.onSetRecallFlag(startCallWithRider);
    }

    /**
     * Both flags are cleared, so the buttons look disabled and also ignore taps.
     */
    private void disableAllButtons() {
        channelAButton.setEnabled(false);
        channelAButton.setClickable(false);
        channelBButton.setEnabled(false);
        channelBButton.setClickable(false);
        channelCButton.setEnabled(false);
        channelCButton.setClickable(false);
    }

    private void enableAllButtons() {
        channelAButton.setEnabled(true);
        channelAButton.setClickable(true);
        channelBButton.setEnabled(true);
        channelBButton.setClickable(true);
        channelCButton.setEnabled(true);
        channelCButton.setClickable(true);
    }

    private boolean isChannelPaired(Channel channel) {
        // A channel counts as paired only if the headset's service handler lists it among its
        // connected channel types. A null headset or handler gives false, which makes the repaints
        // and tap actions skip that channel.
        return mBluetoothHeadset != null &&
                mBluetoothHeadset.getServiceMessagesHandler() != null &&
                mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannelsTypes().contains(channel);
    }

    public static String getChannelNameFromBluetoothAdressOrSetDefault(O2OConnectivityService pairedRiderMessage, Context context) {
        // A non-empty rider name stored under the rider's Bluetooth address wins. Otherwise the
        // default rider string resource is formatted with the Channel value as its argument, using
        // the device's default locale.
        return !SharedPreferenceUtils.getRiderNameFromSharedPrefs(context, pairedRiderMessage.getBDAddress()).isEmpty() ? SharedPreferenceUtils.getRiderNameFromSharedPrefs(context, pairedRiderMessage.getBDAddress()) : String.format(Locale.getDefault(),
                context.getString(R.string.bluetoothIntercomPairedRidersRider),
                pairedRiderMessage.getChannel());
    }
}
