/*
 * Runs a full-screen, blurred, non-cancelable dialog for a headset phone call. It shows the call
 * state and lets the rider add intercom riders to the call or end it. onCreate reads the call type
 * and number from the arguments and captures the headset and its PPF config. onCreateView picks
 * which child fragment fills the frame: DMC, intercom or none. Once onFragmentCreated runs, the
 * header is configured and this dialog registers as a headset listener until onDestroy. Headset
 * events are forwarded to the child fragment through OnChannelStateListener or
 * OnDMCInterectionListener. Rider actions go back to the headset as packets, and per-channel
 * recall flags plus an 8-second timer coordinate adding riders.
 */
package com.weldetro.smartset.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.smartset.utils.permissions.PermissionsResultAction;
import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.listeners.ConnectedChannelsListener;
import com.weldetro.bluetooth.listeners.DisconnectStatusListenner;
import com.weldetro.bluetooth.listeners.GroupingRecordListener;
import com.weldetro.bluetooth.listeners.OnRangeRidersListener;
import com.weldetro.bluetooth.listeners.ServiceStateListener;
import com.weldetro.bluetooth.listeners.UnicastRiderListener;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.intercom.ICEndCall;
import com.weldetro.bluetooth.packet.messeges.phone.PhoneAddRiderToCall;
import com.weldetro.bluetooth.packet.messeges.phone.PhoneEndCall;
import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService;
import com.weldetro.bluetooth.packet.messeges.services.DisconnectService;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.bluetooth.packet.messeges.services.modules.ICRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.configs.PPFConfig;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnCallOrConferenceStartClickListener;
import com.weldetro.smartset.listener.OnChannelStateListener;
import com.weldetro.smartset.listener.OnDMCInterectionListener;
import com.weldetro.smartset.ui.fragments.DMCFragmentActiveCall;
import com.weldetro.smartset.ui.fragments.IntercomFragmentActiveCall;
import com.weldetro.smartset.utils.BluetoothUtils;
import com.weldetro.smartset.utils.ContactsUtils;
import com.weldetro.smartset.utils.DeviceConfigsUtils;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.SharedPreferenceUtils;
import com.weldetro.smartset.utils.StringUtils;

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment;

import java.util.List;
import java.util.Locale;

/**
 * Acts as the headset listener for call, channel, DMC and grouping events, and as the callback
 * target of the intercom child fragment.
 */
