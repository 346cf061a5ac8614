/*
 * Lets the user choose one rider from the headset's grouping record for a private chat and sends
 * that choice to the headset. onCreate fills the list from the current grouping record if one
 * exists and registers for in-range and unicast events on mBluetoothHeadset; onDestroy removes
 * both listeners. This activity is passed to the adapter as an OnPrivateChatSetListener. Its
 * onPrivateChatSetlistener stores the chosen rider and enables the Set button. onSetBtnClick then
 * sends a DMCUnicast SET packet for that rider and closes the screen.
 */
package com.weldetro.smartset.ui.activities;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.bluetooth.listeners.GroupingRecordListener;
import com.weldetro.bluetooth.listeners.OnRangeRidersListener;
import com.weldetro.bluetooth.listeners.UnicastRiderListener;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCUnicast;
import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.DMCRidersRecyclerViewAdapter;
import com.weldetro.smartset.listener.OnPrivateChatSetListener;

import java.util.List;

public class PrivateChatActivity extends BaseActivity implements OnRangeRidersListener, GroupingRecordListener,
        UnicastRiderListener, OnPrivateChatSetListener {
    @BindView(R.id.riders_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.set_btn)
    TextView mSetBtn;

    private DMCRidersRecyclerViewAdapter mDMCRidersRecyclerViewAdapter;
    private Rider privatChatRider;
    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_chat);
        ButterKnife.bind(this);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The grouping record may not exist yet; the list then has no adapter until
        // onGroupingRecordListenerConnected delivers a record.
        if(mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord()!=null) {
            setRidersToRecyclerViewAdapter(mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord());
        }
        mBluetoothHeadset.addOnRangeRidersListeners(this);
        mBluetoothHeadset.addUnicastRiderListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back is routed through onCancelClick so it uses the same slide animation and finish as
        // the Cancel button.
        onCancelClick();
    }

    @OnClick(R.id.cancel_btn)
    protected void onCancelClick() {
        overridePendingTransition(R.anim.enter_from_left,R.anim.enter_to_right);
        finish();
    }

    @OnClick(R.id.set_btn)
    protected void onSetBtnClick() {
        // Nothing is sent until a rider has been stored through onPrivateChatSetlistener.
        if(privatChatRider!=null) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset,new DMCUnicast(privatChatRider,DMCUnicast.Request.SET));
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBluetoothHeadset.removeOnRangeRidersdListener(this);
        mBluetoothHeadset.removeUnicastRiderListener(this);
    }

    @Override
    public void onRangeRidersId(List<Integer> ridersIdList) {
        // In-range updates that arrive before the adapter exists are dropped, not queued.
        if (mDMCRidersRecyclerViewAdapter != null) {
            mDMCRidersRecyclerViewAdapter.updateRidersOnRange(ridersIdList);
        }
    }



    @Override
    public void onGroupingRecordListenerConnected(GroupingRecord groupingRecord) {
        // Runs the BaseActivity handling first, then refreshes the list from the new record.
        super.onGroupingRecordListenerConnected(groupingRecord);
        setRidersToRecyclerViewAdapter(groupingRecord);
    }

    private void setRidersToRecyclerViewAdapter(GroupingRecord groupingRecord) {
        // The first record creates the adapter with the DMC unicast service and this activity as
        // its chat listener; later records only replace its rider list and keep the same adapter
        // object.
        if (mDMCRidersRecyclerViewAdapter == null) {
            mDMCRidersRecyclerViewAdapter = new DMCRidersRecyclerViewAdapter(groupingRecord,
                    mBluetoothHeadset.getServiceMessagesHandler().getDMCUnicastService(), this);
        } else {
            mDMCRidersRecyclerViewAdapter.setRidersList(groupingRecord.getRiderList());
        }
        // Runs in both branches, attaching the adapter on first use and re-attaching the same one
        // afterwards.
        mRecyclerView.setAdapter(mDMCRidersRecyclerViewAdapter);
    }


    @Override
    public void onPrivateChatStopListener(Rider rider) {
    }

    @Override
    public void onPrivateChatSetlistener(Rider rider) {
        // A non-null rider is stored and the Set button turns turquoise and clickable; null greys
        // the button out and disables it, while privatChatRider keeps its previous value.
        if(rider!=null) {
            this.privatChatRider = rider;
            mSetBtn.setTextColor(ContextCompat.getColor(this, R.color.turquoiseBlue));
            mSetBtn.setClickable(true);
            mSetBtn.setEnabled(true);
        }else{
            mSetBtn.setTextColor(ContextCompat.getColor(this, R.color.warmGrey));
            mSetBtn.setClickable(false);
            mSetBtn.setEnabled(false);
        }
    }

    @Override
    public void onUnicastRiderStarted(DMCUnicastService service) {

    }

    @Override
    public void onFirstTimePrivateChatSetListener(Rider remoteRider) {

    }

}
