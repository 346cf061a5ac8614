/*
 * Lists paired Bluetooth channels as rows in a RecyclerView and moves a single selection through
 * them in response to focus-control events. onFocusEventChange turns key codes into scroll up,
 * scroll down, back or enter; each step changes mSelectedItemId and rebinds every row, and
 * bindItem gives focus to the selected row and asks the scroll listener to bring it into view.
 * Enter and row clicks both report a Channel to the click listener, while back reports the active
 * call's channel if there is one and otherwise goes to the intercom listener.
 */
package com.weldetro.smartset.adapters.myspin;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlEvent;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.myspin.MySpinBluetoothAdapterFocusChangedListener;
import com.weldetro.smartset.listener.myspin.MySpinBluetoothChannelClickListener;
import com.weldetro.smartset.listener.myspin.MySpinFocusedElementScrollListener;
import com.weldetro.smartset.listener.myspin.MySpinIntercomButtonClickInterface;
import com.weldetro.smartset.utils.BluetoothUtils;

import java.util.List;

public class MySpinBluetoothChannelsAdapter extends RecyclerView.Adapter<MySpinBluetoothChannelsAdapter.ChannelViewHolder> implements MySpinBluetoothAdapterFocusChangedListener {

    /**
     * Replaced by updateData; bindItem also searches it to find which row is selected.
     */
    private List<O2OConnectivityService> mChannelsList;
    private MySpinBluetoothChannelClickListener mMySpinBluetoothChannelsClickListener;
    private MySpinIntercomButtonClickInterface mMySpinIntercomButtonClickInterface;
    private MySpinFocusedElementScrollListener mMySpinFocusedElementScrollListener;

    /**
     * Index into mChannelsList of the row that has focus; it starts on the first row.
     */
    private int mSelectedItemId = 0;

    public MySpinBluetoothChannelsAdapter(List<O2OConnectivityService> channelsList, MySpinBluetoothChannelClickListener mySpinBluetoothChannelsClickListener, MySpinIntercomButtonClickInterface mySpinIntercomButtonClickInterface, MySpinFocusedElementScrollListener focusedElementScrollListener) {
        mChannelsList = channelsList;
        mMySpinBluetoothChannelsClickListener = mySpinBluetoothChannelsClickListener;
        mMySpinIntercomButtonClickInterface = mySpinIntercomButtonClickInterface;
        mMySpinFocusedElementScrollListener = focusedElementScrollListener;
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myspin_bt_channel, parent, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        O2OConnectivityService bluetoothPairedChannel = mChannelsList.get(position);
        holder.bindItem(bluetoothPairedChannel);
    }

    @Override
    public int getItemCount() {
        return mChannelsList.size();
    }

    @Override
    public void onFocusEventChange(MySpinFocusControlEvent event) {

        // Only actions 0 and 1011 reach the key handling; any other action, or a key code not
        // listed, leaves the selection unchanged.
        switch (event.getAction()) {
            case 0:
            case 1011:
                switch (event.getKeyCode()) {
                    case 1003:
                    case 20:
                        onMySpinScrollDown();
                        break;
                    case 1002:
                    case 19:
                        onMySpinScrollUp();
                        break;
                    case 4: //back button
                        onMySpinBackButtonPressed();
                        break;
                    case 66: //enter button
                        // Sends the channel of the O2OConnectivityService held by the selected row.
                        mMySpinBluetoothChannelsClickListener.onChannelClick(getChannelInFocus());
                        break;
                }
                break;
        }
    }

