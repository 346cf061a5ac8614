/*
 * A myspin fragment that shows the active intercom group's riders in a vertical list and turns
 * focus-control events into list navigation, private-chat, mute and back actions. Group data
 * arrives from the presenter through addGroupMembersListToRecyclerView. The first call creates the
 * riders adapter and later calls only replace its rider list. Private-chat state and the chosen
 * private-chat member arrive through separate view callbacks and are forwarded to the adapter once
 * it exists. The list's binding is created in onCreateView, so group data must not arrive before
 * the view exists.
 */
package com.weldetro.smartset.mvp.myspin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlEvent;
import com.weldetro.smartset.base.view.BaseFragment;
import com.weldetro.smartset.databinding.FragmentDmcMyspinBinding;
import com.weldetro.smartset.device.services.DMCService;
import com.weldetro.smartset.domain.models.intercom.IntercomGroupMember;
import com.weldetro.smartset.listener.OnPrivateChatSetListener;
import com.weldetro.smartset.listener.myspin.MySpinFocusControlEventListener;
import com.weldetro.smartset.listener.myspin.MySpinIntercomButtonClickInterface;
import com.weldetro.smartset.mvp.intercom.dmc.groups.active_group.IActiveGroupView;
import com.weldetro.smartset.mvp.intercom.dmc.groups.active_group.IntercomActiveGroupPresenter;
import com.weldetro.smartset.mvp.quick_access.intercom.dmc.MuteState;
import com.weldetro.smartset.mvp.quick_access.intercom.dmc.PrivateChatState;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class MySpinDMCFragment extends BaseFragment<IntercomActiveGroupPresenter> implements MySpinFocusControlEventListener, OnPrivateChatSetListener, IActiveGroupView {

    /**
     * The Koin Lazy resolves the presenter on the first getValue call, and each later call returns
     * the same instance.
     */
    private final Lazy<IntercomActiveGroupPresenter> activeGroupPresenter = KoinJavaComponent.inject(IntercomActiveGroupPresenter.class);
    @Override
    protected IntercomActiveGroupPresenter getPresenter() {
        return activeGroupPresenter.getValue();
    }

    private FragmentDmcMyspinBinding binding;
    private RecyclerView.LayoutManager mLayoutManager;
    private MySpinIntercomButtonClickInterface mySpinBackButtonFromFragmentClick;
    private MySpinDMCRidersRecyclerViewAdapter mRidersRecyclerViewAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDmcMyspinBinding.inflate(inflater, container, false);

        View view = binding.getRoot();
        mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(mLayoutManager);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The activity is cast to MySpinActivity and stored as the back-button interface, so
            // MySpinActivity must implement that interface for this to compile. A host of another
            // type ends in a ClassCastException whose message includes the context.
            mySpinBackButtonFromFragmentClick = (MySpinActivity) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement MySpinIntercomButtonClickInterface");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFocusControlEvent(MySpinFocusControlEvent focusControlEvent) {
        handleMySpinClickEvent(focusControlEvent);
    }

    /**
     * With no activity attached, the update is dropped. The adapter constructor needs the activity
     * and the list's binding.
     */
    private void setRidersToRecyclerViewAdapter(DMCService record) {
        if(getActivity() == null)
            return;

        if (mRidersRecyclerViewAdapter == null) {
            // Only this first creation reads the unicast rider and its active flag from the
            // record. Later calls go through setRidersList and leave those values to
            // onUnicastSetted and updatePrivateChatButtonState.
            mRidersRecyclerViewAdapter = new MySpinDMCRidersRecyclerViewAdapter(record.getRiderList(), record.getDmcUnicastService().getUnicastRider(), record.getDmcUnicastService().isUnicastStateActive(), this, getActivity());
        } else {
            mRidersRecyclerViewAdapter.setRidersList(record.getRiderList());
        }
        // The adapter is set again on every update, including when it is the same instance.
        binding.recyclerView.setAdapter(mRidersRecyclerViewAdapter);
    }

    private void handleMySpinClickEvent(final MySpinFocusControlEvent focusControlEvent) {
        // only key-down events
        if (focusControlEvent.getAction() != 0)
            return;

        // The checks below are separate ifs, but each key code matches at most one of them.
        int keyCode = focusControlEvent.getKeyCode();

        // dpad down / encoder down
        if (keyCode == 20 || keyCode == 1003) {
            // Before the first group data arrives there is no adapter, so up, down and enter do
            // nothing while back, left and right still act.
            if (mRidersRecyclerViewAdapter != null) {
                mRidersRecyclerViewAdapter.moveFocus(mLayoutManager, 1);
            }
        }
        // dpad up / encoder up
        if (keyCode == 19 || keyCode == 1002) {
            if (mRidersRecyclerViewAdapter != null) {
                mRidersRecyclerViewAdapter.moveFocus(mLayoutManager, -1);
            }
        }
        // enter
        if (keyCode == 66) {
            if (mRidersRecyclerViewAdapter != null) {
                mRidersRecyclerViewAdapter.tapOnItem();
            }
        }
        // back
        if (keyCode == 4) {
            endPrivateChatOrApplicationIfRequired();
        }
        // dpad left
        if (keyCode == 21) {
            // Left and right both call toggleMuteGroup, so each press flips the group's mute state
            // whatever the direction.
            muteGroupIfNeeded();
        }
        // dpad right
        if (keyCode == 22) {
            unmuteGroupIfNeeded();
        }
    }

    private void muteGroupIfNeeded() {
        mPresenter.toggleMuteGroup();
    }

    private void unmuteGroupIfNeeded() {
        mPresenter.toggleMuteGroup();
    }

    private void endPrivateChatOrApplicationIfRequired() {
        // While a private chat is active, back only stops it, and a second back press goes to the
        // activity.
        if (mPresenter.getUnicastState()) {
            mPresenter.stopPrivateChatIfActive();
        } else {
            mySpinBackButtonFromFragmentClick.onMySpinBackButtonPressed();
        }
    }

    @Override
    public void onPrivateChatSetlistener(IntercomGroupMember rider) {
        // The rider chosen in the list goes straight to the presenter, which decides how to start
        // or switch the private chat.
        mPresenter.handlePrivateChat(rider);
    }

    /**
     * This and the other empty overrides below satisfy IActiveGroupView. Calls to them change
     * nothing on this screen.
     */
    @Override
    public void updateUiWhenBluetoothModeNotSupported(boolean isSupportICBridge, boolean isSupportPrivateChat) {

    }

    @Override
    public void onFullGroupChanged(boolean isOpen) {

    }

    @Override
    public void onGroupCapacityChanged(int maximumPassengerCapacity) {

    }

    @Override
    public void onUnsuccessufulBridge() {

    }

    @Override
    public void setupViews() {

    }

    @Override
    public void updateMuteButtonState(MuteState muteState) {

    }

    @Override
    public void updatePrivateChatButtonState(PrivateChatState privateChatState) {
        if (mRidersRecyclerViewAdapter != null)
            mRidersRecyclerViewAdapter.setPrivateChatState(PrivateChatState.STARTED == privateChatState);
    }

    @Override
    public void updateUiWithGroupName(String groupName) {

    }

    @Override
    public String getDefaultGroupName(int riderCount) {
        return "";
    }

    @Override
    public void updateAddPassengerButton(boolean isHub) {

    }

    @Override
    public void updateBridgeChatButtonState(PrivateChatState state) {

    }

    @Override
    public void addGroupMembersListToRecyclerView(DMCService currentGroupInfo, boolean isDeviceMIRIDER) {
        // The MIRIDER flag is not used by this screen, and only the group record reaches the
        // adapter.
        setRidersToRecyclerViewAdapter(currentGroupInfo);
    }

    @Override
    public void onUnicastSetted(IntercomGroupMember nextUnicast) {
        // A member arriving before the adapter exists is not kept here. The adapter instead takes
        // its initial unicast rider from the record when it is created.
        if (mRidersRecyclerViewAdapter != null)
            mRidersRecyclerViewAdapter.setPrivateChatMember(nextUnicast);
    }
}
