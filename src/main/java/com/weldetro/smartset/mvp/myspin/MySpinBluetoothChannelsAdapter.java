/*
 * A RecyclerView adapter that lists paired intercom riders, sorted by channel, and drives
 * selection from myspin focus-control events instead of touch. The constructor and updateData load
 * and sort the riders, and updateChannelsState marks which channel is on an active call. Scroll
 * events move mSelectedItemId and then rebind every row. Each rebind styles the rows from
 * activeChannel, focuses the row whose index matches mSelectedItemId, and asks the scroll listener
 * to bring that row into view. Enter and a row click both report a channel to the click listener,
 * and back is passed to the intercom button interface.
 */
package com.weldetro.smartset.mvp.myspin;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlEvent;
import com.weldetro.smartset.R;
import com.weldetro.smartset.databinding.ItemMyspinBtChannelBinding;
import com.weldetro.smartset.device.services.BluetoothChannel;
import com.weldetro.smartset.device.services.BluetoothRider;
import com.weldetro.smartset.listener.myspin.MySpinBluetoothAdapterFocusChangedListener;
import com.weldetro.smartset.listener.myspin.MySpinBluetoothChannelClickListener;
import com.weldetro.smartset.listener.myspin.MySpinBluetoothChannelListener;
import com.weldetro.smartset.listener.myspin.MySpinFocusedElementScrollListener;
import com.weldetro.smartset.listener.myspin.MySpinIntercomButtonClickInterface;
import com.weldetro.smartset.utils.system.ContextKt;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;

public class MySpinBluetoothChannelsAdapter extends RecyclerView.Adapter<MySpinBluetoothChannelsAdapter.ChannelViewHolder> implements MySpinBluetoothAdapterFocusChangedListener {

    /**
     * All four listeners are stored as given. Only the channel listener is null-checked in
     * bindItem; the other three are called directly, so they must be non-null.
     */
    private final MySpinBluetoothChannelClickListener mMySpinBluetoothChannelsClickListener;
    private final MySpinIntercomButtonClickInterface mMySpinIntercomButtonClickInterface;
    private final MySpinFocusedElementScrollListener mMySpinFocusedElementScrollListener;
    private final MySpinBluetoothChannelListener mMySpinBluetoothChannelListener;

    /**
     * Rows are kept in channel order (A, B, C), whatever the iteration order of the set passed in.
     */
    private ArrayList<BluetoothRider> mChannelsList = new ArrayList<>();

    /**
     * NONE means no row gets the active-call style. bindItem compares this with each rider's
     * channel, and updateData resets it to NONE.
     */
    private BluetoothChannel activeChannel = BluetoothChannel.NONE;

    /**
     * Focused row index. Scrolling keeps it within 0..size-1. bindItem compares it with the
     * row position, and getChannelInFocus returns the rider at that row. With an empty list a scroll
     * down sets it to -1. No row matches that, and enter still reports A.
     */
    private int mSelectedItemId = 0;

    public MySpinBluetoothChannelsAdapter(HashSet<BluetoothRider> pairedBtChannels, MySpinBluetoothChannelClickListener mySpinBluetoothChannelClickListener, MySpinIntercomButtonClickInterface mySpinIntercomButtonClickInterface, MySpinFocusedElementScrollListener focusedElementScrollListener, MySpinBluetoothChannelListener mySpinBluetoothChannelListener) {
        // A HashSet has no defined iteration order, so the sort on the next line fixes the row
        // order. For example, a set that yields C then A gives rows A, C.
        mChannelsList.addAll(pairedBtChannels);
        mChannelsList.sort(Comparator.comparing(rider -> rider.getChannel().getIndex()));
        mMySpinBluetoothChannelsClickListener = mySpinBluetoothChannelClickListener;
        mMySpinIntercomButtonClickInterface = mySpinIntercomButtonClickInterface;
        mMySpinFocusedElementScrollListener = focusedElementScrollListener;
        mMySpinBluetoothChannelListener = mySpinBluetoothChannelListener;
    }

