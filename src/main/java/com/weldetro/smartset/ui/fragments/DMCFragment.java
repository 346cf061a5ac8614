/*
 * Shows the three DMC group buttons (mute, bridge and private chat) and keeps their look in step
 * with headset state read from the BluetoothHeadset's service messages handler. onCreateView binds
 * the views and fetches the headset, then runs the group setup, the private chat setup and the
 * active-group setup in that order. The order matters because the later steps read
 * isThereActiveDMCGroup, which only the group setup sets. After that, the listener callbacks
 * repaint single buttons as the headset reports changes. Clicks send packets through PacketHandler
 * or open PrivateChatActivity, and every helper that touches views does nothing while
 * getActivity() is null.
 */
package com.weldetro.smartset.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCBridge;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCMuteGroup;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCUnicast;
import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.bluetooth.packet.messeges.services.Status;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCBridgeRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.ICRecord;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnDMCInterectionListener;
import com.weldetro.smartset.ui.activities.PrivateChatActivity;

import java.util.List;

public class DMCFragment extends Fragment implements OnDMCInterectionListener {

    @BindView(R.id.mute_group_btn)
    LinearLayout mMuteGroupBtn;
    @BindView(R.id.mute_icon)
    ImageView mMuteIcon;
    @BindView(R.id.mute_group_text)
    TextView mMuteGroupText;
    @BindView(R.id.bridge_btn)
    LinearLayout mBridgeBtn;
    @BindView(R.id.bridge_icon)
    ImageView mBridgeIcon;
    @BindView(R.id.bridge_txt)
    TextView mBridgeText;
    @BindView(R.id.private_btn)
    LinearLayout mPrivateBtn;
    @BindView(R.id.private_icon)
    ImageView mPrivateIcon;
    @BindView(R.id.private_txt)
    TextView mPrivateText;

