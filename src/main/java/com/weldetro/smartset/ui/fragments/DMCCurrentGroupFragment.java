/*
 * Shows the active DMC intercom group: its rider list, the group name, the user's role, and a
 * bottom bar with private chat, mute and bridge buttons. The fragment registers itself with the
 * Bluetooth headset for range, service-state, grouping-record and unicast events, and most of
 * these handlers redraw the buttons from DMCUtils. onAttach resolves the host interfaces and the
 * headset, onCreateView binds the views, draws the current state and registers the listeners, and
 * onDestroyView unregisters them. When a new private-chat rider is picked during an active chat,
 * STOP is sent first and the SET/START pair is deferred until the unicast service reports IDLE.
 * The group name EditText switches between a read-only label with its key listener removed and an
 * editable field.
 */
package com.weldetro.smartset.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.listeners.GroupingRecordListener;
import com.weldetro.bluetooth.listeners.OnRangeRidersListener;
import com.weldetro.bluetooth.listeners.ServiceStateListener;
import com.weldetro.bluetooth.listeners.UnicastRiderListener;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCBridge;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCMuteGroup;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCUnicast;
import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.bluetooth.packet.messeges.services.Status;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCGroupModel;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.DMCRidersBluetoothFragmentAdapter;
import com.weldetro.smartset.listener.OnActivityLayoutGrayOut;
import com.weldetro.smartset.listener.OnCurrentDMCGroupEnterListener;
import com.weldetro.smartset.listener.OnCurrentGroupBackInteraction;
import com.weldetro.smartset.listener.OnDMCAdapterInteractionListener;
import com.weldetro.smartset.listener.OnGroupCapacityChangedListener;
import com.weldetro.smartset.listener.OnPrivateChatSetListener;
import com.weldetro.smartset.ui.CardoConnectApplication;
import com.weldetro.smartset.utils.AnaliticsUtils;
import com.weldetro.smartset.utils.DMCUtils;
import com.weldetro.smartset.utils.RealmDatabaseHelper;

import java.util.List;
import java.util.Locale;

/**
 * The instance is handed to the rider adapter as its private-chat callback and registered with the
 * headset as a listener, so the same object receives both UI taps and headset events.
 */