    /**
     * mSelectedItemId keeps its index after the list is replaced, kept within the new list.
     */
    public void updateData(List<O2OConnectivityService> bluetoothPairedChannels) {
        mChannelsList = bluetoothPairedChannels;
        // For example, with the selection on index 4 and a new list of 3 entries, the selection
        // moves to 2; an empty list gives 0.
        if (mSelectedItemId >= mChannelsList.size()) {
            mSelectedItemId = Math.max(0, mChannelsList.size() - 1);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row without touching the list or the selection, so active-call icons and
     * backgrounds are checked again.
     */
    public void updateChannelsState() {
        notifyDataSetChanged();
    }

    private void onMySpinScrollUp() {
        // Stops at the first row: pressing up on index 0 leaves it at 0.
        if (mSelectedItemId > 0) {
            mSelectedItemId--;
        } else{
            mSelectedItemId = 0;
        }

        Log.e("SelectedItem", String.valueOf(mSelectedItemId));
        // notifyDataSetChanged rebinds all rows, so bindItem runs for the new selection and
        // requests focus for it.
        notifyDataSetChanged();
    }

    private void onMySpinScrollDown() {
        int lastAdapterIndex = mChannelsList.size() - 1;

        // Stops at the last row: with 5 channels, pressing down on index 4 leaves it at 4.
        if (mSelectedItemId < lastAdapterIndex) {
            mSelectedItemId++;
        } else{
            mSelectedItemId = lastAdapterIndex;
        }

        Log.e("SelectedItem", String.valueOf(mSelectedItemId));
        notifyDataSetChanged();

    }

    private void onMySpinBackButtonPressed() {

        // While a call is active, back acts like choosing that call's channel; only when there is
        // no active call is it passed to the intercom listener.
        if (BluetoothUtils.getActiveCallChannel() != null) {
            Channel activeCallChannel = BluetoothUtils.getActiveCallChannel();
            mMySpinBluetoothChannelsClickListener.onChannelClick(activeCallChannel);
        } else {
            mMySpinIntercomButtonClickInterface.onMySpinBackButtonPressed();
        }
    }

    /**
     * Returns the channel held by the selected row. If the selection is outside mChannelsList,
     * the position maps alone: 0, 1, 2 become A, B, C, and any other index gives A.
     */
    private Channel getChannelInFocus() {

        if (mSelectedItemId >= 0 && mSelectedItemId < mChannelsList.size()) {
            return mChannelsList.get(mSelectedItemId).getChannel();
        }

        switch (mSelectedItemId) {
            case 0 :
                return Channel.A;
            case 1 :
                return Channel.B;
            case 2 :
                return Channel.C;
            default:
                return Channel.A;
        }
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.paired_channel_layout) RelativeLayout mChannelParentLayout;
        @BindView(R.id.paired_channel_name) TextView mChannelName;
        @BindView(R.id.paired_channel_icon) ImageView mChannelIcon;
        @BindView(R.id.paired_channel_active_call_icon) ImageView mActiveCallIcon;

        /**
         * Set by bindItem so that a row click reports the channel this holder currently shows,
         * which changes as the holder is recycled.
         */
        private O2OConnectivityService mChannel;


        public ChannelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(O2OConnectivityService channel) {
            mChannel = channel;

            // The name and icon come from BluetoothUtils lookups keyed by the channel, not from
            // fields on the service.
            mChannelName.setText(BluetoothUtils.getChannelName(channel.getChannel()));
            mChannelIcon.setImageResource(BluetoothUtils.getChannelIcon(channel.getChannel()));

            // Both branches set the background, the icon tint and the call-icon visibility, so a
            // recycled row never keeps the previous channel's call styling.
            if (BluetoothUtils.isActiveCallWithChannel(channel.getChannel())) {
                setActiveCallChannel(itemView.getContext());
            } else {
                setUnactiveCallChannel(itemView.getContext());
            }

            // The selected row is found from the item rather than the holder's position: indexOf
            // compares with equals and returns the first match, so if two entries are equal only
            // the first can take focus.
            if (mChannelsList.indexOf(channel) == mSelectedItemId) {
                mChannelParentLayout.requestFocus();
                // Passes the selected index to the listener so the focused row can be brought on
                // screen.
                mMySpinFocusedElementScrollListener.onScrollToItem(mSelectedItemId);
            }
        }

        /**
         * Touch clicks on the row report this holder's channel, whatever mSelectedItemId holds.
         */
        @OnClick(R.id.paired_channel_layout)
        protected void onChannelClick() {
            mMySpinBluetoothChannelsClickListener.onChannelClick(mChannel.getChannel());
        }

        private void setActiveCallChannel(Context context) {
            mChannelParentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.my_spin_ic_btn_active_state_bg));
            mChannelIcon.setColorFilter(ContextCompat.getColor(context, android.R.color.white));
            mActiveCallIcon.setVisibility(View.VISIBLE);
        }

        private void setUnactiveCallChannel(Context context) {
            mChannelParentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.my_spin_ic_btn_unactive_state_bg));
            mChannelIcon.setColorFilter(ContextCompat.getColor(context, R.color.turquoiseBlue));
            mActiveCallIcon.setVisibility(View.INVISIBLE);
        }
    }
}
