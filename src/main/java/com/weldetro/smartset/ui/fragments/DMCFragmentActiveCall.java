package com.weldetro.smartset.ui.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCBridge;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCUnicast;
import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCBridgeRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCRecord;
import com.weldetro.smartset.R;
import com.weldetro.smartset.device.Device;
import com.weldetro.smartset.listener.OnDMCInterectionListener;
import com.weldetro.smartset.mvp.intercom.database.DatabaseManager;

import java.util.List;

/**
 * Shows the private chat and DMC bridge buttons during an active call. Button looks follow the
 * headset state reported through the OnDMCInterectionListener callbacks; clicks only send packets.
 */
public class DMCFragmentActiveCall extends Fragment implements OnDMCInterectionListener {
    private BluetoothHeadset mBluetoothHeadset;
    private String mDMCGroupName;
    private boolean isPrivateChatMode = false;

    /**
     * Records which button the user pressed last. It decides whether the bridge is switched off or
     * back on once a private chat stops.
     */
    private enum CurrentState { NONE, PRIVATE, DMC_BRIDGE }
    private CurrentState currentState = CurrentState.NONE;

    private IntercomFragmentActiveCall.OnFragmentCreated mOnFragmentCreated;
    private boolean isActiveOutGoingIncomingCall = false;
    private boolean isACtiveDMCGroup;

    @BindView(R.id.group_riders_count) TextView mGroupRidersCount;


    @BindView(R.id.private_btn) LinearLayout mPrivateBtn;
    @BindView(R.id.private_icon) ImageView mPrivateIcon;
    @BindView(R.id.private_txt) TextView mPrivateText;

    @BindView(R.id.dmc_bridge_btn) LinearLayout mDMCBridgeBtn;
    @BindView(R.id.dmc_bridge_icon) ImageView mDMCBridgeIcon;
    @BindView(R.id.dmc_bridge_text)  TextView mDMCBridgeText;

