/*
 * Shows the saved DMC groups from the Realm database in a vertical list and sends the user's group
 * actions to the headset over Bluetooth. The headset is fetched in onAttach so that onCreateView
 * can build the adapter. It passes the active group's name when a grouping record with a header
 * exists, and a fixed placeholder otherwise. Each rebuild registers the new adapter for database
 * updates after unregistering the old one, and onDetach removes that registration and the
 * grouping-record listener. Select-mode, leave and date-sorting callbacks from the implemented
 * listener interfaces are forwarded to the adapter.
 */
package com.weldetro.smartset.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.listeners.GroupingRecordListener;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCDeleteGroup;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCJoinGroup;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCStartMaster;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCGroupModel;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.DMCGroupsAdapter;
import com.weldetro.smartset.listener.OnChildFragmentDMCGroupSelectInteraction;
import com.weldetro.smartset.listener.OnDMCGroupsDateSortingChangeListener;
import com.weldetro.smartset.listener.OnSingleDMCGroupLeavingInteractionListener;
import com.weldetro.smartset.ui.CardoConnectApplication;
import com.weldetro.smartset.utils.DMCGroupsDiffUtilCallback;
import com.weldetro.smartset.utils.DMCUtils;
import com.weldetro.smartset.utils.RealmDatabaseHelper;
import com.microsoft.appcenter.analytics.Analytics;

import java.util.List;

