/*
 * Runs the intercom screen. A view pager holds a DMC page at index 0 when the headset's PPF config
 * reports DMC, followed by a Bluetooth page; without DMC, the Bluetooth page is the only one. The
 * page shown follows the headset's DMC mode flag, not tab taps. Headset callbacks for settings,
 * service state, disconnect status, connected channels and group notifications arrive here. The
 * activity turns them into packets sent through PacketHandler, and into calls on the two fragments
 * through interface fields bound in onCreate. Tab touches decide whether a mode switch first needs
 * a confirmation or must first end calls, chats, bridges, music or FM. Three CountDownTimers and
 * delayed Handler posts space out packets and turn missing headset responses into busy dialogs.
 */
package com.weldetro.smartset.ui.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.listeners.ConnectedChannelsListener;
import com.weldetro.bluetooth.listeners.GroupNotificationListener;
import com.weldetro.bluetooth.listeners.GroupingRecordListener;
import com.weldetro.bluetooth.listeners.ServiceStateListener;
import com.weldetro.bluetooth.listeners.SettingsResponse;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCBridge;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCDeleteGroup;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCMuteGroup;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCUnicast;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCtoICSwitch;
import com.weldetro.bluetooth.packet.messeges.fm.FMPower;
import com.weldetro.bluetooth.packet.messeges.intercom.ICEndCall;
import com.weldetro.bluetooth.packet.messeges.intercom.ICPairNonCardoRider;
import com.weldetro.bluetooth.packet.messeges.intercom.ICPairRider;
import com.weldetro.bluetooth.packet.messeges.intercom.ICResetPairedDevice;
import com.weldetro.bluetooth.packet.messeges.intercom.ICStartChannelCall;
import com.weldetro.bluetooth.packet.messeges.intercom.ICStartConference;
import com.weldetro.bluetooth.packet.messeges.music.PlayStopMusic;
import com.weldetro.bluetooth.packet.messeges.services.DisconnectService;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.bluetooth.packet.messeges.services.Status;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCBridgeRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCGroupModel;
import com.weldetro.bluetooth.packet.messeges.services.modules.ICRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.configs.PPFConfig;
import com.weldetro.smartset.BluetoothPairingService;
import com.weldetro.smartset.PairingType;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.IntercomActivityViewPagerAdapter;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.custom_view.NonSwipeableViewPager;
import com.weldetro.smartset.custom_view.PairBluetoothRiderBottomSheetDialogFragment;
import com.weldetro.smartset.custom_view.PairMoreDMCRidersBottomSheet;
import com.weldetro.smartset.custom_view.ResetAllChannelsBottomSheetDialogFragment;
import com.weldetro.smartset.custom_view.TabLayoutView;
import com.weldetro.smartset.listener.OnActivityLayoutGrayOut;
import com.weldetro.smartset.listener.OnBluetoothFragmentUpdateChannelsState;
import com.weldetro.smartset.listener.OnBridgePairingInterceptListener;
import com.weldetro.smartset.listener.OnCallOrConferenceStartClickListener;
import com.weldetro.smartset.listener.OnChannelStateListener;
import com.weldetro.smartset.listener.OnCurrentDMCGroupEnterListener;
import com.weldetro.smartset.listener.OnDMCGroupLeaveSelectListener;
import com.weldetro.smartset.listener.OnDMCGroupSelectListener;
import com.weldetro.smartset.listener.OnDMCGroupsSelectModeActivityFragmentInteraction;
import com.weldetro.smartset.listener.OnDeviceConnectedSetViewHolderUnactiveListener;
import com.weldetro.smartset.listener.OnFinishIntercomActivityListener;
import com.weldetro.smartset.listener.OnFragmentBackPressedInteractionListener;
import com.weldetro.smartset.listener.OnHintAppearListener;
import com.weldetro.smartset.listener.OnMultipleGroupsRemovingShowDialogListener;
import com.weldetro.smartset.listener.OnPairingButtonClickedListener;
import com.weldetro.smartset.listener.OnResetAllChannelsClickListener;
import com.weldetro.smartset.ui.dialog.SearchingGroupDialog;
import com.weldetro.smartset.ui.fragments.IntercomScreenBluetoothFragment;
import com.weldetro.smartset.ui.fragments.IntercomScreenDMCFragment;
import com.weldetro.smartset.utils.AppConstants;
import com.weldetro.smartset.utils.BluetoothUtils;
import com.weldetro.smartset.utils.DMCUtils;
import com.weldetro.smartset.utils.HeadsetAudioUtils;
import com.weldetro.smartset.utils.IntercomActivityHelpers;
import com.weldetro.smartset.utils.SharedPreferenceUtils;
import com.weldetro.smartset.utils.StringUtils;

import java.util.List;
import java.util.Locale;

/**<h1>Intercom Activity </h1>
 * <p>This Activity hosts the DMC and Bluetooth intercom fragments in a view pager and shows the one
 * matching the current device mode.
 * It listens to headset updates and forwards events to the fragments through their interfaces. </p>
 */
