/*
 * Hosts the Bluetooth intercom channel list on the car screen and acts as the view of a
 * BluetoothIntercomPresenter obtained lazily through Koin. The presenter pushes paired channels
 * into setPairedChannels. The first call creates the channel adapter with this fragment as all
 * four of its listeners, and later calls only update its data. Focus-control events are forwarded
 * to the adapter once it exists. A back press either hands the active channel to the presenter or
 * passes on to the hosting MySpinActivity.
 */
package com.weldetro.smartset.mvp.myspin;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlEvent;
import com.weldetro.smartset.base.view.BaseFragment;
import com.weldetro.smartset.databinding.FragmentIntercomMyspinBinding;
import com.weldetro.smartset.device.services.BluetoothChannel;
import com.weldetro.smartset.device.services.BluetoothRider;
import com.weldetro.smartset.listener.myspin.MySpinBluetoothAdapterFocusChangedListener;
import com.weldetro.smartset.listener.myspin.MySpinBluetoothChannelClickListener;
import com.weldetro.smartset.listener.myspin.MySpinBluetoothChannelListener;
import com.weldetro.smartset.listener.myspin.MySpinFocusControlEventListener;
import com.weldetro.smartset.listener.myspin.MySpinFocusedElementScrollListener;
import com.weldetro.smartset.listener.myspin.MySpinIntercomButtonClickInterface;
import com.weldetro.smartset.mvp.quick_access.intercom.bluetooth.BluetoothIntercomPresenter;
import com.weldetro.smartset.mvp.quick_access.intercom.bluetooth.IBluetoothIntercomView;