public class FullScreenActiveCallDialog extends SupportBlurDialogFragment implements
        ServiceStateListener, IntercomFragmentActiveCall.IntercomFragmentClickInterface,
        OnCallOrConferenceStartClickListener, ConnectedChannelsListener, DisconnectStatusListenner,
        IntercomFragmentActiveCall.OnFragmentCreated, UnicastRiderListener, OnRangeRidersListener,
        GroupingRecordListener {

    /**
     * Argument key under which a CallType is stored as a Serializable.
     */
    public static final String ARG_CALL_TYPE = "ARG_CALL_TYPE";
    /**
     * Argument key for the phone number shown in the header, which is replaced by a contact name
     * when one is found.
     */
    public static final String ARG_CALL_NUMBER = "ARG_CALL_NUMBER";
    /**
     * Log tag for this dialog's messages.
     */
    public static final String TAG = "FullScreenActiveDialog";

    /**
     * Read once from the arguments in onCreate; it selects the header icon and text and how
     * channel and service events are read.
     */
    private CallType mCallType;
    /**
     * Raw number shown in callContact until a contact lookup gives a non-empty name.
     */
    private String mCallingNumber;

    @BindView(R.id.call_icon)
    ImageView callIcon;

    @BindView(R.id.call_message)
    TextView callMessage;

    @BindView(R.id.call_contact)
    TextView callContact;

    /**
     * Container that receives the child fragment; it is hidden when the headset has no Bluetooth
     * support.
     */
    @BindView(R.id.fragment)
    FrameLayout mFragmentChangingFrameLayout;

    /**
     * Its layout params are cast to RelativeLayout.LayoutParams, so in the layout this view must
     * sit inside a RelativeLayout.
     */
    @BindView(R.id.root_view)
    LinearLayout rootView;


    /**
     * Created only when the headset has Bluetooth support, so it stays null otherwise.
     */
    private IntercomFragmentActiveCall mIntercomFragmentActiveCall;
    private BluetoothHelper mBluetoothHelper;
    private BluetoothHeadset mBluetoothHeadset;
    /**
     * Captured once in onCreate and possibly null, which is why every use below checks it first.
     */
    private PPFConfig mPPFConfig;

    /**
     * The same object as mIntercomFragmentActiveCall, typed as the receiver of channel pairing and
     * state updates.
     */
    private OnChannelStateListener mOnChannelStateListener;
    private DMCFragmentActiveCall mDMCFragmentActiveCall;
    /**
     * The same object as mDMCFragmentActiveCall, set only when the PPF config reports DMC.
     */
    private OnDMCInterectionListener mOnDMCInterectionListener;

    /**
     * Recall flags are set through onSetRecallFlag and replayed as add-rider packets once the call
     * reaches headsetActiveCallSCO; clearAllFlags then resets all three.
     */
    private boolean doRecallOnChannelA;
    private boolean doRecallOnChannelB;
    private boolean doRecallOnChannelC;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style must be set here, before onCreateDialog builds the window, for the full-screen
        // theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
        if (getArguments() != null) {
            // Arguments stay unread when absent, leaving mCallType and mCallingNumber null.
            mCallType = (CallType) getArguments().getSerializable(ARG_CALL_TYPE);
            mCallingNumber = getArguments().getString(ARG_CALL_NUMBER);
        }
        mBluetoothHelper = BluetoothHelper.getInstance();
        mBluetoothHeadset = mBluetoothHelper.getBluetoothHeadset();
        // The PPF config is read only when both the headset and its configs helper exist.
        if (mBluetoothHeadset!= null && mBluetoothHeadset.getHeadsetConfigsHelper() != null){
            mPPFConfig = mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature only works before window content is set, so it runs at dialog creation.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches cannot close the dialog; it goes away only through
        // dismiss.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_active_call, container, false);
        // Fills the @BindView fields and wires the end-call @OnClick; it must run before any view
        // field is touched below.
        ButterKnife.bind(this, view);
        if (DeviceConfigsUtils.hasBluetoothSupport(mBluetoothHeadset)) {
            mIntercomFragmentActiveCall = new IntercomFragmentActiveCall();
            mOnChannelStateListener = mIntercomFragmentActiveCall;
        }

        if (mPPFConfig != null && mPPFConfig.isHasDMC()) {
            mDMCFragmentActiveCall = new DMCFragmentActiveCall();
            mOnDMCInterectionListener = mDMCFragmentActiveCall;
        }

        // Intercom-capable headsets defer to the DMC toggle, and other Bluetooth headsets get the
        // intercom fragment. For units without either, the frame is hidden, the header is moved
        // down, and onFragmentCreated is called directly to configure views and register
        // listeners.
        if (mBluetoothHeadset != null && mBluetoothHeadset.getHeadsetConfigsHelper() != null &&
                mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig() != null &&
                mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().hasIntercom() &&
                (mBluetoothHeadset.getHeadsetConfigsHelper() != null)) {
            checkIntercomDMCMode(mBluetoothHeadset.getHeadsetConfigsHelper());
        } else if (DeviceConfigsUtils.hasBluetoothSupport(mBluetoothHeadset)) {
            loadFragment(mIntercomFragmentActiveCall);
        } else {
            mFragmentChangingFrameLayout.setVisibility(View.GONE);
            checkIncomingOutgoingCallForUnitsWithoutIC();
            onFragmentCreated();
        }
        // Runs on every path so the header always shows the caller's number or contact name.
        checkContactsPermission();
        return view;
    }

    private void checkIncomingOutgoingCallForUnitsWithoutIC() {
        // Pushes the whole content down by margin_top_active_call_fr1, used when no child fragment
        // occupies the frame.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.margin_top_active_call_fr1);
        rootView.setLayoutParams(layoutParams);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * A status of true adds the rider on that channel to the phone call, and false ends intercom
     * on it. For example, (Channel.B, false) sends ICEndCall(Channel.B). Channels other than A, B
     * or C send nothing.
     */
    @Override
    public void intercomButtonClicked(Channel channel, boolean status) {

        if (channel == Channel.A) {
            if (status) {
                Log.d(TAG, "Started ic_phone ON channel A");
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new PhoneAddRiderToCall(Channel.A));
            } else {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.A));
            }

        }

        if (channel == Channel.B) {
            if (status) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new PhoneAddRiderToCall(Channel.B));
            } else {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.B));
            }
        }

        if (channel == Channel.C) {
            if (status) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new PhoneAddRiderToCall(Channel.C));
            } else {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.C));
            }
        }
    }

    /**
     * Only marks the channel; the add-rider packet is sent later by
     * triggerICDMCSectionStateChanged. Marking the same channel twice keeps a single flag.
     */
    @Override
    public void onSetRecallFlag(Channel selectedChannel) {
        switch (selectedChannel) {
            case A:
                doRecallOnChannelA = true;
                break;
            case B:
                doRecallOnChannelB = true;
                break;
            case C:
                doRecallOnChannelC = true;
                break;
            default:
                break;
        }
    }

    /**
     * Views are configured before listeners are registered, so the header reflects the current
     * state before events start to arrive.
     */
    @Override
    public void onFragmentCreated() {
        configureViews();
        initBluetoothListeners();
    }

    /**
     * Unregisters everything added in initBluetoothListeners, so the headset stops calling into a
     * destroyed dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        removeBluetoothListeners();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Added with commitAllowingStateLoss so showing after state is saved does not throw. An
        // IllegalStateException is only logged, leaving the dialog unshown.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.d(TAG, "Exception" + e);
        }
    }

    @Override
    public void dismiss() {
        // Every dismissal goes through the state-loss-tolerant variant, matching show.
        dismissAllowingStateLoss();
    }


    @Override
    public void onChannelConnected(O2OConnectivityService mO2OConnectivityService) {
        // For outgoing calls, the headset's current state decides the channel state. While the
        // call is being established the channel is marked not active, and once SCO audio is up it
        // is marked active. Other states and a missing state helper change nothing. Incoming calls
        // always mark the channel active.
        switch (mCallType) {
            case OUTGOING_CALL:
                if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
                    if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().
                            getStateType() == StateType.headsetOutgoingCallEstablish) {
                        mOnChannelStateListener.channelPairingStateUnActive();
                    } else if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().
                            getStateType() == StateType.headsetActiveCallSCO) {
                        mOnChannelStateListener.channelPairingStateActive(mO2OConnectivityService);
                    }
                }
                break;
            case INCOMING_CALL:
                mOnChannelStateListener.channelPairingStateActive(mO2OConnectivityService);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDisconnectStatusListenner(DisconnectService.DisconnectStatus disconnectStatus) {
        // Any disconnect status turns the channel pairing state to not active; the status value is
        // ignored.
        mOnChannelStateListener.channelPairingStateUnActive();
    }

    @Override
    public void onUnicastRiderStarted(DMCUnicastService dmcUnicastService) {
        // Unicast, range and grouping events are passed straight to the DMC fragment without
        // change.
        mOnDMCInterectionListener.onUnicastChangeListener(dmcUnicastService);
    }

    @Override
    public void onRangeRidersId(List<Integer> integerList) {
        mOnDMCInterectionListener.onRidersRangeChangeListener(integerList);
    }

    @Override
    public void onGroupingRecordListenerConnected(GroupingRecord groupingRecord) {
        // Only the rider list of the grouping record reaches the DMC fragment.
        mOnDMCInterectionListener.onGroupRecordGhangeListener(groupingRecord.getRiderList());
    }
    //--------------------------------Service listeners------------------------------------------------

    @Override
    public void onServiceStateChanged(HeadsetStateHelper headsetStateHelper) {
        // The state is read from the headset's own helper rather than the parameter. Outgoing
        // establishing shows "calling" and disables channels, and outgoing SCO shows the outgoing
        // text and activates them. Incoming calls always activate.
        if (mCallType == CallType.OUTGOING_CALL) {
            if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().
                    getStateType() == StateType.headsetOutgoingCallEstablish) {
                callMessage.setText(R.string.activeCallMiscCalling);
                setOutGoingIncomigCallUnActiveState();
            } else if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().
                    getStateType() == StateType.headsetActiveCallSCO) {
                callMessage.setText(R.string.activeCallMiscOutgoingCall);
                setOutGoingIncomigCallActiveState();
            }
        } else {
            setOutGoingIncomigCallActiveState();
        }
        // Intercom handling wins while DMC mode is off on a Bluetooth-capable unit; otherwise a
        // DMC-capable unit gets the bridge state. For example, BT support with DMC mode on falls
        // to the DMC branch when isHasDMC is true.
        if ((mPPFConfig != null && mPPFConfig.hasBluetoothSupport()) && !mBluetoothHeadset.isDMCModeActivated()) {
            triggerICDMCSectionStateChanged(headsetStateHelper);
        } else if (mPPFConfig != null && mPPFConfig.isHasDMC()) {
            mOnDMCInterectionListener.onBridgeChangeStateListener(headsetStateHelper);
        }
    }

    /**
     * Conference start callbacks are accepted but take no action in this dialog.
     */
    @Override
    public void onConferenceStart(Channel masterChannel, Channel slaveChannel) {
    }

    @Override
    public void onConferenceWithOneActiveRiderStart(Channel activeChannel) {

    }


    private void showUnsuccessfulBluetoothCallDialog(String channel) {
        // The channel string is shown by its saved name, or by a default when none is saved.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.activeCallMiscRiderBusyTitle)
                .content(String.format(Locale.getDefault(),
                        getString(R.string.bluetoothIntercomPairedRidersRiderBusy), BluetoothUtils.getSavedNameOfChannelOrGetDefault(getActivity(), channel)))
                .negativeText(R.string.bluetoothIntercomPairingDismiss)
                .positiveText(R.string.bluetoothIntercomPairingTryAgain)
                .positiveColor(ContextCompat.getColor(getActivity(), R.color.turquoiseBlue))
                .negativeColor(ContextCompat.getColor(getActivity(), R.color.turquoiseBlue))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Dismissing re-enables the intercom buttons that were locked during the
                        // connect attempt.
                        mOnChannelStateListener.disableButtonsInteractions(false);
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Retrying resends the add-rider packet for the channel last clicked, as
                        // stored in shared preferences, rather than for the channel argument.
                        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new PhoneAddRiderToCall(StringUtils.getChannelTypeFromLastClickedChannelString(getActivity())));
                    }
                })
                .build()
                .show();
    }


    /**
     * With DMC mode off and Bluetooth support, every connected intercom channel is marked active
     * and the DMC branch is skipped. Otherwise a DMC-capable unit is told the call is active.
     */
    private void setOutGoingIncomigCallActiveState() {
        if (!mBluetoothHeadset.isDMCModeActivated()) {
            if (mPPFConfig != null && mPPFConfig.hasBluetoothSupport()) {
                checkPairedICChannels(true);
                return;
            }
        }
        if (mPPFConfig != null && mPPFConfig.isHasDMC()) {
            mOnDMCInterectionListener.onOutGoingIncomingCallActive();

        }
    }

    /**
     * Bound through ButterKnife to the end-call button.
     */
    @OnClick(R.id.button_end_call)
    protected void OnEndClickListener() {
        endCall();
    }

    private void initBluetoothListeners() {
        if (mBluetoothHeadset != null) {
            // Channel events go to the intercom fragment, so they are registered when it exists or
            // DMC is available.
            if (mOnChannelStateListener != null || (mPPFConfig != null && mPPFConfig.isHasDMC())) {
                mBluetoothHeadset.addConnectedChannelsListener(this);
            }
            // Unicast, range and grouping events are forwarded only to the DMC fragment, so they
            // are registered only when DMC is available.
            if (mPPFConfig != null && mPPFConfig.isHasDMC()) {
                mBluetoothHeadset.addUnicastRiderListener(this);
                mBluetoothHeadset.addOnRangeRidersListeners(this);
                mBluetoothHeadset.addGroupingRecordListener(this);
            }
            // Service state is registered whenever a headset exists, because the header text
            // depends on it in every mode.
            mBluetoothHeadset.addServiceStateListeners(this);
        }
    }

    private void removeBluetoothListeners() {
        // Every listener kind is removed whatever was registered, which covers each branch of
        // initBluetoothListeners.
        if (mBluetoothHeadset != null) {
            mBluetoothHeadset.removeConnectedChannelsListener(this);
            mBluetoothHeadset.removeUnicastRiderListener(this);
            mBluetoothHeadset.removeOnRangeRidersdListener(this);
            mBluetoothHeadset.removeGroupingRecordListener(this);
            mBluetoothHeadset.removeServiceStateListener(this);

        }
    }

    /**
     * The pack-talk toggle decides the child: DMC mode enabled loads the DMC fragment, and
     * otherwise the intercom fragment.
     */
    private void checkIntercomDMCMode(HeadsetConfigsHelper receivedValue) {
        if (receivedValue.getPackTalkToogleConfig().isDMCModeEnabled()) {
            loadFragment(mDMCFragmentActiveCall);
        } else {
            loadFragment(mIntercomFragmentActiveCall);
        }
    }

    /**
     * Skipped while DMC mode is active, without a state helper, or without Bluetooth support,
     * since only the intercom fragment shows per-channel state.
     */
    public void onUpdateChannelsState(boolean active) {
        if (mBluetoothHeadset != null && mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null &&
                !mBluetoothHeadset.isDMCModeActivated()) {
            if (mPPFConfig != null && mPPFConfig.hasBluetoothSupport()) {
                checkBluetoothFragmentChannelsStatusState(mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper(), active);
            }
        }
    }

    /**
     * First sets pairing state for every connected channel, then per-index channel status from the
     * intercom record.
     */
    private void checkBluetoothFragmentChannelsStatusState(HeadsetStateHelper headsetStateHelper, boolean active) {
        if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
            if (mPPFConfig != null && mPPFConfig.hasBluetoothSupport()) {
                checkPairedICChannels(active);
                setAppropriateChannelsActiveAndUnactive(headsetStateHelper);
            }
        }
    }

    /**
     * Each connected channel is marked active or disabled according to the flag; an empty
     * connected list changes nothing.
     */
    private void checkPairedICChannels(boolean active) {
        if (mBluetoothHeadset != null && mBluetoothHeadset.getServiceMessagesHandler() != null) {
            if (mPPFConfig != null && mPPFConfig.hasBluetoothSupport()) {
                List<O2OConnectivityService> connectedChannels =
                        mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannels();
                if (connectedChannels.size() != 0) {
                    for (O2OConnectivityService device : connectedChannels) {
                        if (active) {
                            mOnChannelStateListener.channelPairingStateActive(device);
                        } else {
                            mOnChannelStateListener.channelPairingStateDisable(device);
                        }
                    }
                }
            }
        }
    }

    /**
     * Index i is both the supported-channel position and the status-list index, so the status list
     * needs at least that many entries. For example, supported size 3 with statuses [ACTIVE, IDLE,
     * other] marks channel 0 active and cancels the timer, and marks channel 1 connected. Channel
     * 2 is left as is.
     */
    private void setAppropriateChannelsActiveAndUnactive(HeadsetStateHelper headsetStateHelper) {
        if (mBluetoothHeadset != null && mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            for (int i = 0; i < mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().getSupportedChanels().size(); i++) {
                if (headsetStateHelper.getICRecord().getChannelStatusList().get(i) == ICRecord.ChannelStatus.ACTIVE) {
                    mOnChannelStateListener.channelStateChanged(i, StateType.icStateActive);
                    // A channel that became active ends the connect wait, so the "rider busy"
                    // dialog is not shown.
                    mICConnectionTimeOutTimer.cancel();
                }
                if (headsetStateHelper.getICRecord().getChannelStatusList().get(i) == ICRecord.ChannelStatus.IDLE) {
                    mOnChannelStateListener.channelStateChanged(i, StateType.headsetConnected);
                }
            }
        }
    }

    private void checkContactsPermission() {
        // The raw number is shown first so the header is filled even when permission is denied or
        // no contact matches.
        if (!TextUtils.isEmpty(mCallingNumber)) {
            callContact.setText(mCallingNumber);
        }
        if (!PermissionUtils.checkReadContactsPermission(getActivity())) {
            PermissionUtils.askReadContactsPermission(getActivity(), new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    setContactsFromNumber();
                }

                @Override
                public void onDenied(String permission) {

                }
            });
        } else {
            setContactsFromNumber();
        }
    }

    protected void loadFragment(Fragment fragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Replace keeps at most one child in the frame; commitAllowingStateLoss lets this run even
        // after state is saved.
        ft.replace(R.id.fragment, fragment);
        ft.commitAllowingStateLoss();
    }

    private void setContactsFromNumber() {
        if (!TextUtils.isEmpty(mCallingNumber)) {
            String contactName = ContactsUtils.getContactName(mCallingNumber, getActivity());
            // An empty lookup result falls back to the number itself.
            if (!contactName.isEmpty()) {
                callContact.setText(contactName);
            } else {
                callContact.setText(mCallingNumber);
            }
        }
    }


    private void triggerICDMCSectionStateChanged(HeadsetStateHelper headsetStateHelper) {
        // SCO audio being up is the point at which pending recalls can be added, so each flagged
        // channel gets an add-rider packet and all flags are cleared.
        if (headsetStateHelper.getStateType() == StateType.headsetActiveCallSCO) {
            if (doRecallOnChannelA) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new PhoneAddRiderToCall(Channel.A));
            }
            if (doRecallOnChannelB) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new PhoneAddRiderToCall(Channel.B));
            }
            if (doRecallOnChannelC) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new PhoneAddRiderToCall(Channel.C));
            }
            clearAllFlags();
        }
        if (headsetStateHelper.getStateType() == StateType.icStateConnecting) {
            // Cancelling first restarts the 8-second countdown from full on repeated connecting
            // events, instead of letting an earlier run expire.
            mICConnectionTimeOutTimer.cancel();
            mICConnectionTimeOutTimer.start();
            // Buttons stay locked while intercom is connecting; any other state unlocks them.
            mOnChannelStateListener.disableButtonsInteractions(true);
        } else {
            mOnChannelStateListener.disableButtonsInteractions(false);
        }
        // Runs for every state, so channels that became active also stop the timer here.
        setAppropriateChannelsActiveAndUnactive(headsetStateHelper);
    }

    private void clearAllFlags() {
        // Reset together so a recall is sent only once per SCO transition.
        doRecallOnChannelA = false;
        doRecallOnChannelB = false;
        doRecallOnChannelC = false;
    }

    private void showConnectionErrorDialog() {
        // Single-button variant: dismissing only re-enables the intercom buttons, with no retry.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.activeCallMiscRiderBusyTitle)
                .content(R.string.bluetoothIntercomPairedRidersRiderBusy)
                .positiveText(R.string.bluetoothIntercomPairingDismiss)
                .positiveColor(ContextCompat.getColor(getActivity(), R.color.turquoiseBlue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mOnChannelStateListener.disableButtonsInteractions(false);
                    }
                })
                .build()
                .show();
    }

    private void endCall() {
        // Only sends the end-call packet; nothing here dismisses the dialog.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new PhoneEndCall());
    }

    @Override
    protected int getBlurRadius() {
        // Radius handed to the blur base class for the background behind the dialog.
        return 5;
    }

    @Override
    protected float getDownScaleFactor() {
        // Downscale factor handed to the blur base class; higher values blur a smaller copy of the
        // background.
        return 5.0f;
    }

    private void configureViews() {
        // State is read through the BluetoothHelper singleton. Outgoing establishing sets
        // "calling" and passes false to onUpdateChannelsState, and outgoing SCO passes true.
        // Incoming always passes true.
        switch (mCallType) {
            case OUTGOING_CALL:
                callIcon.setImageResource(R.drawable.ic_outgoing);
                if (BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler().getHeadsetStateHelper() != null) {
                    if (BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler().getHeadsetStateHelper().
                            getStateType() == StateType.headsetOutgoingCallEstablish) {
                        callMessage.setText(R.string.activeCallMiscCalling);
                        onUpdateChannelsState(false);
                    } else if (BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler().getHeadsetStateHelper().
                            getStateType() == StateType.headsetActiveCallSCO) {
                        callMessage.setText(R.string.activeCallMiscOutgoingCall);
                        onUpdateChannelsState(true);
                    }
                }
                break;
            case INCOMING_CALL:
                callIcon.setImageResource(R.drawable.ic_incomming);
                onUpdateChannelsState(true);
                callMessage.setText(R.string.activeCallMiscIncomingCall);
                break;
            default:
                break;
        }
    }

    /**
     * Counts 8000 ms with 1000 ms ticks; ticks do nothing, and the finish callback is the connect
     * timeout. It is created with the fragment, so cancel and start are safe to call at any time.
     */
    CountDownTimer mICConnectionTimeOutTimer = new CountDownTimer(8000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // The busy dialog appears only while this dialog is visible, so an expiry after hiding
            // shows nothing.
            if (isVisible()) {
                showUnsuccessfulBluetoothCallDialog(SharedPreferenceUtils.getLastClickedChannel(getActivity()));
            }
        }
    };

    private void setOutGoingIncomigCallUnActiveState() {
        // Acts only when the unit supports both Bluetooth intercom and DMC. It then disables
        // connected intercom channels when DMC mode is off, or notifies the DMC fragment when it
        // is on.
        if (mPPFConfig != null && mPPFConfig.hasBluetoothSupport() && mPPFConfig.isHasDMC()) {
            if (!mBluetoothHeadset.isDMCModeActivated()) {
                checkPairedICChannels(false);
            } else {
                mOnDMCInterectionListener.onOutGoingCallUnActive();
            }

        }
    }

    /**
     * Passed through ARG_CALL_TYPE as a Serializable; it selects the header icon, text and channel
     * handling.
     */
    public enum CallType {
        INCOMING_CALL,
        OUTGOING_CALL
    }
}