    @BindView(R.id.message_dmc)  TextView mMessageDmc;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dmc_active_call, container, false);
        ButterKnife.bind(this, view);

        mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        // The parent is notified after mBluetoothHeadset is assigned above.
        mOnFragmentCreated.onFragmentCreated();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment must implement OnFragmentCreated, or this cast throws during attach.
        this.mOnFragmentCreated = (IntercomFragmentActiveCall.OnFragmentCreated) getParentFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Sends STOP when the private chat is active and START when it is not; with no private chat
     * rider nothing is sent. The button look is updated later by onUnicastChangeListener, not
     * here.
     */
    @OnClick(R.id.private_btn)
    protected void onPrivateBtnClick(){
        /**
         * save current state as private chat
         */
        currentState = CurrentState.PRIVATE;

        /**
         * check if we have private chat riders
         * if we have private chat riders - and private chat alredy active in private mode - stop function
         * if we have private chat riders - and private chat not active in private mode - enable private mode
         */
        if(isPrivateChatRiderAvailable()){
            if(isPrivatChatActive()){
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCUnicast(mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider(), DMCUnicast.Request.STOP));
            } else {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCUnicast(mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider(), DMCUnicast.Request.START));
            }
        }

        /**
         * save current private chat state as true
         * private chat icon look state(on/off and etc) set by onUnicastChangeListener
         */
        isPrivateChatMode = true;
    }

    @OnClick(R.id.dmc_bridge_btn)
    protected void onDMCBridgeBtnClick(){
        currentState = CurrentState.DMC_BRIDGE;

        // DMCBridge carries no on/off value and acts as a toggle. After stopping the private chat,
        // an already-on bridge must not be toggled again, so return.
        if(isPrivatChatActive()){
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCUnicast(mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider(), DMCUnicast.Request.STOP));

            if(isDMCBridgeActive()) return;
        }

        // With no private chat, this flips the bridge whichever way it currently is.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCBridge());
    }

    /**
     * Only acts when a group is active and a unicast service exists. Without a private chat rider
     * the private button is greyed out.
     */
    private void setInitialViewForActiveDMCGroup(){
        /**
         * check if we have active DMC group
         * check if we have alredy unicast service
         * if we have active private chat - make button look like in active private chat state
         * if we have not active private chat - make button look like in not active private chat state
         * if private chat rider not exist set it in default state and disable private chat btn
         */
        if(isACtiveDMCGroup && mBluetoothHeadset.getServiceMessagesHandler().getDMCUnicastService() != null) {
            if(isPrivateChatRiderAvailable()) {
                if(isPrivatChatActive()){
                    setPrivateChatBtnsState(true);
                } else {
                    setPrivateChatBtnsState(false);
                }
            } else {
                setEnableDisablePrivateChatBtn(false);
            }
        }
    }

    @Override
    public void onBridgeChangeStateListener(HeadsetStateHelper headsetStateHelper) {
        /**
         * check if we have active DMC group
         * if the bridge is on, no private chat is active and current state is not private chat
         *      show the bridge buttons as active
         * otherwise show them as not active
         */
        if(isACtiveDMCGroup){
            // Even with the bridge on, it is drawn inactive while the user's last choice was
            // private chat.
            if(isDMCBridgeActive() && !isPrivatChatActive() && currentState != CurrentState.PRIVATE){
                setDMCBridgeBtnsState(true);
            } else {
                setDMCBridgeBtnsState(false);
            }
        }
    }

    @Override
    public void onMuteGroupChangeStateListener(DMCRecord.State state) {

    }

    @Override
    public void onGroupRecordGhangeListener(List<Rider> riderList) {
        /**
         * set ui for active dmc group by active riders count
         * set ui for active private chat if private chat connected
         */
        setUIForActiveDMCGroup(riderList);
        showIfIsPrivateChat();
    }

    @Override
    public void onUnicastChangeListener(DMCUnicastService dmcUnicastService) {
        /**
         * set ui based by private chat active
         * if private chat stopped and we clicked on private chat before
         *      disable bridge
         * if private chat stopped after a click on the bridge
         *      check boolean flag and enable bridge
         */
        showIfIsPrivateChat();
        // Runs after showIfIsPrivateChat has set enablement by range, and then sets colours and
        // the bridge.
        checkUIForActivePrivateChat();
    }

    @Override
    public void onRidersRangeChangeListener(List<Integer> ridersOnRange) {
        /**
         * check if a call is active and a private chat rider exists
         * if private chat rider is on range - enable private chat btn if private chat not active before
         * if private chat rider is not on range - disable private chat btn
         */
        if(isActiveOutGoingIncomingCall && isPrivateChatRiderAvailable()){
            // Only during a call. A rider back in range re-enables the button only if no private
            // chat is active.
            if(isPrivateChatRiderOnRange()){
                if(!isPrivatChatActive()) setEnableDisablePrivateChatBtn(true);

            } else {
                setEnableDisablePrivateChatBtn(false);
            }
        }
    }

    @Override
    public void onOutGoingCallUnActive() {
        /**
         * update boolean flags
         * set bridge disable
         * set private chat disable
         */
        isActiveOutGoingIncomingCall = false;
        setEnableDisableDMCBridgeBtn(false);
        setDisablePrivateChat();
    }

    @Override
    public void onOutGoingIncomingCallActive() {
        /**
         * update boolean flags
         * set dmc group initial ui
         * set private chat activated
         * set ui for active dmc group
         */
        isActiveOutGoingIncomingCall = true;

        // Must come first: it sets isACtiveDMCGroup, which setInitialViewForActiveDMCGroup checks.
        setInitialViewForDMCGroup();
        showIfIsPrivateChat();
        setInitialViewForActiveDMCGroup();
    }

    private void showIfIsPrivateChat(){
        /**
         * if we have activity
         * if we have private chat riders
         * if private chat rider on range set button not mute
         * set text and icon ui by private chat rider name
         */
        if(getActivity() == null) return;
        if(isPrivateChatRiderAvailable()){
            if(isPrivateChatRiderOnRange()){
                setEnableDisablePrivateChatBtn(true);
            } else {
                setEnableDisablePrivateChatBtn(false);
            }

            mPrivateIcon.setImageResource(R.drawable.ic_private2);
            // The rider's name replaces the default button label.
            mPrivateText.setText(mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider().getRiderName());

        } else {
            setEnableDisablePrivateChatBtn(false);
        }
    }

    private void setDisablePrivateChat(){
        /**
         * if we have activity
         * if we have private chat riders
         * set button on mute
         * set text and icon ui by private chat rider name, but on mute view
         */
        if(getActivity() == null) return;
        if(isPrivateChatRiderAvailable()){
            setEnableDisablePrivateChatBtn(false);

            mPrivateIcon.setImageResource(R.drawable.ic_private2);
            mPrivateText.setText(mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider().getRiderName());
        }
    }

    private void setInitialViewForDMCGroup(){
        /**
         * if we alredy have bluetooth connected riders set the dmc group ui by them
         */
        if(mBluetoothHeadset != null) {
                if (mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord() != null && mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getRiderList() != null) {
                    setUIForActiveDMCGroup(mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getRiderList());
                }
        }
    }

    /**
     * A null list leaves both the UI and isACtiveDMCGroup untouched. An empty list disables both
     * buttons.
     */
    private void setUIForActiveDMCGroup(List<Rider> activeBluetoothRiders) {
        /**
         * if we have activeRiders on range
         * set group riders count = active riders count + 1 (callerRider is alredy connected to group)
         * set dmc bridge availability by dmc group created state
         */
        if (activeBluetoothRiders != null) {
            setGroupRidersCount(activeBluetoothRiders.size());

            if (activeBluetoothRiders.size() > 0) {
                checkIsActiveDMCGroup(true);
                isACtiveDMCGroup = true;
            } else {
                checkIsActiveDMCGroup(false);
                isACtiveDMCGroup = false;
            }
        }
    }

    private void setGroupRidersCount(int riders) {
        if (riders > 0) {
            mDMCBridgeIcon.setImageResource(R.drawable.ic_group_of_riders);
            mGroupRidersCount.setVisibility(View.VISIBLE);
            // Adds 1 for this rider: 3 riders in the list shows "4".
            mGroupRidersCount.setText(String.valueOf(riders + 1));
        } else {
            mDMCBridgeIcon.setImageResource(R.drawable.ic_dmc_group);
            mGroupRidersCount.setVisibility(View.GONE);
        }
    }

    private void checkIsActiveDMCGroup(boolean isActiveGroup) {
        /**
         * set dmc group btn enable on active
         * set dmc group btn disabled on unactive
         */
        if (isActiveGroup) {
            setEnableDisableDMCBridgeBtn(true);
            setEnableDisablePrivateChatBtn(true);
        } else {
            setEnableDisableDMCBridgeBtn(false);
            setEnableDisablePrivateChatBtn(false);
        }
    }

    private void setEnableDisablePrivateChatBtn(boolean isEnable) {
        /**
         * if we have activity
         * set private chat btn availability by private chat riders connected to dmc group and on range
         */
        if(getActivity() != null){
            if (!isEnable) {
                mPrivateBtn.setBackgroundResource(R.drawable.ripple_effect);
                mPrivateIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.warmGrey));
                mPrivateText.setTextColor(ContextCompat.getColor(getActivity(), R.color.warmGrey));
                // Both enabled and clickable are cleared, so the click handler cannot fire.
                mPrivateBtn.setEnabled(false);
                mPrivateBtn.setClickable(false);

            } else {
                mPrivateBtn.setEnabled(true);
                mPrivateBtn.setClickable(true);
                mPrivateIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.turquoiseBlue));
                mPrivateText.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrayElements));
            }
        }
    }

    private void setEnableDisableDMCBridgeBtn(boolean isEnable) {
        /**
         * if we have activity
         * set dmc bridge active or non active by dmc group existing
         */
        if(getActivity() != null){
            if (!isEnable) {
                mDMCBridgeBtn.setBackgroundResource(R.drawable.ripple_effect);
                mDMCBridgeIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.warmGrey));
                mDMCBridgeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.warmGrey));
                mDMCBridgeBtn.setEnabled(false);
                mDMCBridgeBtn.setClickable(false);

            } else {
                // Enabling the bridge also starts the group name lookup. The label changes when
                // the lookup finishes.
                setDMCGroupName();
                mDMCBridgeBtn.setEnabled(true);
                mDMCBridgeBtn.setClickable(true);
                mDMCBridgeIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.turquoiseBlue));
                mDMCBridgeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrayElements));
            }
        }
    }

    private void setDMCGroupName(){
        /**
         * get dmc group id by conenction
         * get dmc group name by group id
         * set group name string to dmc group text view
         */
        AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... notUsed) {
                String groupId = Device.INSTANCE.getGroupingRecordDataHolder().getCurrentValue().getGroupHeader().getName();
                return  DatabaseManager.INSTANCE.getGroup(groupId).getGroupName();
            }

            @Override
            protected void onPostExecute(String groupName) {
                mDMCGroupName = groupName;
                mDMCBridgeText.setText(mDMCGroupName);
                if(mBluetoothHeadset != null) onBridgeChangeStateListener(mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper());
            }
        };

        task.execute();
    }

    private void setPrivateChatBtnsState(boolean isActivePrivateChat){
        /**
         * if we have activity
         * changing private chat button ui by private chat state
         */
        if(getActivity() != null) {
            if (isActivePrivateChat) {
                setTextForPrivateChat();
                mPrivateBtn.setBackgroundResource(R.drawable.ripple_effect_blue);
                mPrivateText.setTextColor(ContextCompat.getColor(getActivity(), R.color.backgroundWhite));
                mPrivateIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.backgroundWhite));

            } else {
                mPrivateBtn.setBackgroundResource(R.drawable.ripple_effect);
                mPrivateText.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrayElements));
                mPrivateIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.turquoiseBlue));

                mMessageDmc.setText(R.string.activeCallMiscAddGroup);
            }
        }
    }

    private void setTextForPrivateChat(){
        /**
         * if we have private chat active change text which explains group state
         */
        mMessageDmc.setText(String.format(getString(R.string.activeCallMiscAddedToCall), mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider().getRiderName()));
    }

    private void setDMCBridgeBtnsState(boolean isActiveDMCBridge) {
        /**
         * if we have activity
         * setting dmc bridge button look like in non active state or active state by isActiveDMCBridge boolean value
         */
        if(getActivity() != null) {
            if (isActiveDMCBridge) {
                // Uses the name cached by setDMCGroupName.
                if(mDMCGroupName != null) mMessageDmc.setText(String.format(getString(R.string.activeCallMiscAddedToCall), mDMCGroupName));

                mDMCBridgeBtn.setBackgroundResource(R.drawable.ripple_effect_blue);
                mDMCBridgeIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.backgroundWhite));
                mDMCBridgeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.backgroundWhite));
                mGroupRidersCount.setTextColor(ContextCompat.getColor(getActivity(), R.color.backgroundWhite));

            } else {
                mDMCBridgeBtn.setBackgroundResource(R.drawable.ripple_effect);
                mDMCBridgeIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.turquoiseBlue));
                mDMCBridgeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrayElements));
                mGroupRidersCount.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrayElements));

                // An active private chat keeps its own message.
                if(!isPrivatChatActive()){
                    mMessageDmc.setText(R.string.activeCallMiscAddGroup);
                }
            }
        }
    }

    private boolean isPrivateChatRiderAvailable(){
        /**
         * return true if private chat rider available
         */
        return mBluetoothHeadset != null && mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService() != null && mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider() != null;
    }

    private boolean isPrivateChatRiderOnRange(){
        /**
         * return true if private chat rider on range
         */
        return isPrivateChatRiderAvailable() && mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider().isRiderOnRange();
    }

    /**
     * Does nothing while the private chat rider is out of range.
     */
    private void checkUIForActivePrivateChat(){
        /**
         * if private chat user on range
         * if private chat active changing private chat btn ui and then check bridge ui
         * if private chat not active - changing uI on default state and then set bridge by boolean flags
         */
        if(isPrivateChatRiderOnRange()){
            if(isPrivatChatActive()){
                // Private chat and bridge are never drawn active at the same time.
                if(isDMCBridgeActive()) setDMCBridgeBtnsState(false);

                setPrivateChatBtnsState(true);
            } else {
                // Private was pressed last, so the ended chat leaves the bridge off.
                if(currentState == CurrentState.PRIVATE){
                    turnOFFBridgeIfNeccessary();

                } else if(currentState == CurrentState.DMC_BRIDGE && isPrivateChatMode){
                    isPrivateChatMode = false;

                    turnONBridgeIfNeccessary();
                }

                setPrivateChatBtnsState(false);
            }
        }
    }

    private void turnOFFBridgeIfNeccessary(){
        // after a short delay, toggle the bridge off if it is still on
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if(isDMCBridgeActive()){
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCBridge());
                }
            }
        }, 1000);
    }

    private void turnONBridgeIfNeccessary(){
        // Same delay and run-time check as turnOFFBridgeIfNeccessary, so the toggle only ever
        // switches the bridge on.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if(!isDMCBridgeActive()){
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCBridge());
                }
            }
        }, 1000);
    }

    /**
     * False when there is no private chat service or rider. mBluetoothHeadset must already be set.
     */
    private boolean isPrivatChatActive(){
        return mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService() != null && mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider() != null && mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider().isPrivateChatActive();
    }

    private boolean isDMCBridgeActive(){
        // Only ON counts as active; every other state counts as off.
        return mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getDMCBridgeRecord().getBridgeState() == DMCBridgeRecord.BridgeState.ON;
    }
}