    @Override
    public int getItemCount() {
        return this.mChannelsList.size();
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {

        /**
         * The rider bound most recently to this holder. The click lambda reads it at click time,
         * so a recycled holder reports its current rider, not an earlier one.
         */
        private BluetoothRider mChannel;
        private ItemMyspinBtChannelBinding itemView;

        public ChannelViewHolder(ItemMyspinBtChannelBinding binding) {
            super(binding.getRoot());
            itemView = binding;
        }

        /**
         * Every visual property is set on each call: name, icon, call style and focus. This way a
         * recycled view keeps nothing from the rider it showed before.
         */
        public void bindItem(BluetoothRider channel) {
            mChannel = channel;

            // Starts empty, so with no channel listener the row falls back to the string-resource
            // label.
            String bluetoothName = "";
            if (mMySpinBluetoothChannelListener != null) {
                bluetoothName = mMySpinBluetoothChannelListener.getBluetoothNameByAddress(channel.getBtAddress());
            }

            // A non-empty name from the listener wins. Otherwise the resource format string is
            // filled with the enum constant's name, such as A.
            if (!bluetoothName.isEmpty()) {
                itemView.pairedChannelName.setText(bluetoothName);
            } else {
                itemView.pairedChannelName.setText(String.format(Locale.getDefault(), itemView.getRoot().getContext().getString(R.string.bluetoothIntercomPairedRidersRider), channel.getChannel().name()));
            }

            // Index 0 gets the A icon and 1 the B icon. Any other index gets the C icon.
            if (channel.getChannel().getIndex() == 0) {
                itemView.pairedChannelIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getRoot().getContext(), R.drawable.ic_a));
            } else if (channel.getChannel().getIndex() == 1) {
                itemView.pairedChannelIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getRoot().getContext(), R.drawable.ic_b));
            } else {
                itemView.pairedChannelIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getRoot().getContext(), R.drawable.ic_c));
            }

            // Both styling helpers set the background, the icon tint and the call-icon visibility.
            // Switching between them therefore fully replaces the previous state.
            if (channel.getChannel().equals(activeChannel)) {
                setActiveCallChannel(itemView.getRoot().getContext());
            } else {
                setUnactiveCallChannel(itemView.getRoot().getContext());
            }

            // Position comes from indexOf on the list, which returns the first equal rider.
            // Because every scroll calls notifyDataSetChanged, this re-requests focus and
            // scrolling on each navigation step.
            if (mChannelsList.indexOf(channel) == mSelectedItemId) {
                itemView.pairedChannelLayout.requestFocus();
                mMySpinFocusedElementScrollListener.onScrollToItem(mSelectedItemId);
            }

            // The click reports the rider's channel, the same value that enter reports for the
            // focused row.
            itemView.pairedChannelLayout.setOnClickListener(view -> mMySpinBluetoothChannelsClickListener.onChannelClick(mChannel.getChannel()));
        }

        private void setActiveCallChannel(Context context) {
            itemView.pairedChannelLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.my_spin_ic_btn_active_state_bg));
            itemView.pairedChannelIcon.setColorFilter(ContextCompat.getColor(context, android.R.color.white));
            itemView.pairedChannelActiveCallIcon.setVisibility(View.VISIBLE);
        }

        private void setUnactiveCallChannel(Context context) {
            itemView.pairedChannelLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.my_spin_ic_btn_unactive_state_bg));
            itemView.pairedChannelIcon.setColorFilter(ContextKt.getAttrColor(context, R.attr.primary_color, R.color.blue_600));
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // between states.
            itemView.pairedChannelActiveCallIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        ItemMyspinBtChannelBinding itemView = ItemMyspinBtChannelBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // The binding is inflated with attachToParent false because RecyclerView attaches the row
        // view itself.
        return new ChannelViewHolder(itemView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.bindItem(mChannelsList.get(position));
    }

    @Override
    public void onFocusEventChange(MySpinFocusControlEvent focusControlEvent) {
        // react to key-down (0) and action 1011 only
        int eventAction = focusControlEvent.getAction();
        // Events with any other action, such as key-up, are dropped before the key code is read.
        if (eventAction != 0 && eventAction != 1011) {
            return;
        }

        switch (focusControlEvent.getKeyCode()) {
            // enter
            case 66:
                // The channel comes from the rider at the focused index through
                // getChannelInFocus.
                mMySpinBluetoothChannelsClickListener.onChannelClick(getChannelInFocus());
                break;

            // dpad down / encoder down
            case 20:
            case 1003:
                // Down and up only change the index and rebind. The focus actually moves when
                // bindItem runs for the matching row.
                onMySpinScrollDown();
                break;

            // dpad up / encoder up
            case 19:
            case 1002:
                onMySpinScrollUp();
                break;

            // back
            case 4:
                onMySpinBackButtonPressed();
                break;

            default:
                break;
        }
    }

    /**
     * Clears the highlight, so callers must call updateChannelsState afterwards to show an active
     * call again. mSelectedItemId is kept within the new list.
     */
    public void updateData(HashSet<BluetoothRider> mConnectedChannels) {
        activeChannel = BluetoothChannel.NONE;
        mChannelsList.clear();
        mChannelsList.addAll(mConnectedChannels);
        mChannelsList.sort(Comparator.comparing(rider -> rider.getChannel().getIndex()));
        // For example, with index 2 and a new list of one rider, it becomes 0. With an empty list
        // it becomes max(0, -1), which is 0.
        if (mSelectedItemId >= mChannelsList.size()) {
            mSelectedItemId = Math.max(0, mChannelsList.size() - 1);
        }
        // A full rebind applies the new order and the cleared highlight to every row.
        notifyDataSetChanged();
    }

    public void updateChannelsState(BluetoothChannel activeChannel) {
        this.activeChannel = activeChannel;
        // Rebinds all rows so the previous active row loses its style and the new one gains it.
        notifyDataSetChanged();
    }

    /**
     * Clamps at the top. From 0 it stays 0, and from -1 (left by a scroll down on an empty list)
     * it goes to 0 through the else branch.
     */
    private void onMySpinScrollUp() {
        if (mSelectedItemId > 0) {
            mSelectedItemId--;
        } else {
            mSelectedItemId = 0;
        }
        Log.e("SelectedItem", String.valueOf(mSelectedItemId));
        notifyDataSetChanged();
    }

    /**
     * For example, with three rows the index goes 0 → 1 → 2 and then stays at 2.
     */
    private void onMySpinScrollDown() {
        int lastItemPosition = mChannelsList.size() - 1;
        if (mSelectedItemId < lastItemPosition) {
            mSelectedItemId++;
        } else {
            mSelectedItemId = lastItemPosition;
        }
        Log.e("SelectedItem", String.valueOf(mSelectedItemId));
        notifyDataSetChanged();
    }

    private void onMySpinBackButtonPressed() {
        mMySpinIntercomButtonClickInterface.onMySpinBackButtonPressed();
    }

    /**
     * Returns the channel of the rider at the focused row. Outside the list, 0 maps to A, 1 to B
     * and 2 to C. Any other value, including -1, falls back to A.
     */
    private BluetoothChannel getChannelInFocus() {
        // The normal path. Any index inside the list returns that rider's real channel, so with
        // rows A and C, index 1 gives C.
        if (mSelectedItemId >= 0 && mSelectedItemId < mChannelsList.size()) {
            return mChannelsList.get(mSelectedItemId).getChannel();
        }
        switch (mSelectedItemId) {
            case 0:
                return BluetoothChannel.A;
            case 1:
                return BluetoothChannel.B;
            case 2:
                return BluetoothChannel.C;
            default:
                return BluetoothChannel.A;
        }
    }
}