public class IntercomActivity extends BaseActivity implements SettingsResponse, ServiceStateListener,
        ConnectedChannelsListener, OnBluetoothFragmentUpdateChannelsState,
        OnCallOrConferenceStartClickListener, OnActivityLayoutGrayOut, OnResetAllChannelsClickListener,
        OnDMCGroupLeaveSelectListener, OnDMCGroupSelectListener, GroupNotificationListener,
        GroupingRecordListener, OnCurrentDMCGroupEnterListener, OnFinishIntercomActivityListener,
        OnBridgePairingInterceptListener, OnPairingButtonClickedListener {
    /**
     * Its page is set only in checkDMCBluetoothMode: index 0 when the headset is in DMC mode and
     * index 1 otherwise.
     */
    @BindView(R.id.activity_intercom_view_pager)
    NonSwipeableViewPager mViewPager;

    /**
     * Its tab strip (child 0) holds one touch-intercepting view per tab, which is why several
     * methods reach into getChildAt(0) by index.
     */
    @BindView(R.id.activity_intercom_tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.activity_intercom_material_toolbar_view)
    MaterialToolbarView mToolbarView;

    /**
     * Visible only while DMC group selection mode is on. Its label, colour and enabled state come
     * from onDMCSelectedGroupsCapacityChange, and a click goes to onLeaveButtonClick.
     */
    @BindView(R.id.activity_intercom_leave_text)
    TextView mLeaveDMCGroupsCounterView;

    /**
     * True between showMultipleDMCGroupsSelectionLayout and hideMultipleDMCGroupsSelectionLayout.
     * While it is set, back press and a switch to Bluetooth mode leave selection mode first.
     */
    private boolean dmcGroupsSelectMode;
    /**
     * Both pairing flags are overwritten on every disconnect report in
     * onDisconnectStatusListenner. A report with any other status clears them both.
     */
    private boolean deviceDisconnectedDueToChannelsReset;
    /**
     * Read by the Bluetooth busy-call timer, so a disconnect caused by pairing does not produce a
     * "rider busy" dialog.
     */
    private boolean deviceWasPairing;

    /**
     * Same list object the DMC fragment passes in, not a copy. It stays null until the first
     * selection callback, which onLeaveButtonClick guards against.
     */
    private List<DMCGroupModel> currentSelectedGroups;

    /**
     * Both fragments are created once in onCreate. They are cast to the listener interfaces in
     * initFragmentListeners, so each must implement those interfaces or the cast throws.
     */
    private Fragment mBluetoothFragment;
    private Fragment mDMCFragment;

    /**
     * These dialogs are built once in initDialogs and reused; only the busy dialogs and the
     * Bluetooth-to-DMC confirmation are built fresh on each use.
     */
    private MaterialDialog mResetChannelsProcessMaterialDialog;
    private MaterialDialog mDMCToBluetoothActivePrivateChatAlert;
    private MaterialDialog mDMCToBluetoothActiveBridgeAlert;
    private MaterialDialog mIntercomModeSwitchDialog;
    private MaterialDialog mLeaveSelectedGroupsDialog;
    private MaterialDialog mUnsuccessfulPairingDialog;

    /**
     * Created in initDialogs and shown later by tag from the toolbar's right icon.
     * checkDMCBluetoothMode null-checks the reset sheet because it can run before initDialogs has
     * assigned it.
     */
    private ResetAllChannelsBottomSheetDialogFragment mResetAllChannelsBottomSheetDialog;
    private SearchingGroupDialog mSearchingGroupDialog;
    private PairMoreDMCRidersBottomSheet mPairMoreRidersBottomSheet;
    private PairBluetoothRiderBottomSheetDialogFragment mPairBottomSheetDialog;

    /**
     * The DMC tab view exists only when DMC is supported (initTabLayout creates it only then), so
     * every use of mTabLayoutDmcView is guarded by the same mPPFConfig check.
     */
    private TabLayoutView mTabLayoutBluetoothView;
    private TabLayoutView mTabLayoutDmcView;

    /**
     * Stays null if the headset had no configs when the activity was created. Every DMC check in
     * this class treats null as "no DMC support".
     */
    private PPFConfig mPPFConfig;

    /**
     * Recall flags set by onSetRecallFlag. On the next Bluetooth-mode service state change,
     * checkBluetoothChannelRecallNeed sends a call on each flagged channel and clears all three.
     */
    private boolean doRecallOnChannelA = false;
    private boolean doRecallONChannelB = false;
    private boolean doRecallONChannelC = false;
    /**
     * Set when the switch to DMC must wait for FM, music or a Bluetooth call to stop.
     * switchToDMCModeIfNeed consumes it once the headset reports headsetConnected.
     */
    private boolean switchToDMCAfterStoppingSomeAction = false;
    /**
     * Carries the delayed tab re-enable. onDestroy removes everything posted on it, but the fresh
     * Handlers created elsewhere in this class are not covered by that cleanup.
     */
    private final Handler mHandler = new Handler();

    /*----------Main listeners for interaction between fragments and activity----------*/
    private OnChannelStateListener mChannelStateListener;
    private OnHintAppearListener mOnHintAppearListener;
    private OnDeviceConnectedSetViewHolderUnactiveListener mOnDeviceConnectedViewHolderListener;
    private OnDMCGroupsSelectModeActivityFragmentInteraction mOnDMCGroupsSelectModeActivityFragmentInteraction;
    private OnMultipleGroupsRemovingShowDialogListener mOnMultipleGroupsRemovingShowDialogListener;
    private OnFragmentBackPressedInteractionListener mBluetoothBackInteractionListener;
    /*---------------------------------------------------------------------------------*/

    /*----------Block of timers used in checking bluetooth and DMC intercom processes----------*/
    //Timer for checking if call on Bluetooth channel was unsuccessful or not
    CountDownTimer mBluetoothUnsuccessCallTimer = new CountDownTimer(7000, 1000) {
        // Only onFinish matters, so the timer acts as a single 7 second timeout; it is started on
        // icStateConnecting and cancelled on icStateActive.
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Skips the dialog when another window such as a dialog has focus. A disconnect
            // reported for pairing also suppresses it, because deviceWasPairing is then true.
            if (hasWindowFocus()) {
                if (!deviceWasPairing) {
                    // The dialog names the channel stored as last clicked, and its retry button
                    // calls that same channel again.
                    showUnsuccessfulBluetoothCallDialog(SharedPreferenceUtils.getLastClickedChannel(getApplicationContext()));
                }
            }
        }
    };

    //Timer for checking if call on Bluetooth-DMC is unsuccessful or not
    CountDownTimer mDMCBridgeUnsuccessTimer = new CountDownTimer(7000, 1000) {
        // Same 7 second timeout pattern as the Bluetooth call timer, but it is driven by
        // startICTimerOnDMCBridge while the headset is in DMC mode.
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Only the window-focus check applies here; unlike the Bluetooth timer, the pairing
            // flag is not consulted.
            if (hasWindowFocus()) {
                showUnsuccessfulBridgeCallDialog();
            }
        }
    };

    /**
     * Auto-closes the mode-switch progress dialog 5 seconds after the latest
     * showIntercomModeSwitchDialog call, unless the settings response has already replaced the
     * screen state.
     */
    CountDownTimer mIntercomSwitchDialogTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // isActive comes from BaseActivity. The dialog is cancelled only when the activity
            // reports itself active and the dialog is still showing.
            if (isActive() && (mIntercomModeSwitchDialog != null)) {
                if (mIntercomModeSwitchDialog.isShowing()) {
                    mIntercomModeSwitchDialog.cancel();
                }
            }
        }
    };
    /*---------------------------------------------------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercom);
        // Binding must happen before any init method because they all touch the @BindView fields.
        ButterKnife.bind(this);

        //Initializing appropriate PPF config, for checking whether DMC is supported
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            // The PPF config decides whether the DMC page, the DMC tab and the pan soft-input mode
            // exist.
            mPPFConfig = mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig();
        }

        // Fragments must exist before initFragmentListeners casts them and before initViewPager
        // adds them to the adapter.
        mBluetoothFragment = new IntercomScreenBluetoothFragment();
        mDMCFragment = new IntercomScreenDMCFragment();

        // Order matters: listeners first so headset callbacks can reach the fragments; the toolbar
        // next so initThreeDotsButton can override its initial gray state; and initUI last because
        // it builds tabs that the mode check recolours.
        initFragmentListeners();
        initMaterialToolbarView();
        initHeadsetListeners();
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void removeAllFragmentsFromBackstackWhenActivityRecreates() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragmentManager.getFragments().contains(mBluetoothFragment)) {
            fragmentTransaction.remove(mBluetoothFragment).commit();
        }
        if (fragmentManager.getFragments().contains(mDMCFragment)) {
            fragmentTransaction.remove(mDMCFragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the headset so channel and group callbacks stop reaching a destroyed
        // activity.
        removeHeadsetListeners();
        // Cancelling all three timers prevents a pending onFinish from building or cancelling
        // dialogs after destruction.
        mBluetoothUnsuccessCallTimer.cancel();
        mDMCBridgeUnsuccessTimer.cancel();
        mIntercomSwitchDialogTimer.cancel();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Selection mode takes priority: back first leaves group selection without closing the
        // screen.
        if (dmcGroupsSelectMode) {
            hideMultipleDMCGroupsSelectionLayout();
        } else if (!DMCUtils.isDMCModeActive()) {
            // In Bluetooth mode the fragment decides what back means, for example closing its own
            // state, instead of the activity finishing directly.
            mBluetoothBackInteractionListener.onBackPressedInteraction();
        } else {
            // In DMC mode outside selection, back closes the screen with the fade transition.
            onFinishActivity();
        }
    }

    @Override
    public void onNameUpdateListener(String name) {
        super.onNameUpdateListener(name);
        // The fragment is told to refresh its connected-device row after the base class handles
        // the new name.
        if (mOnDeviceConnectedViewHolderListener != null) {
            mOnDeviceConnectedViewHolderListener.onDeviceConnectedViewHolderInteraction();
        }
    }

    @Override
    public void onSuccessSettings(HeadsetConfigsHelper headsetConfigsHelper) {
        super.onSuccessSettings(headsetConfigsHelper);
        // Moves the pager and toolbar to whichever mode the new settings report, so a finished
        // mode switch becomes visible here.
        checkDMCBluetoothMode(headsetConfigsHelper);
        // Restores normal colours first, then disables the tabs for 7 seconds. In the reverse
        // order, the normal-state call would re-enable the tabs at once.
        onActivityLayoutNormalState();
        setTabLayoutUnavailableAfterModeSwitchWithDelay();
    }

    @Override
    public void onError(Exception e) {
        // Settings errors are only printed; the screen keeps its current mode and colours.
        e.printStackTrace();
    }

    @Override
    public void onServiceStateChanged(HeadsetStateHelper stateHelper) {
        // The base class runs first, then the mode-specific handling below; nothing happens
        // without configs or a pack-talk toggle config.
        super.onServiceStateChanged(stateHelper);
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            if (mBluetoothHeadset.getHeadsetConfigsHelper().getPackTalkToogleConfig() != null) {
                // In DMC mode, only the bridge timeout and the group-searching dialog respond to
                // state changes; Bluetooth channel handling is skipped.
                if (mBluetoothHeadset.getHeadsetConfigsHelper().getPackTalkToogleConfig().isDMCModeEnabled()) {
                    startICTimerOnDMCBridge(stateHelper);
                    // The grouping dialog is shown or dismissed only when BaseActivity reports the
                    // activity active, so a fragment transaction is not attempted in the
                    // background.
                    if (isActive())
                        IntercomActivityHelpers.initOrDismissGroupingDialog(stateHelper, getSupportFragmentManager(), mSearchingGroupDialog);
                } else {
                    // In Bluetooth mode the order is: channel states and hints, button lock and
                    // call timer, queued recalls, then a pending switch to DMC, which sends its
                    // packet only when the state is headsetConnected.
                    checkBluetoothChannelsCallState(stateHelper);
                    disableOrEnableBluetoothFragmentButtonsInteractions(stateHelper);
                    checkBluetoothChannelRecallNeed();
                    switchToDMCModeIfNeed(stateHelper);
                }
            }
        }
    }

    //Delayed check for unsuccessful free channel pairing
    private void checkIfFreeChannelUnsuccessfullyWithDelay() {
        Handler handler = mHandler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkIfFreeChannelUnsuccessfullyPaired();
            }
        }, 400);
    }

    @Override
    public void onDisconnectStatusListenner(DisconnectService.DisconnectStatus disconnectStatus) {
        super.onDisconnectStatusListenner(disconnectStatus);
        //If headset sends info, that it disconnected due to conference - shows conference hint on bluetooth fragment
        if (disconnectStatus == DisconnectService.DisconnectStatus.conference) {
            mOnHintAppearListener.onStartConference();
            mChannelStateListener.disconnectByConference();
        } else if (disconnectStatus == DisconnectService.DisconnectStatus.resetPairing) {
            // A disconnect for a pairing reset disables the three-dots icon until
            // onChannelConnected enables it again.
            mToolbarView.setRightIconColorFilter(R.color.warmGrey);
            mToolbarView.setRightIconAvailability(false);
        }

        // Both flags are recomputed from this single status. For example, a pairing status sets
        // deviceWasPairing true and the reset flag false.
        deviceDisconnectedDueToChannelsReset = (disconnectStatus == DisconnectService.DisconnectStatus.resetPairing);
        deviceWasPairing = (disconnectStatus == DisconnectService.DisconnectStatus.pairing);
    }

    @Override
    public void onChannelConnected(O2OConnectivityService o2OConnectivityService) {
        // The fragment shows the new channel's pairing state first, then every channel's call
        // state is redrawn from the current headset state.
        mChannelStateListener.channelPairingStateActive(o2OConnectivityService);
        checkBluetoothChannelsCallState(mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper());
        // Any connected channel makes the reset menu meaningful, so the right icon is enabled.
        mToolbarView.setRightIconColorFilter(R.color.darkGrayElements);
        mToolbarView.setRightIconAvailability(true);
    }

    @Override
    public void onUpdateChannelsState() {
        // Ignored in DMC mode, and ignored when no Bluetooth record is available, so a missing IC
        // record is not read.
        if (!DMCUtils.isDMCModeActive()) {
            if (BluetoothUtils.isBluetoothRecordAvailable())
                checkBluetoothChannelsCallState(mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper());
        }
    }

    @Override
    public void onConferenceWithOneActiveRiderStart(Channel activeChannel) {
        // With only one active rider, a plain channel call is started instead of a conference.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartChannelCall(activeChannel));
    }

    @Override
    public void onConferenceStart(Channel lastClickedChannel, Channel activeChannel) {
        // Both channels are sent: the one just tapped and the one already in a call.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartConference(lastClickedChannel, activeChannel));
    }

    @Override
    public void onSetRecallFlag(Channel channel) {
        // Each channel sets its own flag and the flags build up. For example, calls for A and then
        // C queue both recalls until the next Bluetooth state update.
        if (channel == Channel.A)
            doRecallOnChannelA = true;
        if (channel == Channel.B)
            doRecallONChannelB = true;
        if (channel == Channel.C) {
            doRecallONChannelC = true;
        }
    }

    @Override
    public void onActivityLayoutGrayOut() {
        // Grays the Bluetooth tab, the DMC tab when it exists, the toolbar icon and the tab
        // indicator, then disables all tab strips through the helper.
        mTabLayoutBluetoothView.setTextColor(R.color.warmGrey);
        mTabLayoutBluetoothView.setImageResourceColor(R.color.warmGrey);

        LinearLayout tabLayoutStrip = ((LinearLayout) mTabLayout.getChildAt(0));

        // With DMC supported, strip child 1 is the Bluetooth tab (see initTabLayout), so it is
        // disabled explicitly besides the helper call.
        if (mPPFConfig != null && mPPFConfig.isHasDMC()) {
            mTabLayoutDmcView.setTextColor(R.color.warmGrey);
            mTabLayoutDmcView.setImageResourceColor(R.color.warmGrey);
            tabLayoutStrip.getChildAt(1).setEnabled(false);
        }

        mToolbarView.setRightIconAvailability(false);
        mToolbarView.setRightIconColorFilter(R.color.warmGrey);
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.warmGrey));
        IntercomActivityHelpers.setTabLayoutStripsUnavailable(mTabLayout);
    }

    @Override
    public void onActivityLayoutNormalState() {
        mTabLayoutBluetoothView.setTextColor(R.color.darkGrayElements);
        mTabLayoutBluetoothView.setImageResourceColor(R.color.darkGrayElements);

        LinearLayout tabLayoutStrip = ((LinearLayout) mTabLayout.getChildAt(0));

        // Mirrors onActivityLayoutGrayOut, re-enabling strip child 1 only when the DMC tab exists.
        if (mPPFConfig != null && mPPFConfig.isHasDMC()) {
            mTabLayoutDmcView.setTextColor(R.color.darkGrayElements);
            mTabLayoutDmcView.setImageResourceColor(R.color.darkGrayElements);
            tabLayoutStrip.getChildAt(1).setEnabled(true);
        }

        mToolbarView.setRightIconAvailability(true);
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.turquoiseBlue));
        mToolbarView.setRightIconColorFilter(R.color.darkGrayElements);
        IntercomActivityHelpers.setTabLayoutStripsAvailable(mTabLayout);
        // Recolours afterwards, so the inactive mode's tab goes back to gray instead of keeping
        // the uniform dark colour set above.
        checkCurrentModeAndSetTabColors();
    }

    @Override
    public void onResetAllChannelsClick() {
        // The sheet is closed before the confirmation dialog opens, so only one prompt is on
        // screen.
        if (mResetAllChannelsBottomSheetDialog.isVisible())
            mResetAllChannelsBottomSheetDialog.dismiss();
        mResetChannelsProcessMaterialDialog.show();
    }

    @Override
    public void onEnterSelectMode() {
        showMultipleDMCGroupsSelectionLayout();
    }

    @Override
    public void onDMCSelectedGroupsCapacityChange(List<DMCGroupModel> currentSelectedGroups) {
        // The list reference is kept so the leave dialog can read the names, and can later clear
        // this same list.
        this.currentSelectedGroups = currentSelectedGroups;

        // An empty selection shows the plain "leave" label, gray and disabled. For example, three
        // selected groups show the plural label formatted with 3, in red and enabled.
        if (currentSelectedGroups.size() == 0) {
            mLeaveDMCGroupsCounterView.setText(R.string.dmcGroupManagerActionsLeave);
            mLeaveDMCGroupsCounterView.setTextColor(getResources().getColor(R.color.warmGrey));
            mLeaveDMCGroupsCounterView.setEnabled(false);
        } else {
            mLeaveDMCGroupsCounterView.setText(String.format(Locale.getDefault(),
                    getString(R.string.dmcGroupManagerActionsLeaveGroups), currentSelectedGroups.size()));
            mLeaveDMCGroupsCounterView.setTextColor(getResources().getColor(R.color.redError));
            mLeaveDMCGroupsCounterView.setEnabled(true);
        }
    }

    @Override
    public void onGroupNotificationChange(GroupingRecord.GroupNotificationType groupNotificationType) {
        // Notifications are ignored unless the searching dialog is visible.
        if (mSearchingGroupDialog != null && mSearchingGroupDialog.isVisible()) {
            if (groupNotificationType == GroupingRecord.GroupNotificationType.JOINED) {
                // Each JOINED notification adds exactly one to the rider count the dialog
                // displays; FULL closes the dialog.
                mSearchingGroupDialog.setPairedRidersQuantity(mSearchingGroupDialog.getPairedRidersQuantity() + 1);
            } else if (groupNotificationType == GroupingRecord.GroupNotificationType.FULL) {
                mSearchingGroupDialog.dismiss();
            }
        }
    }

    @Override
    public void onEnterActiveDMCGroup() {
        // Only in DMC mode does the right icon become "pair another rider"; in Bluetooth mode it
        // stays the reset menu.
        if (DMCUtils.isDMCModeActive()) {
            mToolbarView.setRightIconImageRes(R.drawable.ic_pair_another_rider);
            mToolbarView.setRightIconVisible();
            mToolbarView.setRightIconAvailability(true);
            mToolbarView.setRightIconColorFilter(R.color.darkGrayElements);
        }
    }

    @Override
    public void onExitActiveDMCGroup() {
        // Hidden and disabled when the user leaves the active group, since pairing more riders
        // needs an active group.
        if (DMCUtils.isDMCModeActive()) {
            mToolbarView.setRightIconInvisible();
            mToolbarView.setRightIconAvailability(false);
        }
    }

    @Override
    public void onFinishActivity() {
        hideKeyboard();
        // The pending transition is set after finish so the fade applies to this screen's exit.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onBridgePairingIntercept() {
        // The fragment intercepts bridge pairing, and the activity shows the pairing choice sheet
        // on its behalf.
        mPairBottomSheetDialog.show(getSupportFragmentManager(), mPairBottomSheetDialog.getTag());
    }

    @Override
    public void onPairCardoDevice() {
        // Pairs on the fixed bridge channel and records start, type and channel in
        // BluetoothPairingService before closing the sheet.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICPairRider(AppConstants.bridgeChannel));
        BluetoothPairingService.setBluetoothPairingStarted(true);
        BluetoothPairingService.setLastPairingType(PairingType.CARDO);
        BluetoothPairingService.setPairingChannel(AppConstants.bridgeChannel);
        onDialogDismiss();
    }

    @Override
    public void onPairNonCardoDevice() {
        // Same flow as onPairCardoDevice, with the other pairing packet and pairing type.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICPairNonCardoRider(AppConstants.bridgeChannel));
        BluetoothPairingService.setBluetoothPairingStarted(true);
        BluetoothPairingService.setLastPairingType(PairingType.NON_CARDO);
        BluetoothPairingService.setPairingChannel(AppConstants.bridgeChannel);
        onDialogDismiss();
    }

    @Override
    public void onDialogDismiss() {
        // Dismissing only a visible sheet avoids acting on a fragment that is not attached.
        if (mPairBottomSheetDialog.isVisible()) {
            mPairBottomSheetDialog.dismiss();
        }
    }

    @OnClick(R.id.activity_intercom_leave_text)
    protected void onLeaveButtonClick() {
        // Does nothing when nothing is selected. The text covers three cases: one group shows its
        // name, two groups show both names, and three or more show only the count.
        if (currentSelectedGroups != null) {
            if (!(currentSelectedGroups.size() == 0)) {
                if (currentSelectedGroups.size() == 1) {
                    mLeaveSelectedGroupsDialog.setContent(String.format(Locale.getDefault(), getString(R.string.dmcGroupManagerLeaveLeaveGroupDescription),
                            currentSelectedGroups.get(0).getName()));
                } else if (currentSelectedGroups.size() == 2) {
                    mLeaveSelectedGroupsDialog.setContent(String.format(Locale.getDefault(), getString(R.string.dmcGroupManagerLeaveLeaveGroupTwoDescription),
                            currentSelectedGroups.get(0).getName(), currentSelectedGroups.get(1).getName()));
                } else {
                    mLeaveSelectedGroupsDialog.setContent(String.format(Locale.getDefault(), getString(R.string.dmcGroupManagerLeaveLeaveGroupsDescription),
                            currentSelectedGroups.size()));
                }
                mLeaveSelectedGroupsDialog.show();
            }
        }
    }

    private void initUI() {
        // Dialogs are built before the pager. The pager must exist before the mode check because
        // checkDMCBluetoothMode recolours tab views that initTabLayout creates.
        initDialogs();
        initViewPager();
        initThreeDotsButton();
        initFragmentRegardingDeviceMode();
        initSoftInputMode();
    }

    private void initSoftInputMode() {
        // Pan mode is used only on DMC-capable headsets, keeping focused fields visible when the
        // keyboard opens.
        if (mPPFConfig != null && mPPFConfig.isHasDMC())
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void initFragmentListeners() {
        // Bluetooth-side interfaces all point at the Bluetooth fragment; selection-mode and
        // group-removal interfaces point at the DMC fragment.
        mChannelStateListener = (OnChannelStateListener) mBluetoothFragment;
        mOnHintAppearListener = (OnHintAppearListener) mBluetoothFragment;
        mOnDeviceConnectedViewHolderListener = (OnDeviceConnectedSetViewHolderUnactiveListener) mBluetoothFragment;

        mOnDMCGroupsSelectModeActivityFragmentInteraction = (OnDMCGroupsSelectModeActivityFragmentInteraction) mDMCFragment;
        mOnMultipleGroupsRemovingShowDialogListener = (OnMultipleGroupsRemovingShowDialogListener) mDMCFragment;

        mBluetoothBackInteractionListener = (OnFragmentBackPressedInteractionListener) mBluetoothFragment;
    }

    private void removeFragmentListeners() {
        mChannelStateListener = null;
        mOnHintAppearListener = null;
        mOnDeviceConnectedViewHolderListener = null;

        mOnDMCGroupsSelectModeActivityFragmentInteraction = null;
        mOnMultipleGroupsRemovingShowDialogListener = null;

        mBluetoothBackInteractionListener = null;
    }

    private void initHeadsetListeners() {
        // Only the channel and group listeners are added here; settings and service-state
        // callbacks reach this class through BaseActivity's overrides.
        mBluetoothHeadset.addConnectedChannelsListener(this);
        mBluetoothHeadset.addGroupNotificationListener(this);
    }

    private void removeHeadsetListeners() {
        mBluetoothHeadset.removeConnectedChannelsListener(this);
        mBluetoothHeadset.removeGroupNotificationdListener(this);
    }

    private void initDialogs() {
        // The mode-switch dialog comes from a helper; its content is set on each show and its
        // close is driven by mIntercomSwitchDialogTimer.
        mIntercomModeSwitchDialog = IntercomActivityHelpers.createIntercomModeSwitchDialog(this);
        mDMCToBluetoothActivePrivateChatAlert = new MaterialDialog.Builder(this)
                .title(R.string.intercomSwitchSwitchToBluetooth)
                .positiveText(R.string.commonActionsOk)
                .negativeText(R.string.commonActionsNotNow)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // A muted DMC group is unmuted by sending DMCMuteGroup, which this class
                        // sends only when the group is reported muted.
                        if (DMCUtils.isCurrentGroupMuted())
                            unmuteGroupBeforeSwitching();
                        //First end current dmc Private Chat, then end dmc bridge if it needed, and next switch to Bluetooth mode
                        endPrivateChatWithActiveRiderAndSwitchToBluetooth();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();
        mDMCToBluetoothActiveBridgeAlert = new MaterialDialog.Builder(this)
                .title(R.string.intercomSwitchSwitchToBluetooth)
                .content(getString(R.string.intercomSwitchSwitchToBluetoothConfirmation)
                        + "\n" + getString(R.string.intercomSwitchSwitchToDMCBridgeConfirmation))
                .positiveText(R.string.commonActionsOk)
                .negativeText(R.string.commonActionsNotNow)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // When the group is muted, ending the bridge waits 1 second after the
                        // unmute packet. The full timeline is then: unmute at 0 s, bridge at 1 s,
                        // private chat stop at 2 s if needed, switch at 3 s.
                        if (DMCUtils.isCurrentGroupMuted()) {
                            unmuteGroupBeforeSwitching();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    endActiveBridgeAndSwitchToBluetooth();
                                }
                            }, 1000);
                        } else {
                            endActiveBridgeAndSwitchToBluetooth();
                        }
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();

        // Defaults are a singular header with a plural description, and they stay only when the
        // headset has no configs.
        String resetChannelHeader = getString(R.string.bluetoothIntercomPairedRidersResetChannelConfirmation);
        String resetChannelContent = getString(R.string.bluetoothIntercomPairedRidersResetChannelsDescription);

        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            // Exactly one supported channel uses the singular texts; any other count uses the
            // plural texts.
            if (mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().getSupportedChanels().size() == 1) {
                resetChannelHeader = getString(R.string.bluetoothIntercomPairedRidersResetChannelConfirmation);
                resetChannelContent = getString(R.string.bluetoothIntercomPairedRidersResetChannelDescription);
            } else {
                resetChannelHeader = getString(R.string.bluetoothIntercomPairedRidersResetChannelsConfirmation);
                resetChannelContent = getString(R.string.bluetoothIntercomPairedRidersResetChannelsDescription);
            }
        }

        mResetChannelsProcessMaterialDialog = new MaterialDialog.Builder(this)
                .title(resetChannelHeader)
                .content(resetChannelContent)
                .positiveText(R.string.commonActionsReset)
                .negativeText(R.string.commonActionsCancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Resets the paired intercom devices (IC reset type). The resulting
                        // disconnect reports resetPairing, which grays the toolbar icon.
                        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICResetPairedDevice(ICResetPairedDevice.ResetType.IC));
                        dialog.dismiss();
                    }
                })
                .build();

        mUnsuccessfulPairingDialog = new MaterialDialog.Builder(this)
                .title(R.string.bluetoothIntercomPairingUnableToPair)
                .content(R.string.bluetoothIntercomPairingFailed)
                .negativeText(R.string.commonActionsCancel)
                .positiveText(R.string.bluetoothIntercomPairingRetry)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Retries with the pairing packet matching the stored last pairing type
                        // (ICPairRider when true), on the channel parsed from the last clicked
                        // channel string.
                        if (SharedPreferenceUtils.getLastPairingType(getApplicationContext())) {
                            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICPairRider(
                                    StringUtils.getChannelTypeFromLastClickedChannelString(getApplicationContext())));
                        } else {
                            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICPairNonCardoRider(
                                    StringUtils.getChannelTypeFromLastClickedChannelString(getApplicationContext())));
                        }
                        // Marks pairing as started again, as the initial pairing calls do.
                        BluetoothPairingService.setBluetoothPairingStarted(true);
                    }
                })
                .build();
        mLeaveSelectedGroupsDialog = new MaterialDialog.Builder(this)
                .title(R.string.dmcGroupManagerLeaveLeaveGroupsTitle)
                .negativeText(R.string.commonActionsCancel)
                .positiveText(R.string.dmcGroupManagerActionsLeave)
                .positiveColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // For each selected group, a delete packet is sent only when its id equals
                        // the name in the current grouping record's header. So at most the current
                        // group is deleted here, and the fragment handles the rest in
                        // onLeaveButtonPositiveClick.
                        for (DMCGroupModel dmcGroupModel : currentSelectedGroups) {
                            if(DMCUtils.isCurrentGroupNotEmptyOrNull()) {
                                if (dmcGroupModel.getId().equals(mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord()
                                        .getGroupHeader().getName())) {
                                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCDeleteGroup());
                                    // The fragment gets the removed group's name and the total
                                    // selection size, so it can word the removal dialog.
                                    mOnMultipleGroupsRemovingShowDialogListener.onCurrentGroupRemoving
                                            (dmcGroupModel.getName(), currentSelectedGroups.size());
                                }
                            }
                        }
                        mOnDMCGroupsSelectModeActivityFragmentInteraction.onLeaveButtonPositiveClick();
                        // Clears the shared list after the fragment has handled the positive
                        // click, then leaves selection mode.
                        currentSelectedGroups.clear();
                        hideMultipleDMCGroupsSelectionLayout();
                    }
                })
                .build();

        // Each sheet gets the same tag that is later passed to show(), except the pairing sheet,
        // which is shown using its own getTag().
        mResetAllChannelsBottomSheetDialog = ResetAllChannelsBottomSheetDialogFragment.newInstance("reset_sheet_dialog");
        mSearchingGroupDialog = SearchingGroupDialog.newInstance(R.string.dmcPairingSearchingForGroups);
        mPairMoreRidersBottomSheet = PairMoreDMCRidersBottomSheet.newInstance("pair_more_riders");
        mPairBottomSheetDialog = PairBluetoothRiderBottomSheetDialogFragment.newInstance("pair_sheet_dialog");
    }

    private void initViewPager() {
        IntercomActivityViewPagerAdapter viewPagerAdapter = new IntercomActivityViewPagerAdapter(getSupportFragmentManager());
        // The DMC fragment is added first so it gets page and tab index 0. Without DMC, the tab
        // bar is hidden and the single Bluetooth page sits at index 0.
        if (mPPFConfig != null && mPPFConfig.isHasDMC()) {
            viewPagerAdapter.addFragment(mDMCFragment, getString(R.string.intercomNavigationBarDmc));
        } else {
            mTabLayout.setVisibility(View.GONE);
        }
        viewPagerAdapter.addFragment(mBluetoothFragment, getString(R.string.intercomNavigationBarBluetooth));
        mViewPager.setAdapter(viewPagerAdapter);

        initTabLayout();
    }

    private void initTabLayout() {
        // setupWithViewPager builds one tab per adapter page; custom views and touch handlers are
        // then attached by the same indexes.
        mTabLayout.setupWithViewPager(mViewPager);
        LinearLayout tabLayoutStrip = ((LinearLayout) mTabLayout.getChildAt(0));

        if (mPPFConfig != null && mPPFConfig.isHasDMC()) {
            initDMCTab(tabLayoutStrip, 0);
            initBluetoothTab(tabLayoutStrip, 1);
        } else {
            initBluetoothTab(tabLayoutStrip, 0);
            // Without DMC, the leave counter is never used and the right icon is always the reset
            // menu.
            mLeaveDMCGroupsCounterView.setVisibility(View.GONE);
            mToolbarView.setRightIconImageRes(R.drawable.ic_more);
        }
    }

    private void initBluetoothTab(LinearLayout tabLayoutStrip, int bluetoothIndex) {
        mTabLayoutBluetoothView = new TabLayoutView(IntercomActivity.this);
        mTabLayoutBluetoothView.setImageResource(R.drawable.ic_bluetooth_black_24px);
        mTabLayoutBluetoothView.setTitleText(R.string.intercomNavigationBarBluetooth);
        // getTabAt uses the index computed in initTabLayout; a wrong index here would attach the
        // view and touch handler to the other tab.
        mTabLayout.getTabAt(bluetoothIndex).setCustomView(mTabLayoutBluetoothView);
        tabLayoutStrip.getChildAt(bluetoothIndex).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only an ACTION_DOWN while in DMC mode can start a switch. Returning true
                // consumes every touch, so the tab is never selected by tapping, and the page
                // changes only when the headset reports the new mode.
                if (event.getAction() == MotionEvent.ACTION_DOWN && DMCUtils.isDMCModeActive()) {
                    // No private chat service means no switch at all. Otherwise an active chat
                    // asks first, an active bridge asks first, and only a plain DMC state switches
                    // at once.
                    if (DMCUtils.isDMCPrivateChatServiceActive()) {
                        if (DMCUtils.isPrivateChatActive()) {
                            if (mBluetoothHeadset != null && mBluetoothHeadset.getServiceMessagesHandler() != null)
                                showAlertDialogSwitchingFromDMCToBluetoothWhileActivePrivateChat
                                        (DMCUtils.getPrivateChatRiderName());
                        } else if (DMCUtils.isBridgeActive(mBluetoothHeadset.getServiceMessagesHandler().
                                getHeadsetStateHelper(), mBluetoothHeadset)) {
                            showAlertDialogSwitchingFromDMCToBluetoothWhileActiveBridge();
                        } else {
                            // The same DMCtoICSwitch packet is sent for both directions in this
                            // class.
                            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCtoICSwitch());
                            showIntercomModeSwitchDialog(R.string.intercomSwitchSwitchingToBluetooth);
                        }
                    }
                }
                return true;
            }
        });
    }

    private void initDMCTab(LinearLayout tabLayoutStrip, int dmcIndex) {
        mTabLayoutDmcView = new TabLayoutView(IntercomActivity.this);
        mTabLayoutDmcView.setImageResource(R.drawable.ic_dmc);
        mTabLayoutDmcView.setTitleText(R.string.intercomNavigationBarDmc);
        mTabLayout.getTabAt(dmcIndex).setCustomView(mTabLayoutDmcView);
        tabLayoutStrip.getChildAt(dmcIndex).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches are consumed in both modes; in DMC mode tapping this tab does nothing.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!DMCUtils.isDMCModeActive()) {
                        // A result of -1 leads to the direct path, which still stops FM or music
                        // first. Any other result looks up the active channel and asks before
                        // ending its call.
                        if (BluetoothUtils.checkIfThereAreNoBluetoothCalls() == -1) {
                            checkIfRadioOrMusicIsPlayingAndSwitchToDMC();
                        } else {
                            int activeChannelNumber = BluetoothUtils.getActiveCallChannelIndex();
                            // When no active channel index is found (-1), no dialog appears and no
                            // switch is sent.
                            if (activeChannelNumber != -1)
                                showAlertDialogSwitchingFromBtToDmcWhileActiveBtCall(activeChannelNumber);
                        }
                    }
                }
                return true;
            }
        });
    }

    private void initFragmentRegardingDeviceMode() {
        // Without configs, the pager stays on its default page and tab colours are not set until
        // onSuccessSettings.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            checkDMCBluetoothMode(mBluetoothHeadset.getHeadsetConfigsHelper());
        }
    }

    private void initThreeDotsButton() {
        // With no state helper, the icon keeps the disabled gray set in initMaterialToolbarView.
        // Otherwise it is enabled only when at least one channel is connected.
        if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
            if (!(mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannelsTypes().size() == 0)) {
                mToolbarView.setRightIconColorFilter(R.color.darkGrayElements);
                mToolbarView.setRightIconAvailability(true);
            } else {
                mToolbarView.setRightIconColorFilter(R.color.warmGrey);
                mToolbarView.setRightIconAvailability(false);
            }
        }
    }

    private void initMaterialToolbarView() {
        mToolbarView.setLeftIconImageRes(R.drawable.ic_close);
        mToolbarView.setRightIconImageRes(R.drawable.ic_more);
        mToolbarView.hideShadowView();
        mToolbarView.setToolbarTitleText(R.string.homeSectionsIntercom);
        mToolbarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon shares onBackPressed, so it too leaves selection mode first or
                // lets the Bluetooth fragment handle back.
                onBackPressed();
            }
        });
        mToolbarView.setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In DMC mode the icon opens the pair-more sheet, told whether this user manages
                // the current group; in Bluetooth mode it opens the reset-all sheet.
                if (DMCUtils.isDMCModeActive()) {
                    if (DMCUtils.checkIfIAmManagerInCurrentDMCGroup())
                        mPairMoreRidersBottomSheet.setIsManagerState(true);
                    else
                        mPairMoreRidersBottomSheet.setIsManagerState(false);
                    mPairMoreRidersBottomSheet.show(getSupportFragmentManager(), "pair_more_riders");
                } else {
                    mResetAllChannelsBottomSheetDialog.show(getSupportFragmentManager(), "reset_sheet_dialog");
                }
            }
        });
        // Starts disabled; initThreeDotsButton, channel events or mode changes enable it later.
        mToolbarView.setRightIconAvailability(false);
        mToolbarView.setRightIconColorFilter(R.color.warmGrey);
    }

    private void checkIfRadioOrMusicIsPlayingAndSwitchToDMC() {
        // FM is checked before music. Only one of them is stopped per tap, and the switch itself
        // waits for the flag to be consumed in switchToDMCModeIfNeed.
        if (HeadsetAudioUtils.isFMActiveEveryMode(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(false));
            switchToDMCAfterStoppingSomeAction = true;
        } else if (HeadsetAudioUtils.isMusicActive(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new PlayStopMusic());
            switchToDMCAfterStoppingSomeAction = true;
        } else {
            // Nothing is playing, so the switch packet goes out immediately and the progress
            // dialog opens.
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCtoICSwitch());
            showIntercomModeSwitchDialog(R.string.intercomSwitchSwitchingToDMC);
        }
    }

    private void checkDMCBluetoothMode(HeadsetConfigsHelper headsetConfigsHelper) {
        if (headsetConfigsHelper.getPackTalkToogleConfig().isDMCModeEnabled()) {
            // Page 0 is the DMC page, which exists only on DMC-capable headsets.
            mViewPager.setCurrentItem(0);

            if (DMCUtils.isThereAnActiveGroup()) {
                // The pair-rider icon shows only while a group is active, matching
                // onEnterActiveDMCGroup and onExitActiveDMCGroup.
                mToolbarView.setRightIconVisible();
            } else {
                mToolbarView.setRightIconInvisible();
            }

            mToolbarView.setRightIconImageRes(R.drawable.ic_pair_another_rider);

            // Stores an empty last-clicked channel when entering DMC mode.
            SharedPreferenceUtils.putLastClickedChannel(this, "");

            // A reset sheet left open from Bluetooth mode is closed, since resetting no longer
            // applies.
            if (mResetAllChannelsBottomSheetDialog != null)
                if (mResetAllChannelsBottomSheetDialog.isVisible())
                    mResetAllChannelsBottomSheetDialog.dismiss();
        } else {
            // Index 1 is the Bluetooth page when DMC is supported; on a headset without DMC the
            // pager holds only one page.
            mViewPager.setCurrentItem(1);

            mToolbarView.setRightIconVisible();
            mToolbarView.setRightIconImageRes(R.drawable.ic_more);

            mLeaveDMCGroupsCounterView.setVisibility(View.GONE);
            // Leaving DMC mode while selecting groups goes through onBackPressed, which, with the
            // flag set, hides the selection layout.
            if (dmcGroupsSelectMode)
                onBackPressed();
        }

        // Tab colours are refreshed last, after the toolbar reflects the new mode.
        checkCurrentModeAndSetTabColors();
    }

    private void checkBluetoothChannelsCallState(HeadsetStateHelper stateHelper) {
        int activeCallsCount;
        // The active call count is computed once and reused for the hints and the toolbar state
        // inside the loop.
        activeCallsCount = BluetoothUtils.getActiveBluetoothCallsCount(stateHelper);
        // The loop runs over the available channel count and reads the IC record's status list by
        // the same index, so the status list needs at least that many entries.
        for (int i = 0; i < mBluetoothHeadset.getServiceMessagesHandler().getAllAvailableChannels().size(); i++) {
            // ACTIVE channels are shown as in a call and IDLE channels as connected; any other
            // status leaves that channel's view unchanged.
            if (stateHelper.getICRecord().getChannelStatusList().get(i) == ICRecord.ChannelStatus.ACTIVE) {
                if (mChannelStateListener != null) {
                    mChannelStateListener.channelStateChanged(i, StateType.icStateActive);
                }
            }
            if (stateHelper.getICRecord().getChannelStatusList().get(i) == ICRecord.ChannelStatus.IDLE) {
                if (mChannelStateListener != null) {
                    mChannelStateListener.channelStateChanged(i, StateType.headsetConnected);
                }
            }
            // Hints and toolbar state are set on every loop pass with the same count, so the final
            // result matches a single call after the loop.
            setBluetoothFragmentHints(activeCallsCount);
            setBluetoothFragmentRightToolbarButtonState(activeCallsCount);
        }
    }

    private void setBluetoothFragmentHints(int activeCallsCount) {
        // Hints need both A and B connected. One active call shows the single-call hint, zero
        // shows the no-call hint, and two or more show neither.
        if (activeCallsCount == 1) {
            if (mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannelsTypes().contains(Channel.A) &&
                    mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannelsTypes().contains(Channel.B)) {
                mOnHintAppearListener.onSingleActiveCall();
            }
        } else if (activeCallsCount == 0) {
            if (mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannelsTypes().contains(Channel.A) &&
                    mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannelsTypes().contains(Channel.B)) {
                mOnHintAppearListener.onNoActiveCall();
            }
        }
    }

    private void setBluetoothFragmentRightToolbarButtonState(int activeCallsCount) {
        // During any call the reset menu is disabled. With no calls it is enabled only if at least
        // one channel is connected; for example, zero calls with A connected enables it.
        if (activeCallsCount > 0) {
            mToolbarView.setRightIconAvailability(false);
            mToolbarView.setRightIconColorFilter(R.color.warmGrey);
        } else {
            if (!(mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannelsTypes().size() == 0)) {
                mToolbarView.setRightIconColorFilter(R.color.darkGrayElements);
                mToolbarView.setRightIconAvailability(true);
            } else {
                mToolbarView.setRightIconAvailability(false);
                mToolbarView.setRightIconColorFilter(R.color.warmGrey);
            }
        }
    }

    private void clearAllBluetoothRecallFlags() {
        doRecallOnChannelA = false;
        doRecallONChannelB = false;
        doRecallONChannelC = false;
    }

    private void disableOrEnableBluetoothFragmentButtonsInteractions(HeadsetStateHelper stateHelper) {
        // Connecting starts the 7 second busy timeout and locks the fragment's buttons; any other
        // state unlocks them.
        if (stateHelper.getStateType() == StateType.icStateConnecting) {
            mBluetoothUnsuccessCallTimer.start();
            mChannelStateListener.disableButtonsInteractions(true);
        } else
            mChannelStateListener.disableButtonsInteractions(false);

        // Only an active state cancels the timeout, so other states such as headsetConnected let
        // it run to onFinish.
        if (stateHelper.getStateType() == StateType.icStateActive) {
            mBluetoothUnsuccessCallTimer.cancel();
        }
    }

    private void startICTimerOnDMCBridge(HeadsetStateHelper stateHelper) {
        // Same start-on-connecting and cancel-on-active rule, applied to the bridge timeout while
        // in DMC mode.
        if (stateHelper.getStateType() == StateType.icStateConnecting) {
            mDMCBridgeUnsuccessTimer.start();
        }

        if (stateHelper.getStateType() == StateType.icStateActive) {
            mDMCBridgeUnsuccessTimer.cancel();
        }
    }

    private void checkBluetoothChannelRecallNeed() {
        // Flags are checked in A, B, C order, so with several flags set the packets go out in that
        // order, with no delay between them.
        if (doRecallOnChannelA)
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartChannelCall(Channel.A));

        if (doRecallONChannelB)
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartChannelCall(Channel.B));

        if (doRecallONChannelC)
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartChannelCall(Channel.C));

        // Cleared after sending, so each recall fires once per onSetRecallFlag call.
        clearAllBluetoothRecallFlags();
    }

    private void showAlertDialogSwitchingFromBtToDmcWhileActiveBtCall(final int activeChannelNumber) {
        // The prompt names the channel in the call, using its saved name or a default name for
        // that index.
        String content = String.format(Locale.getDefault(), getString(R.string.intercomSwitchSwitchToDMCConfirmation),
                BluetoothUtils.getSavedNameOfChannelOrGetDefault(this, activeChannelNumber));
        MaterialDialog alert = new MaterialDialog.Builder(this)
                .title(R.string.intercomSwitchSwitchToDMC)
                .content(content)
                .positiveText(R.string.commonActionsOk)
                .negativeText(R.string.commonActionsNotNow)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Ends the call and sets the deferred-switch flag; the DMC switch itself
                        // is sent once the headset reports headsetConnected.
                        endCallOnActiveChannelAndSwitchToDMC(activeChannelNumber);
                        showIntercomModeSwitchDialog(R.string.intercomSwitchSwitchingToDMC);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();
        alert.show();
    }

    private void showAlertDialogSwitchingFromDMCToBluetoothWhileActivePrivateChat(String privateChatRiderName) {
        // The rider name is set into the content on each show. When the dialog is already showing,
        // a repeated tap leaves it unchanged.
        if (mDMCToBluetoothActivePrivateChatAlert != null) {
            if (!mDMCToBluetoothActivePrivateChatAlert.isShowing()) {
                mDMCToBluetoothActivePrivateChatAlert.setContent(getString(R.string.intercomSwitchSwitchToBluetoothConfirmation) +
                        "\n" + String.format(Locale.getDefault(), getString(R.string.intercomSwitchSwitchToBluetoothPrivateConfirmation),
                                privateChatRiderName));
                mDMCToBluetoothActivePrivateChatAlert.show();
            }
        }
    }

    private void showAlertDialogSwitchingFromDMCToBluetoothWhileActiveBridge() {
        if (mDMCToBluetoothActiveBridgeAlert != null) {
            if (!mDMCToBluetoothActiveBridgeAlert.isShowing()) {
                mDMCToBluetoothActiveBridgeAlert.show();
            }
        }
    }

    private void endPrivateChatWithActiveRiderAndSwitchToBluetooth() {
        // At 0 s the private chat is stopped for the current chat rider.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCUnicast
                (mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider(), DMCUnicast.Request.STOP));
        // When the bridge is ON, or IC channel status index 1 is ACTIVE, the bridge packet follows
        // at 2 s. In both cases the switch is sent at 4 s, with the progress dialog.
        if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getDMCBridgeRecord().
                getBridgeState() == DMCBridgeRecord.BridgeState.ON || mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().
                getICRecord().getChannelStatusList().get(1) == ICRecord.ChannelStatus.ACTIVE) {
            // These posts use fresh Handlers rather than mHandler, so onDestroy does not remove
            // them, and showIntercomModeSwitchDialog's own finishing check is what protects the
            // dialog.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCBridge());
                }
            }, 2000);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showIntercomModeSwitchDialog(R.string.intercomSwitchSwitchingToBluetooth);
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCtoICSwitch());
            }
        }, 4000);
    }

    private void endActiveBridgeAndSwitchToBluetooth() {
        // The bridge packet goes first at 0 s. A private chat stop follows at 1 s only if the
        // unicast service is ACTIVE, and the mode switch follows at 2 s.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCBridge());
        if (mBluetoothHeadset.getServiceMessagesHandler().getDMCUnicastService().getStatus() == Status.ACTIVE) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCUnicast(mBluetoothHeadset.getServiceMessagesHandler()
                            .getDMCPrivateChatService().getPrivateChatRider(), DMCUnicast.Request.STOP));
                }
            }, 1000);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showIntercomModeSwitchDialog(R.string.intercomSwitchSwitchingToBluetooth);
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCtoICSwitch());
            }
        }, 2000);
    }

    private void endCallOnActiveChannelAndSwitchToDMC(int activeChannelNumber) {
        // The index is matched against each channel's getChannelIndex. An index matching none
        // sends no end-call packet, but the deferred switch flag is still set.
        if (activeChannelNumber == Channel.A.getChannelIndex()) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.A));
        } else if (activeChannelNumber == Channel.B.getChannelIndex()) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.B));
        } else if (activeChannelNumber == Channel.C.getChannelIndex()) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.C));
        }
        switchToDMCAfterStoppingSomeAction = true;
    }

    private void switchToDMCModeIfNeed(HeadsetStateHelper stateHelper) {
        // Consumes the deferred switch only once the headset is back to plain headsetConnected, so
        // the switch does not collide with a call, FM or music still stopping.
        if (stateHelper.getStateType() == StateType.headsetConnected && switchToDMCAfterStoppingSomeAction) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCtoICSwitch());
            switchToDMCAfterStoppingSomeAction = false;
        }
    }

    private void showUnsuccessfulBluetoothCallDialog(String lastClickedChannel) {
        // A new dialog is built on every timeout. Dismiss unlocks the fragment's buttons, which
        // were locked on connecting; retry calls the last clicked channel again.
        new MaterialDialog.Builder(this)
                .title(R.string.activeCallMiscRiderBusyTitle)
                .content(String.format(Locale.getDefault(), getString(R.string.bluetoothIntercomPairedRidersRiderBusy),
                        BluetoothUtils.getSavedNameOfChannelOrGetDefault(this, lastClickedChannel)))
                .negativeText(R.string.bluetoothIntercomPairingDismiss)
                .positiveText(R.string.bluetoothIntercomPairingTryAgain)
                .positiveColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .negativeColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mChannelStateListener.disableButtonsInteractions(false);
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        PacketHandler.sendPacketToHeadset(mBluetoothHeadset,
                                new ICStartChannelCall(StringUtils.getChannelTypeFromLastClickedChannelString(getApplicationContext())));
                    }
                })
                .build().show();
    }

    private void showUnsuccessfulBridgeCallDialog() {
        // Retry resends the bridge packet, which restarts the connecting and timeout cycle in
        // startICTimerOnDMCBridge.
        new MaterialDialog.Builder(this)
                .title(R.string.activeCallMiscRiderBusyTitle)
                .content(R.string.dmcPairedGroupBridgeBusy)
                .negativeText(R.string.bluetoothIntercomPairingDismiss)
                .positiveText(R.string.bluetoothIntercomPairingTryAgain)
                .positiveColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCBridge());
                    }
                })
                .build().show();
    }

    private void showIntercomModeSwitchDialog(int contentMessageResourceId) {
        // Skips everything once the activity is finishing or destroyed, which matters because
        // delayed posts can call this late.
        if (isFinishing() || isDestroyed())
            return;
        // Cancelling before starting restarts the 5 second auto-close from this call, so
        // back-to-back switches keep the dialog open.
        mIntercomSwitchDialogTimer.cancel();
        mIntercomModeSwitchDialog.setContent(contentMessageResourceId);
        // Content is always updated, but show() is called only when the dialog is not already on
        // screen.
        if (!mIntercomModeSwitchDialog.isShowing())
            mIntercomModeSwitchDialog.show();
        mIntercomSwitchDialogTimer.start();
    }

    //Set tabs unavailable for a while after changing mode from Bluetooth to DMC and vice versa
    private void setTabLayoutUnavailableAfterModeSwitchWithDelay() {
        // Tabs stay disabled for 7 seconds after a settings response, the same window as the
        // busy-call timeouts.
        IntercomActivityHelpers.setTabLayoutStripsUnavailable(mTabLayout);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posted on mHandler, so onDestroy removes this re-enable if the activity goes
                // away first.
                IntercomActivityHelpers.setTabLayoutStripsAvailable(mTabLayout);
            }
        }, 7000);
    }

    private void setTabLayoutViewUnactive(TabLayoutView tabLayoutView) {
        // Gray marks the tab of the mode that is not active.
        tabLayoutView.setTextColor(R.color.warmGrey);
        tabLayoutView.setImageResourceColor(R.color.warmGrey);
    }

    private void setTabLayoutViewActive(TabLayoutView tabLayoutView) {
        tabLayoutView.setTextColor(R.color.darkGrayElements);
        tabLayoutView.setImageResourceColor(R.color.darkGrayElements);
    }

    //Highlights the tab of the current mode and grays out the other one
    private void checkCurrentModeAndSetTabColors() {
        // The DMC tab view exists only with DMC support, so it is coloured only under the
        // mPPFConfig guard, while the Bluetooth tab view always exists.
        if (DMCUtils.isDMCModeActive()) {
            if (mPPFConfig != null && mPPFConfig.isHasDMC()) {
                setTabLayoutViewActive(mTabLayoutDmcView);
            }
            setTabLayoutViewUnactive(mTabLayoutBluetoothView);
        } else {
            if (mPPFConfig != null && mPPFConfig.isHasDMC()) {
                setTabLayoutViewUnactive(mTabLayoutDmcView);
            }
            setTabLayoutViewActive(mTabLayoutBluetoothView);
        }
    }

    //Render selection mode for selecting multiple groups on screen, and tell the same for fragment
    private void showMultipleDMCGroupsSelectionLayout() {
        // The flag must be set before graying out so back press and mode changes see selection
        // mode; the counter starts at 0 selected groups.
        dmcGroupsSelectMode = true;
        mToolbarView.setLeftIconImageRes(R.drawable.ic_arrow_back_black_24px);

        mLeaveDMCGroupsCounterView.setVisibility(View.VISIBLE);
        mLeaveDMCGroupsCounterView.setText(String.format(Locale.getDefault(),
                getString(R.string.dmcGroupManagerActionsLeaveGroups), 0));
        //Call helper activity method for graying out layout
        onActivityLayoutGrayOut();
        // The DMC fragment is told last, after the activity layout already reflects selection
        // mode.
        mOnDMCGroupsSelectModeActivityFragmentInteraction.onActivityEnterSelectMode();
    }

    private void hideMultipleDMCGroupsSelectionLayout() {
        // Restores the close icon, hides the counter and restores normal colours before telling
        // the fragment that selection has ended.
        dmcGroupsSelectMode = false;
        mToolbarView.setLeftIconImageRes(R.drawable.ic_close);
        mLeaveDMCGroupsCounterView.setVisibility(View.GONE);
        onActivityLayoutNormalState();
        mOnDMCGroupsSelectModeActivityFragmentInteraction.onActivityExitSelectMode();
    }

    private void checkIfFreeChannelUnsuccessfullyPaired() {
        if (deviceWasPairing && !deviceDisconnectedDueToChannelsReset) {
            if (SharedPreferenceUtils.getLastRiderBluetoothAddress(this).equals("free_channel")) {
                if (!BluetoothHelper.getInstance().getBluetoothHeadset()
                        .getServiceMessagesHandler().getConnectedChannelsTypes().contains
                                (StringUtils.getChannelTypeFromLastClickedChannelString(this)))
                    mUnsuccessfulPairingDialog.show();
                deviceDisconnectedDueToChannelsReset = false;
                deviceWasPairing = false;
            }
        }
    }

    private void checkIfConnectedChannelIsTheSameAsLastClicked(O2OConnectivityService o2OConnectivityService) {
        if (deviceWasPairing) {
            if (o2OConnectivityService.getChannel().name().equals
                    (SharedPreferenceUtils.getLastClickedChannel(this))) {
                if (o2OConnectivityService.getBDAddress().equals
                        (SharedPreferenceUtils.getLastRiderBluetoothAddress(this))) {
                    mUnsuccessfulPairingDialog.show();
                } else {
                    if (mUnsuccessfulPairingDialog != null) {
                        if (mUnsuccessfulPairingDialog.isShowing()) {
                            mUnsuccessfulPairingDialog.dismiss();
                        }
                    }
                }
                deviceWasPairing = false;
            }
        }
    }

    private void unmuteGroupBeforeSwitching() {
        // Sent only when DMCUtils reports the current group muted, so here the packet acts as the
        // unmute before a switch.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCMuteGroup());
    }
}