    /**
     * Fetched once per view creation from the BluetoothHelper singleton. Only
     * isPrivateChatRiderAvailable tests it for null; every other helper dereferences it directly.
     */
    private BluetoothHeadset mBluetoothHeadset;
    /**
     * Set only by setUIForActiveDMCGroup: true when the latest rider list is non-empty, false when
     * it is empty, and unchanged when the list is null. It gates the mute and bridge callbacks and
     * picks the colours of the "add private" state.
     */
    private boolean isThereActiveDMCGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dmc, container, false);
        // Binding has to come before the setup calls below, since each of them writes to the bound
        // views.
        ButterKnife.bind(this, view);
        // Must be assigned before the setup calls, which read the service messages handler from
        // it.
        mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        //Set initial active DMC group UI
        setInitialViewForDMCGroup();

        //private chat
        showIfIsPrivateChat();

        //set initial view for active DMC
        setInitialViewForActiveDMCGroup();

        return view;
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.mute_group_btn)
    protected void onMuteGroupBtnClickListener() {
        // A new DMCMuteGroup packet is sent on each tap and nothing is repainted here. Inside this
        // class the button changes only when onMuteGroupChangeStateListener delivers a state.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCMuteGroup());
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.bridge_btn)
    protected void onBridgeBtnClickListener() {
        // As with mute, the bridge highlight is repainted only through
        // onBridgeChangeStateListener, not on the tap itself.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCBridge());
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.private_btn)
    protected void onPrivateChatBtnClickListener() {
        // With a known private chat rider, the tap toggles unicast: STOP when the unicast service
        // status is ACTIVE, START otherwise, and nothing is sent when the unicast service is null.
        // Without a rider, it opens PrivateChatActivity instead.
        if (isPrivateChatRiderAvailable()) {
            if (mBluetoothHeadset.getServiceMessagesHandler().getDMCUnicastService() != null) {
                if (mBluetoothHeadset.getServiceMessagesHandler().getDMCUnicastService().getStatus() == Status.ACTIVE) {
                    // The status is read from the unicast service, while the rider put into the
                    // packet comes from the private chat service.
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCUnicast(mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService()
                                                                                                          .getPrivateChatRider(), DMCUnicast.Request.STOP));
                } else {
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCUnicast(mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService()
                                                                                                          .getPrivateChatRider(), DMCUnicast.Request.START));
                }
            }
        } else {
            Intent intentGroupMembers = new Intent(getActivity(), PrivateChatActivity.class);
            getActivity().startActivity(intentGroupMembers);
        }
    }

    @Override
    public void onMuteGroupChangeStateListener(DMCRecord.State muteState) {
        // Mute changes are ignored while no DMC group is active, so the disabled button keeps its
        // grey look.
        if (isThereActiveDMCGroup) {
            setMuteUnMuteBtnsState(muteState);
        }
    }

    @Override
    public void onOutGoingCallUnActive() {
        //not in use for now
    }

    @Override
    public void onOutGoingIncomingCallActive() {
        //not in use for now
    }

    @Override
    public void onBridgeChangeStateListener(HeadsetStateHelper headsetStateHelper) {
        // The bridge state is likewise ignored while no DMC group is active.
        if (isThereActiveDMCGroup) {
            setBridgeBtnsState(headsetStateHelper);
        }
    }

    @Override
    public void onUnicastChangeListener(DMCUnicastService dmcUnicastService) {
        // showIfIsPrivateChat first resets the icon, name and enabled look.
        // checkUIForActivePrivateChat then adds the blue active highlight, or removes it, but only
        // while the rider is in range.
        showIfIsPrivateChat();
        checkUIForActivePrivateChat();
    }

    @Override
    public void onRidersRangeChangeListener(List<Integer> riderRecords) {

        // The riderRecords argument is not read; the range is taken from the private chat rider
        // itself. A range change touches the button only when a rider is known and the chat is not
        // active, so an active chat keeps its highlight when the rider leaves range.
        if (!isPrivatChatActive() && isPrivateChatRiderAvailable()) {
            if (isPrivateChatRiderOnRange()) {
                setEnableDisablePrivateChatBtn(true);
            } else {
                setEnableDisablePrivateChatBtn(false);
            }
        }

    }

    @Override
    public void onResume() {
        // Skipped while a private chat is active, because showIfIsPrivateChat would call
        // setEnableDisablePrivateChatBtn(true). That call clears the icon filter and sets dark
        // text, which would strip the white-on-blue active look.
        if (!isPrivatChatActive()) {
            showIfIsPrivateChat();
        }
        super.onResume();
    }

    /**
     * Set the private chat UI according to private chat rider availability
     */
    private void showIfIsPrivateChat() {
        // The fragment can be detached when a callback arrives, and ContextCompat.getColor needs
        // the activity.
        if (getActivity() != null) {
            if (isPrivateChatRiderAvailable()) {
                if (isPrivateChatRiderOnRange()) {
                    setEnableDisablePrivateChatBtn(true);
                } else {
                    setEnableDisablePrivateChatBtn(false);
                }
                // The rider branch sets the private icon and the rider's name but leaves the
                // background alone.
                mPrivateIcon.setImageResource(R.drawable.ic_private2);
                mPrivateText.setText(mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService()
                                                     .getPrivateChatRider().getRiderName());
            } else {
                // The no-rider branch shows the plus icon and the default label. It uses turquoise
                // and dark grey when a group is active and warm grey otherwise, and it does not
                // change whether the button is enabled.
                mPrivateBtn.setBackgroundResource(R.drawable.ripple_effect);
                mPrivateIcon.setImageResource(R.drawable.ic_plus);
                mPrivateText.setText(R.string.dmcActionsPrivate);
                if (isThereActiveDMCGroup) {
                    mPrivateText.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrayTitles));
                    mPrivateIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.turquoiseBlue));
                } else {
                    mPrivateText.setTextColor(ContextCompat.getColor(getActivity(), R.color.warmGrey));
                    mPrivateIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.warmGrey));
                }
            }
        }
    }

    /**
     * Check is rider in the private chat are available
     *
     * @return True is private chat rider record contains rider
     */
    private boolean isPrivateChatRiderAvailable() {
        // True only when the headset, its private chat service and that service's rider are all
        // non-null.
        return mBluetoothHeadset != null && mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService() != null
                && mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider() != null;
    }

    /**
     * Check is private chat rider, who is in private chat, on range
     *
     * @return True if he is on range
     */
    private boolean isPrivateChatRiderOnRange() {
        return isPrivateChatRiderAvailable() && mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService()
                                                                 .getPrivateChatRider().isRiderOnRange();
    }

    //Bridge button UI handlers
    private boolean checkIsBridgeIsAvailable() {
        // The bridge counts as available only when the connected channel types include Channel.A,
        // and a null list counts as unavailable. As a side effect the method also paints the
        // bridge button enabled or disabled.
        if (mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannelsTypes() != null && mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannelsTypes().contains(Channel.A)) {
            setEnableDisableBridgeBtn(true);
            return true;
        } else {
            setEnableDisableBridgeBtn(false);
            return false;
        }
    }

    private void setEnableDisableBridgeBtn(boolean isEnable) {
        if (getActivity() != null) {
            // Disabling resets the background to the plain ripple and greys out the icon and text.
            // Enabling clears the filter and darkens the text but leaves the background, so a blue
            // background set earlier stays.
            if (!isEnable) {
                mBridgeBtn.setBackgroundResource(R.drawable.ripple_effect);
                mBridgeIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.warmGrey));
                mBridgeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.warmGrey));
                mBridgeBtn.setEnabled(false);
                mBridgeBtn.setClickable(false);
            } else {
                mBridgeIcon.setColorFilter(null);
                mBridgeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrayElements));
                mBridgeBtn.setEnabled(true);
                mBridgeBtn.setClickable(true);
            }
        }
    }

    //private chat button UI handlers
    private void setEnableDisablePrivateChatBtn(boolean isEnable) {
        if (getActivity() != null) {
            // Follows the same pattern as the bridge button: disabling resets the background,
            // while enabling leaves any blue background in place.
            if (!isEnable) {
                mPrivateBtn.setBackgroundResource(R.drawable.ripple_effect);
                mPrivateIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.warmGrey));
                mPrivateText.setTextColor(ContextCompat.getColor(getActivity(), R.color.warmGrey));
                mPrivateBtn.setEnabled(false);
                mPrivateBtn.setClickable(false);
            } else {
                mPrivateBtn.setEnabled(true);
                mPrivateBtn.setClickable(true);
                mPrivateIcon.setColorFilter(null);
                mPrivateText.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrayElements));
            }
        }
    }

    private void checkUIForActivePrivateChat() {
        // When the rider is out of range nothing is repainted, so the previous highlight stays.
        if (isPrivateChatRiderOnRange()) {
            if (isPrivatChatActive()) {
                checkIsActivePrivateChat(true);
            } else {
                checkIsActivePrivateChat(false);
            }
        }
    }

    /**
     * Check if we are in private chat mode according to headset unicast state
     *
     * @return True if private chat is active, false if not
     */
    private boolean isPrivatChatActive() {
        // Checks the service, its rider and the rider's own isPrivateChatActive flag. Unlike
        // isPrivateChatRiderAvailable, it does not test mBluetoothHeadset for null.
        return mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService() != null && mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService()
                                                                                                                      .getPrivateChatRider() != null && mBluetoothHeadset.getServiceMessagesHandler()
                                                                                                                                                                         .getDMCPrivateChatService()
                                                                                                                                                                         .getPrivateChatRider().isPrivateChatActive();
    }

    //Mute group button UI handlers
    private void setEnableDisableMuteBtn(boolean isEnable) {
        if (getActivity() != null) {
            // Shares the enable and disable look with the bridge and private chat buttons.
            if (!isEnable) {
                mMuteGroupBtn.setBackgroundResource(R.drawable.ripple_effect);
                mMuteIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.warmGrey));
                mMuteGroupText.setTextColor(ContextCompat.getColor(getActivity(), R.color.warmGrey));
                mMuteGroupBtn.setEnabled(false);
                mMuteGroupBtn.setClickable(false);
            } else {
                mMuteIcon.setColorFilter(null);
                mMuteGroupText.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrayElements));
                mMuteGroupBtn.setEnabled(true);
                mMuteGroupBtn.setClickable(true);
            }
        }
    }

    private void setMuteUnMuteBtnsState(DMCRecord.State muteState) {
        if (getActivity() != null) {
            // When muted, the button turns blue with a white unmute icon and text, offering to
            // unmute. Any other state shows the plain mute look.
            if (muteState == DMCRecord.State.mute) {
                mMuteGroupBtn.setBackgroundResource(R.drawable.ripple_effect_blue);
                mMuteIcon.setImageResource(R.drawable.ic_unmute);
                mMuteIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.backgroundWhite));
                mMuteGroupText.setText(R.string.dmcActionsUnmute);
                mMuteGroupText.setTextColor(ContextCompat.getColor(getActivity(), R.color.backgroundWhite));
            } else {
                mMuteGroupBtn.setBackgroundResource(R.drawable.ripple_effect);
                mMuteIcon.setImageResource(R.drawable.ic_mute);
                mMuteIcon.setColorFilter(null);
                mMuteGroupText.setText(R.string.dmcActionsMute);
                mMuteGroupText.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrayElements));
            }
        }
    }

    //Bridge button UI handlers
    private void setBridgeBtnsState(HeadsetStateHelper headsetStateHelper) {
        if (getActivity() != null) {
            // The button is highlighted when an ICRecord with a non-empty channel list exists and
            // either the bridge is ON or the first channel is ACTIVE. For example, bridge OFF with
            // channel 0 ACTIVE still shows blue. getDMCBridgeRecord is only read after the
            // ICRecord checks pass.
            if (headsetStateHelper.getICRecord() != null && headsetStateHelper.getICRecord().getChannelStatusList().size() != 0
                    && (headsetStateHelper.getDMCBridgeRecord().getBridgeState() == DMCBridgeRecord.BridgeState.ON || headsetStateHelper.getICRecord()
                                                                                                                                    .getChannelStatusList().get(0) == ICRecord.ChannelStatus.ACTIVE)) {
                mBridgeBtn.setBackgroundResource(R.drawable.ripple_effect_blue);
                mBridgeIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.backgroundWhite));
                mBridgeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.backgroundWhite));
            } else if (checkIsBridgeIsAvailable()) {
                mBridgeBtn.setBackgroundResource(R.drawable.ripple_effect);
            }
        }
    }

    private void setUIForActiveDMCGroup(List<Rider> riderList) {
        // A null list leaves both the buttons and the flag as they were. An empty list disables
        // all three buttons. A non-empty list enables mute and private chat, and bridge only when
        // Channel.A is connected.
        if (riderList != null) {
            if (riderList.size() > 0) {
                checkIsActiveDMCGroup(true);
                isThereActiveDMCGroup = true;
            } else {
                checkIsActiveDMCGroup(false);
                isThereActiveDMCGroup = false;
            }
        }
    }

    /**
     * Set the initial DMC group UI from the headset grouping record
     */
    private void setInitialViewForDMCGroup() {
        // Without a grouping record the flag stays false, so setInitialViewForActiveDMCGroup then
        // paints nothing.
        if (mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord() != null) {
            setUIForActiveDMCGroup(mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getRiderList());
        }
    }

    private void checkIsActiveDMCGroup(boolean isActive) {
        if (isActive) {
            // Bridge enabling depends on Channel.A being connected, while mute and private chat
            // are enabled whenever a group is active.
            checkIsBridgeIsAvailable();
            setEnableDisableMuteBtn(true);
            setEnableDisablePrivateChatBtn(true);
        } else {
            setEnableDisableBridgeBtn(false);
            setEnableDisableMuteBtn(false);
            setEnableDisablePrivateChatBtn(false);
        }
    }

    private void checkIsActivePrivateChat(boolean isActive) {
        if (getActivity() != null) {
            // Active shows a blue background with a white icon and text. Inactive restores the
            // plain ripple and dark text.
            if (isActive) {
                mPrivateBtn.setBackgroundResource(R.drawable.ripple_effect_blue);
                mPrivateText.setTextColor(ContextCompat.getColor(getActivity(), R.color.backgroundWhite));
                mPrivateIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.backgroundWhite));
            } else {
                mPrivateBtn.setBackgroundResource(R.drawable.ripple_effect);
                mPrivateText.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrayElements));
                mPrivateIcon.setColorFilter(null);
            }
        }
    }

    /**
     * Handle initial view for active DMC group- bridge, mute and private chat buttons
     */
    private void setInitialViewForActiveDMCGroup() {
        // Runs only after setInitialViewForDMCGroup has found a non-empty rider list.
        if (isThereActiveDMCGroup) {

            //set initial mute button and bridge button view
            if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
                // getDMCRecord is dereferenced without a null check, so the state helper must
                // carry a DMC record here.
                setMuteUnMuteBtnsState(mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getDMCRecord().getState());
                setBridgeBtnsState(mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper());

            }

            //set private chat initial view
            if (mBluetoothHeadset.getServiceMessagesHandler().getDMCUnicastService() != null) {
                // The highlight is applied only when a unicast service exists, regardless of
                // whether the rider is in range.
                if (isPrivatChatActive()) {
                    checkIsActivePrivateChat(true);
                } else {
                    checkIsActivePrivateChat(false);
                }
            }
        }
    }

    @Override
    public void onGroupRecordGhangeListener(List<Rider> riders) {
        // The group flag is updated first, so that showIfIsPrivateChat picks the add-private
        // colours from the new group state.
        setUIForActiveDMCGroup(riders);
        showIfIsPrivateChat();
    }
}