import java.util.HashSet;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class MySpinIntercomFragment extends BaseFragment<BluetoothIntercomPresenter> implements
        MySpinFocusControlEventListener, MySpinBluetoothChannelClickListener, MySpinFocusedElementScrollListener,
        MySpinBluetoothChannelListener, IBluetoothIntercomView, MySpinIntercomButtonClickInterface {

    private MySpinBluetoothChannelsAdapter mAdapter;
    private LinearLayoutManager mRvLinearLayoutManager;
    private MySpinBluetoothAdapterFocusChangedListener mMySpinBluetoothAdapterFocusChangedListener;
    private FragmentIntercomMyspinBinding binding;
    private MySpinIntercomButtonClickInterface clickInterface;
    /**
     * The presenter is created on the first getValue call in getPresenter, not when the fragment
     * is constructed.
     */
    private final Lazy<BluetoothIntercomPresenter> bluetoothIntercomPresenter = KoinJavaComponent.inject(BluetoothIntercomPresenter.class);


    public MySpinIntercomFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // If the host is not a MySpinActivity the cast throws, the error is only logged and
        // clickInterface stays null.
        setClickInterface();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        binding = FragmentIntercomMyspinBinding.inflate(inflater, container, false);
        View viewRoot = binding.getRoot();
        // Only the layout manager is set here; the adapter is attached later, when the presenter
        // first reports paired channels.
        initRecyclerView();
        return viewRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Like the other empty view callbacks below, this does nothing here; this screen acts only on
     * paired channels, the active channel state and the name lookup.
     */
    @Override
    public void setUnPairedStateForAllChannels() {

    }

    @Override
    public void setupViews() {

    }

    @Override
    public void onChannelClick(BluetoothChannel channel) {
        if (mPresenter != null) {
            mPresenter.handleICCall(channel);
        }
    }

    @Override
    public void onFocusControlEvent(MySpinFocusControlEvent mySpinFocusControlEvent) {
        // This listener is set only after the adapter is created, so before the first
        // setPairedChannels call focus events are not forwarded and only the back key is handled.
        if (mMySpinBluetoothAdapterFocusChangedListener != null) {
            mMySpinBluetoothAdapterFocusChangedListener.onFocusEventChange(mySpinFocusControlEvent);
        } else {
            // Without an adapter listener only the back key (key code 4) is handled
            if ((mySpinFocusControlEvent.getAction() == 0 || mySpinFocusControlEvent.getAction() == 1011)
                    && mySpinFocusControlEvent.getKeyCode() == 4) {
                onMySpinBackButtonPressed();
            }
        }
    }

    @Override
    public void onScrollToItem(int position) {
        // Scrolls the list to the position the adapter reports, animating instead of jumping.
        mRvLinearLayoutManager.smoothScrollToPosition(binding.fragmentBtChannelsList, null, position);
    }

    /**
     * setAdapter runs on both paths, so the adapter is attached to the list again even when only
     * its data changed.
     */
    private void initOrUpdateAdapter(HashSet<BluetoothRider> pairedChannels) {
        if (mAdapter == null) {
            mAdapter = new MySpinBluetoothChannelsAdapter(pairedChannels, this, this, this, this);
            setAdapterClickInterface();
        } else {
            mAdapter.updateData(pairedChannels);
        }
        binding.fragmentBtChannelsList.setAdapter(mAdapter);
    }

    private void setClickInterface() {
        try {
            clickInterface = (MySpinActivity) getActivity();
        } catch (ClassCastException e) {
            Log.e("MySpinBtFragment", "doesn't implement one or more listeners");
        }
    }

    private void setAdapterClickInterface() {
        try {
            // The adapter also serves as the focus-change listener; if it does not implement that
            // interface the cast fails, the error is logged and focus events keep using the
            // back-key fallback.
            mMySpinBluetoothAdapterFocusChangedListener = (MySpinBluetoothAdapterFocusChangedListener) mAdapter;
        } catch (ClassCastException e) {
            Log.e("MySpinBtFragment", "Your MySpinBtChannelsAdapter doesn't implement the correct listener");
        }
    }

    private void initRecyclerView() {
        mRvLinearLayoutManager = new LinearLayoutManager(getContext());
        binding.fragmentBtChannelsList.setLayoutManager(mRvLinearLayoutManager);
    }

    @Override
    protected BluetoothIntercomPresenter getPresenter() {
        return bluetoothIntercomPresenter.getValue();
    }

    @Override
    public String getBluetoothNameByAddress(String address) {
        return mPresenter.getBluetoothNameByAddress(address);
    }

    //region IBluetoothIntercomView Methods
    @Override
    public void setInitialBluetoothChannelsQuantity(int size) {
    }

    /**
     * The presenter supplies the whole set of paired riders each time, and the adapter is either
     * built from it or given it as new data.
     */
    @Override
    public void setPairedChannels(HashSet<BluetoothRider> pairedChannels) {
        initOrUpdateAdapter(pairedChannels);
    }

    @Override
    public void setActiveChannelState(BluetoothChannel channelState) {
        // mAdapter is created only by setPairedChannels, so this expects paired channels to have
        // been set first.
        mAdapter.updateChannelsState(channelState);
    }

    @Override
    public void checkLastConnectedChannel(BluetoothChannel channel, boolean isCardoDevicePairing) {

    }

    @Override
    public void showUnsuccessfullPairingDialog(BluetoothChannel channel, boolean isCd) {

    }

    @Override
    public void showUnsuccessfullICCallDialog(BluetoothChannel channel) {

    }

    @Override
    public void disconnectByConference() {

    }

    @Override
    public void disconnectByICPairing() {

    }

    @Override
    public void showHintStartCall() {

    }

    @Override
    public void showHintStartConference() {

    }

    @Override
    public void showHintIcPairing() {

    }

    @Override
    public void showHintAddToConference() {

    }

    @Override
    public void hideHintMessage() {

    }

    @Override
    public void enableButton(BluetoothChannel channel, boolean isEnabled) {

    }

    //endregion

    @Override
    public void onMySpinBackButtonPressed() {
        // With a channel active, back is sent to the presenter through the same handleICCall a
        // channel click uses; with no presenter or no active channel it goes to the activity,
        // which needs clickInterface to have been set in onAttach.
        if (mPresenter != null && mPresenter.getActiveChannel() != null && mPresenter.getActiveChannel() != BluetoothChannel.NONE) {
            mPresenter.handleICCall(mPresenter.getActiveChannel());
        } else {
            clickInterface.onMySpinBackButtonPressed();
        }

    }
}