public class DMCGroupManagerActiveGroupsFragment extends Fragment
        implements OnSingleDMCGroupLeavingInteractionListener, OnChildFragmentDMCGroupSelectInteraction,
        OnDMCGroupsDateSortingChangeListener, GroupingRecordListener {

    @BindView(R.id.fragment_dmc_group_manager_groups_list)
    RecyclerView mGroupsRecyclerView;
    @BindView(R.id.fragment_dmc_group_manager_select_active_group_static_text)
    TextView mTopStaticText;
    @BindView(R.id.fragment_intercom_screen_dmc_group_manager_bottom_bar)
    LinearLayout mBottomButtonsBar;

    /**
     * Fetched once in onAttach from the helper singleton. It may be null, in which case no
     * grouping listener is registered and the list is built with the placeholder name.
     */
    private BluetoothHeadset mBluetoothHeadset;

    private DMCGroupsAdapter mGroupsAdapter;
    private boolean mCreateNewGroupAfterDMCResetFlag = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read here rather than in onCreateView because onCreateView uses it to choose how to
        // build the list, and onAttach runs first.
        mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        if (mBluetoothHeadset != null) {
            mBluetoothHeadset.addGroupingRecordListener(this);

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dmc_group_manager, container, false);
        ButterKnife.bind(this, root);
        // All three links must be non-null to reach a group header, and a missing headset, handler
        // or record falls back to the placeholder name. If a record exists but its header is null,
        // no adapter is built here at all.
        if (mBluetoothHeadset != null && mBluetoothHeadset.getServiceMessagesHandler() != null
                && mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord() != null) {
            initUIWithGroupingHeader(mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord());
        } else {
            initUIWithoutGroupingHeader();
        }
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Logs the screen only when the page becomes visible and an activity is attached, since
        // getString and setCurrentScreen need one. Calls made before attach are skipped, not
        // deferred.
        if ((CardoConnectApplication.getInstance().getFirebaseAnalytics() != null &&
                getActivity() != null) && isVisibleToUser) {
            CardoConnectApplication.getInstance().getFirebaseAnalytics()
                    .setCurrentScreen(getActivity(), getString(R.string.dmc_groups_event), null);
            Analytics.trackEvent(getString(R.string.dmc_groups_event));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the database registration made when the adapter was built. mGroupsAdapter is the
        // only registered adapter because each rebuild unregisters the previous one first.
        RealmDatabaseHelper.removeDmcDatabaseUpdateListener(mGroupsAdapter);
        if (mBluetoothHeadset != null) {
            mBluetoothHeadset.removeGroupingRecordListener(this);
        }
    }

    @Override
    public void onGroupLeaveCancel() {
        closeLastOpenedViewHolder();
    }

    @Override
    public void onGroupLeaveConfirm(int clickedViewPosition) {
        // The swiped row is closed before removal, while the adapter position still matches the
        // view holder being looked up.
        closeLastOpenedViewHolder();
        if (mGroupsAdapter != null) {
            mGroupsAdapter.removeGroupAtPosition(clickedViewPosition);
        }
    }

    @Override
    public void onChildFragmentEnterSelectMode() {
        if (mGroupsAdapter != null) {
            mGroupsAdapter.onSelectModeChange(true);
        }
        // Select mode swaps the header prompt and hides the bottom bar with INVISIBLE, so the list
        // keeps its layout space. Exiting select mode restores both.
        mTopStaticText.setText(R.string.dmcGroupManagerLeaveSelectGroupsToLeave);
        mBottomButtonsBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onChildFragmentExitSelectMode() {
        if (mGroupsAdapter != null) {
            mGroupsAdapter.onSelectModeChange(false);
        }
        mTopStaticText.setText(R.string.dmcGroupManagerMiscSelectGroup);
        mBottomButtonsBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDateSortingChanged(List<DMCGroupModel> newDMCGroupsData) {
        if (mGroupsAdapter == null) {
            return;
        }
        // Diffs the list passed in against a fresh read of the saved groups, with move detection
        // on, so rows reordered by date are reported as moves.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                new DMCGroupsDiffUtilCallback(newDMCGroupsData, RealmDatabaseHelper.getAllSavedDMCGroups()), true);
        // The adapter's data is replaced before dispatching, so the notify calls it receives
        // describe the list it now holds.
        mGroupsAdapter.setNewData(RealmDatabaseHelper.getAllSavedDMCGroups());
        diffResult.dispatchUpdatesTo(mGroupsAdapter);
    }

    @Override
    public void onChildFragmentLeaveButtonClicked() {
        if (mGroupsAdapter != null) {
            mGroupsAdapter.removeSelectedGroups();
        }
    }

    @Override
    public void onGroupingRecordListenerConnected(GroupingRecord groupingRecord) {
        // A record that arrives later rebuilds the adapter with that record's group header name.
        initUIWithGroupingHeader(groupingRecord);
    }

    @OnClick(R.id.fragment_intercom_screen_dmc_create_new_btn)
    protected void onCreateNewGroupBtnClick() {
        // When this user manages the current group, the delete packet is sent first. Start-master
        // is then posted 4500 ms later on a Handler bound to the calling UI thread, so the two
        // packets go out in that order. Otherwise start-master is sent at once.
        if (DMCUtils.checkIfIAmManagerInCurrentDMCGroup()) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCDeleteGroup());
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCStartMaster());
                }
            }, 4500);
        } else {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCStartMaster());
        }
    }

    @OnClick(R.id.fragment_intercom_screen_dmc_mute_btn)
    protected void onJoinGroupBtnClick() {
        // Only sends the join packet. No local state changes here.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCJoinGroup());
    }

    private void initUIWithGroupingHeader(GroupingRecord groupingRecord) {
        // With a null header nothing is rebuilt, so any existing adapter and its database
        // registration stay in place.
        if (groupingRecord.getGroupHeader() != null) {
            // The old adapter is unregistered before being replaced, so it stops receiving
            // database updates for a list it no longer backs.
            RealmDatabaseHelper.removeDmcDatabaseUpdateListener(mGroupsAdapter);
            mGroupsAdapter = new DMCGroupsAdapter(RealmDatabaseHelper.getAllSavedDMCGroups(),
                    getParentFragment(), this, groupingRecord.getGroupHeader().getName());
            //use a linear layout manager
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mGroupsRecyclerView.setLayoutManager(layoutManager);
            mGroupsRecyclerView.setAdapter(mGroupsAdapter);
            RealmDatabaseHelper.addDmcDatabaseUpdateListener(mGroupsAdapter);
        }
    }

    private void initUIWithoutGroupingHeader() {
        RealmDatabaseHelper.removeDmcDatabaseUpdateListener(mGroupsAdapter);
        // Same build as with a header, except the adapter gets a fixed placeholder string instead
        // of an active group name.
        mGroupsAdapter = new DMCGroupsAdapter(RealmDatabaseHelper.getAllSavedDMCGroups(),
                getParentFragment(), this, "no_active_group");
        //use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mGroupsRecyclerView.setLayoutManager(layoutManager);
        mGroupsRecyclerView.setAdapter(mGroupsAdapter);
        RealmDatabaseHelper.addDmcDatabaseUpdateListener(mGroupsAdapter);
    }

    private void closeLastOpenedViewHolder() {
        if (mGroupsAdapter != null) {
            // The adapter tracks the index of the last swiped-open row. RecyclerView returns null
            // when that position has no bound view holder, for example when it is scrolled off
            // screen, and then nothing is closed.
            DMCGroupsAdapter.DMCGroupViewHolder lastOpenedView = (DMCGroupsAdapter.DMCGroupViewHolder)
                    mGroupsRecyclerView.findViewHolderForAdapterPosition(mGroupsAdapter.getLastOpenedSwipeViewIndex());
            if (lastOpenedView != null) {
                lastOpenedView.closeSwipeLayout();
            }
        }
    }
}