public class DMCCurrentGroupFragment extends Fragment implements OnPrivateChatSetListener ,
        OnRangeRidersListener,OnGroupCapacityChangedListener, ServiceStateListener,
        GroupingRecordListener, UnicastRiderListener {

    /**
     * Stored in onAttach and used for colours, drawables, the adapter and the input manager, so
     * none of those helpers work before attach.
     */
    private Context context;
    /**
     * Created lazily by initRecyclerView on the first grouping record whose group is stored in
     * Realm; until then it is null, which several headset callbacks check for.
     */
    private DMCRidersBluetoothFragmentAdapter mDmcRidersAdapter;
    @BindView(R.id.fragment_intercom_screen_dmc_riders_rv) RecyclerView mRidersRecyclerView;
    @BindView(R.id.fragment_intercom_screen_dmc_group_capacity_text) TextView mGroupCapacityDecreasedText;
    @BindView(R.id.fragment_intercom_cancel_button) Button mEditGroupNameCancelBtn;
    @BindView(R.id.fragment_intercom_save_button) Button mEditGroupNameSaveBtn;
    @BindView(R.id.fragment_intercom_screen_dmc_group_name)EditText mDMCGroupNameTv;
    @BindView(R.id.fragment_intercom_screen_dmc_change_group_name_divider) View mEditGroupNameFieldDivider;
    @BindView(R.id.fragment_intercom_screen_dmc_delete_btn)ImageView mClearGroupNameFieldBtn;

    @BindView(R.id.fragment_intercom_screen_dmc_user_function_text) TextView mDMCUserFunctionTv;
    @BindView(R.id.fragment_intercom_screen_dmc_you_are_text) TextView mDMCUserFunctionStaticTv;
    @BindView(R.id.fragment_intercom_screen_dmc_group_counter_text) TextView mDMCGroupRidersCapacityTv;
    @BindView(R.id.fragment_intercom_screen_dmc_edit_group_btn) ImageView mEditGroupNameBtn;
    @BindView(R.id.fragment_intercom_screen_dmc_back_arrow) ImageView mBackArrowBtn;
    @BindView(R.id.fragment_intercom_screen_dmc_group_name_header_divider)View mBackArrowGroupNameDivider;

    @BindView(R.id.fragment_intercom_screen_dmc_private_chat_btn)LinearLayout mPrivateChatBtnLayout;
    @BindView(R.id.fragment_intercom_screen_dmc_private_chat_btn_icon)ImageView mPrivateChatBtnIcon;
    @BindView(R.id.fragment_intercom_screen_dmc_private_chat_btn_text)TextView mPrivateChatBtnText;

    @BindView(R.id.fragment_intercom_screen_dmc_mute_btn)LinearLayout mMuteBtnLayout;
    @BindView(R.id.fragment_intercom_screen_dmc_mute_btn_icon)ImageView mMuteBtnIcon;
    @BindView(R.id.fragment_intercom_screen_mute_btn_text)TextView mMuteBtnText;

    @BindView(R.id.fragment_intercom_screen_dmc_bridge_btn)LinearLayout mBridgeBtnLayout;
    @BindView(R.id.fragment_intercom_screen_dmc_bridge_btn_icon)ImageView mBridgeBtnIcon;
    @BindView(R.id.fragment_intercom_screen_dmc_bridge_btn_text)TextView mBridgeBtnText;

    /**
     * Rider most recently picked in onPrivateChatSetlistener; onServiceStateChanged reads it later
     * to send the deferred SET/START.
     */
    private Rider newPrivateChatRider;
    private BluetoothHeadset mBluetoothHeadset;
    /**
     * Group loaded from Realm whose id matches the grouping record's header name; null until such
     * a group is found, so the save, cancel and DONE paths check it.
     */
    private DMCGroupModel mCurrentGroup;
    private OnActivityLayoutGrayOut mOnIntercomActivityGrayOutListener;
    private OnDMCAdapterInteractionListener mOnDMCAdapterInteractionListener;
    /**
     * Resolved in setDMCFragmentClickInterfaces from the parent fragment, and the next field from
     * the parent fragment's activity.
     */
    private OnCurrentGroupBackInteraction mOnCurrentGroupBackArrowPressed;
    private OnCurrentDMCGroupEnterListener mOnCurrentDMCGroupEnterListener;
    /**
     * The EditText's original key listener, saved before it is set to null so
     * showEditGroupNameDialog can make the field editable again.
     */
    private KeyListener mDmcGroupNameKeyListener;
    /**
     * True while a switch to a different private-chat rider waits for the current chat to reach
     * IDLE; onServiceStateChanged clears it after sending SET/START.
     */
    private boolean setNewPrivateChatRiderAndStartPrivateChat = false;


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public DMCCurrentGroupFragment() {
    }

    /**
     * Host interfaces are resolved here, before onCreateView, because onCreateView calls
     * mOnCurrentDMCGroupEnterListener; the headset comes from the BluetoothHelper singleton and
     * may be null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        setDMCFragmentClickInterfaces();
        mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
    }

    /**
     * Order matters: views are bound before anything touches them, the current state is drawn from
     * the headset's cached records before listeners are added, and the host is told last that the
     * group screen is entered.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dmc_current_group, container, false);
        ButterKnife.bind(this,rootView);

        initDMCGroupNameListener();
        initFragmentStateOnStart();
        initHeadsetListeners();

        checkPrivateChatState();

        mOnCurrentDMCGroupEnterListener.onEnterActiveDMCGroup();

        return rootView;
    }

    /**
     * Mirrors onCreateView: listeners are removed so the headset stops calling handlers that touch
     * the now-destroyed views, and the host is told the group screen was left.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        removeHeadsetListeners();
        mOnCurrentDMCGroupEnterListener.onExitActiveDMCGroup();
    }

    @Override public void onResume() {
        super.onResume();
    }

    /**
     * Records a screen event only when the page becomes visible and both the analytics instance
     * and the activity exist.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(CardoConnectApplication.getInstance().getFirebaseAnalytics() != null && getActivity() != null && isVisibleToUser) {
            AnaliticsUtils.addScreenEventsToAnalitics(CardoConnectApplication.getInstance().getFirebaseAnalytics(),
                    getActivity(),getString(R.string.dmc_group_screen));
        }
    }

    /**
     * If a chat is active, STOP is sent (built with the newly picked rider) and, when that rider
     * differs by object identity from DMCUtils' private-chat rider, the switch is deferred via the
     * flag; picking the same rider while active sends only STOP. With no active chat, SET is sent
     * only for a different rider, and START always follows.
     */
    @Override public void onPrivateChatSetlistener(final Rider rider) {
        if(rider != null){
            newPrivateChatRider = rider;
            if(DMCUtils.isPrivateChatActive()) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCUnicast(newPrivateChatRider, DMCUnicast.Request.STOP));
                if(newPrivateChatRider != DMCUtils.getPrivateChatRider()) {
                    setNewPrivateChatRiderAndStartPrivateChat = true;
                }
            } else {
                if(rider != DMCUtils.getPrivateChatRider()){
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCUnicast(rider, DMCUnicast.Request.SET));
                }
                // START is posted 2000 ms later on a Handler bound to the calling thread's looper,
                // and is sent whether or not SET was needed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PacketHandler.sendPacketToHeadset(mBluetoothHeadset,new DMCUnicast(rider, DMCUnicast.Request.START));
                    }
                }, 2000);
            }
        }
    }

    @Override public void onPrivateChatStopListener(Rider rider) {
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset,new DMCUnicast(rider, DMCUnicast.Request.STOP));
    }

    /**
     * Sends only SET, without the START that onPrivateChatSetlistener adds.
     */
    @Override public void onFirstTimePrivateChatSetListener(Rider rider) {
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCUnicast(rider, DMCUnicast.Request.SET));
    }

    /**
     * Handles the deferred switch: on IDLE with the flag set, SET goes out if the rider differs,
     * START follows after 1000 ms, and the flag is cleared at once so later IDLE reports do not
     * repeat it.
     */
    @Override public void onServiceStateChanged(HeadsetStateHelper headsetStateHelper) {
        if (headsetStateHelper.getDMCUnicastRecord().getStatus() == Status.IDLE) {
            if (setNewPrivateChatRiderAndStartPrivateChat) {
                if (newPrivateChatRider != DMCUtils.getPrivateChatRider()) {
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCUnicast(newPrivateChatRider, DMCUnicast.Request.SET));
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // newPrivateChatRider is read when the Runnable runs, so a rider picked
                        // within that second is the one started.
                        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCUnicast(newPrivateChatRider, DMCUnicast.Request.START));
                    }
                }, 1000);
                setNewPrivateChatRiderAndStartPrivateChat = false;
            }
        } else {
            // Any non-IDLE unicast status redraws the whole rider list, once the adapter exists.
            if (mDmcRidersAdapter != null) {
                mDmcRidersAdapter.notifyDataSetChanged();
            }
        }
        // All three buttons are redrawn on every unicast status, IDLE or not.
        checkMuteState();
        checkPrivateChatState();
        checkBridgeState(headsetStateHelper);
    }

    /**
     * Ignored until both the list view and the adapter exist; after the adapter learns which rider
     * ids are in range, the private-chat button is redrawn because its enabled state depends on
     * its rider being in range.
     */
    @Override public void onRangeRidersId(List<Integer> ridersOnRangeIdList) {
        if(mRidersRecyclerView != null && mDmcRidersAdapter != null) {
            mDmcRidersAdapter.updateRidersOnRange(ridersOnRangeIdList);
            checkPrivateChatState();
            checkBridgeState(mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper());
        }
    }

    /**
     * Only capacities 4 and 10 produce a message, formatted with that number; for example 10 shows
     * the text with 10, while 6 hides the message.
     */
    @Override public void groupCapacityDecreased(int newGroupCapacity) {
        if (newGroupCapacity == 4) {
            mGroupCapacityDecreasedText.setText(String.format(
                    Locale.getDefault(),getString(R.string.dmcPairedGroupCapacityDecreased), 4));
            mGroupCapacityDecreasedText.setVisibility(View.VISIBLE);
        } else if (newGroupCapacity == 10) {
            mGroupCapacityDecreasedText.setText(String.format(
                    Locale.getDefault(),getString(R.string.dmcPairedGroupCapacityDecreased), 10));
            mGroupCapacityDecreasedText.setVisibility(View.VISIBLE);
        } else {
            mGroupCapacityDecreasedText.setVisibility(View.GONE);
        }
    }

    /**
     * Only shows the limit message; false does not hide it, so it stays until
     * groupCapacityDecreased receives a value other than 4 or 10.
     */
    @Override public void onFullGroup(boolean isFull) {
        if(isFull){
            mGroupCapacityDecreasedText.setText(getString(R.string.dmcPairedGroupCapacityLimit));
            mGroupCapacityDecreasedText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The header name serves as the group id; without a header nothing happens. The adapter is
     * refreshed here only for a non-empty group, but initDMCGroupLayout runs anyway and may create
     * the adapter or set its data again.
     */
    @Override public void onGroupingRecordListenerConnected(GroupingRecord record) {
        if(record.getGroupHeader() != null) {
            String id = record.getGroupHeader().getName();
            if(DMCUtils.checkIfGroupIsNotEmptyGroupById(id)) {
                if(mDmcRidersAdapter != null) {
                    mDmcRidersAdapter.setCurrentGroupId(id);
                    mDmcRidersAdapter.setData(record.getRiderList());
                }
            }
            initDMCGroupLayout(record);
            checkPrivateChatState();
        }
    }



    /**
     * After redrawing the button, the adapter (stored as mOnDMCAdapterInteractionListener by
     * initRecyclerView) is told so its rows reflect the new chat state.
     */
    @Override public void onUnicastRiderStarted(DMCUnicastService mDmcUnicast) {
        checkPrivateChatState();
        if(mOnDMCAdapterInteractionListener != null) {
            mOnDMCAdapterInteractionListener.onPrivateChatStateChange();
        }
    }

    /**
     * Acts only when a private-chat rider is available and the unicast service exists; it toggles,
     * sending STOP when the service is ACTIVE and START otherwise, for the rider held by the
     * private-chat service, and never sends SET.
     */
    @OnClick(R.id.fragment_intercom_screen_dmc_private_chat_btn) protected void onPrivateChatBtnClick() {
        if(DMCUtils.isPrivateChatRiderAvailable()
                && mBluetoothHeadset.getServiceMessagesHandler().getDMCUnicastService() != null) {
            if(mBluetoothHeadset.getServiceMessagesHandler().getDMCUnicastService().getStatus() == Status.ACTIVE) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset,
                        new DMCUnicast(mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider(), DMCUnicast.Request.STOP));
            } else {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset,
                        new DMCUnicast(mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider(), DMCUnicast.Request.START));
            }
        }
    }

    /**
     * Only sends the request; the button's look changes when checkMuteState runs on a later state
     * event.
     */
    @OnClick(R.id.fragment_intercom_screen_dmc_mute_btn) protected void onMuteBtnClick() {
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCMuteGroup());
    }

    @OnClick(R.id.fragment_intercom_screen_dmc_bridge_btn) protected void onBridgeBtnClick() {
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCBridge());
    }

    @OnClick(R.id.fragment_intercom_screen_dmc_edit_group_btn) protected void onEditGroupNameBtnClick() {
        showEditGroupNameDialog();
    }

    /**
     * Writes the name to Realm only when the headset has a grouping record with a header and a
     * group is loaded; the edit mode closes either way.
     */
    @OnClick(R.id.fragment_intercom_save_button) protected void onEditGroupNameSaveBtnClick() {
        if( mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord() != null
                && mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getGroupHeader() != null) {
            if(mCurrentGroup != null) {
                // No length check here: the TextWatcher already disables this button for an empty
                // field.
                RealmDatabaseHelper.updateGroupName(mCurrentGroup.getId(), mDMCGroupNameTv.getText().toString());
            }
        }
        hideEditGroupNameDialog();
    }

    /**
     * Restores the stored name so abandoned edits do not stay in the field.
     */
    @OnClick(R.id.fragment_intercom_cancel_button) protected void onEditGroupNameCancelBtnClick() {
        if (mCurrentGroup != null) {
            mDMCGroupNameTv.setText(mCurrentGroup.getName());
        }
        hideEditGroupNameDialog();
    }

    /**
     * Emptying the field fires the TextWatcher, which disables the save button.
     */
    @OnClick(R.id.fragment_intercom_screen_dmc_delete_btn) protected void onEditGroupNameClearGroupNameFieldBtnClick() {
        mDMCGroupNameTv.getText().clear();
    }

    /**
     * The field is enabled only in edit mode, so taps on the read-only label do nothing.
     */
    @OnClick(R.id.fragment_intercom_screen_dmc_group_name) protected void onDmcGroupNameClick() {
        if(mDMCGroupNameTv.isEnabled()) {
            mDMCGroupNameTv.requestFocusFromTouch();
        }
    }

    @OnClick(R.id.fragment_intercom_screen_dmc_back_arrow) protected void onBackArrowPressed() {
        mOnCurrentGroupBackArrowPressed.onBackArrowPressed();
    }


    // --------------------------- OnClick listeners init and remove ------------
    private void setDMCFragmentClickInterfaces(){
        // The activity is cast to the gray-out listener, the parent fragment to the back handler,
        // and the parent's activity to the group-enter listener. On ClassCastException the casts
        // already done keep their values, the rest stay null, and the error is only logged.
        try{
            mOnIntercomActivityGrayOutListener = (OnActivityLayoutGrayOut)getActivity();
            mOnCurrentGroupBackArrowPressed = (OnCurrentGroupBackInteraction)getParentFragment();
            mOnCurrentDMCGroupEnterListener = (OnCurrentDMCGroupEnterListener) getParentFragment().getActivity();
        } catch(ClassCastException ex){
            Log.e(getTag(),"Class " + getActivity().getLocalClassName() +
                    " must implement correct listener. Please refer to the logs for more information.");
            ex.printStackTrace();
        }
    }

    // --------------------------- BTs listeners init and remove --------------
    private void initHeadsetListeners() {
        // Each add has a matching remove in removeHeadsetListeners; with no headset neither runs.
        if (mBluetoothHeadset != null) {
            mBluetoothHeadset.addOnRangeRidersListeners(this);
            mBluetoothHeadset.addServiceStateListeners(this);
            mBluetoothHeadset.addGroupingRecordListener(this);
            mBluetoothHeadset.addUnicastRiderListener(this);
        }
    }

    private void removeHeadsetListeners() {
        if (mBluetoothHeadset != null) {
            mBluetoothHeadset.removeOnRangeRidersdListener(this);
            mBluetoothHeadset.removeServiceStateListener(this);
            mBluetoothHeadset.removeGroupingRecordListener(this);
            mBluetoothHeadset.removeUnicastRiderListener(this);
        }
    }


    // ------------------------- Layout Init & actions handlers --------------
    private void initFragmentStateOnStart() {
        // Buttons are drawn only when the headset has a state helper; the group layout is built
        // from the cached grouping record if there is one. The name field is made read-only last,
        // which also saves its key listener for later editing.
        if (mBluetoothHeadset != null) {
            if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
                checkBridgeState(mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper());
                checkMuteState();
                checkPrivateChatState();
            }
        }
        if (mBluetoothHeadset != null && mBluetoothHeadset.getServiceMessagesHandler() != null) {
            GroupingRecord currentGroupingRecord = mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord();
            if (currentGroupingRecord != null) {
                initDMCGroupLayout(currentGroupingRecord);
            }
        }

        setDMCGroupNameKeyListenerOnStart();
    }

    /**
     * Active look: blue ripple, white icon and text, still clickable.
     */
    private void setBottomBarButtonActive(LinearLayout layout, ImageView imageIcon, TextView tvText) {
        layout.setBackgroundResource(R.drawable.ripple_effect_blue_straight);
        layout.setEnabled(true);
        imageIcon.setColorFilter(ContextCompat.getColor(context, R.color.backgroundWhite));
        tvText.setTextColor(ContextCompat.getColor(context, R.color.backgroundWhite));
    }

    /**
     * Inactive look: plain ripple, turquoise icon, dark grey text, still clickable.
     */
    private void setBottomBarButtonUnactive(LinearLayout layout, ImageView imageIcon, TextView tvText) {
        layout.setBackgroundResource(R.drawable.ripple_effect_straight);
        layout.setEnabled(true);
        imageIcon.setColorFilter(ContextCompat.getColor(context, R.color.turquoiseBlue));
        tvText.setTextColor(ContextCompat.getColor(context, R.color.darkGrayElements));
    }

    /**
     * Grayed-out look: warm grey icon and text, and the layout is disabled so taps do not reach
     * its click handler.
     */
    private void setBottomBarButtonGrayedOut(LinearLayout layout, ImageView imageIcon, TextView tvText) {
        layout.setBackgroundResource(R.drawable.ripple_effect);
        layout.setEnabled(false);
        imageIcon.setColorFilter(ContextCompat.getColor(context, R.color.warmGrey));
        tvText.setTextColor(ContextCompat.getColor(context, R.color.warmGrey));
    }

    /**
     * The header name is looked up as a Realm group id; if no stored group matches, nothing
     * changes and mCurrentGroup keeps its previous value.
     */
    private void initDMCGroupLayout(GroupingRecord record){
        if(record.getGroupHeader() != null && (RealmDatabaseHelper.getGroupWithId(record.getGroupHeader().getName()) != null)) {
            mCurrentGroup = RealmDatabaseHelper.getGroupWithId(record.getGroupHeader().getName());

            // mCurrentGroup must be set first because both the adapter constructor and the header
            // read it.
            initRecyclerView(record);
            initGroupHeader();
        }
    }

    /**
     * The role label follows the stored manager flag; the counter shows the size of the stored
     * group's rider list, or "0" when that list is null.
     */
    private void initGroupHeader() {
        if(mCurrentGroup.isManager()) {
            mDMCUserFunctionTv.setText(R.string.dmcPairedGroupManager);
        } else {
            mDMCUserFunctionTv.setText(R.string.dmcPairedGroupMember);
        }
        mDMCGroupNameTv.setText(mCurrentGroup.getName());
        if(mCurrentGroup.getRidersList() != null) {
            mDMCGroupRidersCapacityTv.setText(String.valueOf(mCurrentGroup.getRidersList().size()));
        } else {
            mDMCGroupRidersCapacityTv.setText("0");
        }
    }

    /**
     * The first call builds the adapter from the record's riders, the stored private-chat address
     * and group id, with this fragment as callback. Later calls only replace its data, passing
     * DMCUtils' private-chat rider when one exists. A fresh layout manager is set each time, and
     * the adapter becomes the interaction listener.
     */
    private void initRecyclerView(GroupingRecord currentGroupingRecord) {
        if (mDmcRidersAdapter == null) {
            mDmcRidersAdapter = new DMCRidersBluetoothFragmentAdapter(context,
                    currentGroupingRecord.getRiderList(), this, mCurrentGroup.getPrivateChatRiderBluetoothAdress(),this, mCurrentGroup.getId());
        } else {
            if (DMCUtils.getPrivateChatRider() != null) {
                mDmcRidersAdapter.setData(currentGroupingRecord.getRiderList(), DMCUtils.getPrivateChatRider());
            } else {
                mDmcRidersAdapter.setData(currentGroupingRecord.getRiderList());
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRidersRecyclerView.setLayoutManager(layoutManager);
        mRidersRecyclerView.setAdapter(mDmcRidersAdapter);
        mOnDMCAdapterInteractionListener = mDmcRidersAdapter;
    }

    /**
     * Swaps the header into edit mode: role, edit and back controls hide, save/cancel/clear
     * appear. The saved key listener makes the field editable, the keyboard is shown, ellipsis is
     * removed so the full name shows, and the cursor goes to the end. The activity and rider list
     * are grayed out last.
     */
    private void showEditGroupNameDialog() {
        mEditGroupNameFieldDivider.setVisibility(View.VISIBLE);
        mEditGroupNameSaveBtn.setVisibility(View.VISIBLE);
        mEditGroupNameCancelBtn.setVisibility(View.VISIBLE);
        mClearGroupNameFieldBtn.setVisibility(View.VISIBLE);

        mDMCUserFunctionTv.setVisibility(View.GONE);
        mDMCUserFunctionStaticTv.setVisibility(View.GONE);
        mEditGroupNameBtn.setVisibility(View.GONE);
        mBackArrowBtn.setVisibility(View.GONE);
        mBackArrowGroupNameDivider.setVisibility(View.GONE);

        mDMCGroupNameTv.setEnabled(true);
        mDMCGroupNameTv.setKeyListener(mDmcGroupNameKeyListener);
        mDMCGroupNameTv.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(mDMCGroupNameTv,0);
        mDMCGroupNameTv.setEllipsize(null);
        mDMCGroupNameTv.setSelection(mDMCGroupNameTv.getText().length());

        grayOutActivityLayout();
    }

    /**
     * Exact reverse of showEditGroupNameDialog; setting the key listener to null makes the field
     * read-only again.
     */
    private void hideEditGroupNameDialog() {
        mEditGroupNameFieldDivider.setVisibility(View.GONE);
        mEditGroupNameSaveBtn.setVisibility(View.GONE);
        mEditGroupNameCancelBtn.setVisibility(View.GONE);
        mClearGroupNameFieldBtn.setVisibility(View.GONE);

        mDMCUserFunctionTv.setVisibility(View.VISIBLE);
        mDMCUserFunctionStaticTv.setVisibility(View.VISIBLE);
        mEditGroupNameBtn.setVisibility(View.VISIBLE);
        mBackArrowBtn.setVisibility(View.VISIBLE);
        mBackArrowGroupNameDivider.setVisibility(View.VISIBLE);

        mDMCGroupNameTv.setEnabled(false);
        mDMCGroupNameTv.setKeyListener(null);
        mDMCGroupNameTv.setEllipsize(TextUtils.TruncateAt.END);

        defaultStateActivityLayout();
    }

    /**
     * Asks the host activity and, once the adapter exists, the rider list to gray out.
     */
    private void grayOutActivityLayout() {
        mOnIntercomActivityGrayOutListener.onActivityLayoutGrayOut();
        if(mOnDMCAdapterInteractionListener != null) {
            mOnDMCAdapterInteractionListener.onRidersListGrayOut();
        }
    }

    private void defaultStateActivityLayout() {
        if(mOnIntercomActivityGrayOutListener != null) {
            mOnIntercomActivityGrayOutListener.onActivityLayoutNormalState();
        }
        if(mOnDMCAdapterInteractionListener != null) {
            mOnDMCAdapterInteractionListener.onRidersListDefaultState();
        }
    }


    /**
     * DONE saves only names longer than one character, with a group loaded. For example "A" is
     * consumed and nothing happens, while "AB" is saved and edit mode closes. Returning true keeps
     * the editor's default DONE handling from running; other actions return false.
     */
    private void initDMCGroupNameListener() {
        mDMCGroupNameTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    if(mDMCGroupNameTv.getText().length() > 1 && mCurrentGroup != null) {
                        RealmDatabaseHelper.updateGroupName(mCurrentGroup.getId(),mDMCGroupNameTv.getText().toString());
                        hideEditGroupNameDialog();
                    }
                    return true;
                }
                return false;
            }
        });

        // The save button is enabled from one character on, while the keyboard DONE path above
        // needs two.
        mDMCGroupNameTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() < 1){
                    mEditGroupNameSaveBtn.setEnabled(false);
                    mEditGroupNameSaveBtn.setBackground(ContextCompat.getDrawable(context,R.drawable.grayed_out_button));
                } else {
                    mEditGroupNameSaveBtn.setEnabled(true);
                    mEditGroupNameSaveBtn.setBackground(ContextCompat.getDrawable(context,R.drawable.cerulean_button_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Keeps the keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Must capture the key listener before nulling it, otherwise showEditGroupNameDialog would
     * restore null and the field could not be edited.
     */
    private void setDMCGroupNameKeyListenerOnStart(){
        mDmcGroupNameKeyListener = mDMCGroupNameTv.getKeyListener();
        mDMCGroupNameTv.setEnabled(false);
        mDMCGroupNameTv.setKeyListener(null);
        mDMCGroupNameTv.setEllipsize(TextUtils.TruncateAt.END);
    }

    //------------------------- States check ------------------------

    private void checkPrivateChatState(){
        // Three states: an active chat shows as active; otherwise the button stays clickable if
        // the chat rider is in range and is grayed out if not.
        if(DMCUtils.isPrivateChatActive()){
            setBottomBarButtonActive(mPrivateChatBtnLayout,mPrivateChatBtnIcon,mPrivateChatBtnText);
        } else {
            if(DMCUtils.isPrivateChatRiderOnRange()) {
                setBottomBarButtonUnactive(mPrivateChatBtnLayout, mPrivateChatBtnIcon, mPrivateChatBtnText);
            } else {
                setBottomBarButtonGrayedOut(mPrivateChatBtnLayout, mPrivateChatBtnIcon, mPrivateChatBtnText);
            }
        }
    }

    /**
     * While muted the button is drawn active with the unmute icon and label, so it shows the
     * action a tap will perform.
     */
    private void checkMuteState(){
        if(DMCUtils.isCurrentGroupMuted()){
            setBottomBarButtonActive(mMuteBtnLayout,mMuteBtnIcon,mMuteBtnText);
            mMuteBtnIcon.setImageResource(R.drawable.ic_unmute);
            mMuteBtnText.setText(R.string.dmcActionsUnmute);
        } else {
            setBottomBarButtonUnactive(mMuteBtnLayout,mMuteBtnIcon,mMuteBtnText);
            mMuteBtnIcon.setImageResource(R.drawable.ic_mute);
            mMuteBtnText.setText(R.string.dmcActionsMute);
        }
    }

    /**
     * A disabled bridge grays the button out; when enabled, it is drawn active or inactive
     * depending on whether the bridge is active for this headset state.
     */
    private void checkBridgeState(HeadsetStateHelper headsetStateHelper){
        if(DMCUtils.isBridgeEnabled()) {
            if(DMCUtils.isBridgeActive(headsetStateHelper, mBluetoothHeadset)) {
                setBottomBarButtonActive(mBridgeBtnLayout, mBridgeBtnIcon, mBridgeBtnText);
            } else {
                setBottomBarButtonUnactive(mBridgeBtnLayout,mBridgeBtnIcon,mBridgeBtnText);
            }
        } else {
            setBottomBarButtonGrayedOut(mBridgeBtnLayout,mBridgeBtnIcon,mBridgeBtnText);
        }
    }

}
